/*
 * Supplies a row of filter icons, one for each entry in normalIcons, and draws the selectedIcons
 * image at the chosen position. Each row holds only an icon, cached in a FilterPreviewViewHolder.
 * Which position looks selected depends on CustomWallpaperActivity.fontList: while it is null,
 * position 0 always shows its selected icon and selectedIndex is ignored; otherwise the index from
 * setSelectedFilter decides.
 */
package com.Zenvora.locker.wallpaper.diy.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Zenvora.locker.CustomWallpaperActivity;
import com.Zenvora.locker.R;

import java.util.ArrayList;

public class FilterPreviewAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Its length is the item count, and selectedIcons needs an entry for each position that can be
	 * selected.
	 */
	private int[] normalIcons;
	private int[] selectedIcons;
	private boolean highlight;
	private int selectedIndex = 0;
	private LayoutInflater inflater;
	private View attachedView;
	ArrayList items;
	
	public FilterPreviewAdapter(Context context, int normalIcons[], int selectedIcons[], boolean highlight, ArrayList items)
	{
		this.context = context;
		this.highlight = highlight;
		this.normalIcons = normalIcons;
		this.selectedIcons = selectedIcons;
		this.items = items;
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Only stores the index and logs it; the caller must refresh the list for the new icon to
	 * appear.
	 */
	public void setSelectedFilter(int sel)
	{
		this.selectedIndex = sel;
		Log.d("mmm", "selectFilter = " + sel);
	}
	
	public void setAttachedView(View v)
	{
		this.attachedView = v;
	}

	@Override
	public int getCount()
	{
		return this.normalIcons.length;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, not an element of items.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FilterPreviewViewHolder holder;
		
		if(convertView == null)
		{
			holder = new FilterPreviewViewHolder(this);
			convertView = inflater.inflate(R.layout.item_filterpreview, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.filter_icon);
			convertView.setTag(holder);
		}
		else
		{
			holder = (FilterPreviewViewHolder)convertView.getTag();
		}
		
		if(CustomWallpaperActivity.fontList == null)
		{
			if(position == 0)
				holder.icon.setImageDrawable(context.getResources().getDrawable(selectedIcons[0]));
			else
				holder.icon.setImageDrawable(context.getResources().getDrawable(normalIcons[position]));	
		}
		else
		{
			if(position == selectedIndex)
			{				
				holder.icon.setImageDrawable(context.getResources().getDrawable(selectedIcons[position]));
			}
			else
				holder.icon.setImageDrawable(context.getResources().getDrawable(normalIcons[position]));
		}
				
		return convertView;
	}

}
