/*
 * Lays out a bar of icons, one for each drawable resource id, as square cells that split the
 * screen width evenly. Each cell is inflated once with its size fixed and its views cached in an
 * IconViewHolder. Every bind sets the icon and puts the icon_bg background only behind the
 * position given to setSelected.
 */
package com.Zenvora.locker.wallpaper.diy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Zenvora.locker.R;
import com.Zenvora.locker.data.GlobalConfig;

public class IconAdapter extends BaseAdapter
{
	/**
	 * Position that gets the icon_bg background; the first icon by default.
	 */
	private int selectedIndex = 0;
	private int[] icons;
	private Context context;
	private LayoutInflater inflater;
	private int highlightColor = R.color.bottom_tab_color_heighlight;
	
	public IconAdapter(Context context, int icons[])
	{		
		this.context = context;
		this.icons = icons;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setSelected(int index)
	{
		selectedIndex = index;
	}

	@Override
	public int getCount()
	{
		return icons.length;
	}

	@Override
	public Object getItem(int position)
	{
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
		IconViewHolder holder;
		
		if(convertView == null)
		{
			holder = new IconViewHolder(this);
			convertView = inflater.inflate(R.layout.item_iconbar2, null);
			
			holder.container = (RelativeLayout)convertView.findViewById(R.id.container);
			context.getResources().getDimensionPixelSize(R.dimen.iconbar_height);
			// square cells sharing the available width equally
			int iWidth = (GlobalConfig.screenWidth - parent.getPaddingLeft() - parent.getPaddingRight()) / getCount();
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iWidth, iWidth);
			
			holder.container.setLayoutParams(lp);
			holder.background = (RelativeLayout)convertView.findViewById(R.id.background);			
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);
			
			convertView.setTag(holder);
		}
		else
			holder = (IconViewHolder)convertView.getTag();
		
		// Set on every bind, so a recycled view shows the icon of the position it is bound to.
		holder.icon.setImageDrawable(context.getResources().getDrawable(icons[position]));
		// The other branch clears the background, so a recycled cell loses a stale highlight.
		if(position == selectedIndex)
			holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_bg));
		else
			holder.background.setBackgroundDrawable(null);
		
		return convertView;
	}

}
