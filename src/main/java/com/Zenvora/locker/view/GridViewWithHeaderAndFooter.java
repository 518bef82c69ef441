package com.Zenvora.locker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The thumbnail grid of WallpaperGridView.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		// Only the attribute constructor exists, so it can only be built from a layout.
		super(context, attrs);
	}
}
