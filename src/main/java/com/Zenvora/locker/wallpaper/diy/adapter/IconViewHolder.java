/*
 * Caches the container, background and icon views of one IconAdapter cell, stored as the cell's
 * tag.
 */
package com.Zenvora.locker.wallpaper.diy.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class IconViewHolder
{
	final IconAdapter adapter;
	RelativeLayout container;
	RelativeLayout background;
	ImageView icon;
	
    IconViewHolder(IconAdapter adapter)
    {
        this.adapter = adapter;
    }
}
