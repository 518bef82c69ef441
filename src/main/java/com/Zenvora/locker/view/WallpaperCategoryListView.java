/*
 * Hosts a category grid, a loading indicator and a network-error view, all from one inflated
 * layout, and switches which of them is shown. showLoading hides the grid behind the loader, and
 * showGrid hides both the loader and the error view. showNetError only reveals the error view,
 * leaving the others as they are. stopLoading stops the loader's animation but does not change its
 * visibility.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.Zenvora.locker.R;

public class WallpaperCategoryListView extends LinearLayout{
	
	private View rootView;
	private Context context;
	private YooLoadingView loadingView;
	private GridView gridView;
	private InterNetView netErrorView;

	public WallpaperCategoryListView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public WallpaperCategoryListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	private void initViews () {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		rootView = inflater.inflate(R.layout.app_wall_category_list_layout, null);
		loadingView = (YooLoadingView)rootView.findViewById(R.id.wall_paper_category_list_loading);
		gridView = (GridView)rootView.findViewById(R.id.wall_paper_common_category_list_grid_view); 
		netErrorView = (InterNetView)rootView.findViewById(R.id.wall_paper_common_category_list_interNetView);
		addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public GridView getGridView () {
		
		return gridView;
	}

	/**
	 * INVISIBLE keeps the grid's layout space, so switching back to it needs no new layout pass.
	 */
	public void showLoading () {
		
		loadingView.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.INVISIBLE);
	}
	
	public void showGrid () {
		
		loadingView.setVisibility(View.INVISIBLE);
		netErrorView.setVisibility(View.INVISIBLE);
		gridView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Callers that want only the error shown must hide the loader and the grid themselves.
	 */
	public void showNetError () {
		
		netErrorView.setVisibility(View.VISIBLE);
	}
	
	public InterNetView getNetErrorView () {
		
		return this.netErrorView;
	}
	
	public void stopLoading () {
		
		loadingView.stopAnimation();
	}
}
