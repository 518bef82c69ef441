package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for GPUImage's view (a GL renderer that cannot run here): it shows the image it is
 * given as it is, keeps the filter set on it, and hands back the shown image.
 */
public class GPUImageView extends ImageView {
	private Bitmap image;
	private GPUImageFilter filter;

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

	public GPUImageFilter getFilter() {
		return filter;
	}

	/** The shown image. */
	public Bitmap capture() throws InterruptedException {
		return image;
	}
}
