/*
 * Shows a wallpaper album grid whose image folders are gathered off the main thread. onCreate
 * binds the grid and calls loadImages. When external storage is mounted, that shows a "loading"
 * progress dialog and starts an ImageFolderScanner thread. The package-visible fields hold the
 * scan state, the dialog, the adapter and a FolderListHandler, and are reachable by the scanner
 * and handler through the activity they are given.
 */
package com.Zenvora.locker;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Toast;

import java.io.File;
import java.util.HashSet;
import java.util.List;

public class WallpaperAlbumActivity extends BaseActivity {
	/**
	 * Raw, untyped collections; their elements are filled by code that receives this activity.
	 */
	HashSet scannedFolders = new HashSet();
	List imagePaths;
    ProgressDialog progressDialog;
    Handler handler = new FolderListHandler(this);
    int maxJpgCount;
    GridView gridView;
    ListAdapter adapter;
    File imageDir;

	private void loadImages() {
		
        // Without mounted storage only a toast appears; no dialog is shown and no scan starts.
        if(!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT)
                    .show();
        }
        else {
            progressDialog = ProgressDialog.show(this, null, "正在加载...");
            Thread thread = new Thread(new ImageFolderScanner(this));
            thread.start();

        }
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_gallery_album);
        gridView = (GridView)findViewById(R.id.my_photos_grid_view_with_strip);
        loadImages();

	}

}
