package com.Zenvora.locker.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontManagerTest {

	@Test
	public void deletingABrokenAppFontRemovesItsFolderWithTheZipAndPngBesideIt() throws Exception {
		// A theme folder lies beside a .zip and a .png of the same base name, and the font sits
		// inside the folder.
		File base = new File(Environment.getExternalStorageDirectory(), "theme1");
		File font = new File(base, "assets/fonts/brand.ttf");
		File zip = new File(base.getPath() + ".zip");
		File png = new File(base.getPath() + ".png");
		font.getParentFile().mkdirs();
		assertTrue(font.createNewFile() && zip.createNewFile() && png.createNewFile());

		// Deletion finishes asynchronously. Poll up to 500 times at 10 ms until the folder and zip
		// are gone.
		FontManager.deleteFontArchive(font.getPath());
		for (int i = 0; i < 500 && (base.exists() || zip.exists()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertFalse(base.exists());
		assertFalse(zip.exists());
		assertFalse(png.exists());
	}
}
