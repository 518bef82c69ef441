package com.Zenvora.locker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;

import java.util.ArrayList;

/**
 * Grid of local image paths. Unlike the album adapter, it has no add cell.
 */
public class WallpaperGridAdapter extends BaseAdapter
{

    private ArrayList paths;
    Context context;
    String diyKey;
    private com.a.a.b.a.f imageSize;
    private d_2 displayOptions;

    public WallpaperGridAdapter(Context context1, ArrayList arraylist, String s)
    {
        displayOptions = null;
        context = context1;
        paths = arraylist;
        diyKey = s;
        // Loads at reduced sample size in RGB_565, which halves memory compared with ARGB_8888.
        displayOptions = (new f_2()).a(true).b(false).a(com.a.a.b.a.e.IN_SAMPLE_INT).a(android.graphics.Bitmap.Config.RGB_565).a();
        // Cell size is a third of GlobalConfig.pageIndex minus 30. For example, 1080 gives 330.
        imageSize = new com.a.a.b.a.f(com.Zenvora.locker.data.GlobalConfig.pageIndex / 3 - 30, com.Zenvora.locker.data.GlobalConfig.pageIndex / 3 - 30);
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
        if(view == null)
        {
            view = LayoutInflater.from(context).inflate(0x7f030010, viewgroup, false);
            holder = new WallpaperGridViewHolder(this);
            holder.image = (ImageView) view.findViewById(0x7f07003b);
            view.setTag(holder);
        } else
        {
            holder = (WallpaperGridViewHolder)view.getTag();
        }
        String s = (String)paths.get(i);
        // The path is turned into a file URI. No load listener is passed, so no placeholder is
        // swapped.
        g_2.a().a((new StringBuilder("file:///")).append(s).toString(), holder.image, displayOptions, null);
        holder.image.setOnClickListener(new WallpaperOpenListener(this, s));
        return view;
    }
}
