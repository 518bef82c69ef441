/*
 * Shows a list of ThemeInfo entries as rounded thumbnails with their subtitles. getView first
 * looks up the thumbnail URI in BitmapCache and draws a cached bitmap straight away. On a miss it
 * asks Universal Image Loader to load the image, with this adapter as the listener.
 * onLoadingComplete then crops the bitmap to a centered square, sets it as a rounded drawable and
 * stores it in BitmapCache, so later rows for the same URI skip the loader.
 */
package com.Zenvora.locker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Zenvora.locker.LockApplication;
import com.Zenvora.locker.R;
import com.Zenvora.locker.data.ThemeInfo;
import com.Zenvora.locker.util.BitmapCache;
import com.Zenvora.locker.util.FontManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CircleImageAdapter extends BaseAdapter
    implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener
{

    private Context context;
    private ArrayList items;
    private DisplayImageOptions displayOptions;
    private int colors[] =
    {
        -11758, -107405, -14362926, -15086503, -35310
    };

    public CircleImageAdapter(Context context1, ArrayList arraylist)
    {
        displayOptions = null;
        context = context1;
        items = arraylist;
        // The loader caches on disk but not in memory; decoded crops are kept in BitmapCache by
        // onLoadingComplete instead.
        displayOptions = (new DisplayImageOptions.Builder()).cacheInMemory(false).cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(R.dimen.species_corner_radius))).bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();
    }

    /**
     * Start, failure and cancel events are ignored; only completion changes the row.
     */
    public void onLoadingStarted(String s, View view)
    {
    }

    // Crops the loaded image to a centered square before rounding and caching it
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        int i = bitmap.getHeight();
        int j = bitmap.getWidth();
        int k;
        int l;
        int i1;
        // The square's side is the shorter edge, and the longer edge is trimmed equally on both
        // sides. A bitmap 400 wide and 300 high gives k = 50, l = 0 and a side of 300; one 300
        // wide and 500 high gives l = 100, k = 0 and a side of 300.
        if(i >= j)
        {
            l = (i - j) / 2;
            k = 0;
            i1 = j;
        } else
        {
            k = (j - i) / 2;
            l = 0;
            i1 = i;
        }
        // The cropped copy, not the loaded bitmap, is what gets drawn and cached; the view is cast
        // to ImageView because getView passes holder.image to the loader.
        bitmap = Bitmap.createBitmap(bitmap, k, l, i1, i1);
        ((ImageView)view).setImageDrawable(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable(bitmap, context.getResources().getDimensionPixelSize(R.dimen.species_corner_radius), 0));
        // The cache key is the loaded URI, the thumbnail that getView looks up.
        BitmapCache.getInstance(context).put(s, bitmap);
    }

    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason b)
    {
    }

    public void onLoadingCancelled(String s, View view)
    {
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int i)
    {
        // getItem returns the position itself as an Integer, not the ThemeInfo at that position.
        return Integer.valueOf(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        CircleViewHolder holder;
        if(view == null)
        {
            holder = new CircleViewHolder(this);
            // Inflating with a null parent means the layout params on the item XML root are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.wallpaper_species_item, null);
            holder.image = (ImageView)view.findViewById(R.id.wallpaper_species_icon);
            holder.title = (TextView)view.findViewById(R.id.wallpaper_species_name);
            view.setTag(holder);
        } else
        {
            holder = (CircleViewHolder)view.getTag();
        }
        ThemeInfo info = (ThemeInfo)items.get(i);
        // A cache hit skips the loader and draws the stored square crop with the same corner
        // radius.
        Bitmap bitmap = BitmapCache.getInstance(context).get(info.thumbnail);
        if(bitmap == null)
        {
            ImageLoader.getInstance().displayImage(info.thumbnail, holder.image, displayOptions, this);
        } else
        {
            holder.image.setImageDrawable(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable(bitmap, LockApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.species_corner_radius), 0));
        }
        // FontManager sets the subtitle text, and the holder is also stored on the title view's
        // tag.
        FontManager.getInstance().setFontText(holder.title, info.subtitle);
        holder.title.setTag(holder);
        return view;
    }
}
