package com.Zenvora.locker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import org.robolectric.RuntimeEnvironment;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockApplicationTest {

	@Test
	public void startsWithImageLoaderReadyAndDefaultWallpaperCopied() throws Exception {
		LockApplication app = (LockApplication) RuntimeEnvironment.getApplication();
		// The running application is the LockApplication singleton.
		assertTrue(LockApplication.getInstance() == app);
		assertTrue(ImageLoader.getInstance().isInited());
		File copied = new File(Environment.getExternalStorageDirectory(), ".yoolock/wallpaper_default.jpg");
		// The asset is copied off the main thread, so this waits up to 100 × 50 ms = 5 s for a
		// non-empty file before comparing its bytes.
		for (int i = 0; i < 100 && copied.length() == 0; i++) {
			Thread.sleep(50);
		}
		byte[] asset;
		try (InputStream in = app.getAssets().open("wallpaper.jpg")) {
			asset = in.readAllBytes();
		}
		assertArrayEquals(asset, Files.readAllBytes(copied.toPath()));
	}
}
