package com.Zenvora.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.Zenvora.locker.data.GlobalConfig;
import com.Zenvora.locker.data.LocalWallpaper;
import com.Zenvora.locker.data.PhotoItem;
import com.Zenvora.locker.data.ThemeInfo;
import com.Zenvora.locker.setting.SettingActivity;
import com.Zenvora.locker.service.LockService;
import com.Zenvora.locker.util.BitmapCache;
import com.Zenvora.locker.util.LockScreenManager;
import com.Zenvora.locker.util.NetworkHelper;
import com.Zenvora.locker.util.SettingsStore;
import com.Zenvora.locker.view.TagCloudLayout;
import com.Zenvora.locker.view.WallpaperGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import wallpapersite.WallpaperSiteServer;

/** The launcher screen's jobs, run against the wallpaper site stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	MainActivity activity;

	/**
	 * Polls up to 500 times with 20 ms sleeps, so about 10 s at most. Each round idles the main
	 * looper so callbacks posted by background loads get to run. The last idle and check let a
	 * condition met in the final round still pass.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.getAsBoolean());
	}

	static GridView gridOf(View grid) {
		return (GridView) grid.findViewById(R.id.gridview);
	}

	static ListAdapter adapterOf(View grid) {
		return gridOf(grid).getAdapter();
	}

	/**
	 * A grid whose first load has not yet set an adapter counts as 0, so waitFor conditions can be
	 * checked from the start.
	 */
	static int count(View grid) {
		return adapterOf(grid) == null ? 0 : adapterOf(grid).getCount();
	}

	static LocalWallpaper item(View grid, int position) {
		return (LocalWallpaper) adapterOf(grid).getItem(position);
	}

	/** Taps the thumbnail at a position, through the adapter's own view and click listener. */
	static void tapThumbnail(ListAdapter adapter, int position, ViewGroup parent, boolean longPress) {
		// Builds a fresh cell through getView, so the click listeners that getView attaches are
		// the ones fired.
		View cell = adapter.getView(position, null, parent).findViewById(R.id.wallpaper_thumbnail);
		if (longPress) {
			cell.performLongClick();
		} else {
			cell.performClick();
		}
	}

	static void setOnline(Context context, boolean online) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what reads as offline.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/**
	 * Removes only direct children; a null from listFiles, when the folder is missing, is skipped.
	 */
	static void deleteAll(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/** Scrolls a grid to its end and lets it stop there, as a user's fling does. */
	static void scrollToEnd(WallpaperGridView view) {
		// A layout 8000 px tall puts every row on screen, so the last item is visible when the
		// idle state is reported. The tests then wait for the second page (18 to 36 items).
		GridView grid = gridOf(view);
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 8000);
		view.layout(0, 0, 480, 8000);
		view.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	View view(int id) {
		return activity.findViewById(id);
	}

	int shownChild() {
		return ((ViewFlipper) view(R.id.cartoonLayout)).getDisplayedChild();
	}

	static void swipe(View scroll, int fromX, int toX) {
		// DOWN at fromX and UP at toX 10 ms later. 300 to 100 moves the preview to the next
		// wallpaper, and 100 to 300 moves it back.
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	View detailScroll() {
		return ((ViewGroup) view(R.id.detail_view_paper_container)).getChildAt(0);
	}

	/** Opens an online wallpaper of the Latest grid and downloads it as the lock wallpaper. */
	LocalWallpaper download(int position) throws InterruptedException {
		// The item is read before the tap, while position still points at it in the grid.
		LocalWallpaper w = item(activity.latestGridView, position);
		tapThumbnail(adapterOf(activity.latestGridView), position, gridOf(activity.latestGridView), false);
		view(R.id.detail_view_download_btn).performClick();
		// The progress view going away marks the end of the download.
		waitFor(() -> activity.progressView.getVisibility() != View.VISIBLE);
		return w;
	}

	/**
	 * Reads the site's list directly, page 1 with 100 per page, so the id must be among the first
	 * 100. Returns -1 if it is not found.
	 */
	int serverDownloads(int id) {
		ArrayList list = NetworkHelper.getInstance().parseWallpapers(
				NetworkHelper.lockerListUrl.replace("PPAGE", "1").replace("PNUM", "100"), null, null);
		for (Object o : list) {
			if (((LocalWallpaper) o).id == id) {
				return ((LocalWallpaper) o).downloadCount;
			}
		}
		return -1;
	}

	MediaStoreOfSdk22 mediaStore = new MediaStoreOfSdk22();

	/** The launcher screen last started, destroyed after each test as a user's leaving it does. */
	static ActivityController<MainActivity> gallery;

	/** Starts the stand-in site and the launcher screen on a phone with free storage, as a user does. */
	static MainActivity startGallery(MediaStoreOfSdk22 mediaStore) throws Exception {
		WallpaperSiteServer.start();
		// 1 << 20 blocks in all, with 1 << 19 (524288) free and available, so the card reports
		// half its space free.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		// Registered before the activity starts, so its media queries and inserts reach this
		// provider.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
		// Each test starts with no downloaded or saved files; the local grid counts the tests wait
		// for depend on this.
		new File(GlobalConfig.picturesDir).mkdirs();
		deleteAll(new File(GlobalConfig.picturesDir));
		deleteAll(new File(Environment.getExternalStorageDirectory(), "YooLockerSave"));
		// Static fields outlive a test, so a previous test's lock state would carry over into
		// isLocked checks.
		ReflectionHelpers.setStaticField(LockScreenManager.class, "instance", null);
		gallery = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = gallery.get();
		// Every test begins with the first page of Latest loaded.
		waitFor(() -> count(activity.latestGridView) > 0);
		return activity;
	}

	@Before
	public void start() throws Exception {
		activity = startGallery(mediaStore);
	}

	@After
	public void leaveAlbumMode() {
		// albumMode is static; left on, it would make later tests' thumbnail taps open the editor
		// instead of the preview.
		MainActivity.albumMode = false;
		gallery.destroy();
	}

	@Test
	public void opensOnLatestWithTheFirstPageAndTheLockOn() {
		// Flipper child 0 holds the lists, and tabIndex 1 is Latest; a page holds 18 wallpapers.
		assertEquals(0, shownChild());
		assertEquals(1, activity.tabIndex);
		assertEquals(18, count(activity.latestGridView));
		assertEquals(activity.getResources().getColor(R.color.tab_textcolor_2),
				((TextView) view(R.id.wallpaper_latest)).getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.tab_textcolor_1),
				((TextView) view(R.id.wallpaper_popular)).getCurrentTextColor());
		assertEquals(LockService.class.getName(), shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
		assertEquals(Boolean.TRUE, SettingsStore.getInstance(activity).getValue("SCREEN_LOCK_STATE_OPENED", Boolean.FALSE));
	}

	@Test
	public void tabsAndSwipesSwitchListsTheIndicatorFollowsAndGridsLoadMore() throws Exception {
		view(R.id.wallpaper_popular).performClick();
		waitFor(() -> count(activity.popularGridView) == 18);
		assertEquals(2, activity.tabIndex);
		// Popular is ordered by download count, highest first; equal counts are allowed.
		for (int i = 1; i < 18; i++) {
			assertTrue(item(activity.popularGridView, i - 1).downloadCount >= item(activity.popularGridView, i).downloadCount);
		}
		View indicator = view(R.id.css_line);
		int popularOffset = indicator.getScrollX();
		((android.support.v4.view.ViewPager) view(R.id.cartoonVp)).setCurrentItem(0, false);
		assertEquals(0, activity.tabIndex);
		assertTrue(indicator.getScrollX() > popularOffset);

		scrollToEnd(activity.latestGridView);
		waitFor(() -> count(activity.latestGridView) == 36);
		assertEquals(View.GONE, activity.latestGridView.findViewById(R.id.loadingmore).getVisibility());
	}

	@Test
	public void categoryTileOpensItsGridAndBackReturns() throws Exception {
		view(R.id.wallpaper_category).performClick();
		GridView tiles = (GridView) view(R.id.wall_paper_common_category_list_grid_view);
		// Six categories, with "Other" last.
		waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getCount() == 6);
		assertEquals("Other", ((ThemeInfo) activity.categoryView.getItems().get(5)).subtitle);
		View tile = tiles.getAdapter().getView(4, null, tiles);
		String thumbnail = ((ThemeInfo) activity.categoryView.getItems().get(4)).thumbnail;
		// getView on tile 4 is what requests its thumbnail; the wait lets that load land in the
		// cache before the tap.
		waitFor(() -> tile != null && BitmapCache.getInstance(activity).get(thumbnail) != null);
		tiles.performItemClick(tiles, 4, 4);
		// Child 1 is a category's own page; category 15 ("Scenery") holds 9 wallpapers.
		assertEquals(1, shownChild());
		assertEquals("Scenery", ((TextView) view(R.id.paper_category_title_tv)).getText().toString());
		WallpaperGridView grid = activity.categoryView.getGridView();
		waitFor(() -> count(grid) == 9);
		for (int i = 0; i < 9; i++) {
			assertEquals(15, item(grid, i).cateId);
		}
		view(R.id.wallpaperback).performClick();
		assertEquals(0, shownChild());
	}

	@Test
	public void searchMatchesNamesKeepsHistoryTagsAndCloses() throws Exception {
		view(R.id.wallpaper_btn_search).performClick();
		// Child 2 is the search page.
		assertEquals(2, shownChild());
		EditText keyword = (EditText) view(R.id.keyword);
		WallpaperGridView results = (WallpaperGridView) view(R.id.sceneGridView);
		keyword.setText("sun");
		view(R.id.search).performClick();
		waitFor(() -> count(results) == 2);
		assertTrue(item(results, 0).name.toLowerCase().contains("sun"));
		keyword.setText("fox");
		view(R.id.search).performClick();
		waitFor(() -> count(results) == 1 && item(results, 0).name.equals("Red Fox"));

		view(R.id.clearkeyword).performClick();
		// Clearing the keyword shows the history, newest first: "fox" at 0 and "sun" at 1, so
		// tapping child 1 searches "sun" again.
		TagCloudLayout tags = (TagCloudLayout) view(R.id.tagCloud);
		assertEquals(2, tags.getChildCount());
		assertEquals("fox", ((TextView) tags.getChildAt(0)).getText().toString());
		tags.getChildAt(1).performClick();
		waitFor(() -> count(results) == 2);

		view(R.id.clearkeyword).performClick();
		view(R.id.cleanHistory).performClick();
		assertEquals(0, tags.getChildCount());
		// With the history cleaned, the empty-state layout is shown.
		assertEquals(View.VISIBLE, activity.searchView.findViewById(R.id.errorLayout).getVisibility());
		view(R.id.closeButton).performClick();
		assertEquals(0, shownChild());
	}

	@Test
	public void previewSwipesBothWaysAndLoadsMoreAtTheEnd() throws Exception {
		WallpaperGridView latest = activity.latestGridView;
		tapThumbnail(adapterOf(latest), 16, gridOf(latest), false);
		// Child 4 is the preview. Starting at 16, one forward swipe reaches 17, the last of page
		// one. The next swipe goes past the end and loads page two. One step forward and one back
		// end on 17 again.
		assertEquals(4, shownChild());
		swipe(detailScroll(), 300, 100);
		shadowOf(Looper.getMainLooper()).idle();
		swipe(detailScroll(), 300, 100);
		waitFor(() -> count(latest) == 36);
		swipe(detailScroll(), 300, 100);
		swipe(detailScroll(), 100, 300);
		shadowOf(Looper.getMainLooper()).idle();
		view(R.id.detail_view_download_btn).performClick();
		// The download tap sets currentOnlineItem before any background work finishes.
		assertEquals(item(latest, 17).id, activity.currentOnlineItem.id);
		waitFor(() -> activity.progressView.getVisibility() != View.VISIBLE);
		view(R.id.detail_view_back_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shownChild());
	}

	@Test
	public void downloadAppliesTheWallpaperToTheLockScreenAndCountsIt() throws Exception {
		int before = serverDownloads(item(activity.latestGridView, 0).id);
		LocalWallpaper w = download(0);
		// A download writes wp<id>.png and thumbwp<id>.png. CURRENT_PAPER_NAME holds the full path
		// of the first.
		File paper = new File(GlobalConfig.picturesDir, "wp" + w.id + ".png");
		assertTrue(paper.length() > 0);
		assertTrue(new File(GlobalConfig.picturesDir, "thumbwp" + w.id + ".png").length() > 0);
		assertEquals(paper.getPath(), SettingsStore.getInstance(activity).getValue("CURRENT_PAPER_NAME", ""));
		assertTrue(LockScreenManager.getInstance(activity).isLocked());
		// The site's count goes up asynchronously, so it is waited on rather than asserted.
		waitFor(() -> serverDownloads(w.id) == before + 1);
	}

	@Test
	public void saveCopiesTheWallpaperIntoTheGallery() throws Exception {
		LocalWallpaper w = item(activity.latestGridView, 1);
		tapThumbnail(adapterOf(activity.latestGridView), 1, gridOf(activity.latestGridView), false);
		// This button copies the image into the save folder and adds it to the media store, but
		// does not apply it: CURRENT_PAPER_NAME stays empty.
		view(R.id.detail_view_set_as_wallpaper_btn).performClick();
		waitFor(() -> activity.progressView.getVisibility() != View.VISIBLE);
		File copy = new File(Environment.getExternalStorageDirectory(), "YooLockerSave/wp" + w.id + ".png");
		assertTrue(copy.length() > 0);
		assertEquals(activity.getString(R.string.setup_success), ShadowToast.getTextOfLatestToast());
		assertEquals(copy.getPath(), mediaStore.inserted.get(0).getAsString("_data"));
		assertEquals("", SettingsStore.getInstance(activity).getValue("CURRENT_PAPER_NAME", ""));
	}

	@Test
	public void deletingTheDownloadedCopyAsksFirst() throws Exception {
		LocalWallpaper w = download(2);
		view(R.id.detail_view_back_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tapThumbnail(adapterOf(activity.latestGridView), 2, gridOf(activity.latestGridView), false);
		// Reopening a wallpaper that is already downloaded shows this button as delete.
		View delete = view(R.id.apply_wallpaper_btn);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(GlobalConfig.picturesDir, "wp" + w.id + ".png").exists());
		assertFalse(new File(GlobalConfig.picturesDir, "thumbwp" + w.id + ".png").exists());
		// The button is hidden but keeps its place, and the lock screen falls back to the default
		// wallpaper file.
		assertEquals(View.INVISIBLE, delete.getVisibility());
		assertTrue(((String) SettingsStore.getInstance(activity).getValue("CURRENT_PAPER_NAME", "")).endsWith("wallpaper_default.jpg"));
	}

	@Test
	public void downloadedScreenPreviewsAppliesSavesAndLongPressDeletes() throws Exception {
		LocalWallpaper w = download(0);
		// Cleared so the apply below is seen to set it.
		SettingsStore.getInstance(activity).putValue("CURRENT_PAPER_NAME", "");
		view(R.id.detail_view_back_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		view(R.id.wallpaper_btn_download).performClick();
		assertEquals(3, shownChild());
		GridView local = (GridView) view(R.id.wallpaper_downlist_grid);
		// The list shows both files of the one download, in no fixed order, so the thumbnail's
		// position is looked up.
		waitFor(() -> local.getAdapter() != null && local.getAdapter().getCount() == 2);
		int thumb = ((PhotoItem) local.getAdapter().getItem(0)).title.equals("thumbwp" + w.id + ".png") ? 0 : 1;

		tapThumbnail(local.getAdapter(), thumb, local, false);
		assertEquals(4, shownChild());
		// Here the download button applies the local file at once; no wait is needed.
		view(R.id.detail_view_download_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(new File(GlobalConfig.picturesDir, "wp" + w.id + ".png").getPath(),
				SettingsStore.getInstance(activity).getValue("CURRENT_PAPER_NAME", ""));
		view(R.id.detail_view_set_as_wallpaper_btn).performClick();
		waitFor(() -> activity.progressView.getVisibility() != View.VISIBLE);
		File copy = new File(Environment.getExternalStorageDirectory(), "YooLockerSave/wp" + w.id + ".png");
		assertEquals(new File(GlobalConfig.picturesDir, "wp" + w.id + ".png").length(), copy.length());
		assertEquals(copy.getPath(), mediaStore.inserted.get(0).getAsString("_data"));

		view(R.id.detail_view_back_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A long press asks before deleting. The grid drops to one item before the full image is
		// gone, so the full image's removal is waited on separately.
		tapThumbnail(local.getAdapter(), thumb, local, true);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> local.getAdapter().getCount() == 1);
		assertFalse(new File(GlobalConfig.picturesDir, "thumbwp" + w.id + ".png").exists());
		waitFor(() -> !new File(GlobalConfig.picturesDir, "wp" + w.id + ".png").exists());
	}

	static int thumbOf(GridView local, LocalWallpaper w) {
		int position = 0;
		// There is no bound: the thumbnail must be in the list.
		while (!((PhotoItem) local.getAdapter().getItem(position)).title.equals("thumbwp" + w.id + ".png")) {
			position++;
		}
		return position;
	}

	@Test
	public void deletingASwipedToWallpaperLeavesTheOneTappedFirst() throws Exception {
		LocalWallpaper kept = download(0);
		view(R.id.detail_view_back_btn).performClick();
		LocalWallpaper deleted = download(1);
		view(R.id.detail_view_back_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		view(R.id.wallpaper_btn_download).performClick();
		GridView local = (GridView) view(R.id.wallpaper_downlist_grid);
		waitFor(() -> local.getAdapter() != null && local.getAdapter().getCount() == 3);
		tapThumbnail(local.getAdapter(), thumbOf(local, kept), local, false);
		// The two downloads sit next to each other in localWallpaperList, and their order decides
		// the swipe direction.
		int from = activity.localWallpaperList.indexOf(activity.wallpapersByName.get("wp" + kept.id + ".png"));
		int to = activity.localWallpaperList.indexOf(activity.wallpapersByName.get("wp" + deleted.id + ".png"));
		assertEquals(1, Math.abs(to - from));
		swipe(detailScroll(), to > from ? 300 : 100, to > from ? 100 : 300);
		shadowOf(Looper.getMainLooper()).idle();
		view(R.id.apply_wallpaper_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(GlobalConfig.picturesDir, "thumbwp" + deleted.id + ".png").exists());

		// The preview deleted the wallpaper swiped to, so the one tapped first still opens and
		// applies.
		tapThumbnail(local.getAdapter(), thumbOf(local, kept), local, false);
		view(R.id.detail_view_download_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(new File(GlobalConfig.picturesDir, "wp" + kept.id + ".png").getPath(),
				SettingsStore.getInstance(activity).getValue("CURRENT_PAPER_NAME", ""));
	}

	@Test
	public void deletingAWallpaperWhoseThumbnailOrFullImageIsGoneDeletesTheOtherFile() throws Exception {
		LocalWallpaper noThumb = download(0);
		view(R.id.detail_view_back_btn).performClick();
		LocalWallpaper noFull = download(1);
		view(R.id.detail_view_back_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Each download is left with one of its two files, hence a count of 2.
		new File(GlobalConfig.picturesDir, "thumbwp" + noThumb.id + ".png").delete();
		new File(GlobalConfig.picturesDir, "wp" + noFull.id + ".png").delete();
		view(R.id.wallpaper_btn_download).performClick();
		GridView local = (GridView) view(R.id.wallpaper_downlist_grid);
		waitFor(() -> local.getAdapter() != null && local.getAdapter().getCount() == 2);
		tapThumbnail(local.getAdapter(), thumbOf(local, noFull), local, true);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> local.getAdapter().getCount() == 1);
		assertFalse(new File(GlobalConfig.picturesDir, "thumbwp" + noFull.id + ".png").exists());

		// Opening the remaining item and swiping to noThumb's index, then deleting, must still
		// remove its full image.
		tapThumbnail(local.getAdapter(), 0, local, false);
		int to = activity.localWallpaperList.indexOf(activity.wallpapersByName.get("wp" + noThumb.id + ".png"));
		swipe(detailScroll(), to == 1 ? 300 : 100, to == 1 ? 100 : 300);
		shadowOf(Looper.getMainLooper()).idle();
		view(R.id.apply_wallpaper_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !new File(GlobalConfig.picturesDir, "wp" + noThumb.id + ".png").exists());
	}

	@Test
	public void localWallpapersSavedAtTheSameTimeSortAsEqual() {
		PhotoItem a = new PhotoItem();
		PhotoItem b = new PhotoItem();
		// Equal times must compare as 0, or sorting breaks its own contract.
		a.dateAdded = b.dateAdded = 1000L;
		assertEquals(0, new com.Zenvora.locker.util.ModifiedTimeComparator(null).compare(a, b));
	}

	@Test
	public void offlineErrorViewOpensSettingsAndRetryReloadsItsGrid() throws Exception {
		// Offline, the tab shows its error layout instead of loading.
		setOnline(activity, false);
		view(R.id.wallpaper_popular).performClick();
		View error = activity.popularGridView.findViewById(R.id.errorLayout);
		assertEquals(View.VISIBLE, error.getVisibility());
		activity.popularGridView.findViewById(R.id.btn_goto_settings).performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		setOnline(activity, true);
		activity.popularGridView.findViewById(R.id.btn_retry).performClick();
		waitFor(() -> count(activity.popularGridView) == 18);
		assertEquals(View.GONE, error.getVisibility());
		assertTrue(item(activity.popularGridView, 0).downloadCount >= item(activity.popularGridView, 17).downloadCount);
	}

	@Test
	public void buttonsLeaveTheScreenAndAlbumModeOpensTheEditor() throws Exception {
		view(R.id.wallpaper_btn_setting).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		view(R.id.floating_button).performClick();
		assertEquals(CustomWallpaperSelectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		view(R.id.wallpaper_btn_download).performClick();
		view(R.id.wallpaper_diy).performClick();
		assertEquals(WallpaperDiyMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Back from the downloads page returns to the lists.
		activity.onBackPressed();
		assertEquals(0, shownChild());

		Robolectric.buildActivity(CustomWallpaperSelectionActivity.class).setup().get()
				.findViewById(R.id.btn_choose_from_gallery).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Choosing from the gallery sets the static albumMode, so a thumbnail tap now opens the
		// editor with the item's savePath, and the flipper stays on child 0.
		assertTrue(MainActivity.albumMode);
		tapThumbnail(adapterOf(activity.latestGridView), 0, gridOf(activity.latestGridView), false);
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("album", edit.getStringExtra("from"));
		assertEquals(item(activity.latestGridView, 0).savePath, edit.getStringExtra("path"));
		WallpaperEditActivity editor = Robolectric.buildActivity(WallpaperEditActivity.class, edit).setup().get();
		// The editor loads the image asynchronously into its crop canvas.
		waitFor(() -> editor.cropCanvas.getDrawable() != null);
		assertEquals(0, shownChild());
	}

	// The search view's and the tag cloud's own cases.

	@Test
	public void theSameKeywordSearchedAgainBeforeItsResultsCameIsSearchedAgain() throws Exception {
		view(R.id.wallpaper_btn_search).performClick();
		((EditText) view(R.id.keyword)).setText("sun");
		WallpaperGridView results = (WallpaperGridView) view(R.id.sceneGridView);
		synchronized (results) { // the first load waits for the second tap
			view(R.id.search).performClick();
			view(R.id.search).performClick();
		}
		// Checked after the lock is released: the second tap with the same keyword started a
		// search instead of being dropped.
		assertEquals(activity.getString(R.string.on_search), ((TextView) view(R.id.status)).getText().toString());
		waitFor(() -> count(results) == 2);
	}

	@Test
	public void tagCloudMeasuresTheHeightItLaysOutOverRowsOfMixedHeight() {
		// 100-px children in a 250-px width fit two to a row. Row one's height is its tallest
		// child, 60, not 20. With no spacing, the measured height must be 60 + 20 = 80, reaching
		// child 2's bottom.
		TagCloudLayout tags = new TagCloudLayout(activity);
		for (int height : new int[] { 20, 60, 20 }) {
			tags.addView(new View(activity), new ViewGroup.LayoutParams(100, height));
		}
		tags.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		tags.layout(0, 0, 250, tags.getMeasuredHeight());
		assertEquals(tags.getChildAt(2).getBottom(), tags.getMeasuredHeight());
	}
}
