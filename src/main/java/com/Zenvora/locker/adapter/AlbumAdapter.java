/*
 * Feeds an album grid whose first cell is an add button and whose other cells show local images
 * from a list of file paths. Positions are shifted by one, so position i shows paths.get(i - 1).
 * The add cell reports taps to the AddCallback set by setAddListener. Image cells load through
 * Universal Image Loader, with an ImageLoadListener that swaps the placeholder for the image, and
 * a tap opens WallpaperEditActivity with the path and the diy key.
 */
package com.Zenvora.locker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Zenvora.locker.AlbumActivity;
import com.Zenvora.locker.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter
{

    private ArrayList paths;
    AlbumActivity activity;
    String diyKey;
    AddCallback listener;
    private com.nostra13.universalimageloader.core.assist.ImageSize imageSize;
    private DisplayImageOptions displayOptions;

    public AlbumAdapter(AlbumActivity albumactivity, ArrayList arraylist, String s)
    {
        displayOptions = null;
        activity = albumactivity;
        paths = arraylist;
        diyKey = s;
        // Images are cached in memory only; RGB_565 uses two bytes per pixel instead of the four
        // of ARGB_8888, halving bitmap memory.
        displayOptions = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(false).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();
        // Target cell size is a third of GlobalConfig.screenWidth minus 30. For example, 1080 gives
        // 330.
        imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(com.Zenvora.locker.data.GlobalConfig.screenWidth / 3 - 30, com.Zenvora.locker.data.GlobalConfig.screenWidth / 3 - 30);
    }

    // One extra cell in front for the add button
    public int getCount()
    {
        return paths.size() + 1;
    }

    public Object getItem(int i)
    {
        // Position 0 is the add button, which has no path.
        return i == 0 ? null : paths.get(i - 1);
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        AlbumViewHolder holder;
        // A new row inflates album_item and keeps its three views in a holder on the tag; a
        // recycled row reads them back from the tag.
        if(view == null)
        {
            view = LayoutInflater.from(activity).inflate(R.layout.album_item, viewgroup, false);
            holder = new AlbumViewHolder(this);
            holder.container = (RelativeLayout) view.findViewById(R.id.camera_imageView);
            holder.placeholder = (RelativeLayout) view.findViewById(R.id.loading_imageView);
            holder.image = (ImageView) view.findViewById(R.id.pic_imageView);
            view.setTag(holder);
        } else
        {
            holder = (AlbumViewHolder)view.getTag();
        }
        // Both branches set the container's visibility because rows are recycled: a view that
        // showed the add cell can return at another position and must hide it.
        if(i == 0)
        {
            holder.container.setVisibility(View.VISIBLE);
            // The click calls listener directly, so setAddListener must be called before the add
            // cell can be tapped.
            holder.container.setOnClickListener(new OnAddClickListener(this));
        } else
        {
            holder.container.setVisibility(View.GONE);
            String s = (String)paths.get(i - 1);
            ImageLoader.getInstance().displayImage((new StringBuilder("file:///")).append(s).toString(), holder.image, displayOptions, new ImageLoadListener(this, holder.placeholder, holder.image));
            holder.image.setOnClickListener(new OpenWallpaperListener(this, s));
        }
        return view;
    }

    public void setAddListener(AddCallback addcallback)
    {
        listener = addcallback;
    }
}
