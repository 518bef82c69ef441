package com.Zenvora.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.Zenvora.locker.view.CropCanvas;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The crop screen: the photo, turned upright by its EXIF tag, cropped to the screen's shape. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DiyCropTest {

	WallpaperEditActivity open(File photo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperEditActivity.class);
		intent.putExtra("path", photo.getPath());
		intent.putExtra("from", "album");
		WallpaperEditActivity activity = Robolectric.buildActivity(WallpaperEditActivity.class, intent).setup().get();
		View decor = activity.getWindow().getDecorView();
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
		return activity;
	}

	Bitmap cropAndPreview(File photo) {
		WallpaperEditActivity activity = open(photo);
		activity.findViewById(R.id.tv_wallpaper_custom_preview).performClick();
		assertEquals(CustomWallpaperActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		return LockApplication.getInstance().getBitmap();
	}

	@Test
	public void previewHandsTheEditorACropOfTheScreensShape() throws Exception {
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/wide.jpg");
		DiyChooserTest.writeJpeg(photo, 1600, 1200);
		Bitmap cropped = cropAndPreview(photo);
		float screen = (float) LockApplication.getInstance().getScreenWidth() / LockApplication.getInstance().getScreenHeight();
		assertEquals(screen, (float) cropped.getWidth() / cropped.getHeight(), 0.01f);
		assertTrue(cropped.getHeight() < 1200);

		File squarish = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/squarish.jpg");
		DiyChooserTest.writeJpeg(squarish, 1200, 1600);
		cropped = cropAndPreview(squarish);
		assertEquals(screen, (float) cropped.getWidth() / cropped.getHeight(), 0.01f);
		assertTrue(cropped.getHeight() < 1600);
	}

	static void drag(View view, float x, float y, float toX, float toY) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void eachCornerFollowsAStraightDragAndTheCropKeepsTheScreensShape() throws Exception {
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/corners.jpg");
		DiyChooserTest.writeJpeg(photo, 1600, 1200);
		WallpaperEditActivity activity = open(photo);
		CropCanvas crop = activity.cropCanvas;
		float screen = (float) LockApplication.getInstance().getScreenWidth() / LockApplication.getInstance().getScreenHeight();
		// Bottom left, top left, bottom right, top right, each dragged 40 px straight inwards.
		for (int corner = 0; corner < 4; corner++) {
			RectF at = new RectF(crop.getCropRect());
			boolean left = corner < 2;
			float x = left ? at.left : at.right, y = corner % 2 == 1 ? at.top : at.bottom;
			drag(crop, x, y, x + (left ? 40 : -40), y);
			assertEquals(at.width() - 40, crop.getCropRect().width(), 1);
			assertEquals(screen, crop.getCropRect().width() / crop.getCropRect().height(), 0.01f);
		}
		RectF at = crop.getCropRect();
		drag(crop, at.right, at.bottom, at.right + 2000, at.bottom + 2000);
		activity.findViewById(R.id.tv_wallpaper_custom_preview).performClick();
		Bitmap cropped = LockApplication.getInstance().getBitmap();
		assertEquals(screen, (float) cropped.getWidth() / cropped.getHeight(), 0.01f);
	}

	@Test
	public void anUnreadablePictureLeavesTheScreenOpenWithNone() throws Exception {
		File text = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/x.jpg");
		text.getParentFile().mkdirs();
		Files.write(text.toPath(), "not a picture".getBytes());
		WallpaperEditActivity activity = open(text);
		assertNull(activity.cropCanvas.getDrawable());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aPhotoTakenSidewaysIsTurnedUprightAndSampledDown() throws Exception {
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/turned.jpg");
		DiyChooserTest.writeJpeg(photo, 3200, 2400);
		ExifInterface exif = new ExifInterface(photo.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		Bitmap cropped = cropAndPreview(photo);
		assertTrue(cropped.getHeight() > cropped.getWidth());
		assertTrue(cropped.getHeight() <= 1600);
	}
}
