/*
 * Shows a titled wallpaper grid and can load a category list on a background thread. startLoad
 * stores the category and starts a thread that runs run. run fetches the list through
 * NetworkHelper, copies a non-empty result into items, then sends handlerWhat to the handler so
 * the owner can read getItems on its own thread. setHandler must be called before startLoad,
 * because run sends to the handler without checking it. Grid work, such as listeners, cache
 * restore and keyword reload, is passed straight to WallpaperGridView.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Zenvora.locker.R;
import com.Zenvora.locker.adapter.DataChangeListener;
import com.Zenvora.locker.adapter.WallpaperClickListener;
import com.Zenvora.locker.util.NetworkHelper;

import java.util.ArrayList;

public class WallPaperCategaryView extends LinearLayout implements Runnable{
	
	private WallpaperGridView gridView;
	private RelativeLayout container;
	private String category = null;
	private TextView titleView;
	private boolean isEmpty = false;
	/**
	 * While isLoading is true, another run skips both the fetch and the message.
	 */
	private boolean isLoading = false;
	private ArrayList items = new ArrayList();
	private Handler handler;
	private int handlerWhat;
	

	public WallPaperCategaryView(Context context) {
		super(context);
		initViews();
	}
	
	public WallPaperCategaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public WallPaperCategaryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews () {
		
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		View categoryView = inflater.inflate(R.layout.paper_category_layout, null);
		addView(categoryView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		gridView = (WallpaperGridView)categoryView.findViewById(R.id.paper_category_grid_view);
		gridView.setSpacing(5, 5);
		titleView = (TextView)categoryView.findViewById(R.id.paper_category_title_tv);
		container = (RelativeLayout)categoryView.findViewById(R.id.paper_category_scroll_view_content);
		
	}
	
	public WallpaperGridView getGridView () {
		
		return gridView;
	}
	
	public void setHandler (Handler handler, int handlerWhat) {
		this.handler = handler;
		this.handlerWhat = handlerWhat;
	}
	
	public void setGridListeners (PaperLoadListener paperLoadListener, WallpaperClickListener wallpaperClickListener, DataChangeListener dataChangeListener) {
		
		gridView.loadAdapter(paperLoadListener, wallpaperClickListener, dataChangeListener);
	}
	
	public void setTitle (String title) {
		titleView.setText(title);
	}
	
	public void refreshGrid () {
		
		gridView.restoreCache();
	}
	
	public void setGridHandler (Handler handler, int handlerWhat) {
		
		gridView.setHandler(handler, handlerWhat);
	}
	
	public void loadCategory (String category) {
		
		gridView.loadUrl(category, 0);
	}
	
	public void startLoad (String category) {
		
		this.category = category;
		Thread thread = new Thread(this);
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}
	
	/**
	 * Returns whether items holds anything, and resets isEmpty to false as a side effect.
	 */
	public boolean hasItems () {
		
		isEmpty = false;
		if ((null == items) || (items.size() == 0)) {
			
			return false;
		} 
		
		return true;
	}
	
	public ArrayList getItems () {
		
		return items;
	}
	
	public void refreshCategory (String name) {
		
		gridView.setKeyword(name);
		gridView.reload();
	}

	@Override
	public void run() {
		if (!isLoading) {
			
			this.isLoading = true;
			
			// A null result leaves items and isEmpty unchanged. An empty list sets isEmpty but
			// keeps the earlier items.
			ArrayList list= NetworkHelper.getInstance().parseCategories(category);

			if (null != list) {
				
				if (list.size() == 0) {
					
					isEmpty = true;
				} else {
					
					isEmpty = false;
					items.clear();
					items.addAll(list);
				}
			}
			
			isLoading = false;
			
			// The message is sent even when the fetch returned null or an empty list, so the
			// receiver must check hasItems.
			handler.sendEmptyMessage(handlerWhat);
			
		}
		
	}
	
	/**
	 * The click listener goes on the inner content container, not on this view.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		
		container.setOnClickListener(l);
	}

}
