/*
 * Keeps the icon and title views of one CircleImageAdapter row so recycled rows skip findViewById.
 */
package com.Zenvora.locker.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CircleViewHolder
{

    final CircleImageAdapter owner;
    ImageView image;
    TextView title;

    public CircleViewHolder(CircleImageAdapter circleimageadapter)
    {
        owner = circleimageadapter;
    }
}
