/*
 * Offers three ways to pick a lock-screen wallpaper: camera, gallery or cancel. The camera path
 * writes a timestamped file under DCIM/Camera, remembers it both in the static photoFile and in
 * SettingsStore under "current_edit_path", and starts the camera for request 100. onActivityResult
 * resolves the picture path from these or from the returned Uri and opens WallpaperEditActivity
 * with "from" set to "camera". An ExitWallpaperReceiver for "com.Zenvora.exit.wallpaper" is
 * registered only while the activity is resumed.
 */
package com.Zenvora.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zenvora.locker.util.EventTracker;
import com.Zenvora.locker.util.SettingsStore;
import com.Zenvora.locker.util.SystemUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WallpaperDiyMainActivity extends BaseActivity implements View.OnClickListener {

	private Context context;

	private ExitWallpaperReceiver receiver;
	private View view;
	/**
	 * Static, so the capture target set in onClick is still known in onActivityResult; onDestroy
	 * clears it.
	 */
	private static File photoFile;
	
	
	/**
	 * 创建照片名称
	 */
	private String createPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is a literal, giving names such as IMG_yyyyMMdd_HHmmss.jpg filled with
		// the current local time, one per second.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("mmm", " requestCode = " +requestCode + " resultCode = " + resultCode+" path = " + photoFile+" data = "+data);
		// Any other result, including a cancelled capture, just finishes the activity.
		if(resultCode == Activity.RESULT_OK && requestCode == 100) {//requestCode == 100代表来自相机
		    try {
		    	String path = null;
		    	// The path source is chosen in order: the expected output file if it exists, then
		    	// the Uri in the returned data, then the path saved in SettingsStore when no data
		    	// came back.
		    	if(photoFile!=null && photoFile.exists()){//系统相机跟路径
		    		Log.d("mmm", "picture capture result ,,,,11111");
		    		path = photoFile.getAbsolutePath();
		    	}else if(data!=null){
		    		Uri uri = data.getData();
			    	Log.d("mmm", "uri = " + uri);
			    	if(uri!=null){
			    		path = SystemUtils.getImagePath(this, uri);
			    		Log.d("mmm", "uri != null  path =  " + path);
			    	}
		    	}else if(data==null){
		    		path = (String) SettingsStore.getInstance(context).getValue("current_edit_path", "");
		    		Log.d("mmm", "else path = " + path);
		    	}
		    	Intent intent = new Intent(context, WallpaperEditActivity.class);	
		    	Bundle bundle = new Bundle();
				// path can still be null here, when data carried no Uri; it is passed on as is.
				bundle.putString("path", path);
				bundle.putString("from", "camera");
				intent.putExtras(bundle);
				context.startActivity(intent);
				finish();
		    }catch (Exception e) {
		    	Log.e("mmm","e.getMessage = " + e.getMessage());
		    }
		}else {
			finish();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_diy_close://关闭
			finish();
			break;

		case R.id.btn_diy_camera://相机
			try {
				EventTracker.getInstance().trackEventWithLabel(this, "local_wallpaper_import", "camera", 1);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			// Without mounted external storage the camera button does nothing beyond the tracking
			// event.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				try {
					// Creates the hidden .yoo/wallpaper directory, whose images the gallery screen
					// keeps despite skipping other hidden folders.
					File yooDir = new File(SystemUtils.getExternalStoragePath()+"/.yoo/wallpaper");
					if(!yooDir.exists()){
						yooDir.mkdirs();
					}
					//魅族 m1 note 上直接启动魅族相机应用
					Intent intent;
					// On that model the camera app is started by its launch intent instead of
					// ACTION_IMAGE_CAPTURE.
					if("m1 note".equals(android.os.Build.MODEL)){
						String packageName = "com.meizu.media.camera";
						intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
					}else{
						intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					}
					String str = SystemUtils.getExternalStoragePath()+File.separator+"DCIM/Camera/"+createPhotoFileName();
					Log.d("mmm", "in click camera mPhotoPath = " + str);
					
					// Saved so onActivityResult can still find the picture when neither photoFile
					// nor returned data is available.
					SettingsStore.getInstance(context).putValue("current_edit_path", str);
					photoFile = new File(str);
					// EXTRA_OUTPUT asks the camera to write the full picture to this file;
					// onActivityResult checks for it first.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));	//输出到自定义的图片路径
					startActivityForResult(intent, 100);	//requestCode == 100
					Log.d("mmm", "in click after startActivityForResult... ");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			break;
		case R.id.btn_diy_gallery://从相册拿
			try {
				EventTracker.getInstance().trackEventWithLabel(this, "local_wallpaper_import", "gallery", 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The gallery path goes to AlbumActivity and closes this screen at once, with no
			// result expected.
			Intent intent = new Intent(context,AlbumActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.wallpaper_cancel://丛本地选取照片-取消
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_diy_main);

		context = this;
		LinearLayout mTopView = (LinearLayout) findViewById(R.id.btn_diy_close);
		mTopView.setOnClickListener(this);
		
		TextView wallpaperCamera = (TextView) findViewById(R.id.btn_diy_camera);//来自相机
		TextView wallpaperGallery = (TextView) findViewById(R.id.btn_diy_gallery);//来自相册
		TextView wallpaperCancel = (TextView) findViewById(R.id.wallpaper_cancel);//取消

		view =  findViewById(R.id.sperater_line);
		
		wallpaperCamera.setOnClickListener(this);
		wallpaperGallery.setOnClickListener(this);
		wallpaperCancel.setOnClickListener(this);

	}
	@Override
    protected void onDestroy() {
    	photoFile = null;
    	super.onDestroy();
    }
		
	@Override
	protected void onPause() {
		// Pairs with the registration in onResume, so the receiver exists only while resumed.
		unregisterReceiver(receiver);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		receiver = new ExitWallpaperReceiver(this);
		registerReceiver(receiver, new IntentFilter("com.Zenvora.exit.wallpaper"));
	}
}
