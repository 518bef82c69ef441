package com.Zenvora.locker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Zenvora.locker.data.GlobalConfig;
import com.Zenvora.locker.util.ExifRotationUtil;
import com.Zenvora.locker.util.SystemUtils;
import com.Zenvora.locker.view.CropCanvas;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Shows a picked picture in a CropCanvas so the user can crop it, then sends the crop to
 * CustomWallpaperActivity. The path and source come in the "path" and "from" extras and are read
 * on every resume. Remote paths starting with "http" load through BitmapLoadTask on a new thread.
 * Local files are decoded scaled to the screen size from GlobalConfig and rotated by their EXIF
 * angle. The crop is handed over through LockApplication rather than through the intent.
 */
public class WallpaperEditActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	CropCanvas cropCanvas;

	static int activeCount = 0;

	private Bitmap croppedBitmap;
	
    Handler handler = new BitmapHandler(this);
	
	/**
     * 图片显示参数
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	/**
	 * Decodes twice: first only the bounds, then the pixels with a sample size from the larger
	 * ratio to the screen. A 4000x3000 picture on a 1080x1920 screen gives ratios 3.70 and 1.56,
	 * so inSampleSize is 3, which the decoder may round down to a power of two. A picture within
	 * the screen keeps size 0 and loads at full size.
	 */
	private Bitmap decodeScaledBitmap(String path) {
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeFile(path, opts);
		int width = opts.outWidth;
		int height = opts.outHeight;
		
		float scaleWidth = 0.f, scaleHeight = 0.f;
		if (width > GlobalConfig.screenWidth || height > GlobalConfig.screenHeight) {
			scaleWidth = ((float) width) / GlobalConfig.screenWidth;
			scaleHeight = ((float) height) / GlobalConfig.screenHeight;
		}
		
		// 开始读入图片，此时把options.inJustDecodeBounds 设回false了
		opts.inJustDecodeBounds = false;
		float size = Math.max(scaleWidth, scaleHeight);
		opts.inSampleSize = (int)size;	// 设置采样率
		return BitmapFactory.decodeFile(path, opts);
	}
	
	private void cropAndPreview() {
		// The crop is stored in LockApplication for the preview activity to read, not put in the
		// intent.
		croppedBitmap = cropCanvas.cropBitmap();
		Intent intent = new Intent(this, CustomWallpaperActivity.class);
		LockApplication.getInstance().setBitmap(croppedBitmap);
		startActivity(intent);
	}

	public void loadRemoteImage(String url) {
		Thread thread = new Thread(new BitmapLoadTask(this, url));
		thread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_wallpaper);
		Log.d("mmm", "WallpaperEditActivity onCreate ");
		context = this;

		cropCanvas = (CropCanvas)findViewById(R.id.view_wallpaper_custom);
		ImageView close = (ImageView) findViewById(R.id.iv_wallpaper_custom_close);
		TextView preview = (TextView) findViewById(R.id.tv_wallpaper_custom_preview);
		SystemUtils.initScreenSize(this);
		close.setOnClickListener(this);
		preview.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Expects "path" and "from" extras; a null path loads nothing, so the canvas keeps what it
		// showed.
		Bundle bundle = getIntent().getExtras();
		String path = bundle.getString("path");
		String from = bundle.getString("from");
		Log.d("mmm", "WallpaperEditActivity path = " +path+" from = " + from);
		cropCanvas.setSourceType(from);
		if(path == null) {
		} else if (path.startsWith("http")) {
			loadRemoteImage(path);
		} else {
			File file = new File(path);
			String pathName = file.getAbsolutePath();
			// The EXIF rotation is read from the file and applied to the decoded bitmap before it
			// reaches the canvas, so portrait camera shots show upright.
			int degrees = ExifRotationUtil.getRotationDegrees(pathName);
			Log.d("mmm", "degred = " +degrees);
			Bitmap bitmap = decodeScaledBitmap(path);
			if(degrees!=0){
				bitmap = ExifRotationUtil.rotateBitmap(degrees, bitmap);
				cropCanvas.setBitmap(bitmap);
			}else if(bitmap!=null)
				cropCanvas.setBitmap(bitmap);
		}
	}
	@Override
	protected void onDestroy() {
		// Clears the image loader's memory cache when the screen goes.
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_wallpaper_custom_close:
			finish();
			break;

		case R.id.tv_wallpaper_custom_preview:
			cropAndPreview();
			break;
		}

	}
}
