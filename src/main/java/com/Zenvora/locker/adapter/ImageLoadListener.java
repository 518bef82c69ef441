/*
 * Switches an album cell between its loading placeholder and its image as a Universal Image Loader
 * request progresses. Completion hides the placeholder and shows the image, while cancellation
 * restores the placeholder. Start and failure leave both views unchanged, so a failed load keeps
 * whichever view was showing.
 */
package com.Zenvora.locker.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class ImageLoadListener
    implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener
{

    final AlbumAdapter owner;
    private RelativeLayout placeholder;
    private ImageView image;

    public ImageLoadListener(AlbumAdapter albumadapter, RelativeLayout relativelayout, ImageView imageview)
    {
        owner = albumadapter;
        placeholder = relativelayout;
        image = imageview;
    }

    public void onLoadingStarted(String s, View view)
    {
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        placeholder.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
    }

    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason b)
    {
    }

    public void onLoadingCancelled(String s, View view)
    {
        placeholder.setVisibility(View.VISIBLE);
        image.setVisibility(View.GONE);
    }
}
