package com.Zenvora.locker.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Zenvora.locker.R;
import com.Zenvora.locker.data.ImageCategory;
import com.Zenvora.locker.util.PopupManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import update.UpdateServer;

/**
 * Tests the About screen against a local update server. Every test starts with the server offering
 * all versions and with no cached popups.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutYooLockScreenActivityTest {

	@BeforeClass
	public static void startUpdateServer() throws Exception {
		// Started once for the class. Tests only change how many versions it serves.
		UpdateServer.start();
	}

	@Before
	public void freshState() {
		// Serve every version again, because serveUpTo in an earlier test would otherwise still
		// apply.
		UpdateServer.serveUpTo(Integer.MAX_VALUE);
		// PopupManager keeps static state between tests. Clearing the instance, the shown popup
		// and the cache stops one test's popups from answering another test's lookups by name.
		ReflectionHelpers.setStaticField(PopupManager.class, "instance", null);
		ReflectionHelpers.setStaticField(PopupManager.class, "popup", null);
		((Map<?, ?>) ReflectionHelpers.getStaticField(PopupManager.class, "popupCache")).clear();
	}

	/**
	 * Polls up to 250 times at 20 ms, about 5 s. It runs main-looper tasks between polls so
	 * results posted from background threads arrive, then fails if the condition still does not
	 * hold.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Opens About from the settings screen, as the user does, with that screen's version check. */
	private static AboutYooLockScreenActivity openAbout() throws Exception {
		SettingActivityTest.openSettings().findViewById(R.id.idAboutLayout).performClick();
		// About is started with the intent built by the settings screen, so it carries the version
		// that screen's check found.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(AboutYooLockScreenActivity.class, intent).setup().get();
	}

	private static PopupWindow popup(String name) {
		return (PopupWindow) ((Map<?, ?>) ReflectionHelpers.getStaticField(PopupManager.class, "popupCache")).get(name);
	}

	private static String text(AboutYooLockScreenActivity about, int id) {
		return ((TextView) about.findViewById(id)).getText().toString();
	}

	@Test
	public void showsInstalledAndLatestVersion() throws Exception {
		AboutYooLockScreenActivity about = openAbout();
		assertEquals("V1.0", text(about, R.id.text_version_indicator));
		assertEquals("V2.0", text(about, R.id.text_version_content));

		// With nothing served, the settings check finds no version, and About shows the installed
		// one as latest.
		UpdateServer.serveUpTo(0);
		assertEquals("V1.0", text(openAbout(), R.id.text_version_content));
	}

	@Test
	public void updateDownloadsThePackageAndOpensTheInstaller() throws Exception {
		AboutYooLockScreenActivity about = openAbout();
		about.findViewById(R.id.button_update).performClick();
		PopupWindow dialog = popup("PW_UPDATE");
		assertTrue(dialog.isShowing());
		View content = dialog.getContentView();
		assertEquals("Yoo Locker 2.0 is out", ((TextView) content.findViewById(R.id.update_title)).getText().toString());
		assertEquals("New clock styles on the lock screen.\nFaster wallpaper downloads.",
				((TextView) content.findViewById(R.id.update_message)).getText().toString());

		content.findViewById(R.id.update_off_button).performClick();
		assertFalse(dialog.isShowing());
		// The download runs off the main thread. Wait until the installer start is queued, then
		// idle once more so the progress popup's final update and dismissal run.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		shadowOf(Looper.getMainLooper()).idle();
		Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

		File saved = new File(Environment.getExternalStorageDirectory(), ".yoolock/yoolock-2.0.apk");
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/update/1/yoolock-2.0.apk").toPath()),
				Files.readAllBytes(saved.toPath()));
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(saved.getAbsolutePath(), installer.getData().getPath());
		PopupWindow progress = popup("PW_DOWNLOAD_UPDATE_PACKAGE");
		assertEquals(100, ((ProgressBar) progress.getContentView().findViewById(R.id.update_download_progressbar)).getProgress());
		assertFalse(progress.isShowing());
	}

	@Test
	public void nothingNewerSaysAlreadyLatest() throws Exception {
		// Serving only version 1 matches the installed V1.0, so no update dialog is ever created.
		UpdateServer.serveUpTo(1);
		AboutYooLockScreenActivity about = openAbout();
		about.findViewById(R.id.button_update).performClick();
		assertEquals(about.getString(R.string.you_are_already_latest), ShadowToast.getTextOfLatestToast());
		assertEquals(null, popup("PW_UPDATE"));
	}

	@Test
	public void missingPackageReportsDownloadFailure() throws Exception {
		// The extra is built by hand so the package URL names a file the server lacks. Count 3 is
		// above the installed 1, so the update is still offered.
		ImageCategory info = new ImageCategory();
		info.title = "Yoo Locker 3.0";
		info.path = "Gone from the server.";
		info.description = "3.0";
		info.count = 3;
		info.thumbnail = "http://127.0.0.1:18081/1/yoolock-3.0.apk";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutYooLockScreenActivity.class).putExtra("version", info);
		AboutYooLockScreenActivity about = Robolectric.buildActivity(AboutYooLockScreenActivity.class, intent).setup().get();
		about.findViewById(R.id.button_update).performClick();
		popup("PW_UPDATE").getContentView().findViewById(R.id.update_off_button).performClick();
		String failure = about.getString(R.string.download_failure);
		waitFor(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(popup("PW_DOWNLOAD_UPDATE_PACKAGE").isShowing());
	}
}
