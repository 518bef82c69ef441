/*
 * Runs the wallpaper browser screen. A ViewFlipper switches between five children, used here by
 * index: 0 for the tabbed pager, 1 for category results, 2 for search, 3 for local downloads and 4
 * for the detail view. The pager has three pages: the category list, the latest grid and the
 * popular grid. Child views call back through the listener interfaces the class implements, or
 * post negative message codes to one shared handler. The currentPage and tabIndex fields decide
 * where back navigation lands. onCreate must fill the view fields in findViews before any other
 * setup method reads them.
 */
package com.Zenvora.locker;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.Zenvora.locker.adapter.CircleImageAdapter;
import com.Zenvora.locker.adapter.ImageGridAdapter;
import com.Zenvora.locker.adapter.PhotoClickListener;
import com.Zenvora.locker.adapter.PhotoLongClickListener;
import com.Zenvora.locker.adapter.DataChangeListener;
import com.Zenvora.locker.adapter.WallpaperClickListener;
import com.Zenvora.locker.data.GlobalConfig;
import com.Zenvora.locker.data.LocalWallpaper;
import com.Zenvora.locker.data.PhotoItem;
import com.Zenvora.locker.data.ThemeInfo;
import com.Zenvora.locker.setting.SettingActivity;
import com.Zenvora.locker.util.DebugLog;
import com.Zenvora.locker.util.EventTracker;
import com.Zenvora.locker.util.NetworkHelper;
import com.Zenvora.locker.util.PopupManager;
import com.Zenvora.locker.util.LockScreenManager;
import com.Zenvora.locker.util.ResourceUtil;
import com.Zenvora.locker.util.SettingsStore;
import com.Zenvora.locker.util.SystemUtils;
import com.Zenvora.locker.view.DialogBuilder;
import com.Zenvora.locker.view.FloatingActionButton;
import com.Zenvora.locker.view.InterNetView;
import com.Zenvora.locker.view.LImageView;
import com.Zenvora.locker.view.ViewPagerCompat;
import com.Zenvora.locker.view.WallLocalDetailView;
import com.Zenvora.locker.view.WallPaperCategaryView;
import com.Zenvora.locker.view.WallPaperDownLoadView;
import com.Zenvora.locker.view.WallpaperCategoryListView;
import com.Zenvora.locker.view.WallpaperGridView;
import com.Zenvora.locker.view.WallpaperSearchView;
import com.Zenvora.locker.view.OnlineListener;
import com.Zenvora.locker.view.OnlineFavoriteListener;
import com.Zenvora.locker.view.DownloadListener;
import com.Zenvora.locker.view.WallpaperListener;
import com.Zenvora.locker.view.LocalListener;
import com.Zenvora.locker.view.ScrollListener;
import com.Zenvora.locker.view.PaperLoadListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements every listener that child views need, so the pager, flipper, tab labels, grids and
 * detail view all report to this one activity.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
		Animation.AnimationListener, AdapterView.OnItemClickListener, PhotoClickListener,PhotoLongClickListener,
		DataChangeListener,WallpaperClickListener,
		ScrollListener,OnlineListener,OnlineFavoriteListener,LocalListener,DownloadListener,WallpaperListener,PaperLoadListener{

	private RelativeLayout rootLayout;
	private ViewPagerCompat viewPager;
	private ViewFlipper viewFlipper;
	private LinearLayout scrollBar;
	private LinearLayout tabBar;
	private TextView tabLatest;
	private TextView tabPopular;
	private TextView tabCategory;
	private ImageView searchButton;
	private ImageView backButton;
	private WallpaperCategoryListView categoryListView;
	WallpaperSearchView searchView;
	WallPaperCategaryView categoryView;
	
	View progressView;
	
	private ViewListPagerAdapter pagerAdapter;
	private ArrayList categoryItems;
	ImageGridAdapter localAdapter;
	ThemeInfo selectedCategory;
	PhotoItem selectedWallpaper;
	private ImageView childBackButton;
	private ImageView localWallpaperButton;
	private LImageView lastImageView;
	private GalleryEditReceiver wallpaperReceiver;
	private String wallpaperKey;
	private ImageView downloadBackButton;
	
	private ImageView diyButton;
	LocalWallpaper currentOnlineItem;
	
	Context context;

	private FloatingActionButton floatingButton = null;
	private InterNetView networkView;
	/**
	 * Index of the flipper child that back navigation returns to. Code here assigns only 0 through
	 * 3, and it is saved and restored under the key current_vp_index.
	 */
	private int currentPage = 0;
	WallpaperGridView latestGridView;
	WallpaperGridView popularGridView;
	GridView localGridView;

	private ArrayList pageViews = new ArrayList();

	WallLocalDetailView localDetailView;
	/**
	 * Reassigned to whatever latestGridView.getCachedList() returns each time deleteLocalWallpaper
	 * runs.
	 */
	ArrayList downloadedWallpapers = new ArrayList(1);
	private WallpaperManager wallpaperManager;
	private ImageView settingButton;

	  /**
	   * Static, so it is shared by every instance of the activity. When true, onResume hides the
	   * search, download, setting and floating buttons, and a wallpaper tap opens the editor.
	   */
	  public static boolean albumMode=false;//style album or not
	ArrayList localWallpaperList =new ArrayList(1) ;
	/**
	 * Keyed by File objects; removeWallpaperFiles removes the entry for the deleted image's path.
	 */
	HashMap thumbnailsByFile = new HashMap(1);
	/**
	 * Keyed by a full-size name, which findWallpaperByName derives by dropping the five-character
	 * thumb prefix from a thumbnail title.
	 */
	HashMap wallpapersByName = new HashMap(1);
	/**
	 * Keyed by "thumb" followed by the full wallpaper's title, as findThumbnail builds it.
	 */
	HashMap thumbnailsByName = new HashMap(1);

	/**
	 * Shared by every child view. Each one is given its own negative code: -2 latest, -3 popular,
	 * -4 search, -5 category grid, -11 category list, -12 and -13 detail view, -15 network error
	 * view. This class also posts -1 after a delete and -8 after applying a wallpaper.
	 */
	Handler handler = new MainActivityHandler(this);
	 
    /**
     * pos 0:category
     * 1:latest
     * 2:popular*/ 
	int tabIndex=0;

	/**
	 * Passed as the second flag to the confirm dialog. Only a long click sets it true; the apply
	 * paths reset it to false.
	 */
	private boolean lockScreenMode = false;
	/**
	 * Gets one entry for each download or save request, before its worker thread starts.
	 */
	ArrayList onlineItemHistory = new ArrayList();
	
	@SuppressWarnings("deprecation")
	private void highlightTab(int position) {
		// Casts every tab bar child to TextView, so any other child type there would throw
		// ClassCastException. The child whose index equals position gets the highlight color; all
		// others get the normal color.
		for (int i = 0; i < tabBar.getChildCount(); i++) {
			((TextView) tabBar.getChildAt(i))
					.setTextColor(position == i ? getResources().getColor(R.color.tab_textcolor_2) :
								getResources().getColor(R.color.tab_textcolor_1));
		}
		
	}

	private void showConfirmDialog(final boolean selected, final boolean lockScreen) {
		// The positive button hands both flags to ConfirmDeleteListener; the negative button only
		// dismisses the dialog.
		DialogBuilder confirmBuilder=new DialogBuilder(context);
		confirmBuilder.setTitle(getResources().getString(R.string.downlod_image_title));
		confirmBuilder.setPositiveButton(getResources().getString(R.string.downlod_image),
				new ConfirmDeleteListener(this,selected,lockScreen))
				.setNegativeButton(getResources().getString(R.string.cancel),
						new DismissDialogListener(this));
		confirmBuilder.show();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reads back the flipper child that was showing. If that was the local download list (3),
		// the latest grid is switched back to its cached list, just as onResume and the download
		// button do.
		currentPage = savedInstanceState.getInt("current_vp_index");
		if(currentPage==3)
			latestGridView.setRefresh(true, -1);
		// Sets the animations before setDisplayedChild, so the restored child slides in like a
		// forward move.
		viewFlipper.setInAnimation(MainActivity.this, R.anim.push_left_in);
		viewFlipper.setOutAnimation(MainActivity.this, R.anim.push_left_out);
		viewFlipper.setDisplayedChild(currentPage);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("current_vp_index", currentPage);
	}

	private WallpaperGridView createGridView(int horizontalSpacing, int verticalSpacing) {
		// Both pager grids are built here with spacing 10 by 5 and 5 pixels of side padding.
		WallpaperGridView grid = new WallpaperGridView(this);
		grid.setHorizontalSpacing(horizontalSpacing);
		grid.setVerticalSpacing(verticalSpacing);
		grid.setPadding(5, 0, 5, 0);
		return grid;
	}

	private void setPageAnimations(int animIn, int animOut) {
		// Only the in-animation gets this activity as its listener, so onAnimationEnd reports only
		// the entering child.
		Animation cateIn = AnimationUtils.loadAnimation(this, animIn);
		Animation cateOut = AnimationUtils.loadAnimation(this, animOut);
		cateIn.setAnimationListener(this);
		viewFlipper.setInAnimation(cateIn);
		viewFlipper.setOutAnimation(cateOut);
	}

	private void applyWallpaper(PhotoItem set,boolean set_lockscreen) {
		// Stores the path under CURRENT_PAPER_NAME, the same key removeWallpaperFiles checks. It
		// then posts message -8 with the string resource id in obj for the handler to act on.
		SettingsStore.getInstance(context).putValue("CURRENT_PAPER_NAME", set.path);
		Log.d("mmm","set lock pic path = " + set.path);
		Message msg = new Message();
		msg.what = -8;
		msg.obj = R.string.set_be_lock_screen_image;
		handler.sendMessage(msg);
	}

	private PhotoItem findThumbnail(PhotoItem set) {
		PhotoItem thumb = null;
		// Selected items and titles starting with "diy" stand for themselves. For other titles the
		// key gains a prefix, so "abc.jpg" looks up "thumbabc.jpg"; the result is null when that
		// key is absent.
		if (!set.selected&&!set.title.startsWith("diy")) {
			// convert to thumbnail file name
			String key = set.title;
			String thumbKey = new StringBuffer("thumb").append(key).toString();
			if (thumbnailsByName != null&&thumbnailsByName.containsKey(thumbKey)) {
				thumb = (PhotoItem) thumbnailsByName.get(thumbKey);
			}
			
		} else {
			thumb = set;
		}
		return thumb;
	}

	private void setupPages() {
		// Pages are added in the order category, latest, popular, and this order must match the
		// position numbers in onPageSelected and onClick.
		latestGridView = createGridView(10,5);
		popularGridView = createGridView(10,5);
		categoryListView = new WallpaperCategoryListView(this);
		networkView = categoryListView.getNetErrorView();
		networkView.setMessageHandler(handler, -15);

		pageViews.add(categoryListView);
		pageViews.add(latestGridView);
		pageViews.add(popularGridView);
		// Creates the adapter only on the first call; later calls just refresh the existing
		// adapter over the same pageViews list.
		if (pagerAdapter == null) {
			pagerAdapter = new ViewListPagerAdapter(this, pageViews);
			viewPager.setAdapter(pagerAdapter);
		} else {
			pagerAdapter.notifyDataSetChanged();
		}
		// The screen opens on the Latest tab, page 1.
		viewPager.setCurrentItem(1, true);
	}
	
	// maps a thumbnail entry to its full-size wallpaper
	private PhotoItem findWallpaperByName(PhotoItem set) {
		PhotoItem wallpaper = null;
		if (!set.selected&&!set.title.startsWith("diy")) {
			String name = set.title;
			// Drops the first five characters, undoing the thumb prefix: "thumbabc.jpg" becomes
			// "abc.jpg". A title shorter than five characters throws
			// StringIndexOutOfBoundsException. The key stays in the field because
			// removeWallpaperFiles reads it later.
			wallpaperKey = name.substring(5);
			Log.d("mmm","wallpaperName = " + name + " substringName = " + wallpaperKey);
			if (wallpapersByName != null&&wallpapersByName.containsKey(wallpaperKey)) {
				wallpaper = (PhotoItem) wallpapersByName.get(wallpaperKey);
			}
		} else {
			wallpaper = set;
		}
		return wallpaper;
	}

	private void initPageState() {
		// Highlights page 1 to match setupPages, which opens the pager on Latest.
		highlightTab(1);

		// Each view gets its own message code, so the handler can tell which one sent a message.
		bindGridView(latestGridView, -2);
		bindGridView(popularGridView, -3);
		bindCategoryView(categoryView, -5);
		onPlaceholder();
		bindSearchView(searchView, -4);
		localDetailView.setHandler(handler, -12, -13);
		// Starts loading the latest list at once, because the pager opens on that page and
		// onPageSelected may not fire for it.
		latestGridView.loadUrl(NetworkHelper.lockerListUrl, 0);
	}

	private void bindListeners() {
		viewPager.setScrollListener(this);
		viewPager.setOnPageChangeListener(this);
		viewFlipper.setLayoutAnimationListener(this);
		tabLatest.setOnClickListener(this);
		tabPopular.setOnClickListener(this);
		tabCategory.setOnClickListener(this);
		searchView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void deleteLocalWallpaper(PhotoItem thumb) {
		// The argument is a thumbnail entry, and its path is the file deleted here.
		String fileName = thumb.path;
		
		
		File picFile = new File(fileName);
		// Deletes the file only when it exists and is a regular file, so a missing path or a
		// directory is skipped silently.
		if (picFile.exists() && picFile.isFile()) {
			picFile.delete();
		}
		// Removes the entry from the grid's cached list, then posts -1 so the handler can react to
		// the change.
		downloadedWallpapers = latestGridView.getCachedList();
		downloadedWallpapers.remove(thumb);

		handler.sendEmptyMessage(-1);
		thumbnailsByName.remove(thumb.title);
	}

	private void findViews() {
		 // Several views are looked up inside their parent layouts rather than the activity. Every
		 // field that bindListeners and setupPages use gets its value here, so this must run
		 // first.
		 rootLayout =(RelativeLayout) findViewById(R.id.layout_root);
		 viewPager = (ViewPagerCompat) findViewById(R.id.cartoonVp);
		 viewFlipper = (ViewFlipper) findViewById(R.id.cartoonLayout);
		 scrollBar = (LinearLayout) findViewById(R.id.css_line);
		 tabBar = (LinearLayout) findViewById(R.id.wallpaper_top_and_tab);
		 tabLatest = (TextView) findViewById(R.id.wallpaper_latest);
		 tabPopular = (TextView) findViewById(R.id.wallpaper_popular);
		 tabCategory = (TextView) findViewById(R.id.wallpaper_category);
		 categoryView = (WallPaperCategaryView) findViewById(R.id.wallpaper_list_layout);
		 backButton = (ImageView) categoryView.findViewById(R.id.wallpaperback);
		 searchButton = (ImageView) findViewById(R.id.wallpaper_btn_search);
		 searchButton.setOnClickListener(this);
		 searchView = (WallpaperSearchView) findViewById(R.id.wallpaper_search_layout);
		 progressView=findViewById(R.id.wallpaper_loading_layout);
		 localWallpaperButton=(ImageView)findViewById(R.id.wallpaper_btn_download);
		localWallpaperButton.setOnClickListener(this);
		WallPaperDownLoadView wpdownLoadView=(WallPaperDownLoadView)findViewById(R.id.wallpaper_download_layout);
		downloadBackButton=(ImageView)wpdownLoadView.findViewById(R.id.wallpaperback_download);
		downloadBackButton.setOnClickListener(this);
		diyButton=(ImageView)wpdownLoadView.findViewById(R.id.wallpaper_diy);
		diyButton.setOnClickListener(this);
		localGridView=(GridView)wpdownLoadView.findViewById(R.id.wallpaper_downlist_grid);
		localDetailView=(WallLocalDetailView)findViewById(R.id.wallpaper_detail_layout);
		localDetailView.setOnlineListener(this);
		localDetailView.setOnlineFavoriteListener(this);
		localDetailView.setDownloadListener(this);
		localDetailView.setWallpaperListener(this);
		localDetailView.setLocalListener(this);
		settingButton=(ImageView)findViewById(R.id.wallpaper_btn_setting);
		settingButton.setOnClickListener(this);
		floatingButton = (FloatingActionButton) findViewById(R.id.floating_button);
		floatingButton.setOnClickListener(this);
	}

	private void removeWallpaperFiles(PhotoItem pset) {
		// delete corresponding image files
		File file = new File(pset.path);
		// If the image being removed is the current lock picture, the stored setting is pointed at
		// wallpaper_default.jpg in the app data directory, so it never names a deleted file.
		String setWallpaper = (String) SettingsStore.getInstance(this).getValue("CURRENT_PAPER_NAME", "");
		if (setWallpaper.equals(pset.path)) {
			SettingsStore.getInstance(context).putValue("CURRENT_PAPER_NAME",
					SystemUtils.getAppDataDir() + File.separator + "wallpaper_default.jpg");
		}
		thumbnailsByFile.remove(file);
		// Uses wallpaperKey as last set by findWallpaperByName or removeDownloadedWallpaper, so
		// one of those must run before this call.
		if (wallpapersByName != null&&wallpapersByName.containsKey(wallpaperKey)) {
			wallpapersByName.remove(wallpaperKey);
		}
		downloadedWallpapers.remove(pset);
		
		// The file is deleted on a background thread, after the maps and list entries are already
		// gone.
		new Thread(new DeleteFileTask(this, file)).start();
	}
	
     final void showCategoryList() {
		// Item clicks go to onItemClick, which indexes categoryItems by position. The adapter and
		// that field must therefore hold the same list, which is why both are taken from one
		// getItems() call.
		categoryListView.showGrid();
		GridView categoryGrid = categoryListView.getGridView();
		categoryItems = categoryView.getItems();
		categoryGrid.setAdapter(new CircleImageAdapter(this, categoryItems));
		categoryGrid.setOnItemClickListener(this);
	}

	private void showSetupForChannel(){
		// Launches the setup screen at most once. The flag is written before the launch, and the
		// launch happens only when the drawable special_channel_img exists.
		boolean hasShow = (Boolean) SettingsStore.getInstance(this).getValue("SHOW_STEUP_PIC", Boolean.valueOf(false));
		
		boolean hasReq = ResourceUtil.hasDrawable(this.getApplicationContext(), "special_channel_img", this.getPackageName());
		
         if(!hasShow){
         	
         	if(hasReq){
         		SettingsStore.getInstance(this).putValue("SHOW_STEUP_PIC", Boolean.valueOf(true));
         		startActivity(new Intent(this,SteupForSpecialChannelActivity.class));
         	}
         }
	}
	
     public void refreshCategories() {
		// Registers code -11 on every call, even when no load follows.
		categoryView.setHandler(handler, -11);
		// Loads only when the category view has no items yet. Offline, it shows the error view;
		// online, it shows the loading state and starts the download.
		if (!categoryView.hasItems()) {
			
			if (!NetworkHelper.getInstance().isNetworkAvailable(context)) {
				//network error 
				categoryListView.showNetError();
			} else {
				categoryListView.showLoading();
				categoryView.startLoad(NetworkHelper.categoryUrl);
			}
		}
	}

	@Override
	public void onScrolled(int scrollX, int scrollY) {
		// move the tab indicator along with the pager
		int width;
		// Before layout the tab bar width is 0, so the screen width stands in; this also keeps the
		// divisions below from dividing by zero.
		if (tabBar.getWidth() == 0) {
			width = GlobalConfig.screenWidth;
		} else {
			width = tabBar.getWidth();
		}
		LinearLayout bar = this.scrollBar;
		// Moves the indicator a third as far as the pager scrolls, since there are three tabs.
		// With width 900 and scrollX 1350: offset is 450/3 = 150, the whole-page part is 900*1/3 =
		// 300, so the bar scrolls to -450. The minus sign is needed because scrollTo moves content
		// the opposite way.
		int offset = scrollX % width / 3;
		bar.scrollTo(-(width * (scrollX / width) / 3 + offset), scrollY);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Shows the first-launch popup whenever the flag is true, and it defaults to true. This
		// method never clears it.
		if ((Boolean) SettingsStore.getInstance(this).getValue("FIRST_LUNCH_LEAD_SETTING", Boolean.valueOf(true))) {
			PopupManager.getInstance(this).showFirstLaunchSetting(rootLayout);
		}
	}

	// implementation of viewPager listener
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean res=false;
		// While the loading view is visible, touches are not dispatched and false is returned, so
		// no child view can react during a save.
		if(progressView!=null&&progressView.getVisibility()==View.VISIBLE){
			// block all touches while loading
			 res= false;
		}else{
			// On finger up, clears the highlight of the image remembered through rememberImageView
			// before normal dispatch continues.
			if(ev.getAction()==MotionEvent.ACTION_UP&&lastImageView!=null){
				lastImageView.setHighlighted(false);
				lastImageView=null;
			}
          res=super.dispatchTouchEvent(ev);
		}
		return res;
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * currentPage holds the ViewFlipper child to return to, not the pager position. Every tab
	 * records 0, the pager's child. tabIndex keeps the pager position for back handling.
	 */
	@Override
	public void onPageSelected(int position) {
		// Analytics calls are wrapped in try/catch, so a tracking failure never stops the tab
		// switch. The floating button is hidden only on the category page.
		highlightTab(position);
		switch (position) {
		case 0:
			floatingButton.setVisibility(View.GONE);
			try{
				EventTracker.getInstance().trackEventWithLabel(this, "Yoo_lock", "category", 1);
			}catch(Exception ex){
				Log.e("ly_laucnehr", "exception is :"+ex);
			}
			refreshCategories();
			currentPage=0;
			tabIndex=0;
			break;
		case 1:
			floatingButton.setVisibility(View.VISIBLE);
			try{
				EventTracker.getInstance().trackEventWithLabel(this, "Yoo_lock", "lastest", 1);
			}catch(Exception ex){
				Log.e("ly_laucnehr", "exception is :"+ex);
			}
			// Each grid loads on first selection only; later visits keep the items it already has.
			if (!latestGridView.hasItems()) {
				latestGridView.loadUrl(NetworkHelper.lockerListUrl, 0);
			}
			currentPage=0;
			tabIndex=1;
			break;
		case 2:
			floatingButton.setVisibility(View.VISIBLE);
			try{
				EventTracker.getInstance().trackEventWithLabel(this, "Yoo_lock", "popular", 1);
			}catch(Exception ex){
				Log.e("ly_laucnehr", "exception is :"+ex);
			}
			if (!popularGridView.hasItems()) {
				popularGridView.loadUrl(NetworkHelper.lockerListDcUrl, 0);
			}
			currentPage=0;
			tabIndex=2;
			break;
		default:
			break;
		}
	}

	// implementation of onClickListener
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tab clicks only move the pager, and the page-change callback then does the loading and
		// state updates. Selecting the page already shown does nothing.
		case R.id.wallpaper_category:
			
				floatingButton.setVisibility(View.GONE);
			
			if (viewPager.getCurrentItem() != 0)
				viewPager.setCurrentItem(0);
			break;
		case R.id.wallpaper_latest:
			floatingButton.setVisibility(View.VISIBLE);
			if (viewPager.getCurrentItem() != 1)
				viewPager.setCurrentItem(1);
			break;
		case R.id.wallpaper_popular:
			floatingButton.setVisibility(View.VISIBLE);
			if (viewPager.getCurrentItem() != 2)
				viewPager.setCurrentItem(2);
			break;
		case R.id.wallpaper_btn_search:
			floatingButton.setVisibility(View.GONE);
			try{
				EventTracker.getInstance().trackEventWithLabel(this, "Yoo_lock", "search", 1);
			}catch(Exception ex){
				ex.printStackTrace();
			}
        	 // Search is flipper child 2. currentPage is set to 2 so the detail view's back step
        	 // returns here.
        	 viewFlipper.setInAnimation(this, R.anim.search);
 			 viewFlipper.setOutAnimation(this, R.anim.search_out);
            viewFlipper.setDisplayedChild(2);
            currentPage = 2;
			searchView.showHistory();
			break;
		case R.id.wallpaperback:
		case R.id.wallpaperback_download:
			onBackPressed();
			
			break;
		case R.id.wallpaper_btn_setting:
			
				try{
					EventTracker.getInstance().trackEventWithLabel(this, "Yoo_lock", "setting", 1);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			
			Intent i = new Intent(this, SettingActivity.class);
			startActivity(i);
			break;
		// Hides the soft keyboard before going back, so it does not stay open over the previous
		// child.
		case R.id.closeButton:
			SystemUtils.hideKeyboard(this, searchView);
			onBackPressed();
			break;
		case R.id.wallpaper_btn_download:
			floatingButton.setVisibility(View.GONE);
			DebugLog.logDebug("ly_launcher","MainActivity"," wallpaper_btn_download .");
			try{
				EventTracker.getInstance().trackEventWithLabel(this, "Yoo_lock", "local_wallpaper", 1);
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
			// Switches the latest grid to its cached list, then shows child 3. onResume and state
			// restore repeat this when they return to child 3.
			latestGridView.setRefresh(true, -1);
			latestGridView.restoreCache();
			viewFlipper.setInAnimation(this, R.anim.push_left_in);
			viewFlipper.setOutAnimation(this, R.anim.push_left_out);
			viewFlipper.setDisplayedChild(3);
			currentPage = 3;
			break;
		case R.id.floating_button:
			this.context.startActivity(new Intent(this.context,
					CustomWallpaperSelectionActivity.class));
			break;
		case R.id.wallpaper_diy:
			startActivity(new Intent(this,WallpaperDiyMainActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the setup screen may start before this layout exists.
		showSetupForChannel();
		setContentView(R.layout.main_layout);
		Log.d("mmm","wallpaper activity...onCreate....");
		context = this;
		// Order matters: findViews fills the fields that bindListeners, setupPages and
		// initPageState use, and setupPages creates the grids that initPageState binds.
		findViews();
		bindListeners();
		wallpaperManager = WallpaperManager.getInstance(this);
		setupPages();
		initPageState();
		SystemUtils.initScreenSize(this);
		// The lock service is started unless SCREEN_LOCK_STATE_OPENED was saved as false; the
		// default is true.
		if ((Boolean) SettingsStore.getInstance(this).getValue("SCREEN_LOCK_STATE_OPENED", Boolean.valueOf(true))) {
			LockScreenManager.getInstance(this).startLockService(true);
		}
		// Registered here and unregistered in onDestroy, so the two calls stay paired over the
		// activity's life.
		wallpaperReceiver = new GalleryEditReceiver(this);
		registerReceiver(wallpaperReceiver, new IntentFilter("com.Zenvora.edit.gallary"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		switch (viewFlipper.getDisplayedChild()) {
		default:
			break;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onBackPressed() {
		// On the pager child, the floating button follows the last tab: hidden for category
		// (tabIndex 0), shown otherwise.
		if(currentPage==0){
			if(tabIndex==0){
				floatingButton.setVisibility(View.GONE);
			}else{
				floatingButton.setVisibility(View.VISIBLE);
			}
			
		}
		
		// Every back press turns remove mode off in the detail view.
		if(localDetailView!=null)
			localDetailView.setRemoveMode(false);
		// Leaving detail view 4 returns to currentPage, so it lands on the child that opened it: 0
		// for the tabs, 1 for category results, 3 for local downloads.
		if (viewFlipper.getDisplayedChild() == 4) {
			viewFlipper.setOutAnimation(this, R.anim.pop_out);
			viewFlipper.setInAnimation(this, R.anim.pop_in);
			viewFlipper.setDisplayedChild(currentPage);
		}else if(viewFlipper.getDisplayedChild() == 4){
			viewFlipper.setOutAnimation(this, R.anim.pop_out);
			viewFlipper.setInAnimation(this, R.anim.pop_in);
			viewFlipper.setDisplayedChild(3);
			currentPage = 3;
		}else if (viewFlipper.getDisplayedChild() == 1) {
			viewFlipper.setOutAnimation(this, R.anim.pop_out);
			viewFlipper.setInAnimation(this, R.anim.pop_in);
			categoryView.refreshGrid();
			viewFlipper.setDisplayedChild(0);
			currentPage = 0;
		} else if (viewFlipper.getDisplayedChild() == 2||viewFlipper.getDisplayedChild() == 3) {
			viewFlipper.setOutAnimation(this, R.anim.pop_out);
			viewFlipper.setInAnimation(this, R.anim.pop_in);
			viewFlipper.setDisplayedChild(0);
			currentPage = 0;
			Log.d("hhh", "onClick onBackPressed...." + tabIndex);
			if(tabIndex==0){
				floatingButton.setVisibility(View.GONE);
			}else{
				floatingButton.setVisibility(View.VISIBLE);
			}
		}  else {
			// Only on child 0 does back leave the activity, and the image loader's memory cache is
			// cleared first.
			if(viewFlipper.getDisplayedChild() != 0){
				floatingButton.setVisibility(View.VISIBLE);
				viewFlipper.setOutAnimation(this, R.anim.pop_out);
				viewFlipper.setInAnimation(this, R.anim.pop_in);
				viewFlipper.setDisplayedChild(0);
				currentPage = 0;
			}else{
				ImageLoader.getInstance().clearMemoryCache();
				super.onBackPressed();
			}
			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.d("mmm", "onItemClick catogory list view......");
		// Sets the animations through setPageAnimations, so onAnimationEnd fires when the results
		// child enters.
		setPageAnimations(R.anim.search, R.anim.search_out);
		viewFlipper.setDisplayedChild(1);
		this.currentPage = 1;

		// The position indexes categoryItems, which is the list given to the grid's adapter in
		// showCategoryList.
		selectedCategory = (ThemeInfo) categoryItems.get(position);
		try{
			EventTracker.getInstance().trackCategory(this, selectedCategory.title);
		}catch(Exception ex){
			Log.e("ly_laucnehr", "exception is :"+ex);
		}
		
		categoryView.setTitle(selectedCategory.subtitle);
		
		// load category
		Log.d("mmm",
				"onItemClick catogory list view...... mCurrentOnLineWallpaper.type = "
						+ selectedCategory.description);
		// The list URL carries the literal token CATEGARY, which is replaced by the category's
		// description. The category is also stored as the view's tag.
		categoryView.loadCategory(NetworkHelper.lockerListCateUrl.replace(
				"CATEGARY", selectedCategory.description));
		categoryView.setTag(selectedCategory);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the grids and stops category loading, unregisters the receiver from onCreate,
		// then closes and releases the popup manager.
		latestGridView.recycle();
		popularGridView.recycle();
		categoryListView.stopLoading();
		unregisterReceiver(wallpaperReceiver);
		PopupManager.getInstance(context).dismissAll();
		PopupManager.getInstance(context).release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("mmm","wallpaper activity...onResume...." +currentPage);
		// Coming back to the local download list reloads the latest grid's cache, so files saved
		// while away show up.
		if(currentPage==3){
			latestGridView.setRefresh(true, -1);
			latestGridView.restoreCache();
		}
		if(albumMode){
			//remove some components
			searchButton.setVisibility(View.GONE);
			localWallpaperButton.setVisibility(View.GONE);
			settingButton.setVisibility(View.GONE);
			floatingButton.setVisibility(View.GONE);
		}
	}

	public void bindCategoryView(WallPaperCategaryView view, int msg) {
		// Each helper gives one view the shared handler and the code it must send.
		view.setGridHandler(handler, msg);
	}

	public void bindGridView(WallpaperGridView view, int msg) {
		view.setHandler(handler, msg);
	}

	public void bindSearchView(WallpaperSearchView view, int msg) {
		view.setHandler(handler, msg);
	}

	@Override
	public void onWallpaperClick(ArrayList set, LocalWallpaper wallpaper,int position) {
		floatingButton.setVisibility(View.GONE);
		// In album mode, a tap opens the editor with the full image's URL instead of the detail view.
		if(albumMode){
			Intent intent = new Intent(context,WallpaperEditActivity.class);
			Bundle bundle = new Bundle();
	        bundle.putString("path",wallpaper.savePath);
	        bundle.putString("from","album");
	        intent.putExtras(bundle);
	        context.startActivity(intent);
		}else{
			Log.d("mmm","onOnlineBrowseDetailImgClick......");
			viewFlipper.setInAnimation(this, R.anim.push_left_in);
			viewFlipper.setOutAnimation(this, R.anim.push_left_out);
			// Shows online images in detail child 4 with the full list and tapped position;
			// showPaper(false) marks them online, while onPhotoClick passes true for local ones.
			viewFlipper.setDisplayedChild(4);
			localDetailView.setOnlineWallpaper(wallpaper);
			localDetailView.setOnlineData(set, position);
			localDetailView.showPaper(false);
		}
	}

	@Override
	public void onPhotoClick(PhotoItem photoItem,int position) {
		Log.d("mmm","onLocalImgClick......");
		viewFlipper.setInAnimation(this, R.anim.push_left_in);
		viewFlipper.setOutAnimation(this, R.anim.push_left_out);
		// The detail child is shown before the lookup. If no full-size entry matches, it appears
		// without new data.
		viewFlipper.setDisplayedChild(4);
		PhotoItem  realWallpaper = findWallpaperByName(photoItem);
		Log.d("mmm","realWallpaper = " + realWallpaper);
		if (realWallpaper != null) {
			Log.d("mmm","realWallpaper.name = " + realWallpaper.title);
			localDetailView.setLocalWallpaper(realWallpaper);
			// The position comes from localWallpaperList.indexOf, which gives -1 when the entry is
			// not in that list.
			localDetailView.setLocalData(localWallpaperList, localWallpaperList.indexOf(realWallpaper));
		    localDetailView.showPaper(true);
		}

	}


	@Override
	public void onItemLongClick(PhotoItem pset) {
		selectedWallpaper=pset;
		// Long click is the only path that sets lockScreenMode true before the confirm dialog
		// opens.
		lockScreenMode = true;
		showConfirmDialog(true,lockScreenMode);

	}

	@Override
	public void rememberImageView(LImageView iv) {
		lastImageView=iv;
	}

	protected void removeLocalWallpaper(PhotoItem set) {
		// The lookup must come before the deletes, since it sets wallpaperKey for
		// removeWallpaperFiles. The thumbnail is removed first, then the full image and its map
		// entries, and the view returns to child 3.
		PhotoItem realWallpaper = findWallpaperByName(set);
		deleteLocalWallpaper(set);
		if (realWallpaper != null) {
			removeWallpaperFiles(realWallpaper);
		}
		viewFlipper.setInAnimation(this, R.anim.push_left_in);
		viewFlipper.setOutAnimation(this, R.anim.push_left_out);
		viewFlipper.setDisplayedChild(3);
	}

	protected void removeDownloadedWallpaper(PhotoItem wallpaper) {
		// Starts from a full-size entry: its title is used directly as the map key, and its
		// thumbnail is found by adding the thumb prefix.
		wallpaperKey = wallpaper.title;
		PhotoItem thumb = findThumbnail(wallpaper);
		if (thumb != null) {
			deleteLocalWallpaper(thumb);
		}
		removeWallpaperFiles(wallpaper);
		viewFlipper.setInAnimation(this, R.anim.push_left_in);
		viewFlipper.setOutAnimation(this, R.anim.push_left_out);
		viewFlipper.setDisplayedChild(3);
	}

	public void onPlaceholder() {
	
		
	}

	@Override
	public void onDataChanged() {
		Log.d("mmm","onOnlineBrowseAdapterChanged......");
		// Hides the detail view's loading state whenever adapter data changes.
		if(localDetailView!=null)
		  localDetailView.hideLoading();
		
	}

	@Override
	public void onOnlineDownloadRequested(LocalWallpaper wallpaper) {
		currentOnlineItem=wallpaper;
		// The visible progress view also blocks touches through dispatchTouchEvent until it is
		// hidden again.
		progressView.setVisibility(View.VISIBLE);
		onlineItemHistory.add(currentOnlineItem);
		// The worker is given this activity after currentOnlineItem and saveToAlbum are set, so
		// both fields must be assigned before start().
		saveToAlbum=false;
		new SaveWallpaperThread(this).start();
		
	}

	@Override
	public void onOnlineSaveRequested(LocalWallpaper wallpaper,Boolean setAs) {
		currentOnlineItem=wallpaper;
		progressView.setVisibility(View.VISIBLE);
		onlineItemHistory.add(currentOnlineItem);
		saveToAlbum=true;
		// mkdir creates only the last folder, so the external storage path must already exist.
		File saveDir=new File(SystemUtils.getExternalStoragePath()+File.separator+"YooLockerSave");
		if(!saveDir.exists()){
			saveDir.mkdir();
		}
		
		new SaveWallpaperThread(this).start();
		
	}
	
	@Override
	public void onOnlineApplyRequested(LocalWallpaper wallpaper,boolean lockScreen) {
		// Stores the item for the dialog to act on. Here the lockScreen argument becomes the
		// dialog's first flag, and lockScreenMode is reset to false.
		pendingWallpaper=wallpaper;
		lockScreenMode = false;
		showConfirmDialog(lockScreen,lockScreenMode);
	}
	
	LocalWallpaper pendingWallpaper;
	/**
	 * A Boolean object, null until the first download or save request sets it.
	 */
	Boolean saveToAlbum;

	@Override
	public void onWallpaperApply(PhotoItem wallpaper,boolean lockScreen) {
		// A lock-screen apply happens at once; any other apply first asks through the confirm
		// dialog.
		if(lockScreen){
			applyWallpaper(wallpaper,false);
		}else{
			selectedWallpaper=wallpaper;
			lockScreenMode = false;
			showConfirmDialog(true,lockScreenMode);	
		}
	}

	@Override
	public void onWallpaperSave(PhotoItem wallpaper,boolean lockScreen) {
		selectedWallpaper=wallpaper;
		progressView.setVisibility(View.VISIBLE);
		// The history gets currentOnlineItem, the last online item, rather than the argument.
		onlineItemHistory.add(currentOnlineItem);
		saveToAlbum=true;
		File saveDir=new File(SystemUtils.getExternalStoragePath()+File.separator+"YooLockerSave");
		if(!saveDir.exists()){
			saveDir.mkdir();
		}	
		// The target keeps only the name after the last slash: "/a/b/c.jpg" becomes
		// ".../YooLockerSave/c.jpg".
		String lpath=SystemUtils.getExternalStoragePath()+File.separator+"YooLockerSave"+File.separator
				+selectedWallpaper.path.substring(selectedWallpaper.path.lastIndexOf("/")+1);
		// When the source file is missing, the progress view is hidden again and a toast is shown
		// before returning, so touches are not left blocked.
		if(!new File(wallpaper.path).exists()){
			progressView.setVisibility(View.GONE);
			Toast.makeText(context, R.string.no_cached, Toast.LENGTH_SHORT).show();
			return;
		}
		new WorkerThread(this, new InsertImageTask(this,wallpaper,lpath)).start();
		
	}
	
}
