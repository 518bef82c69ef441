/*
 * Holds the image view of one WallpaperGridAdapter cell so recycled cells can reuse it through the
 * view's tag.
 */
package com.Zenvora.locker.adapter;

import android.widget.ImageView;

class WallpaperGridViewHolder
{

    final WallpaperGridAdapter owner;
    ImageView image;

    WallpaperGridViewHolder(WallpaperGridAdapter wallpapergridadapter)
    {
        owner = wallpapergridadapter;
    }
}
