/*
 * Wallpaper search screen that combines a keyword box, a tag cloud of recent keywords and an
 * embedded WallpaperGridView for results. A keyword submitted by the search button, a keyboard
 * action or a history tag goes to search. search checks the network, moves the keyword to the
 * front of the in-memory history, prepends it to the stored comma-separated history, recycles the
 * grid and loads the encoded search URL. The show methods decide which of the history panel,
 * status text, results grid and error layout is visible.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Zenvora.locker.R;
import com.Zenvora.locker.adapter.DataChangeListener;
import com.Zenvora.locker.adapter.WallpaperClickListener;
import com.Zenvora.locker.util.FontManager;
import com.Zenvora.locker.util.NetworkHelper;
import com.Zenvora.locker.util.SettingsStore;
import com.Zenvora.locker.util.StringUtils;
import com.Zenvora.locker.util.SystemUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class WallpaperSearchView extends LinearLayout implements TextWatcher,
		View.OnClickListener, TextView.OnEditorActionListener, ItemClickListener {
	
	private EditText searchInput;
	private TagCloudLayout tagCloud;
	private WallpaperGridView gridView;
	private ImageView clearButton, searchButton,closeButton;
	private LinearLayout historyLayout;
	private TextView statusText;
	private LinearLayout errorLayout,historyHeaderLayout;
	private Button clearHistoryButton;
	private String searchUrl;
	/**
	 * The keywords shown in the tag cloud, newest first. After trimming it may be a subList view
	 * of the earlier list, and TagAdapter is handed this same list.
	 */
	List history;
	private final int maxHistory = 10;// 最多搜索历史记录
	TagAdapter adapter;
	private int[] tagColors = new int[] { 0xffff9141 };
	
	
	/**
	 * Searching the same keyword again reuses the current results, if there are any, instead of
	 * starting a new request.
	 */
	private String lastKeyword = "";

	public WallpaperSearchView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public WallpaperSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public WallpaperSearchView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.search_content, null);
		addView(view, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		searchInput = (EditText) view.findViewById(R.id.keyword);// 搜索输入框
		historyLayout = (LinearLayout) view.findViewById(R.id.history);// 保存历史
		historyHeaderLayout = (LinearLayout) view.findViewById(R.id.historyHeader);
		tagCloud = (TagCloudLayout) view.findViewById(R.id.tagCloud);
		clearHistoryButton = (Button) view.findViewById(R.id.cleanHistory);// 清除按钮
		clearButton = (ImageView) view.findViewById(R.id.clearkeyword);// 清除输入框按钮
		statusText = (TextView) view.findViewById(R.id.status);// 文字
		gridView = (WallpaperGridView) view.findViewById(R.id.sceneGridView);// 搜索返回的桌布界面
		errorLayout = (LinearLayout) view.findViewById(R.id.errorLayout);// 错的
		closeButton = (ImageView) view.findViewById(R.id.closeButton);
		searchButton = (ImageView) view.findViewById(R.id.search);
		clearHistoryButton.setOnClickListener(this);
		searchInput.addTextChangedListener(this);
		clearButton.setOnClickListener(this);
		searchInput.setOnEditorActionListener(this);
		searchButton.setOnClickListener(this);
		tagCloud.setItemClickListener(this);
	}

	/*
	 * history == 搜索历史
	 */
	private void loadHistory() {
		// Storage is read while either history or the adapter is missing, so a list that search
		// built before any adapter existed is replaced by the stored one. With nothing stored, the
		// error layout shows and both stay null, so the next call reads storage again.
		if (history == null || adapter == null) {
			String[] result = readHistory();
			if (result == null) {
				showEmpty();
			} else {
				history = new ArrayList<String>();
				for (int i = 0; i < (result.length > maxHistory ? maxHistory
						: result.length); i++) {
					history.add(result[i]);
				}
				adapter = new TagAdapter(getContext(), history, tagColors);
				tagCloud.setAdapter(adapter);
			}
			return;
		}
		// Later calls reuse the in-memory list, trimmed to maxHistory, and redraw the tags from
		// it.
		if (history != null && history.size() > maxHistory) {
			history = history.subList(0, maxHistory);
		}
		adapter.items = history;
		adapter.notifyDataSetChanged();
	}
	
	private void showEmpty(){
		historyLayout.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		statusText.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}
	
	private void showSearching(){
		historyLayout.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		statusText.setVisibility(View.VISIBLE);
		FontManager.getInstance().setFontText(statusText, R.string.on_search);
		errorLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Also hides the soft keyboard once the results are on screen.
	 */
	private void showResults(){
		historyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		statusText.setVisibility(View.GONE);
		SystemUtils.hideKeyboard(getContext(), this);
	}
	
	/**
	 * Used when the grid has nothing to show: only the status text stays visible, set to the
	 * no-result message.
	 */
	private void showNoNetwork(){
		historyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		FontManager.getInstance().setFontText(statusText, R.string.no_search_result);
		statusText.setVisibility(View.VISIBLE);
	}

	/**
	 * History is loaded first, so the header row appears only when there are entries.
	 */
	public void showHistory() {
		loadHistory();
		historyLayout.setVisibility(View.VISIBLE);
		if(history != null && history.size() > 0 ){
			historyHeaderLayout.setVisibility(View.VISIBLE);
		}else{
			historyHeaderLayout.setVisibility(View.GONE);
		}
		gridView.setVisibility(View.GONE);
		statusText.setVisibility(View.GONE);
		// The "no history" message shows while there is nothing to list.
		errorLayout.setVisibility(history == null || history.isEmpty() ? View.VISIBLE : View.GONE);
	}
	
	private void search(String k){
		// When offline only a toast appears; history, storage and the grid stay as they were.
		if (!NetworkHelper.getInstance().isNetworkAvailable(getContext())) {
			Toast.makeText(getContext(), R.string.check_network,
					Toast.LENGTH_SHORT).show();
		} else {
			// A repeated keyword shows the existing results; while the grid has none (still
			// loading, or the load failed) it is searched again.
			if (lastKeyword.equals(k) && gridView.hasItems()) {
				showResults();
				return;
			}
			lastKeyword = k;
			showSearching();
			if (history == null) {
				history = new ArrayList<String>();
			}
			while (history.remove(k)) {
				// 如果不存在,remove返回false,不再执行while，否则就执行了。
			}
			// Moves k to the front. With ten entries and a new keyword, the eleventh, which is the
			// oldest, is cut.
			history.add(0, k);
			if (history.size() > maxHistory) {
				history = history.subList(0, maxHistory);
			}
			// Storage is updated by its own path, from what readHistory returns, not from the
			// in-memory list.
			addHistory(k);
			// Recycling frees the old results before the new request, so hasItems stays false
			// until the grid's items are replaced.
			gridView.recycle();
			gridView.setKeyword(k);
			searchUrl = NetworkHelper.lockerSearchUrl;
			// The keyword is URL-encoded as UTF-8 into the PNAME placeholder; if encoding throws,
			// the URL keeps the placeholder.
			try {
				searchUrl = searchUrl.replace("PNAME",
						URLEncoder.encode(k, "utf-8"));
			} catch (Exception e) {
			}
			// Passes type 0, which loadUrl stores so that the grid's reload repeats this search.
			gridView.loadUrl(searchUrl, 0);

		}
	}

	@Override
	public void onTagClick(int position, View view) {
		// The tapped position indexes history, the list the tag adapter shows. The keyword is put
		// in the box with the cursor at its end, and the trimmed text is searched.
		FontManager.getInstance().setFontText(searchInput,(CharSequence) history.get(position));
		searchInput.setSelection(searchInput.getText().length());
		search(searchInput.getText().toString().trim());

	}

	public void setHandler(Handler handler,int what) {
		this.gridView.setHandler(handler,what);
		
	}

	public void loadAdapter(PaperLoadListener listener, WallpaperClickListener clickListener, DataChangeListener changeListener) {
		// An empty grid shows the no-result status instead of binding an adapter.
		if(gridView.isEmpty()){
			showNoNetwork();
		}else{
			showResults();
			gridView.loadAdapter(listener, clickListener, changeListener);
		}
		
	}

	/**
	 * Does not remove an earlier copy of key; readHistory drops duplicates on its next call. For
	 * example, stored 'a,b,' and key 'b' saves 'b,a,b,', which reads back as b, a.
	 */
	public void addHistory(String key) {
		String[] storedKeys = readHistory();
		// 明确key在最前
		int length = (storedKeys == null ? 0 : storedKeys.length) + 1;
		String[] newKeys = new String[length];
		newKeys[0] = key;
		if (storedKeys != null && storedKeys.length > 0) {
			for (int i = 0; i < storedKeys.length; i++) {
				newKeys[i + 1] = storedKeys[i];
			}
		}

		if (newKeys.length > maxHistory) {
			String latestKeys[] = Arrays.copyOfRange(newKeys, 0, maxHistory);
			saveHistory(latestKeys);// 超过10记录，只保存最新10个搜索记录
		} else {
			saveHistory(newKeys);
		}
	}

	/**
	 * Each key gets a trailing comma, so {a, b} is stored as 'a,b,', and split drops the trailing
	 * empty piece on reading. A keyword that contains a comma comes back as separate entries.
	 */
	public void saveHistory(String[] keys) {
		String newvalue = "";
		if (keys.length > maxHistory) {
			keys = Arrays.copyOfRange(keys, 0, maxHistory);
		}
		for (int i = 0; i < keys.length; i++) {
			newvalue += keys[i] + ",";
		}
		SettingsStore.getInstance(getContext()).putSystemSetting(
				getContext(), "HISTORY_WALLPAPER", newvalue);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Returns null when nothing is stored. Also rewrites storage with the result, duplicates
	 * removed and the saved order (most recent first) kept.
	 */
	public String[] readHistory() {
		Object string = SettingsStore.getInstance(getContext()).getSystemSetting(
				getContext(), "HISTORY_WALLPAPER", "");
		String value;
		if (StringUtils.isEmpty(string.toString())) {
			return null;
		}
		value = string.toString();
		String currentKeys[] = value.split(",");
		String newKeys[] = null;
		// Truncation happens before duplicates are removed, so fewer than maxHistory distinct keys
		// can remain; for example, ten stored entries with one repeat give nine.
		if (currentKeys.length > maxHistory) {
			newKeys = Arrays.copyOf(currentKeys, maxHistory);
		} else {
			newKeys = currentKeys;
		}
		Set<String> hs = new LinkedHashSet<String>();
		hs.addAll(Arrays.asList(newKeys));
		String[] uniqueKeys = hs.toArray(new String[] {});
		saveHistory(uniqueKeys);
		return uniqueKeys;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Stores an empty value, which readHistory reports as null.
	 */
	public void clearHistory() {
		SettingsStore.getInstance(getContext()).putSystemSetting(
				getContext(), "HISTORY_WALLPAPER", "");
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clearkeyword:
			FontManager.getInstance().setFontText(searchInput, "");
			showHistory();
			break;
		case R.id.cleanHistory:
			history.clear();
			showHistory();
			clearHistory();
			break;
		case R.id.search:
			// The keyboard is hidden before the input is checked, so it closes even when the input
			// is empty.
			SystemUtils.hideKeyboard(getContext(), this);
			String m = searchInput.getText().toString().trim();
			if (StringUtils.isEmpty(m)) {
				Toast.makeText(getContext(), R.string.nosearchkey,
						Toast.LENGTH_SHORT).show();
				return;
			}
			search(m);
			break;

		default:
			break;
		}
		
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { // 搜索按钮
		// All the listed IME actions submit the trimmed text. Empty input shows a toast and
		// returns true to consume the action; a search returns false, as does any other action.
		switch (actionId) {
		case EditorInfo.IME_ACTION_DONE:
		case EditorInfo.IME_ACTION_GO:
		case EditorInfo.IME_ACTION_NEXT:
		case EditorInfo.IME_ACTION_NONE:
		case EditorInfo.IME_ACTION_SEND:
		case EditorInfo.IME_ACTION_SEARCH:
			String m = searchInput.getText().toString().trim();
			if (m.equals("")) {
				Toast.makeText(getContext(), R.string.nosearchkey,
						Toast.LENGTH_SHORT).show();
				return true;
			}
			SystemUtils.hideKeyboard(getContext(), searchInput);
			search(m);
			break;

		}

		return false;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear button is visible only while the box holds text.
		if (s.toString().equals("")) {
			clearButton.setVisibility(View.GONE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	
	/**
	 * Overridden so that a click listener set on this view goes to the close button; the view
	 * itself registers none.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		closeButton.setOnClickListener(l);
	}
}
