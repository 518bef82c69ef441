/*
 * Lists device images, newest first, in a grid that serves as the only page of a tabbed ViewPager.
 * onCreate finds the views, then setupViews builds the grid adapter over imagePaths, starts a
 * WallpaperLoadTask and moves the grid into the pager. The indicator is bound to the pager
 * afterwards. queryImagePaths and scanCameraFolder are package-visible, for use by the load task.
 */
package com.Zenvora.locker;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.Zenvora.locker.adapter.WallpaperGridAdapter;
import com.Zenvora.locker.indicator.TabPageIndicator;
import com.Zenvora.locker.util.SystemUtils;

import java.io.File;
import java.util.ArrayList;

public class YooWallpaperGallerayActivity extends BaseActivity {

	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;
	private WallpaperPagerAdapter pagerAdapter;
	private String folderPath;

	private ArrayList pageViews = new ArrayList();

	ArrayList imagePaths = new ArrayList();
	WallpaperGridAdapter adapter;
	GridView gridView;
	ProgressBar progressBar;
	

	/**
	 * The adapter is built over the shared imagePaths list before the load task starts, so results
	 * added to that list reach the grid.
	 */
	private void setupViews() {
		gridView = (GridView) findViewById(R.id.grid_wallpaper);
		adapter = new WallpaperGridAdapter(this, imagePaths, folderPath);
		gridView.setAdapter(adapter);
		loadImages();
		// The grid is the pager's page, so it leaves the layout it was inflated in.
		((ViewGroup) gridView.getParent()).removeView(gridView);
		pageViews.add(gridView);
		if (pagerAdapter == null) {
			pagerAdapter = new WallpaperPagerAdapter(YooWallpaperGallerayActivity.this, pageViews);
			viewPager.setAdapter(pagerAdapter);
		} else {
			pagerAdapter.notifyDataSetChanged();
		}
		// The grid is the only page, so the pager clamps this to page 0, where the indicator below
		// is bound.
		viewPager.setCurrentItem(1, true);
	}
	private void loadImages() {
		// AsyncTask given this activity; the progress bar, grid and adapter fields are visible to
		// it.
		new WallpaperLoadTask(this).execute();
	}
	
	/**
	 * Broadcasts a media-scan request for DCIM/Camera so new camera shots appear in the MediaStore
	 * query.
	 */
	final void scanCameraFolder() {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		String cameraPath = SystemUtils.getExternalStoragePath()+File.separator+"DCIM/Camera/";
		intent.setData(Uri.fromFile(new File(cameraPath)));
		sendBroadcast(intent);
	}
	
	/**
	 * Returns the file paths of all external images, ordered by date modified, newest first. It
	 * returns null when the query gives no cursor, and whatever was collected before an exception
	 * otherwise.
	 */
	final ArrayList queryImagePaths() {
		String[] columns = new String[] {MediaStore.Images.Media.DATA };
    	Cursor cursor = null;
    	ArrayList list = null;
    	try {
    		cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,"date_modified desc");
    		if (cursor == null) {
    			return null;
    		}
    		
    		cursor.moveToFirst();
    		int indexData = cursor.getColumnIndex(columns[0]);
    		list = new ArrayList();
    		// The first row is read without checking whether moveToFirst found one.
    		do {   			
    			String data = cursor.getString(indexData);
    			// 跳过隐藏目录中的图片，/.yoo/wallpaper 下的除外
    			if(!data.contains("/.")){
    				list.add(data);
    			}
    			if(data.contains("/.yoo/wallpaper"))
    				list.add(data);
    		} while (cursor.moveToNext());
    		return list;
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		if (cursor != null) {
    			try {
    				cursor.close();
    			} catch (Exception e) {
					e.printStackTrace();
				}
    		}
    	}
    	return list;
	}
	
	private void findViews() {
		tabIndicator = (TabPageIndicator) findViewById(R.id.tab_wallpaper_store);
		viewPager = (ViewPager) findViewById(R.id.pager_wallpaper_store);
		progressBar = (ProgressBar) findViewById(R.id.progress_wallpaper);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yoo_activity_wallpaper);
		findViews();
		setupViews();
		// Bound after setupViews, because the pager's adapter is set there.
		tabIndicator.setViewPager(viewPager, 0);
	}
}
