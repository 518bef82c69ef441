package com.Zenvora.locker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Zenvora.locker.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class WallpaperGridAdapter extends BaseAdapter
{

    private ArrayList paths;
    Context context;
    String diyKey;
    private com.nostra13.universalimageloader.core.assist.ImageSize imageSize;
    private DisplayImageOptions displayOptions;

    public WallpaperGridAdapter(Context context1, ArrayList arraylist, String s)
    {
        displayOptions = null;
        context = context1;
        paths = arraylist;
        diyKey = s;
        // Decoded images are cached in memory only, in RGB_565, which takes two bytes per pixel
        // instead of four.
        displayOptions = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(false).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();
        // Cell size is a third of GlobalConfig.screenWidth minus 30. For example, 1080 gives 330.
        imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(com.Zenvora.locker.data.GlobalConfig.screenWidth / 3 - 30, com.Zenvora.locker.data.GlobalConfig.screenWidth / 3 - 30);
    }

    public int getCount()
    {
        return paths.size();
    }

    public Object getItem(int i)
    {
        return paths.get(i);
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        WallpaperGridViewHolder holder;
        // Rows are recycled through the holder on the view tag; the image and the click listener
        // are replaced on every call, so a reused cell never keeps an older path.
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.gallary_catetory_item, viewgroup, false);
            holder = new WallpaperGridViewHolder(this);
            holder.image = (ImageView) view.findViewById(R.id.pic_imageView);
            view.setTag(holder);
        } else
        {
            holder = (WallpaperGridViewHolder)view.getTag();
        }
        String s = (String)paths.get(i);
        // The null listener means there is no placeholder swapping here, unlike AlbumAdapter.
        ImageLoader.getInstance().displayImage((new StringBuilder("file:///")).append(s).toString(), holder.image, displayOptions, null);
        holder.image.setOnClickListener(new WallpaperOpenListener(this, s));
        return view;
    }
}
