package com.Zenvora.locker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The horizontal container of the horizontal lock layout, whose background shows the wallpaper.
 */
public class HorizonalScrollLayout extends LinearLayout {
	public HorizonalScrollLayout(Context context, AttributeSet attrs) {
		// Only the attribute constructor exists, so it can only be built from a layout.
		super(context, attrs);
	}
}
