/*
 * Shows a grid of images whose list entries are file names inside one folder prefix. Each cell is
 * first reset to a default drawable. The project's own ImageLoader, obtained with TaskOrder.LIFO,
 * then loads prefix + "/" + name into it. A tap opens WallpaperEditActivity through
 * PathOpenListener with the same full path.
 */
package com.Zenvora.locker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Zenvora.locker.R;
import com.Zenvora.locker.util.ImageLoader;
import com.Zenvora.locker.util.TaskOrder;

import java.util.List;

public class PathListAdapter extends BaseAdapter
{

    Context context;
    private List items;
    private ImageLoader imageLoader;
    private String prefix;
    private LayoutInflater inflater;

    public PathListAdapter(Context context1, List list, String s)
    {
        context = context1;
        items = list;
        prefix = s;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance(3, TaskOrder.LIFO);
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int i)
    {
        return items.get(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        PathViewHolder holder;
        if(view == null)
        {
            holder = new PathViewHolder(this);
            view = inflater.inflate(R.layout.grid_item, viewgroup, false);
            holder.image = (ImageView) view.findViewById(R.id.id_item_image);
            view.setTag(holder);
        } else
        {
            holder = (PathViewHolder)view.getTag();
        }
        // The default image is set first so a recycled cell does not show its previous image while
        // the new one loads.
        holder.image.setImageResource(R.drawable.default_path_item);
        // For prefix /sdcard/DCIM and entry a.jpg the path is /sdcard/DCIM/a.jpg; a null prefix
        // becomes the text null through String.valueOf.
        String s = (new StringBuilder(String.valueOf(prefix))).append("/").append((String)items.get(i)).toString();
        imageLoader.displayImage(s, holder.image);
        holder.image.setOnClickListener(new PathOpenListener(this, s));
        return view;
    }
}
