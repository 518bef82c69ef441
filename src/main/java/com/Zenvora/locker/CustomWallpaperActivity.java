/*
 * Builds a wallpaper from a bitmap held by LockApplication. A GPUImageView shows the picture and a
 * screen-sized overlay holds text and image items, while three bottom buttons switch between an
 * image list, a filter list and a font and color panel. Text from the editor activity arrives in
 * onActivityResult, is drawn into a TextView with the chosen typeface and color, captured as a
 * bitmap and placed on the overlay through DiyManager. Much of the state lives in static
 * GlobalConfig fields, which resetState clears on back navigation and on destroy. The OK panel
 * merges the image and overlay, crops the result to the image area and hands it to
 * WallpaperSaveTask.
 */
package com.Zenvora.locker;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Zenvora.locker.data.GlobalConfig;
import com.Zenvora.locker.util.AnimationHelper;
import com.Zenvora.locker.util.EventTracker;
import com.Zenvora.locker.util.FontManager;
import com.Zenvora.locker.util.NetworkHelper;
import com.Zenvora.locker.util.ConnectivityHelper;
import com.Zenvora.locker.util.SettingsStore;
import com.Zenvora.locker.util.SystemUtils;
import com.Zenvora.locker.wallpaper.diy.adapter.FilterAdapter;
import com.Zenvora.locker.wallpaper.diy.adapter.FilterPreviewAdapter;
import com.Zenvora.locker.wallpaper.diy.adapter.IconAdapter;
import com.Zenvora.locker.wallpaper.diy.adapter.ImageListAdapter;
import com.Zenvora.locker.wallpaper.diy.base.CameraBaseActivity;
import com.Zenvora.locker.wallpaper.diy.helper.DiyDataSource;
import com.Zenvora.locker.wallpaper.diy.helper.DiyImageLoader;
import com.Zenvora.locker.wallpaper.diy.helper.DiyManager;
import com.Zenvora.locker.wallpaper.diy.helper.DiyTextUtils;
import com.Zenvora.locker.wallpaper.diy.gadget.HorizontalListView;
import com.Zenvora.locker.wallpaper.diy.model.TextItem;
import com.Zenvora.locker.wallpaper.diy.view.ItemChangeListener;
import com.Zenvora.locker.wallpaper.diy.view.MyImageViewDrawableOverlay;
import com.torberio.fontsdk.FontSdk;
import com.torberio.fontsdk.model.FontInfo;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class CustomWallpaperActivity extends CameraBaseActivity implements
		View.OnClickListener {
	GPUImageView gpuImageView;
	MyImageViewDrawableOverlay overlayView;
	HListView tagList;
	HorizontalListView colorListView;
	HListView fontListView;
	/**
	 * Static, so it is shared by every instance; selectFont and initFontList read it, and
	 * selectFont returns without effect while it is null or too short.
	 */
	public static ArrayList<FontInfo> fontList = null;
	private WallpaperSaveHandler handler;
	ViewGroup containerView;
	ViewGroup editPanelContainer;
	TextView tagsButton;
	TextView filterButton;
	TextView fontsButton;
	RelativeLayout tagsPanel;
	RelativeLayout okPanel;
	LinearLayout editPanel;
	Bitmap cacheBitmap;

	RelativeLayout bottomBar;
	private LinearLayout mainPanel;

	Boolean fromCamera;
	private int[] normalIcons = null;
	private int[] selectedIcons = null;
	public static String LOG_TAG = "custom_wallpaper_activity";
	/**
	 * Static text last returned by the editor; applyTypeface does nothing while it is empty, and
	 * resetState empties it again.
	 */
	public static String editText = "";
	Typeface typeface = null;
	/**
	 * A color resource id, not a color value; 0 leaves the TextView's own color, because
	 * createTextBitmap only resolves non-zero ids.
	 */
	int textColor = 0;
	Context context = null;
	private ImageListAdapter imageListAdapter = null;
	IconAdapter colorListAdapter;
	FilterPreviewAdapter fontListAdapter;
	FilterAdapter filterAdapter = null;
	/**
	 * Horizontal gap between the full-width overlay and the narrower centered image, set in
	 * initViews and used by exportImage to place and crop.
	 */
	private int offsetX = 0;
	private Bitmap sourceBitmap;
	private Bitmap defaultBitmap;
	TranslateAnimation slideInAnimation;
	TranslateAnimation slideOutAnimation;
	private TranslateAnimation enterAnimation;
	private TranslateAnimation exitAnimation;
	private ItemChangeListener imageChangeListener = new DiyViewAdapterListener(
			this);
	List filterItems = null;
	private static FontInfo currentFont = null;
	View view = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_wallpaper_layout);
		context = this;
		// The handler is created before anything else that may post to it, and initViews must run
		// before the list and listener setup below, because they use the views it looks up.
		handler = new WallpaperSaveHandler(this);
		DiyManager.init();
		initViews();
		bindListeners();
		// With a network connection, fontListAdapter is not built here but later, from the font
		// fetch callback.
		checkEditText();
		initColorList();
		initAnimations();
		FontSdk.getInstance().init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(LOG_TAG, "++onResume~~~~~");
		// When offline and not coming back from a preview, the font list selection is reset to
		// entry 0, which selectFont treats as the default font.
		if (!NetworkHelper.getInstance().isNetworkAvailable(this)
				&& !GlobalConfig.isPreview) {
			fontListAdapter.setSelectedFilter(0);
			fontListAdapter.notifyDataSetChanged();
		}
		// isPreview only lasts for one resume; clearing it means a later resume resets the font
		// selection again.
		GlobalConfig.isPreview = false;
	}

	/**
	 * UNSPECIFIED specs let the view take its natural size; it is laid out at that size and its
	 * drawing cache is returned, so the bitmap comes from the view's cache.
	 */
	private Bitmap captureView(View view) {
		view.setDrawingCacheEnabled(true);
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Log.e(LOG_TAG, view.getMeasuredWidth()
				+ "default&&height" + view.getMeasuredHeight());
		Bitmap drawingCache = view.getDrawingCache();
		return drawingCache;
	}

	private Bitmap captureTextView(View view, TextItem item,int size) {
		view.setDrawingCacheEnabled(true);
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int w = view.getMeasuredWidth();
		// h is half the measured height, so the crop below starts at h/2 - 5, a quarter of the
		// height minus 5.
		int h = view.getMeasuredHeight() >> 1;
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Log.e(LOG_TAG, view.getMeasuredWidth()
				+ "default&&height" + view.getMeasuredHeight());
		Bitmap drawingCache = view.getDrawingCache();

		// crop a short single-line text down to the area it occupies
		if (size==1 && item.getText().length() < 10) {
			// Assumes each character takes a tenth of the measured width. For example, with width
			// 600, height 100 and "Hello": width 300, x 150 and pad 15, so the crop starts at
			// (135, 20) and is 330 by 55.
			int width = item.getText().length() * (view.getMeasuredWidth() / 10);
			int x = (view.getMeasuredWidth() - width) / 2;
			// Pads up to 15 pixels on each side, no more than x, so the crop stays inside the cache.
			int pad = Math.min(15, x);
			drawingCache = Bitmap.createBitmap(drawingCache, x - pad, (h/2)-5,
					view.getMeasuredWidth() - (x * 2) + pad * 2,5+(view.getMeasuredHeight() / 2));
		}
		return drawingCache;
	}

	/**
	 * Inflates a fresh layout on each call, so no TextView is shared between rendered items.
	 */
	private Bitmap createTextBitmap(TextItem item, Context context,
			Typeface typeface, int color) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.diy_image_text_layout, null);
		TextView editTextView = (TextView) view.findViewById(R.id.textView);
		if (color != 0) {
			int textColor = context.getResources().getColor(color);
			editTextView.setTextColor(textColor);
		}
		if (typeface != null) {
			editTextView.setText(item.getText());
			editTextView.setTypeface(typeface);
		} else {
			FontManager.getInstance().setFontText(editTextView, item.getText());
		}
		// Measuring first makes getLineCount reflect the laid-out text; only a single-line result
		// is cropped by captureTextView.
		measureTextView(editTextView);
		int size=editTextView.getLineCount();
		Bitmap bitmap = captureTextView(view, item,size);
		return bitmap;
	}

	/**
	 * Position 0 means the default font: GlobalConfig.currentFont is cleared and the text is drawn
	 * at once. Other positions load the font through FontSdk, and TypefaceCallback receives the
	 * result.
	 */
	void selectFont(int position) {
		if (position == 0) {
			GlobalConfig.currentFont = null;
			applyTypeface(null, false);
		} else {
			if (fontList == null || position >= fontList.size()) {
				return;
			}
			GlobalConfig.currentFont = currentFont = fontList.get(position);
			FontSdk.getInstance().loadFont(currentFont, editText,
					new TypefaceCallback(this));
		}
	}

	/**
	 * Clears any selection first, then captures the default bitmap once and reuses the cached copy
	 * on later calls. The encrypt flag is passed to DiyManager.applyBitmap unchanged.
	 */
	private void applyWallpaper(Boolean encrypt) {
		if (DiyManager.selectedItems.size() > 0) {
			DiyManager.clearSelection(overlayView);
		}
		if (defaultBitmap == null) {
			defaultBitmap = captureGpuImage();
		}
		DiyManager.applyBitmap(overlayView, this, defaultBitmap, encrypt);
	}

	/**
	 * Writes into the directory named by dirPath under a timestamped name; the data is PNG even
	 * though the name ends in .jpg, so the quality value 90 has no effect.
	 */
	private void saveBitmap(String dirPath, Bitmap bitmap) {
		String fileName = "diy" + Calendar.getInstance().getTimeInMillis()
				+ ".jpg";
		FileOutputStream fos = null;
		File targetFile = new File(dirPath, fileName);
		try {
			if (!targetFile.exists()) {
				targetFile.createNewFile();
			}
			fos = new FileOutputStream(targetFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.flush();
			// Only a save started from the OK panel, which sets fromCamera, stores the file path
			// under CURRENT_PAPER_NAME.
			if (fromCamera) {
				Log.d("mmm",
						"set lock pic path = " + targetFile.getAbsolutePath());
				SettingsStore.getInstance(context).putValue(
						"CURRENT_PAPER_NAME",
						targetFile.getAbsolutePath());
			}
			// Registers the file path in the MediaStore images table so that gallery apps can list
			// it.
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, targetFile.getAbsolutePath());
			context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					values);
		} catch (Exception e) {
			// A failure while creating, writing or registering the file sends message 11 to the
			// handler instead of propagating.
			handler.sendEmptyMessage(11);
		} finally {
			// The bitmap is recycled whether the save succeeded or not, so callers must not use it
			// after this call.
			SystemUtils.recycleBitmap(bitmap);
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void initFontList(boolean check) {
		// normalIcons and selectedIcons are parallel: index i in each is the plain and focused
		// icon of the same entry.
		normalIcons = new int[] { R.drawable.camera_warmth,
				R.drawable.camera_b_n, R.drawable.camera_contrast,
				R.drawable.camera_blur, R.drawable.camera_sharpness,
				R.drawable.camera_bright, R.drawable.camera_black,
				R.drawable.camera_depth, };
		selectedIcons = new int[] { R.drawable.cm_icon_warmth_focused,
				R.drawable.cm_icon_b_n_focused, R.drawable.cm_icon_contrast_focused,
				R.drawable.cm_icon_blur_focused,
				R.drawable.cm_icon_sharpness_focused,
				R.drawable.cm_icon_bright_focused, R.drawable.cm_icon_black_focused,
				R.drawable.cm_icon_depth_focused, };
		fontListAdapter = new FilterPreviewAdapter(this, normalIcons,
				selectedIcons, check, fontList);
		fontListView.setAdapter(fontListAdapter);
		// The list stays hidden until showFontPanel makes it visible.
		fontListView.setVisibility(View.GONE);
		fontListView.setOnItemClickListener(new FontItemClickListener(this));
	}

	final void initAdapters() {
		imageListAdapter = new ImageListAdapter(this, DiyManager.imageSources);
		filterItems = DiyDataSource.getInstance().getItems();
		// The filter adapter is built only once, with whatever cacheBitmap holds at that moment;
		// the image list adapter is rebuilt on every call.
		if (filterAdapter == null) {
			filterAdapter = new FilterAdapter(this, filterItems, cacheBitmap);
		}
	}

	private void measureTextView(View view) {
		view.setDrawingCacheEnabled(true);
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Log.e(LOG_TAG, view.getMeasuredWidth() + "text&&height"
				+ view.getMeasuredHeight());
	}

	private void initAnimations() {
		slideInAnimation = (TranslateAnimation) AnimationHelper.getInstance(
				this).createSlideAnimation(0.00f, -1.00f, 500);
		slideOutAnimation = (TranslateAnimation) AnimationHelper.getInstance(
				this).createSlideAnimation(1.00f, 0.00f, 500);
		// hideEditPanel uses enterAnimation and exitAnimation, slides of 500 ms each.
		enterAnimation = (TranslateAnimation) AnimationHelper.getInstance(this)
				.createSlideAnimation(-1.00f, 0.00f, 500);
		exitAnimation = (TranslateAnimation) AnimationHelper.getInstance(this)
				.createSlideAnimation(0.00f, 1.00f, 500);
	}

	/**
	 * Sizes the image area from GlobalConfig.screenHeight and screenWidth, which are used as the screen
	 * height and width, and measures the screen first if either is still 0.
	 */
	private void initViews() {
		if (GlobalConfig.screenHeight == 0 || GlobalConfig.screenWidth == 0) {
			SystemUtils.initScreenSize(this);
		}
		sourceBitmap = LockApplication.getInstance().getBitmap();
		mainPanel = (LinearLayout) findViewById(R.id.mainPanel);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
		containerView = (ViewGroup) findViewById(R.id.imageViewContainer);
		tagsButton = (TextView) findViewById(R.id.tags);
		filterButton = (TextView) findViewById(R.id.filter);
		fontsButton = (TextView) findViewById(R.id.fonts);
		tagList = (HListView) findViewById(R.id.tag_list);
		tagList.setVisibility(View.GONE);
		editPanelContainer = (ViewGroup) findViewById(R.id.editPanelContainer);
		View view = LayoutInflater.from(this).inflate(R.layout.diy_image_view_layout, null);
		overlayView = (MyImageViewDrawableOverlay) view.findViewById(R.id.drawableOverlayView);
		int diyTitleBarHeight = getResources().getDimensionPixelSize(
				R.dimen.diy_title_bar_height);
		int bottombarHeight = getResources().getDimensionPixelSize(
				R.dimen.bottom_bar_height);
		// Example: with a 1080x1920 screen, a 144 px title bar and a 192 px bottom bar, the height
		// is 1776*4/5 - 192 = 1228, the width is 1080*1228/1920 = 690 and offsetX is (1080-690)>>1
		// = 195.
		int height = (GlobalConfig.screenHeight - diyTitleBarHeight) * 4 / 5
				- bottombarHeight;
		int width = GlobalConfig.screenWidth * height / GlobalConfig.screenHeight;
		offsetX = (GlobalConfig.screenWidth - width) >> 1;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
				height);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		// The overlay and its wrapper span the whole screen while the image view is centered at
		// the smaller size, which is why exportImage has to shift by offsetX.
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
				GlobalConfig.screenWidth, GlobalConfig.screenHeight);
		overlayView.setLayoutParams(params);
		view.setLayoutParams(params);
		containerView.addView(view, params);
		gpuImageView = (GPUImageView) findViewById(R.id.imageView);
		gpuImageView.setLayoutParams(lp);
		fontListView = (HListView) findViewById(R.id.wallpaperList);
		colorListView = (HorizontalListView) findViewById(R.id.styleList);
		gpuImageView.setImage(sourceBitmap);
		editPanel = (LinearLayout) findViewById(R.id.editPanel);
		tagsPanel = (RelativeLayout) findViewById(R.id.tagsPanel);
		okPanel = (RelativeLayout) findViewById(R.id.okPanel);
		// Passes the source bitmap to DiyImageLoader, with a BitmapResultListener bound to this
		// activity as the receiver.
		DiyImageLoader.loadInto(this, sourceBitmap, new BitmapResultListener(
				this));

	}

	private void bindListeners() {
		tagsButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		fontsButton.setOnClickListener(this);
		tagsPanel.setOnClickListener(this);
		okPanel.setOnClickListener(this);
		// titleBar comes from CameraBaseActivity.
		titleBar.setLeftListener(new WallpaperActionListener(this));
		titleBar.setRightListener(new PanelClickListener(this));
		overlayView.setImageChangeListener(imageChangeListener);
		overlayView.setDiyViewListener(new DiyViewListener(this));
	}

	/**
	 * Runs from WallpaperSaveTask once the OK panel has set fromCamera and exported the picture; the
	 * message sent (13 from camera, 14 otherwise, 10 when storage is not ready) tells the handler
	 * which flow it is in.
	 */
	public void onBitmapResult(Bitmap resultBitmap) {
		try {
			if (SystemUtils.isStorageReady()) {
				if (fromCamera) {
					handler.sendEmptyMessage(13);
				} else {
					handler.sendEmptyMessage(14);
				}
				// The status message is sent before saving starts, and saveBitmap recycles
				// resultBitmap.
				saveBitmap(GlobalConfig.picturesDir, resultBitmap);
			} else {
				handler.sendEmptyMessage(10);
			}

		} catch (Exception e) {
			Log.e("ddd", e.getMessage(), e);
		}

	}

	public void applyTypeface(Typeface typeface, Boolean check) {
		Log.d(LOG_TAG, "combineImgByYypeface~~~");
		if (editText.isEmpty() || "".equals(editText)) {
			return;
		}
		if (DiyManager.selectedItems.size() > 0) {
			DiyManager.clearSelection(overlayView);
		}
		// The typeface is kept in the field so that showFontPanel and applyCurrentFont can redraw
		// with it later. The new item always uses id 0.
		this.typeface = typeface;
		TextItem item = new TextItem(0, editText);
		Bitmap bitmap = createTextBitmap(item, this, this.typeface, textColor);
		DiyManager.applyBitmap(overlayView, this, bitmap, check);
	}

	/**
	 * Setting visible to true makes the next back press finish the activity rather than return
	 * here.
	 */
	public void showMainPanel() {
		mainPanel.setVisibility(View.VISIBLE);
		fontListView.setVisibility(View.GONE);
		colorListView.setVisibility(View.GONE);
		tagList.setVisibility(View.GONE);
		GlobalConfig.visible = true;
	}

	public void hideEditPanel() {
		editPanelContainer.startAnimation(enterAnimation);
		editPanelContainer.setVisibility(View.VISIBLE);
		editPanel.startAnimation(exitAnimation);
		editPanel.clearAnimation();
		editPanel.setVisibility(View.GONE);
		// Resetting count sends the next back press to case 0 of onBackPressed.
		GlobalConfig.count = 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(LOG_TAG, data + "++intent~~~~~");
		// Only results for request 8080 that carry data are handled; any other result is ignored.
		if (8080 == requestCode && data != null) {
			editText = (String) data.getSerializableExtra("PARAM_EDIT_TEXT");
			Log.d(LOG_TAG, editText);
			// A textColorResId of 0 means no color was picked yet, so the text defaults to
			// R.color.text_item_3.
			if (GlobalConfig.textColorResId == 0) {
				GlobalConfig.textColorResId = R.color.text_item_3;
			}
			textColor = GlobalConfig.textColorResId;
			// Text that fails isValidText is not rendered; the default image bitmap is placed
			// instead.
			if (!DiyTextUtils.isValidText(editText)) {
				applyWallpaper(true);
			} else {
				if (!NetworkHelper.getInstance().isNetworkAvailable(this)) {
					Toast.makeText(this, R.string.network_not_available,
							Toast.LENGTH_LONG).show();
					// Offline, text contained in the last text drawn online reuses the current
					// typeface and marks a preview, so onResume keeps the font selection; any
					// other text falls back to the default font.
					if (GlobalConfig.defaultText.contains(editText)) {
						applyTypeface(typeface, true);
						GlobalConfig.isPreview = true;
					} else {
						applyTypeface(null, true);
					}
				} else {
					// Online, the stored font is applied and the text becomes defaultText for
					// later offline checks.
					applyCurrentFont();
					GlobalConfig.isEditing = true;
					GlobalConfig.defaultText = editText;
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// count 0 either finishes (main panel showing) or returns to the main panel; count 1
		// restores the edit container; any other count resets the state and uses the default back
		// handling.
		switch (GlobalConfig.count) {
		case 0:
			if (GlobalConfig.visible) {
				resetState();
				finish();
				break;
			}
			showMainPanel();
			break;
		case 1:
			titleBar.setRightText("完成");
			hideEditPanel();
			break;
		default:
			resetState();
			super.onBackPressed();
			break;
		}
	}

	private void checkEditText() {
		boolean check = ConnectivityHelper.getInstance(this).isNetworkConnected();
		Log.i(LOG_TAG, "return from edittext==");
		// Offline, the list is built at once with check false.
		if (!check) {
			initFontList(check);
		} else {
			// With a network connection, the wallpaper list is built from the ListLoadCallback
			// after the fonts arrive, so fontListAdapter stays null until then.
			FontSdk.getInstance().fetchFonts(
					new ListLoadCallback(this, check), "205");
		}
	}

	private void initColorList() {
		int[] icons = new int[] { R.drawable.camera_layout4_style,
				R.drawable.ic_background_bold,
				R.drawable.ic_background_3d_style,
				R.drawable.camera_layout2_style, R.drawable.camera_layout1_style,
				R.drawable.camera_layout5_style, R.drawable.camera_transparent,
				R.drawable.camera_layout7_style };
		// Eight style icons; clicks go to FontSizeClickListener.
		colorListAdapter = new IconAdapter(getApplicationContext(), icons);
		colorListView.setItemAdapter(colorListAdapter);
		colorListView.setVisibility(View.GONE);
		colorListView.setOnItemClickListener(new FontSizeClickListener(this));

	}

	private void showFilterList() {
		tagList.setAdapter(filterAdapter);
		tagList.setOnItemClickListener(new EffectItemClickListener(this));
	}

	private void initTagList() {
		// Created lazily and then reused, so a second visit keeps the same adapter.
		if (imageListAdapter == null) {
			imageListAdapter = new ImageListAdapter(this, DiyManager.imageSources);
		}
		tagList.setAdapter(imageListAdapter);
		tagList.setOnItemClickListener(new WallpaperItemClickListener(this));
	}

	private void onTagsSelected() {
		// Tracking failures are caught so that they never stop the panel from opening.
		try {
			EventTracker.getInstance().trackEvent(this, "tags");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// isLoaded and enabled are true for the tags panel and false for the fonts panel; other
		// classes read these shared flags.
		GlobalConfig.isLoaded = true;
		tagList.setVisibility(View.VISIBLE);
		GlobalConfig.enabled = true;
		initTagList();
	}

	private void onFilterSelected() {
		try {
			EventTracker.getInstance().trackEvent(this, "filter");
		} catch (Exception e) {
			e.printStackTrace();
		}
		tagList.setVisibility(View.VISIBLE);
		showFilterList();
	}

	private void onFontsSelected() {
		try {
			EventTracker.getInstance().trackEvent(this, "fonts");
		} catch (Exception e) {
			e.printStackTrace();
		}
		GlobalConfig.isLoaded = false;
		GlobalConfig.enabled = false;
		showFontPanel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tags:
			// Clearing visible makes back return to the main panel instead of finishing.
			GlobalConfig.visible = false;
			onTagsSelected();
			break;
		case R.id.filter:
			GlobalConfig.visible = false;
			onFilterSelected();
			break;
		case R.id.fonts:
			GlobalConfig.visible = false;
			onFontsSelected();
			break;
		case R.id.tagsPanel:
			titleBar.setRightText("完成");
			hideEditPanel();
			break;
		case R.id.okPanel:
			// fromCamera must be set before export because saveBitmap reads it once the save task
			// finishes.
			fromCamera = true;
			exportImage();
			break;
		default:
			break;
		}

	}

	void showFontPanel() {
		// With no text being edited and nothing selected, the text bounds are cleared and the
		// default bitmap is placed; with exactly one selected item the text is redrawn in the
		// current typeface; with two or more, the overlay is left as it is.
		if (!GlobalConfig.isEditing && DiyManager.selectedItems.size() == 0) {
			GlobalConfig.textBounds = null;
			GlobalConfig.textSize = 0f;
			applyWallpaper(false);
		} else {
			if (DiyManager.selectedItems.size() == 1) {
				applyTypeface(typeface, false);
			}
		}
		mainPanel.setVisibility(View.GONE);
		tagList.setVisibility(View.GONE);
		fontListView.setVisibility(View.VISIBLE);
		colorListView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		resetState();
		// Pending handler messages are dropped so they never reach the destroyed activity, and
		// then the bitmaps are recycled, including the one taken from LockApplication.
		handler.removeCallbacksAndMessages(null);
		SystemUtils.recycleBitmap(sourceBitmap);
		SystemUtils.recycleBitmap(defaultBitmap);
		SystemUtils.recycleBitmap(cacheBitmap);
		super.onDestroy();
	}

	/**
	 * Clears the static text and the GlobalConfig edit fields so the next session starts fresh;
	 * hideEditPanel also resets count to 0.
	 */
	private void resetState() {
		editText = "";
		GlobalConfig.currentFont = null;
		GlobalConfig.textColorResId = 0;
		GlobalConfig.isEditing = false;
		GlobalConfig.textBounds = null;
		GlobalConfig.textSize = 0f;
		GlobalConfig.scale = 0f;
		GlobalConfig.offsetX = 0f;
		hideEditPanel();
	}

	/**
	 * With no stored font the text is drawn at once; otherwise FontSdk loads the font and
	 * FontLoadListener receives it.
	 */
	private void applyCurrentFont() {
		if (GlobalConfig.currentFont == null) {
			Log.d(LOG_TAG, "INPUT_FONT!=null");
			applyTypeface(typeface, true);
		} else {
			currentFont = GlobalConfig.currentFont;
			FontSdk.getInstance().loadFont(currentFont, editText,
					new FontLoadListener(this));
		}
	}

	private void exportImage() {
		// The merged bitmap matches the overlay, which is screen-sized in initViews; the image is
		// drawn at offsetX so that it lines up with its place on screen.
		Bitmap mergedBitmap = Bitmap.createBitmap(overlayView.getWidth(),
				overlayView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mergedBitmap);

		RectF outputRect = new RectF(offsetX, 0, gpuImageView.getWidth()
				+ offsetX, gpuImageView.getHeight());
		try {
			canvas.drawBitmap(gpuImageView.capture(), null, outputRect, null);
		} catch (Exception e) {
			e.printStackTrace();
			// If capturing the filtered image throws, the unfiltered source bitmap is drawn
			// instead.
			canvas.drawBitmap(sourceBitmap, null, outputRect, null);
		}
		// The result of isAsciiOnly for the current text is passed through to drawOverlay.
		boolean check = DiyTextUtils.isAsciiOnly(editText);
		DiyManager.drawOverlay(canvas, overlayView, check);
		// Crops back to the image area; with the numbers from initViews this is x 195, width 690.
		Bitmap croppedBitmap = Bitmap.createBitmap(mergedBitmap, offsetX, 0,
				gpuImageView.getWidth(), gpuImageView.getHeight());
		WallpaperSaveTask task = new WallpaperSaveTask(this);
		task.execute(croppedBitmap);
	}

	private Bitmap captureGpuImage() {
		// Inflates diy_image_layout fresh and captures it at its natural size; applyWallpaper
		// caches the result in defaultBitmap.
		return captureView(LayoutInflater.from(this).inflate(
				R.layout.diy_image_layout, null));
	}
}
