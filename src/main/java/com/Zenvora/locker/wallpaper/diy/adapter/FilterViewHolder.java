/*
 * Caches the frame, filter preview and label views of one FilterAdapter row, stored as the row's
 * tag so rebinding skips findViewById.
 */
package com.Zenvora.locker.wallpaper.diy.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

class FilterViewHolder
{
	final FilterAdapter adapter;
	FrameLayout frame;
	GPUImageView filterView;
	TextView label;
	
    FilterViewHolder(FilterAdapter adapter)
    {
        this.adapter = adapter;
    }
}
