/*
 * Holds the image view of one PathListAdapter cell for reuse through the view's tag.
 */
package com.Zenvora.locker.adapter;

import android.widget.ImageView;

final class PathViewHolder
{

    final PathListAdapter owner;
    ImageView image;

    PathViewHolder(PathListAdapter pathlistadapter)
    {
        owner = pathlistadapter;
    }
}
