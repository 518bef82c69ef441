/*
 * Shows the device's images in a grid and lets the user take a new photo to edit as a wallpaper.
 * onCreate registers an exit receiver, reads the "from" extra and calls initViews. initViews binds
 * an AlbumAdapter to the shared images list, registers this activity as its add listener and
 * starts an AlbumLoadTask. onAddClicked picks an output path, records it and starts the camera
 * with request code 100. onActivityResult resolves the captured picture's path, hands it to
 * WallpaperEditActivity and finishes this screen. Finishing, going back and being destroyed each
 * clear the ImageLoader memory cache.
 */
package com.Zenvora.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.Zenvora.locker.adapter.AddCallback;
import com.Zenvora.locker.adapter.AlbumAdapter;
import com.Zenvora.locker.util.SettingsStore;
import com.Zenvora.locker.util.SystemUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AlbumActivity extends BaseActivity implements AddCallback {

	GridView gridView;
	ProgressBar progressBar;
	ArrayList images = new ArrayList();
	AlbumAdapter adapter;
	/**
	 * Static, so the chosen output file belongs to the class rather than to one instance.
	 * onActivityResult prefers this file over the returned intent, and the same path is also saved
	 * in SettingsStore as a further fallback.
	 */
	private static File currentPhotoFile;
	private Context context;
	private String source;
	private AlbumExitReceiver exitReceiver;

	/**
	 * Needs source to be set first, because the adapter receives it when it is built; onCreate
	 * reads the extra before calling this. The adapter gets the images list before loading starts.
	 */
	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		ImageView imageViewClose = (ImageView) findViewById(R.id.btnClose);
		imageViewClose.setOnClickListener(new FinishClickListener(this));
		gridView = (GridView) findViewById(R.id.grid_view);
		adapter = new AlbumAdapter(this, images, source);
		gridView.setAdapter(adapter);
		adapter.setAddListener(this);
		loadImages();
	}

	private void loadImages() {
		AlbumLoadTask task = new AlbumLoadTask(this);
		task.execute();
	}

	/**
	 * Broadcasts a media scan request for the DCIM/Camera folder under external storage so the
	 * media store can index photos there. It returns at once and does not wait for the scan.
	 */
	final void scanCameraFolder() {
		Intent intent;
		intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		String root = SystemUtils.getExternalStoragePath();
		String path = root + File.separator + "DCIM/Camera/";
		intent.setData(Uri.fromFile(new File(path)));
		sendBroadcast(intent);
	}

	/**
	 * Returns absolute file paths from the external images provider, newest modification first, or
	 * null when the query yields no cursor. Any exception is printed and ends the loop, so a
	 * partly filled list can come back. The cursor is closed in every case.
	 */
	final ArrayList queryImagePaths() {
		ArrayList res = null;
		Cursor cursor = null;
		String[] projection = { MediaStore.Images.Media.DATA }; 
		try {
			cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED+" desc");
			if (cursor == null)
				return res;
			cursor.moveToFirst();
			final int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			res = new ArrayList();
			do {
				String path = cursor.getString(dataColumn);
				// Hidden paths are skipped, except the wallpaper folder. For /sdcard/DCIM/a.jpg
				// the first test adds it and the second fails. For /sdcard/.yoo/wallpaper/b.jpg
				// the first test fails on "/." and the second adds it, so no path is added twice.
				if(!path.contains("/.")){
					res.add(path);
				}
				if(path.contains("/.yoo/wallpaper")){
					res.add(path);
				}
			} while (cursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}
	
	private String createImageFileName(){
		Date d = new Date(System.currentTimeMillis());
		// The quoted IMG is literal text, so a photo taken at 09:05:07 is named IMG_, then the
		// eight date digits, an underscore, 090507 and .jpg. Two captures in the same second get
		// the same name.
		SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		String imageFileName = format.format(d);
		return imageFileName+".jpg";
	}
	
	@Override
	public void onAddClicked() {
		// Nothing happens unless external storage is mounted read-write. Every failure below is
		// caught and printed, and the tap then has no effect.
		boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		try{
			if(isMounted){
				File wallpaperFile = new File(SystemUtils.getExternalStoragePath()+"/.yoo/wallpaper");
				if (!wallpaperFile.exists()) { 
					wallpaperFile.mkdirs();  
				} 
				Intent intent = null;
				// On the one device model compared here, the launch intent of a specific camera
				// package replaces the standard capture action.
				if("m1 note".equals(Build.MODEL)){
					intent = context.getPackageManager().getLaunchIntentForPackage("com.meizu.media.camera");
				}else{
					intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				}
				

				File pathFile = new File(SystemUtils.getExternalStoragePath() + File.separator + "DCIM/Camera/");
				if (!pathFile.exists()) {
					pathFile.mkdirs();
				}
				String mPhotoPath = SystemUtils.getExternalStoragePath() + File.separator + "DCIM/Camera/" + createImageFileName();
				Log.d("mmm","in click camera mPhotoPath = "+mPhotoPath);
				// The path is kept both in the static field and in SettingsStore before launch, so
				// onActivityResult can still find it when no intent comes back.
				SettingsStore.getInstance(context).putValue("current_edit_path", mPhotoPath);
				currentPhotoFile = new File(mPhotoPath);
				// EXTRA_OUTPUT asks the camera to write the full image to this file. Request code
				// 100 is the code onActivityResult checks.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentPhotoFile));
				startActivityForResult(intent, 100);  
				Log.d("mmm","in click after startActivityForResult...");
			}	
		}catch(Exception e2){
			e2.printStackTrace();
		}
	}

	/**
	 * Clears the ImageLoader memory cache of bitmaps after finishing; onBackPressed and onDestroy
	 * clear it as well.
	 */
	@Override
	public void finish(){
		super.finish();
		ImageLoader.getInstance().clearMemoryCache();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Log.d("mmm"," requestCode = "+requestCode+" resultCode = "+resultCode+" path = "+currentPhotoFile+" data = "+intent);
		try {
			
			// Only a successful result for request 100 is handled. The path comes from the
			// prepared file if the camera wrote it; otherwise from the returned URI; otherwise,
			// when no intent came back, from the path saved in SettingsStore. If an intent arrives
			// without a URI, src stays null and the editor is still started.
			if (resultCode == Activity.RESULT_OK) {
				if(requestCode == 100) {
					String src = null;
					if(currentPhotoFile != null && currentPhotoFile.exists()){
						Log.d("mmm","picture capture result ,,,,11111");
						src = currentPhotoFile.getAbsolutePath();
					}else if(intent != null){
						Uri uri = intent.getData();
						Log.d("mmm","uri = "+uri);
						if(uri != null){
							src = SystemUtils.getImagePath(this, uri);
							Log.d("mmm","uri != null  path =  "+src);
						}
					}else if(intent == null){
						src = (String)SettingsStore.getInstance(context).getValue("current_edit_path","");
						Log.d("mmm","else path = "+src);
					}
					Intent editIntent = new Intent(context, WallpaperEditActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("path", src);
					bundle.putString("from", "camera");
					editIntent.putExtras(bundle);
					context.startActivity(editIntent);
					finish();
				}
			}
		} catch (Exception e) {
			Log.e("mmm", "e.getMessage = "+e.getMessage());
		}
	}
	
@Override
	public void onBackPressed() {
		ImageLoader.getInstance().clearMemoryCache();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		setContentView(R.layout.activity_album);
		exitReceiver = new AlbumExitReceiver(this);
		// Stays registered for this screen's lifetime. onDestroy unregisters it, and unregistering
		// a receiver that was never registered throws.
		registerReceiver(exitReceiver, new IntentFilter("com.Zenvora.exit.wallpaper"));

		source =  getIntent().getStringExtra("from");
		initViews();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(exitReceiver);
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
