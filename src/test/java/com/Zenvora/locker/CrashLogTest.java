package com.Zenvora.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.Zenvora.locker.util.SystemUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

	@Test
	public void uncaughtExceptionWritesCrashLogAndShowsToast() throws Exception {
		LockApplication app = (LockApplication) RuntimeEnvironment.getApplication();
		assertSame(app, Thread.getDefaultUncaughtExceptionHandler());

		Thread worker = new Thread(() -> {
			throw new IllegalStateException("worker failed", new ArithmeticException("cause"));
		});
		worker.start();
		worker.join();

		File[] logs = new File(Environment.getExternalStorageDirectory(), "yooLockcrash").listFiles();
		assertEquals(1, logs.length);
		assertTrue(logs[0].getName().matches("crash-\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d+\\.log"));
		String log = new String(Files.readAllBytes(logs[0].toPath()));
		assertTrue(log.contains("versionName=1.0\r\n"));
		assertTrue(log.contains("MODEL="));
		assertTrue(log.contains("IllegalStateException: worker failed"));
		assertTrue(log.contains("ArithmeticException: cause"));
		String expected = app.getString(R.string.toast_test_server_failed);
		for (int i = 0; i < 100 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(20);
		}
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void toastHelperCalledOnAWorkerReturnsAndTheToastShows() throws Exception {
		LockApplication app = (LockApplication) RuntimeEnvironment.getApplication();
		Thread worker = new Thread(() -> SystemUtils.showToast(R.string.toast_test_server_failed, app));
		worker.start();
		worker.join(2000);
		assertFalse(worker.isAlive());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.toast_test_server_failed), ShadowToast.getTextOfLatestToast());
	}
}
