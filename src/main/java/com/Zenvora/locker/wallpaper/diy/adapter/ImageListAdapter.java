/*
 * Shows image thumbnails from ImageItem entries and loads each one's path through Universal Image
 * Loader's shared ImageLoader. getView creates a row and its ImageViewHolder only once, then
 * bindView fills that row for the current position.
 */
package com.Zenvora.locker.wallpaper.diy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Zenvora.locker.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.Zenvora.locker.wallpaper.diy.model.ImageItem;

import java.util.List;

public class ImageListAdapter extends BaseAdapter
{
	Context context;
	/**
	 * Must hold ImageItem objects, since getView casts each entry to that type.
	 */
	List	items;
	
	public ImageListAdapter(Context context, List items)
	{
		this.items = items;
		this.context = context;
	}	

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageViewHolder holder;
		
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_imageitem, null);
			holder = new ImageViewHolder(this);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.image_thumb);
			holder.badge = (ImageView)convertView.findViewById(R.id.badge);
			convertView.setTag(holder);
		}
		else
			holder = (ImageViewHolder)convertView.getTag();

		return bindView(convertView, holder, (ImageItem)getItem(position));
	}
	
	private View bindView(View view, ImageViewHolder holder, ImageItem item)
	{
		// Hidden on every bind, so a recycled row never shows the badge.
		holder.badge.setVisibility(View.GONE);
		
		// Null options make the loader use its configured default options; the concatenation turns
		// the path into a String.
		ImageLoader.getInstance().displayImage("" + item.getPath(), holder.thumbnail, (DisplayImageOptions) null);
		
		return view;		
	}
	
}
