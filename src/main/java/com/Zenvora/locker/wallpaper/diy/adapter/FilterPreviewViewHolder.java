/*
 * Holds the icon view of one FilterPreviewAdapter row, kept as the row's tag.
 */
package com.Zenvora.locker.wallpaper.diy.adapter;

import android.widget.ImageView;

class FilterPreviewViewHolder
{
	final FilterPreviewAdapter adapter;
	ImageView icon;
			
    FilterPreviewViewHolder(FilterPreviewAdapter adapter)
    {
        this.adapter = adapter;
    }
}
