/*
 * Shows one wallpaper full size inside a scrollable container, with back, apply, download and
 * set-as-wallpaper buttons. Callers supply the list and index, the item, the listeners and a
 * handler, then call showPaper. The isLocal flag stored there decides, at click time, which list
 * and listener each button uses. For online items the cached thumbnail and wallpaper paths are
 * derived from the item's URLs; these paths drive the apply button's visibility and decide what
 * deleteWallpaperFiles removes.
 */
package com.Zenvora.locker.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.Zenvora.locker.R;
import com.Zenvora.locker.data.GlobalConfig;
import com.Zenvora.locker.data.LocalWallpaper;
import com.Zenvora.locker.data.PhotoItem;
import com.Zenvora.locker.util.NetworkHelper;
import com.Zenvora.locker.util.SettingsStore;
import com.Zenvora.locker.util.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Detail page for a single wallpaper; isLocal picks the local list and listeners when true and
 * the online ones when false.
 */
public class WallLocalDetailView extends LinearLayout implements View.OnClickListener{
	
	private ImageView backButton;
	private ImageView applyImage;
	private Context context;
	private MyWallBgPaper paperContainer;
	private Button downloadButton;
	private Button wallpaperButton;
	private ImageView loadingImage;
	private Animation loadingAnimation;
	/**
	 * The back button sends handlerWhat to this handler as an empty message.
	 */
	Handler handler;
	int handlerArg;
	private int handlerWhat;
	boolean isLocal;
	PhotoItem localWallpaper;
	LocalWallpaper onlineWallpaper;
	/**
	 * This index is shared by both lists, so whichever of setLocalData or setOnlineData ran last
	 * sets it.
	 */
	int currentIndex;
	
	/**
	 * This handler is given to every scroll view that showPaper builds, and it is constructed with
	 * a reference to this view.
	 */
	private Handler innerHandler = new WallLocalHandler(this);
	
	private OnlineListener onlineListener;
	private OnlineFavoriteListener onlineFavoriteListener;
	private LocalListener localListener;
	private DownloadListener downloadListener;
	private WallpaperListener wallpaperListener;
	/**
	 * Only getCachedFile sets these paths, and deleteWallpaperFiles reads them. getCachedFile,
	 * directly or through isLocalExists, must therefore run for the intended item before a delete.
	 */
	private String thumbPath = null;
	private String paperPath = null;
	
	ArrayList localList;
	ArrayList onlineList;
	
	/**
	 * A value of 1 means a rebuild is owed on the next refresh call; 0 means none is owed.
	 */
	int pendingState = 0;
	
	boolean removeMode = false;
	
	public WallLocalDetailView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public WallLocalDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	private void initViews(){
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View view = inflater.inflate(R.layout.app_wall_online_detail_layout, null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));	
		
		paperContainer = (MyWallBgPaper)view.findViewById(R.id.detail_view_paper_container);
		backButton = (ImageView)view.findViewById(R.id.detail_view_back_btn);
		applyImage = (ImageView)view.findViewById(R.id.apply_wallpaper_btn);
		downloadButton = (Button)view.findViewById(R.id.detail_view_download_btn);
		wallpaperButton = (Button)view.findViewById(R.id.detail_view_set_as_wallpaper_btn);
		loadingImage = (ImageView)view.findViewById(R.id.wall_paper_local_detail_loading_image);
		
		backButton.setOnClickListener(this);
		applyImage.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		wallpaperButton.setOnClickListener(this);
		
