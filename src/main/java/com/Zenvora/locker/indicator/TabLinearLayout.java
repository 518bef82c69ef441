package com.Zenvora.locker.indicator;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row of tabs of a page indicator, styled by the given theme attribute.
 */
class TabLinearLayout extends LinearLayout {

	public TabLinearLayout(Context context, int defStyleAttr) {
		// No attribute set; all styling comes from defStyleAttr in the theme.
		super(context, null, defStyleAttr);
	}
}
