/*
 * Lets the user pick a picture source for a DIY wallpaper: one button opens AlbumActivity, and the
 * other broadcasts a gallery status and opens AlbumByAsyntaskActivity. A successful result for
 * request 100 is turned into an image path and passed to WallpaperEditActivity with from set to
 * camera. An ExitReceiver is registered in onResume and unregistered in onPause, so it only
 * listens while the screen is in the foreground.
 */
package com.Zenvora.locker;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.Zenvora.locker.util.EventTracker;
import com.Zenvora.locker.util.SettingsStore;
import com.Zenvora.locker.util.SystemUtils;

import java.io.File;

public class CustomWallpaperSelectionActivity extends BaseActivity implements View.OnClickListener{

	private Context context;
	private ExitReceiver exitReceiver;
	/**
	 * Static file checked first when a result arrives; onDestroy clears it.
	 */
	private static File pendingCameraFile = null;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("mmm", " requestCode = " + requestCode + " resultCode = " + resultCode + " path = " + pendingCameraFile
				+ " data = " + data);
		// The path comes from the first source that applies: an existing pendingCameraFile, then
		// the URI in data resolved by SystemUtils.getImagePath, then, when data is null, the
		// stored current_edit_path with "" as default. Any other result or request code just
		// finishes.
		if (resultCode == RESULT_OK && requestCode == 100) {
            try {
            	String path = null;
            	if(pendingCameraFile != null && pendingCameraFile.exists()){
            		Log.d("mmm", "picture capture result ,,,,11111");
            		path = pendingCameraFile.getAbsolutePath();
	            }else if(data != null){
	            	Uri uri = data.getData();
	            	Log.d("mmm", "uri = " + uri);
	            	if (uri != null) {
						path = SystemUtils.getImagePath(this, uri);
						Log.d("mmm", "uri != null  path =  " + path);
                    }
	            }else if((data == null)){
	            	path = (String)SettingsStore.getInstance(context).getValue("current_edit_path", "");
	            	Log.d("mmm", "else path = " + path);
	            }
            	
            	 // The path may still be null here, for example when data has no URI; it is
            	 // forwarded as it is, and finishing stops back from returning to this screen.
            	 Intent i = new Intent(context, WallpaperEditActivity.class);
             	 Bundle b = new Bundle();
             	 b.putString("path", path);
             	 b.putString("from", "camera");
            	 i.putExtras(b);
            	 context.startActivity(i);
            	 finish();
			} catch (Exception e) {
				// A failure is only logged, and the activity stays open.
				Log.e("mmm", "e.getMessage = " + e.getMessage());
			}
        }else {
    		finish();
    	}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backView:
			finish();
			break;
		case R.id.btn_choose_from_asset:
			try {
				EventTracker.getInstance().trackEventWithLabel(
						CustomWallpaperSelectionActivity.this, "wallpaper_DIY",
						"import_from_gallery", 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			startActivity(new Intent(context, AlbumActivity.class));
			break;
		case R.id.btn_choose_from_gallery:
			try {
				EventTracker.getInstance().trackEventWithLabel(
						CustomWallpaperSelectionActivity.this, "wallpaper_DIY",
						"import_from_YooWallPaper", 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent i = new Intent();
			// The broadcast is sent before the album screen starts.
			i.setAction("com.Zenvora.edit.gallary");
			i.putExtra("current_gallary_status", "YooGallary");
			sendBroadcast(i);
			startActivity(new Intent(context, AlbumByAsyntaskActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_wallpaper_selection_layout);
		context = this;
		ImageView chooseFromGallery = (ImageView) findViewById(R.id.btn_choose_from_asset);
		ImageView chooseFromWallpaper = (ImageView) findViewById(R.id.btn_choose_from_gallery);
		ImageView backView = (ImageView) findViewById(R.id.backView);
		chooseFromGallery.setOnClickListener(this);
		chooseFromWallpaper.setOnClickListener(this);
		backView.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		pendingCameraFile = null;
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		unregisterReceiver(exitReceiver);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		exitReceiver = new ExitReceiver(this);
		registerReceiver(exitReceiver, new IntentFilter("com.Zenvora.exit.wallpaper"));
	}

}
