package com.Zenvora.locker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test suite): starts the stand-in servers, then the
 * app in its host, Robolectric: LockApplication and the launcher screen, until the Latest grid has
 * loaded. Prints the tabs and the grid's wallpaper titles, and writes target/gallery-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryStart {

	@Test
	public void start() throws Exception {
		// The servers start before the gallery so that its first requests are answered.
		update.UpdateServer.start();
		helpdesk.HelpdeskServer.start();
		fontcloud.FontCloudServer.start();
		MainActivity activity = MainActivityTest.startGallery(new MediaStoreOfSdk22());
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.wallpaper_top_and_tab);
		StringBuilder shown = new StringBuilder("Tabs:");
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// The current tab is shown in brackets, e.g. "Tabs: A [B] C".
			shown.append(i == activity.tabIndex ? " [" : " ").append(((TextView) tabs.getChildAt(i)).getText())
					.append(i == activity.tabIndex ? "]" : "");
		}
		System.out.println(shown);
		System.out.println("Latest grid:");
		for (int i = 0; i < MainActivityTest.count(activity.latestGridView); i++) {
			System.out.println("  " + MainActivityTest.item(activity.latestGridView, i).name);
		}
		// Gives thumbnails time to arrive and lets posted work run before the window is drawn.
		Thread.sleep(1500);
		MainActivityTest.waitFor(() -> true);
		View screen = activity.getWindow().getDecorView();
		// Draws the decor view at its laid-out size. The target directory must already exist for
		// the PNG to be written.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/gallery-start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/gallery-start.png");
	}
}
