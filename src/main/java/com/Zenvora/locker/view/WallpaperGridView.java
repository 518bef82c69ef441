/*
 * Shows online wallpapers in a grid that loads results page by page from a URL template. loadUrl
 * and reload reset page to 1, buildUrl puts the page number and page size into the template, and
 * the shared loadRunnable runs on a cached thread pool. Reaching the last cell at idle, or calling
 * loadNextPage, increments page and runs the task again. loadAdapter binds items to an
 * OnlineWallpaperAdapter and replaces the loading or error panel with the grid. recycle frees the
 * bitmaps and drops items.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.Zenvora.locker.R;
import com.Zenvora.locker.adapter.DataChangeListener;
import com.Zenvora.locker.adapter.WallpaperClickListener;
import com.Zenvora.locker.adapter.OnlineWallpaperAdapter;
import com.Zenvora.locker.data.GlobalConfig;
import com.Zenvora.locker.data.LocalWallpaper;
import com.Zenvora.locker.util.NetworkHelper;
import com.Zenvora.locker.util.WallpaperLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WallpaperGridView extends LinearLayout implements
		View.OnClickListener, AbsListView.OnScrollListener {

	private GridViewWithHeaderAndFooter gridView;
	private OnlineWallpaperAdapter adapter;
	private YooLoadingView loadingView;
	private Context context;
	private View errorView;
	private Button settingsButton;
	Bitmap bitmap;
	private Button retryButton;
	String requestUrl;
	private ProgressBar progressBar;
	/**
	 * The message code restoreCache sends to handler after a refresh; setRefresh stores it.
	 */
	private int pendingWhat;
	private int requestType;
    
	/**
	 * pageKey and numKey are the placeholders that buildUrl replaces with page and pageSize.
	 */
	private final String pageKey = "PPAGE";
	private final String numKey = "PNUM";
	private final String typeKey = "TYPE";
	String keyword = "";
	/**
	 * While true, dispatchTouchEvent swallows every touch, and neither loadNextPage nor the scroll
	 * paths request another page.
	 */
	boolean touchBlocked = false;
	Handler handler;
	private String urlTemplate; // 用于保存待加载的地址
	/**
	 * The wallpapers currently shown. recycle sets this to null; after that isEmpty is true and
	 * loadAdapter only shows the loading panel.
	 */
	ArrayList items = new ArrayList<LocalWallpaper>(1);

	/**
	 * The page number, starting at 1. loadUrl resets it to 1, and every next-page request
	 * increments it before buildUrl runs.
	 */
	int page = 1;
	private int pageSize =18;
	private ExecutorService executor = null; // 线程池
	boolean networkOk = true;
	boolean scrollEnabled = false;
	private boolean needRefresh = false;
	ArrayList cachedList =new ArrayList<LocalWallpaper>(1);
	int handlerWhat;
    /**
     * One task instance that is reused for every request, including page loads that overlap on the
     * pool.
     */
    Runnable loadRunnable = new LoadRunnable(this);
    private HashMap fileMap = new HashMap<>(1);
    private HashMap realMap = new HashMap<>(1);
    private HashMap thumbMap = new HashMap<String, String>(1);
    private ArrayList entryList = new ArrayList<String>(1);
	
	public ArrayList getCachedList() {
		return cachedList;
	}

	public WallpaperGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public WallpaperGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public WallpaperGridView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.scenegrid, null);
		gridView = (GridViewWithHeaderAndFooter) view
				.findViewById(R.id.gridview);
		gridView.setOnScrollListener(this);
		loadingView = (YooLoadingView) view.findViewById(R.id.loadingview);
		addView(view, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		errorView = view.findViewById(R.id.errorLayout);
		settingsButton = (Button) errorView.findViewById(R.id.btn_goto_settings);
		retryButton = (Button) errorView.findViewById(R.id.btn_retry);
		// Looked up after addView, so the search goes through this view, which by then contains
		// the inflated layout.
		progressBar = (ProgressBar) findViewById(R.id.loadingmore);
		settingsButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		executor =  Executors.newCachedThreadPool();
	}

	/**
	 * Leaves requestUrl unchanged when no template is set. For example, the template
	 * 'list?p=PPAGE&n=PNUM' with page 2 and pageSize 18 gives 'list?p=2&n=18'.
	 */
	private void buildUrl() {
		if (urlTemplate == null || "".equals(urlTemplate)) {
			return;
		}
		// 分页
		requestUrl = urlTemplate.replace(pageKey, "" + page).replace(numKey,
				"" + pageSize);
		
	}
	
	
	/**
	 * Reads the grid's visibility before hiding it, so the error panel appears only when an empty
	 * grid was on screen; otherwise only the loading panel and the grid are hidden.
	 */
	private void showError() {
		loadingView.setVisibility(View.INVISIBLE);
		if (gridView.getVisibility() == View.VISIBLE && isEmpty()) {
			errorView.setVisibility(View.VISIBLE);
		}
		gridView.setVisibility(View.INVISIBLE);
	}
	
	private void showLoading() {
		if (gridView.getVisibility() == View.VISIBLE && isEmpty()) {
			loadingView.setVisibility(View.VISIBLE);
		}
		gridView.setVisibility(View.INVISIBLE);
	}

	private void showContent() {
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
	}
	
	private void showProgressBar(){
		if(progressBar.getVisibility() == View.GONE){
			progressBar.setVisibility(View.VISIBLE);
		}
	}


	public void setVerticalSpacing(int verticalSpacing){
		gridView.setVerticalSpacing(verticalSpacing);
	}
	
	public void setSpacing(int verticalSpacing,int horizontalSpacing){
		gridView.setVerticalSpacing(verticalSpacing);
		gridView.setHorizontalSpacing(horizontalSpacing);
	}
	
	public void setHandler(Handler localHandler,int what){
		this.handler = localHandler;
		this.handlerWhat = what;
	}
	
	/**
	 * With no items it only shows the loading panel. The adapter is created once, with the
	 * listeners given at that time; later calls just pass it the current items and ignore the
	 * listener arguments.
	 */
	public void loadAdapter(PaperLoadListener loadListener,WallpaperClickListener clickListener,DataChangeListener changeListener) {
		if(isEmpty()){
			showLoading();
			return;
		}
		if (adapter == null) {
			adapter = new OnlineWallpaperAdapter(context, items, gridView,this);
			adapter.setListener(loadListener);
			if (clickListener != null) {
				adapter.setClickListener(clickListener);
			}
			if(changeListener != null){
				adapter.setChangeListener(changeListener);
			}
            gridView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
        }
        hideProgressBar();
        showContent();
	}
	
	public void setKeyword(String key) {
		this.keyword = key;
	}

	/*
	 * 加载数据，并准备把WallpaperGridView加入到前台领域
	 */
	public void loadUrl(String url,int type) {
		// Without network the error panel shows, but the request below is still queued unless type
		// is -1.
		networkOk = true;
		if (!NetworkHelper.getInstance().isNetworkAvailable(getContext())) {
			showError();
			networkOk = false;
		}
		// Type -1 stops after the network check and keeps the previous template, type and page.
		if (type == -1) {
			return;
		}
		requestType = type;
		urlTemplate = url;
		page = 1;
		buildUrl();
		// Skipped when offline, so the loading panel does not replace the error panel.
		if(networkOk){
			showLoading();
		}
		executor.execute(loadRunnable); // 执行下载任务
	}
	
	/**
	 * Arms restoreCache to reload the pictures directory once and then send what to the handler.
	 */
	public void setRefresh(boolean flag,int what){
		needRefresh = flag;
		pendingWhat = what;
	}
	
	
	/**
	 * Same result as !isEmpty(), but it also resets scrollEnabled to false, which keeps the brand
	 * check in onScroll active.
	 */
	public boolean hasItems(){
		scrollEnabled = false;
		if(items != null && items.size() != 0){
			return true;
		}
		return false;
	}
	
	public void setHorizontalSpacing(int horizontalSpacing){
		gridView.setHorizontalSpacing(horizontalSpacing);
	}
	
	/**
	 * Restarts at page 1 with the last template and the request type stored by loadUrl.
	 */
	public void reload() {
		loadUrl(urlTemplate, requestType);
	}

	public void setUrl(String url){
		this.urlTemplate = url;
	}
	
	/**
	 * The refresh runs only when setRefresh has armed it. It needs setHandler to have been called
	 * first, because handler is used without a null check. The four map and list lookups run on
	 * every call.
	 */
	public void restoreCache(){
		if(needRefresh){
			cachedList = WallpaperLoader.getInstance(getContext()).loadWallpapers(GlobalConfig.picturesDir,context);
			needRefresh = false;
			handler.sendEmptyMessage(pendingWhat);
		}
		fileMap = WallpaperLoader.getInstance(getContext()).getFileMap();
		realMap = WallpaperLoader.getInstance(getContext()).getRealMap();
		entryList = WallpaperLoader.getInstance(getContext()).getEntryList();
		thumbMap  = WallpaperLoader.getInstance(getContext()).getThumbMap();
	}
	
	public HashMap getFileMap() {
		return fileMap;
	}
	

	@Override
	public boolean dispatchTouchEvent(MotionEvent event){
		if(touchBlocked){
			return true;
		}else{
			return super.dispatchTouchEvent(event);
		}
	}

	public HashMap getRealMap() {
		return realMap;
	}

	public HashMap getThumbMap() {
		return thumbMap;
	}
	
	public ArrayList getEntryList(){
		return entryList;
	}

	public void hideProgressBar() {
		if (progressBar.getVisibility() == View.VISIBLE) {
			progressBar.setVisibility(View.GONE);
		}
		
	}

	public boolean isEmpty() {
		if (items == null || items.size() == 0) {
			return true;
		}
		return false;
		
	}

	/**
	 * Frees the adapter's images, the bitmap field and each item's bitmap, then clears and drops
	 * the list. An exception from recycling one item is swallowed, so the loop still reaches the
	 * rest.
	 */
	public void recycle() {
		if(adapter!=null){
			adapter.recycleImages();
		}
		if(bitmap != null){
			if(!bitmap.isRecycled()){
				bitmap.recycle();
				bitmap = null;
			}
		}
		if(items!=null){
			Iterator iterator = items.iterator();
			while(iterator.hasNext()){
				LocalWallpaper wallpaper = (LocalWallpaper) iterator.next();
				Bitmap image = wallpaper.bitmap;
				if(image != null){
					try {
						if(!image.isRecycled()){
							wallpaper.bitmap.recycle();
							wallpaper.bitmap = null;
						}
					} catch (Exception e) {
						
					}
				}
			}
			items.clear();
			items = null;
			System.gc();
			Runtime.getRuntime().gc();
		}
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Increments page before buildUrl, so with page 3 the request asks for page 4.
	 */
	public void loadNextPage() {
		if (!touchBlocked) {
			showProgressBar();
			page += 1;
			buildUrl();
			executor.execute(loadRunnable);
		}
		
		
	}
	
	public void stopLoadingAnimation() {
		loadingView.stopAnimation();
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_goto_settings:
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_SETTINGS);
			context.startActivity(intent);
			break;
		case R.id.btn_retry:
			// Retry reloads the list this grid showed: latest, popular, a category or a search.
			reload();
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Runs only while scrollEnabled is false.
		if(!scrollEnabled){
			// vivo 机型：滑到底部时手动调用 onScrollStateChanged
			View vLastView = view.getChildAt(view.getChildCount() - 1);
			if(android.os.Build.BRAND.equalsIgnoreCase("vivo") && vLastView != null && vLastView.getBottom() <= getHeight()){
				if (view.getLastVisiblePosition() == view.getCount() - 1 && !touchBlocked) {
					onScrollStateChanged(view, SCROLL_STATE_IDLE);
				}
			}
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// At idle on the last item, the footer progress bar is hidden. When offline, a toast
		// appears and no page is requested.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			hideProgressBar();
			if( !NetworkHelper.getInstance().isNetworkAvailable(getContext())){
				Toast.makeText(getContext(),  R.string.check_network, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Requests the next page only when the last child's bottom lies within this view's height
		// and touches are not blocked.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			View vLastView = view.getChildAt(view.getChildCount() - 1);
			if(vLastView != null && vLastView.getBottom() <= getHeight()){
				if (view.getLastVisiblePosition() == view.getCount() - 1 && !touchBlocked) {
					showProgressBar();
					page += 1;
					buildUrl();
					executor.execute(loadRunnable);
				}
			
			}
		}
		
	}
	

}
