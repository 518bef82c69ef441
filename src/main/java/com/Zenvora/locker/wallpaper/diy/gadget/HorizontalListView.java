package com.Zenvora.locker.wallpaper.diy.gadget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import it.sephiroth.android.library.widget.HListView;

/**
 * The horizontal list of the text colours: HListView, taking Android's item click listener.
 */
public class HorizontalListView extends HListView {
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Same as setAdapter; any ListAdapter works.
	 */
	public void setItemAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}
}
