/*
 * A text tab that records its page index and caps its width at the owner's maximum tab width.
 */
package com.Zenvora.locker.indicator;

import android.content.Context;
import android.widget.TextView;

import com.beldezo.yoo.R;

class TabView extends TextView
{
	int index;
	final TabPageIndicator owner;

	public TabView(TabPageIndicator instance, Context context)
	{
		super(context, null, R.attr.vpiTabPageIndicatorStyle);
		owner = instance;
	}

	public int getIndex()
	{
		return index;
	}

	public void onMeasure(int i, int j)
	{
		super.onMeasure(i, j);
		// Measures normally first, then measures again at exactly the cap when a positive cap is
		// exceeded; for example, a measured width of 300 against a cap of 200 becomes 200.
		if (owner.mMaxTabWidth > 0 && getMeasuredWidth() > owner.mMaxTabWidth)
			super.onMeasure(MeasureSpec.makeMeasureSpec(owner.mMaxTabWidth, MeasureSpec.EXACTLY), j);
	}
}
