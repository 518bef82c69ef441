/*
 * A page indicator is a ViewPager page-change listener with nothing added.
 */
package com.Zenvora.locker.indicator;

public interface PageIndicator extends android.support.v4.view.ViewPager.OnPageChangeListener
{
}
