package com.Zenvora.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.Zenvora.locker.data.GlobalConfig;
import com.Zenvora.locker.util.ConnectivityHelper;

import fontcloud.FontCloudServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The DIY editor's font strip through the app's font callbacks, the font SDK and the font
 * cloud's stand-in (category 205 has three fonts; the strip has eight rows, row 0 the default).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomWallpaperFontTest {

	ConnectivityManager connectivity;

	@Before
	public void setUp() throws Exception {
		FontCloudServer.start();
		// Statics Robolectric keeps from earlier tests: a new process starts with none of them.
		ReflectionHelpers.setStaticField(ConnectivityHelper.class, "instance", null);
		CustomWallpaperActivity.fontList = null;
		GlobalConfig.currentFont = null;
		connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		LockApplication.getInstance().setBitmap(Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888));
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void openedOnlineTheStripListsTheCloudFontsAndARowPastThemSelectsNothing() throws Exception {
		CustomWallpaperActivity activity = Robolectric.buildActivity(CustomWallpaperActivity.class).setup().get();
		await(() -> CustomWallpaperActivity.fontList != null);
		assertNull(CustomWallpaperActivity.fontList.get(0));
		assertEquals("Dv5Cbd03", CustomWallpaperActivity.fontList.get(3).getFontIdNo());
		assertEquals(8, activity.fontListView.getAdapter().getCount());

		activity.fontListView.performItemClick(null, 7, 7);
		assertNull(GlobalConfig.currentFont);
		activity.fontListView.performItemClick(null, 3, 3);
		assertEquals("Dv5Cbd03", GlobalConfig.currentFont.getFontIdNo());
	}

	@Test
	public void openedOfflineATapOnceOnlineFetchesTheListAndSelectsTheTappedFont() throws Exception {
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		CustomWallpaperActivity activity = Robolectric.buildActivity(CustomWallpaperActivity.class).setup().get();
		assertNull(CustomWallpaperActivity.fontList);

		shadowOf(connectivity).setActiveNetworkInfo(network);
		activity.fontListView.performItemClick(null, 2, 2);
		await(() -> GlobalConfig.currentFont != null);
		assertEquals("Dm5Bob02", GlobalConfig.currentFont.getFontIdNo());
		assertNull(CustomWallpaperActivity.fontList.get(0));
	}

	@Test
	public void textEnteredAfterAFontIsPickedIsRenderedInThatFont() throws Exception {
		CustomWallpaperActivity activity = Robolectric.buildActivity(CustomWallpaperActivity.class).setup().get();
		await(() -> CustomWallpaperActivity.fontList != null);
		activity.fontListView.performItemClick(null, 1, 1);
		assertNull(activity.typeface);

		activity.onActivityResult(8080, 0, new Intent().putExtra("PARAM_EDIT_TEXT", "Hello"));
		await(() -> activity.typeface != null);
		assertTrue(activity.typeface != Typeface.DEFAULT);
	}
}
