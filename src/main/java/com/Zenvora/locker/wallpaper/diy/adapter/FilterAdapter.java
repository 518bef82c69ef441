/*
 * Shows a list of filters, each row previewing one shared bitmap through a GPUImage filter built
 * from the FilterItem's type, with the item's name as its label. getView inflates a row only once,
 * caches its views in a FilterViewHolder, then rebinds the highlight, label and filter on every
 * call. setSelected only changes which position gets the highlight color, so the caller must
 * refresh the list for the change to show.
 */
package com.Zenvora.locker.wallpaper.diy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Zenvora.locker.R;
import com.Zenvora.locker.data.GlobalConfig;
import com.Zenvora.locker.util.FontManager;
import com.Zenvora.locker.wallpaper.diy.util.FilterFactory;
import com.Zenvora.locker.wallpaper.diy.model.FilterItem;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterAdapter extends BaseAdapter
{
	/**
	 * Must hold FilterItem objects, since getView casts each entry to that type.
	 */
	private List items;
	private Context context;
	/**
	 * Position drawn with the filter_area_bg color; the first row by default.
	 */
	private int selectedIndex = 0;
	private LayoutInflater inflater;
	/**
	 * Source image given to each row's GPUImageView when that row is first inflated.
	 */
	private Bitmap bitmap;
	
	public FilterAdapter(Context context, List items, Bitmap bitmap)
	{
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.bitmap = bitmap;
	}
	
	public void setSelected(int sel)
	{
		selectedIndex = sel;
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
		FilterViewHolder holder;
		
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_filter, null);
			// Frame size is taken from GlobalConfig.filterPreviewWidth and filterPreviewHeight.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(GlobalConfig.filterPreviewWidth, GlobalConfig.filterPreviewHeight);			
			holder = new FilterViewHolder(this);
			holder.frame = (FrameLayout)convertView.findViewById(R.id.frame);
			holder.frame.setLayoutParams(lp);
			holder.frame.setPadding(2, 2, 2, 2);
			holder.filterView = (GPUImageView)convertView.findViewById(R.id.filter_view);
			// The image is set only when the row is created; a recycled row keeps it and only gets
			// a new filter below.
			holder.filterView.setImage(bitmap);
			holder.label = (TextView)convertView.findViewById(R.id.label);
		}
		else
			holder = (FilterViewHolder)convertView.getTag();
		
		// Both branches set a color, so a recycled row never keeps the highlight of the position
		// it showed before.
		if(position == selectedIndex)
			holder.frame.setBackgroundColor(context.getResources().getColor(R.color.filter_area_bg));
		else
			holder.frame.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		
		FilterItem item = (FilterItem)getItem(position);
		FontManager.getInstance().setFontText(holder.label, item.getName());
		
		// A new filter object is made on every bind, even when the row shows the same position
		// again.
		GPUImageFilter filter = FilterFactory.createFilter(context, item.getType());
		holder.filterView.setFilter(filter);
		
		convertView.setTag(holder);
		
		return convertView;
	}
}
