package com.Zenvora.locker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

/** Getting a photo: the phone's album, the app's own pictures and the fullest photo folder. */
@RunWith(RobolectricTestRunner.class)
public class DiyAlbumTest {
	final File card = Environment.getExternalStorageDirectory();

	static void waitFor(View view, int visibility) throws InterruptedException {
		for (int i = 0; i < 200 && view.getVisibility() != visibility; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(visibility, view.getVisibility());
	}

	@Test
	public void albumListsMediaStorePhotosNewestFirstAfterTheCameraTile() throws Exception {
		MediaStoreProvider media = MediaStoreProvider.install();
		media.addImage(card + "/DCIM/Camera/old.jpg", 100);
		media.addImage(card + "/.thumbnails/hidden.jpg", 300);
		media.addImage(card + "/Pictures/new.jpg", 200);
		media.addImage(card + "/.yoo/wallpaper/w.jpg", 50);
		AlbumActivity activity = Robolectric.setupActivity(AlbumActivity.class);
		waitFor(activity.gridView, View.VISIBLE);
		assertEquals(Arrays.asList(card + "/Pictures/new.jpg", card + "/DCIM/Camera/old.jpg", card + "/.yoo/wallpaper/w.jpg"),
				activity.images);
		GridView grid = activity.gridView;
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.camera_imageView).getVisibility());

		grid.getAdapter().getView(1, null, grid).findViewById(R.id.pic_imageView).performClick();
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(card + "/Pictures/new.jpg", edit.getStringExtra("path"));
		assertEquals("album", edit.getStringExtra("from"));
	}

	@Test
	public void albumWithoutStoragePermissionShowsOnlyTheCameraTile() throws Exception {
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreOfSdk22() {
			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				throw new SecurityException("no storage permission");
			}
		});
		AlbumActivity activity = Robolectric.setupActivity(AlbumActivity.class);
		waitFor(activity.gridView, View.VISIBLE);
		assertEquals(1, activity.gridView.getAdapter().getCount());
	}

	@Test
	public void ownPicturesAreTheSavedDiyPicturesAndThumbnailsNewestFirst() throws Exception {
		File pictures = new File(card, ".yoolock/pictures");
		File diy = new File(pictures, "diy100.jpg");
		File thumb = new File(pictures, "thumbwp1.jpg");
		DiyChooserTest.writeJpeg(diy, 8, 8);
		DiyChooserTest.writeJpeg(thumb, 8, 8);
		DiyChooserTest.writeJpeg(new File(pictures, "other.jpg"), 8, 8);
		diy.setLastModified(1000000L);
		thumb.setLastModified(2000000L);
		AlbumByAsyntaskActivity activity = Robolectric.setupActivity(AlbumByAsyntaskActivity.class);
		waitFor(activity.gridView, View.VISIBLE);
		assertEquals(Arrays.asList(thumb.getPath(), diy.getPath()), activity.images);

		activity.gridView.getAdapter().getView(1, null, activity.gridView).findViewById(R.id.pic_imageView).performClick();
		assertEquals(diy.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
	}

	@Test
	public void folderAlbumShowsTheFolderWithTheMostJpgs() throws Exception {
		MediaStoreProvider media = MediaStoreProvider.install();
		for (String name : new String[] {"A/1.jpg", "B/1.jpg", "B/2.jpg", "B/3.png", "B/4.jpg"}) {
			DiyChooserTest.writeJpeg(new File(card, name), 8, 8);
			media.addImage(new File(card, name).getPath(), name.startsWith("A") ? 200 : 100);
		}
		WallpaperAlbumActivity activity = Robolectric.setupActivity(WallpaperAlbumActivity.class);
		for (int i = 0; i < 200 && activity.adapter == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(new File(card, "B"), activity.imageDir);
		assertEquals(3, activity.gridView.getAdapter().getCount());
	}

	@Test
	public void folderAlbumPassesOverAPhotoWhoseFolderIsGone() throws Exception {
		MediaStoreProvider media = MediaStoreProvider.install();
		media.addImage(new File(card, "Gone/1.jpg").getPath(), 300);
		DiyChooserTest.writeJpeg(new File(card, "B/1.jpg"), 8, 8);
		media.addImage(new File(card, "B/1.jpg").getPath(), 100);
		WallpaperAlbumActivity activity = Robolectric.setupActivity(WallpaperAlbumActivity.class);
		for (int i = 0; i < 200 && activity.adapter == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(new File(card, "B"), activity.imageDir);
	}
}
