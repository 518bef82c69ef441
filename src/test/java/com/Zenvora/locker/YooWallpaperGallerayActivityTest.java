package com.Zenvora.locker;

import static com.Zenvora.locker.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class YooWallpaperGallerayActivityTest {

	@Test
	public void showsThePhonesPhotosInATabAndOpensOneInTheEditor() throws Exception {
		MediaStoreOfSdk22 media = new MediaStoreOfSdk22();
		// Registered before the activity is built, so its first query reaches these rows.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
		// The path under a dot-folder is left out, so 2 of the 3 are shown. Newest comes first, so
		// position 0 is c.jpg.
		for (String path : new String[] { "/sdcard/DCIM/Camera/a.jpg", "/sdcard/.hidden/b.jpg", "/sdcard/DCIM/Camera/c.jpg" }) {
			ContentValues values = new ContentValues();
			values.put("_data", path);
			media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		YooWallpaperGallerayActivity activity = Robolectric.buildActivity(YooWallpaperGallerayActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.grid_wallpaper);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_wallpaper_store);
		// The grid is the pager's first page, and the tab strip holds one tab.
		assertEquals(grid, pager.getChildAt(0));
		assertEquals(1, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_wallpaper_store)).getChildAt(0)).getChildCount());

		grid.getAdapter().getView(0, null, grid).findViewById(R.id.pic_imageView).performClick();
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("/sdcard/DCIM/Camera/c.jpg", edit.getStringExtra("path"));
	}

	@Test
	public void aMediaStoreThatGivesNoCursorLeavesTheGridEmpty() throws Exception {
		// A null cursor must still end the loading state and leave an empty, visible grid.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreOfSdk22() {
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				return null;
			}
		});
		YooWallpaperGallerayActivity activity = Robolectric.buildActivity(YooWallpaperGallerayActivity.class).setup().get();
		waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, activity.gridView.getVisibility());
		assertEquals(0, activity.gridView.getAdapter().getCount());
	}
}
