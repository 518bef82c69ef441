/*
 * Holds the three views of one album cell so AlbumAdapter can reuse them through the view's tag
 * without looking them up again.
 */
package com.Zenvora.locker.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class AlbumViewHolder
{

    RelativeLayout container;
    final AlbumAdapter owner;
    RelativeLayout placeholder;
    ImageView image;

    AlbumViewHolder(AlbumAdapter albumadapter)
    {
        owner = albumadapter;
    }
}