		initAnimation();
	}
	
	private void initAnimation () {
		
		loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.yoo_wall_paper_loading_image_anim);
		LinearInterpolator linInterpolator = new LinearInterpolator();
		loadingAnimation.setInterpolator(linInterpolator);
	}
	
	public File toFile(String path) {
		return new File(path);
	}
	
	/**
	 * Each call makes the loading image visible and restarts its animation from the beginning.
	 */
	protected void showLoading () {
		
		if (loadingImage.getVisibility() == View.GONE) {
			
			loadingImage.setVisibility(View.VISIBLE);
		}
		
		if (loadingAnimation != null) {
			
			loadingImage.startAnimation(loadingAnimation);
		}
	}
	
	public void setHandler (Handler handler, int handlerArg, int handlerWhat) {
		this.handler = handler;
		this.handlerArg = handlerArg;
		this.handlerWhat = handlerWhat;
	}
	
	public void setOnlineWallpaper (LocalWallpaper wallpaper) {
		this.onlineWallpaper = wallpaper;
	}
	
	public void setLocalWallpaper (PhotoItem item) {
		this.localWallpaper = item;
	}

	public void setOnlineListener(OnlineListener onlineListener) {
		this.onlineListener = onlineListener;
	}
	
	public void setOnlineFavoriteListener(OnlineFavoriteListener onlineFavoriteListener) {
		this.onlineFavoriteListener = onlineFavoriteListener;
	}
	public void setLocalListener(LocalListener localListener) {
		this.localListener = localListener;
	}
	
	public void setDownloadListener (DownloadListener listener) {
		this.downloadListener = listener;
	}
	
	public void setWallpaperListener (WallpaperListener listener) {
		this.wallpaperListener = listener;
	}
	
	public void setApplyVisible (Boolean bool) {
		
		if (bool.booleanValue()) {
			applyImage.setVisibility(View.VISIBLE);
		} else {
			applyImage.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setLocalData (ArrayList list, int currentIndex) {
		
		this.localList = list;
		this.currentIndex = currentIndex;
	}
	
	/**
	 * Deletes the files at the paths from the last getCachedFile call. If the stored current
	 * wallpaper equals the wallpaper path, CURRENT_PAPER_NAME is first pointed at
	 * wallpaper_default.jpg in the app data directory. Map entries keyed by the same File paths
	 * are removed as well, since File equality compares path names.
	 */
	public void deleteWallpaperFiles (HashMap hashMap) {
		
		File thumbFile = toFile(thumbPath);
		File paperFile = toFile(paperPath);
		
		String currentPaperName = (String)SettingsStore.getInstance(getContext()).getValue("CURRENT_PAPER_NAME", "");
		if (currentPaperName.equals(paperPath)) {
			
			SettingsStore.getInstance(this.context).putValue("CURRENT_PAPER_NAME", 
					SystemUtils.getAppDataDir() + 
					File.separator +  "wallpaper_default.jpg");
		}
		
		if ((null != hashMap) && (hashMap.containsKey(thumbFile))) {
			hashMap.remove(thumbFile);
		}
		
		if ((null != hashMap) && (hashMap.containsKey(paperFile))) {
			hashMap.remove(paperFile);
		}
		
		if (thumbFile.exists()) {
			
			thumbFile.delete();
		}
		
		if (paperFile.exists()) {
			
			paperFile.delete();
		}
	}
	
	/**
	 * Screen size is refreshed first because setNextPaper reads GlobalConfig.screenWidth, and the
	 * cast requires the context to be an Activity. For online items, isLocalExists sets the apply
	 * button's visibility and the cached paths. Each call builds a new MyWallBgPaper and uses its
	 * scroll view to replace the container's contents.
	 */
	public void showPaper (boolean isLocal) {
		this.isLocal = isLocal;
		SystemUtils.initScreenSize((Activity)this.context);
		
		MyWallBgPaper wallBgPaper = new MyWallBgPaper(this.context);
		Log.d("mmm", "isLocal = " + isLocal);
		if (isLocal) {
			wallBgPaper.setNextPaper(wallBgPaper, GlobalConfig.screenWidth);
			wallBgPaper.setLocalWallpaper(localWallpaper);
			this.setApplyVisible(true);
		} else {
			
			wallBgPaper.setNextPaper(wallBgPaper, GlobalConfig.screenWidth);
			isLocalExists(onlineWallpaper);
			wallBgPaper.setOnlineWallpaper(onlineWallpaper);
		} 
		
		wallBgPaper.loadWallpaper(isLocal);
		MyScrollView scrollView = wallBgPaper.getScrollView();
		
		// The local list takes precedence when both lists are set.
		if (null != localList) {
			
			scrollView.setScrollRange(localList.size(), currentIndex);
		} else if (null != onlineList) {
			
			scrollView.setScrollRange(onlineList.size(), currentIndex);
		}
		scrollView.setScrollHandler(innerHandler, -1, -2);
		
		// Old content is removed so that only the newest scroll view sits in the container.
		paperContainer.removeAllViews();
		paperContainer.addView(scrollView);
	}
	
	public void hideLoading () {
		
		if (loadingImage.getVisibility() == View.VISIBLE) {
			
			loadingImage.setVisibility(View.GONE);
		}
		
		if (loadingAnimation != null) {
			
			loadingImage.clearAnimation();
		}
	}
	
	public void setOnlineData (ArrayList list, int currentIndex) {
		
		this.onlineList = list;
		this.currentIndex = currentIndex;
	}
	
	public void setNeedsRefresh (boolean needsRefresh) {
		pendingState = needsRefresh ? 1 : 0;
	}

	/**
	 * Rebuilds at most once per setNeedsRefresh(true). The flag is cleared before showPaper runs,
	 * so a rebuild only happens again after the flag is set anew.
	 */
	public void refresh () {
		if (pendingState == 1) {
			pendingState = 0;
			showPaper(isLocal);
		}
	}

	public void setRemoveMode (boolean enable) {
		
		this.removeMode = enable;
	}
	
	
	/**
	 * Returns true only when the cached thumbnail file exists. As side effects it sets the apply
	 * button's visibility and, through getCachedFile, both cached paths.
	 */
	public boolean isLocalExists (LocalWallpaper onlineWallpaper) {
		
		boolean exists = true;
		File file = getCachedFile(onlineWallpaper);
		if ((null != file) && (file.exists())) {
			
			setApplyVisible(true);
		} else {
			
			setApplyVisible(false);
			exists = false;
		}
		
		return exists;
	}
	
	// Builds the cached thumbnail and wallpaper paths from the URLs' file names; returns the thumbnail if present
	public File getCachedFile (LocalWallpaper onlineWallpaper) {
		
		// With no wallpaper or URLs, both paths fall back to the bare picturesDir directory.
		this.thumbPath = this.paperPath = GlobalConfig.picturesDir;
		String thumbUrl = null;
		String paperUrl = null;
		if (null != onlineWallpaper) {
			
			thumbUrl = onlineWallpaper.thumbPath;
			paperUrl = onlineWallpaper.savePath;
		} 
		
		if (null != thumbUrl) {
			String name = thumbUrl.substring(thumbUrl.lastIndexOf("/")  + 1);
			// For a URL ending in "/a/b.jpg" the thumbnail path is picturesDir + "/thumbb.jpg": the
			// prefix is joined without a separator.
			thumbPath = GlobalConfig.picturesDir + File.separator + "thumb" + name;
		} 
		
		if (null != paperUrl) {
			String name2 = paperUrl.substring(paperUrl.lastIndexOf("/")  + 1);
			paperPath = GlobalConfig.picturesDir + File.separator  + name2;
			
		}
		
		// Only the thumbnail is checked here; whether the full wallpaper file exists does not
		// affect the result.
		File file = new File(thumbPath);
		if (!file.exists()) {
			
			file = null;
		} 
		
		return file;
	}
	
	public String getThumbPath() {
		
		return thumbPath;
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.detail_view_back_btn: {
			
			handler.sendEmptyMessage(handlerWhat);
			break;
		}
		
		case R.id.apply_wallpaper_btn:{
			if (isLocal) {
				if ((null != localList) && (localList.size() > currentIndex)) {
					
					if (null != onlineListener) {
						
						// The same callback is used by the download button with true (see the
						// download case), so this false marks a plain apply.
						onlineListener.onWallpaperApply((PhotoItem)localList.get(currentIndex), false);
					}
				}
				
			} else {
				
				if ((null != onlineList) && (onlineList.size() > currentIndex)) {
					
					if (null != localListener) {
						
						localListener.onOnlineApplyRequested((LocalWallpaper)onlineList.get(currentIndex), false);
					}
				}
			}			

			break;
		}
		
		case R.id.detail_view_download_btn:{
			if (isLocal) {
				if (null != onlineListener) {
					
					onlineListener.onWallpaperApply((PhotoItem)localList.get(currentIndex), true);
				}
			} else {
				if (null != downloadListener) {
					
					boolean isExists = isLocalExists((LocalWallpaper)onlineList.get(currentIndex));
					// A download proceeds offline when the cached thumbnail exists. The no-network
					// toast appears only when the cache is missing and there is no network.
					if ((!isExists) && (!NetworkHelper.getInstance().isNetworkAvailable(context))) {
						
						Toast.makeText(context, context.getResources().getString(R.string.download_no_network_tips), Toast.LENGTH_SHORT).show();
					} else {
						
						downloadListener.onOnlineDownloadRequested((LocalWallpaper)onlineList.get(currentIndex));
					}					
				}
			}
			
			break;
		}
		
		case R.id.detail_view_set_as_wallpaper_btn:{
			if (isLocal) {
				if (null != onlineFavoriteListener) {
					onlineFavoriteListener.onWallpaperSave((PhotoItem)localList.get(currentIndex), true);
				}
			} else {
				if (null != wallpaperListener) {

					// The online set-as-wallpaper path needs a network connection whether or not a
					// cached copy exists.
					boolean isNetworkAvailable = NetworkHelper.getInstance().isNetworkAvailable(this.context);
					if ((!isNetworkAvailable)) {
						
						Toast.makeText(this.context, this.context.getResources().getString(R.string.no_network_tips), Toast.LENGTH_SHORT).show();
					} else {
						
						wallpaperListener.onOnlineSaveRequested((LocalWallpaper)onlineList.get(currentIndex), true);
					}					
				}
			}
			
			break;
		}
		
		default:
			break;
		}
		
	}

}
