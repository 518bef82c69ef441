package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for GPUImage's view (a GL renderer that cannot run here): it shows the image it is
 * given as it is, keeps the filter set on it, and hands back the shown image. The app calls the
 * obfuscated a(c) (setFilter) and b() (capture) as well as the plain names.
 */
public class GPUImageView extends ImageView {
	private Bitmap image;
	private c filter;

	public GPUImageView(Context context) {
		super(context);
	}

	public GPUImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
	}

	public void setImage(Bitmap bitmap) {
		image = bitmap;
		setImageBitmap(bitmap);
	}

	public void setFilter(GPUImageFilter filter) {
		this.filter = filter;
	}

	/** setFilter. */
	public void a(c filter) {
		this.filter = filter;
	}

	public GPUImageFilter getFilter() {
		return (GPUImageFilter) filter;
	}

	/** capture: the shown image. */
	public Bitmap b() throws InterruptedException {
		return image;
	}
}
