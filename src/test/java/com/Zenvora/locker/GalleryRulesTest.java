package com.Zenvora.locker;

import static com.Zenvora.locker.MainActivityTest.count;
import static com.Zenvora.locker.MainActivityTest.item;
import static com.Zenvora.locker.MainActivityTest.scrollToEnd;
import static com.Zenvora.locker.MainActivityTest.setOnline;
import static com.Zenvora.locker.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.Zenvora.locker.data.LocalWallpaper;
import com.Zenvora.locker.data.ThemeInfo;
import com.Zenvora.locker.util.NetworkHelper;
import com.Zenvora.locker.util.SettingsStore;
import com.Zenvora.locker.view.WallpaperGridView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The rules the gallery's jobs rest on: paging, replies that don't parse, and the offline path. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryRulesTest {

	MainActivity activity;

	@Before
	public void start() throws Exception {
		// startGallery keeps the gallery controller in MainActivityTest.gallery, which leave()
		// destroys after each test.
		activity = MainActivityTest.startGallery(new MediaStoreOfSdk22());
	}

	@After
	public void leave() {
		MainActivityTest.gallery.destroy();
	}

	@Test
	public void pagesAddUpOnceEachAndStopAtTheEndOfTheList() throws Exception {
		WallpaperGridView latest = activity.latestGridView;
		scrollToEnd(latest);
		// Pages hold 18 items: the first scroll brings 36, the second 40, where the list ends with
		// a short page of 4.
		waitFor(() -> count(latest) == 36);
		scrollToEnd(latest);
		waitFor(() -> count(latest) == 40);
		scrollToEnd(latest);
		// The extra scroll must add nothing. The sleep gives any unwanted load time to land before
		// recounting.
		Thread.sleep(500);
		waitFor(() -> count(latest) == 40);
		HashSet<Integer> ids = new HashSet<>();
		for (int i = 0; i < 40; i++) {
			ids.add(item(latest, i).id);
			if (i > 0) {
				// Newest first: each date is no later than the one before it.
				assertTrue(item(latest, i - 1).date.compareTo(item(latest, i).date) >= 0);
			}
		}
		// Forty distinct ids show that no page was added twice.
		assertEquals(40, ids.size());
	}

	@Test
	public void aReplyThatIsNotAListFailsTheLoadAndTheGridKeepsItsItems() throws Exception {
		// A thumbnail URL answers with an image, not JSON, so both parsers return null. A page
		// past the end (page 9 of 18) gives an empty list, not null.
		String image = item(activity.latestGridView, 0).thumbPath;
		assertNull(NetworkHelper.getInstance().parseWallpapers(image, null, null));
		assertNull(NetworkHelper.getInstance().parseCategories(image));
		assertEquals(0, NetworkHelper.getInstance().parseWallpapers(NetworkHelper.lockerListUrl
				.replace("PPAGE", "9").replace("PNUM", "18"), null, null).size());

		activity.latestGridView.setUrl(image);
		// A load from the image URL fails, and the grid keeps its first 18 items.
		activity.latestGridView.loadNextPage();
		Thread.sleep(500);
		waitFor(() -> count(activity.latestGridView) == 18);
	}

	@Test
	public void aCategoryListWithoutTheOtherCategoryEndsWithItsLastCategory() throws Exception {
		// Port 0 lets the system choose a free port.
		HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		site.createContext("/cate.php", exchange -> {
			byte[] body = "[{\"id\":\"2\",\"name\":\"Character\",\"num\":\"3\",\"img\":\"c.png\"}]".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		site.start();
		ArrayList list = NetworkHelper.getInstance().parseCategories("http://127.0.0.1:" + site.getAddress().getPort() + "/cate.php");
		site.stop(0);
		// Without the "other" category, the single category received is the whole list.
		assertEquals(1, list.size());
		assertEquals("Character", ((ThemeInfo) list.get(0)).subtitle);
	}

	@Test
	public void aFailedDownloadEndsTheWaitAndAppliesNothing() throws Exception {
		LocalWallpaper missing = item(activity.latestGridView, 0);
		// Replacing wp<digits> with wp999 in the save path makes the download fail.
		missing.savePath = missing.savePath.replaceAll("wp\\d+", "wp999");
		activity.onOnlineDownloadRequested(missing);
		// The failure must still hide the progress view, show the offline toast and leave
		// CURRENT_PAPER_NAME empty.
		waitFor(() -> activity.progressView.getVisibility() != View.VISIBLE);
		assertEquals(activity.getString(R.string.toast_offline_message), ShadowToast.getTextOfLatestToast());
		assertEquals("", SettingsStore.getInstance(activity).getValue("CURRENT_PAPER_NAME", ""));
	}

	@Test
	public void offlineTheDetailRefusesToDownloadAndCategoriesOfferARetry() throws Exception {
		setOnline(activity, false);
		MainActivityTest.tapThumbnail(MainActivityTest.adapterOf(activity.latestGridView), 0,
				MainActivityTest.gridOf(activity.latestGridView), false);
		// Offline, the detail's download button only shows the no-network tip and never shows
		// progress.
		activity.findViewById(R.id.detail_view_download_btn).performClick();
		assertEquals(activity.getString(R.string.download_no_network_tips), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.progressView.getVisibility());
		activity.onBackPressed();

		activity.findViewById(R.id.wallpaper_category).performClick();
		View netError = activity.findViewById(R.id.wall_paper_common_category_list_interNetView);
		// Offline, the category page shows its retry view. Back online, retry loads 6 tiles and
		// sets the error view to INVISIBLE, not GONE.
		assertEquals(View.VISIBLE, netError.getVisibility());
		setOnline(activity, true);
		netError.findViewById(R.id.button_ok).performClick();
		GridView tiles = (GridView) activity.findViewById(R.id.wall_paper_common_category_list_grid_view);
		waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getCount() == 6);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, netError.getVisibility());
	}
}
