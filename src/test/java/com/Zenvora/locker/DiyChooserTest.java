package com.Zenvora.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.Zenvora.locker.util.SettingsStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** The two ways into a DIY wallpaper: the chooser screen and the DIY sheet. */
@RunWith(RobolectricTestRunner.class)
public class DiyChooserTest {

	static void writeJpeg(File file, int width, int height) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void chooserOpensThePhoneAlbumOrTheAppsOwnPictures() {
		CustomWallpaperSelectionActivity activity = Robolectric.setupActivity(CustomWallpaperSelectionActivity.class);
		activity.findViewById(R.id.btn_choose_from_asset).performClick();
		assertEquals(AlbumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btn_choose_from_gallery).performClick();
		assertEquals(AlbumByAsyntaskActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void chooserOpensTheEditorOnTheFileOfAContentUriFromTheCamera() {
		String photo = Environment.getExternalStorageDirectory() + "/DCIM/Camera/shot.jpg";
		MediaStoreProvider.install().addImage(photo, 100);
		CustomWallpaperSelectionActivity activity = Robolectric.setupActivity(CustomWallpaperSelectionActivity.class);
		activity.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		assertEquals(photo, shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
	}

	@Test
	public void sheetCameraPhotoGoesOnToTheCropScreen() throws Exception {
		WallpaperDiyMainActivity activity = Robolectric.setupActivity(WallpaperDiyMainActivity.class);
		activity.findViewById(R.id.btn_diy_camera).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera"), photo.getParentFile());
		assertTrue(photo.getName(), photo.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
		assertEquals(photo.getPath(), SettingsStore.getInstance(activity).getValue("current_edit_path", ""));

		writeJpeg(photo, 64, 48);
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(photo.getPath(), edit.getStringExtra("path"));
		assertEquals("camera", edit.getStringExtra("from"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cameraPathComesFromTheStoredSettingWhenTheScreenWasRecreated() throws Exception {
		AlbumActivity album = Robolectric.setupActivity(AlbumActivity.class);
		album.onAddClicked();
		ShadowActivity.IntentForResult camera = shadowOf(album).getNextStartedActivityForResult();
		String stored = (String) SettingsStore.getInstance(album).getValue("current_edit_path", "");

		ReflectionHelpers.setStaticField(WallpaperDiyMainActivity.class, "photoFile", null);
		WallpaperDiyMainActivity sheet = Robolectric.setupActivity(WallpaperDiyMainActivity.class);
		shadowOf(sheet).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
		assertEquals(stored, shadowOf(sheet).getNextStartedActivity().getStringExtra("path"));
		assertTrue(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().endsWith(new File(stored).getName()));
	}

	@Test
	public void sheetGalleryOpensTheAlbumAndTheExitBroadcastClosesTheSheet() {
		WallpaperDiyMainActivity activity = Robolectric.setupActivity(WallpaperDiyMainActivity.class);
		activity.findViewById(R.id.btn_diy_gallery).performClick();
		assertEquals(AlbumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		ActivityController<WallpaperDiyMainActivity> controller = Robolectric.buildActivity(WallpaperDiyMainActivity.class).setup();
		controller.get().sendBroadcast(new Intent("com.Zenvora.exit.wallpaper"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(controller.get().isFinishing());
	}
}
