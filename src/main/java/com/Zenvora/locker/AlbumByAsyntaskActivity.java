/*
 * Shows stored wallpaper pictures in a grid, with no camera entry. onCreate registers an exit
 * receiver and reads the "from" extra, then calls initViews. initViews binds a
 * WallpaperGridAdapter to the shared images list and starts a PictureLoadTask. listImagePaths and
 * scanCameraFolder are package-visible, so other classes in the package can call them. Finishing,
 * going back and being destroyed each clear the ImageLoader memory cache.
 */
package com.Zenvora.locker;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.Zenvora.locker.adapter.WallpaperGridAdapter;
import com.Zenvora.locker.util.SystemUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class AlbumByAsyntaskActivity extends BaseActivity {
	GridView gridView;
	ProgressBar progressBar;
	ArrayList images = new ArrayList();
	WallpaperGridAdapter adapter;

	private Context context;
	private String source;
	private AsyncAlbumExitReceiver exitReceiver;

	/**
	 * Lists only the direct entries of folderPath whose absolute path contains pictures/diy or
	 * pictures/thumb, then orders them with ModifiedTimeComparator. The test runs on the whole
	 * path, so listing a folder named pictures/diy accepts every entry in it. For a missing or
	 * non-directory folder, listFiles returns null; the resulting exception is caught and an empty
	 * list is returned.
	 */
	final ArrayList listImagePaths(String folderPath) {
		ArrayList<String> filePaths = new ArrayList<String>();
		try {
			File folder = new File(folderPath);
			File[] files = folder.listFiles();

			int length = files.length;
			for (int i = 0; i < length; i++) {
				String path = files[i].getAbsolutePath();
				if (path.contains("pictures/diy") || path.contains("pictures/thumb")) {
					filePaths.add(files[i].getAbsolutePath());
				}
			}
			Collections.sort(filePaths, new ModifiedTimeComparator(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return filePaths;
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		ImageView imageViewExit = (ImageView) findViewById(R.id.btnClose);
		imageViewExit.setOnClickListener(new CloseClickListener(this));
		gridView = (GridView) findViewById(R.id.grid_view);
		adapter = new WallpaperGridAdapter(this, images, source);
		gridView.setAdapter(adapter);
		loadImages();
	}

	private void loadImages() {
		PictureLoadTask task = new PictureLoadTask(this);
		task.execute();
	}

	final void scanCameraFolder() {
		Intent intent;
		intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		String root = SystemUtils.getExternalStoragePath();
		String path = root + File.separator + "DCIM/Camera/";
		intent.setData(Uri.fromFile(new File(path)));
		sendBroadcast(intent);
	}

	@Override
	public void finish() {
		super.finish();
		ImageLoader.getInstance().clearMemoryCache();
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
		exitReceiver = new AsyncAlbumExitReceiver(this);
		// Kept until onDestroy, which must unregister it exactly once to balance this call.
		registerReceiver(exitReceiver, new IntentFilter("com.Zenvora.exit.wallpaper"));

		source = getIntent().getStringExtra("from");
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
