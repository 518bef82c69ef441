/*
 * Caches the thumbnail and badge views of one ImageListAdapter row.
 */
package com.Zenvora.locker.wallpaper.diy.adapter;

import android.widget.ImageView;

class ImageViewHolder
{
	final ImageListAdapter adapter;
	ImageView thumbnail;
	ImageView badge;
	
	ImageViewHolder(ImageListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
