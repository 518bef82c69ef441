/*
 * Binds LocalWallpaper items to thumbnail cells of a GridView, loading each thumbPath through the
 * shared ImageLoader and showing a placeholder while it loads. Every bind registers a
 * WallpaperImageLoadListener whose completion calls restoreCache on the WallpaperGridView.
 * setItems also calls restoreCache before redrawing and then notifies the DataChangeListener. Taps
 * come back through the holder stored on the thumbnail view and reach the WallpaperClickListener
 * together with the whole list.
 */
package com.Zenvora.locker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.Zenvora.locker.R;
import com.Zenvora.locker.data.LocalWallpaper;
import com.Zenvora.locker.view.LImageView;
import com.Zenvora.locker.view.PaperLoadListener;
import com.Zenvora.locker.view.WallpaperGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OnlineWallpaperAdapter extends BaseAdapter implements OnClickListener {
	
	private ArrayList items;

	private Context context;

	private WallpaperClickListener clickListener;
	
	private PaperLoadListener listener;
	
	private DataChangeListener changeListener;

	private DisplayImageOptions displayOptions = null;

	/**
	 * Overwritten on each getView call, so it holds whichever item was bound last, not the tapped
	 * one.
	 */
	private LocalWallpaper currentItem;

	private GridView gridView;
	
	/**
	 * Package-private so that WallpaperImageLoadListener can call restoreCache on it.
	 */
	WallpaperGridView wallpaperGrid;

	public OnlineWallpaperAdapter(Context context, ArrayList items,GridView gridView,WallpaperGridView wallpaperGrid) {
		super();
		this.context = context;
		this.items = items;
		this.gridView = gridView;
		this.wallpaperGrid = wallpaperGrid;
		// Unlike the photo grid, these thumbnails are cached in memory as well as on disk.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_item_preview)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(R.dimen.labelWidth)))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void recycleImages(){
		// getChildCount covers only the cells currently attached to the grid, so rows that are off
		// screen are left untouched.
		int mLength = gridView.getChildCount();
		for (int j=0;j<mLength;j++){
			LImageView viewHolder = (LImageView)gridView.getChildAt(j).findViewById(R.id.wallpaper_thumbnail);
			if (viewHolder != null) {
				Drawable d = viewHolder.getDrawable();
				if (d != null) {
					// Detaching the callback before the bitmap is cleared stops the old drawable
					// from holding a reference back to the view.
					d.setCallback(null);
				}
				viewHolder.setImageBitmap(null);
			}
		
		}
	}
	
	public void setChangeListener(DataChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public void setClickListener(WallpaperClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setListener(PaperLoadListener listener) {
		this.listener = listener;
	}

	
	
	public void setItems(ArrayList items) {
		this.items = items;
		// The cache is restored before notifyDataSetChanged, and the change listener runs last,
		// after the grid has been told to redraw.
		wallpaperGrid.restoreCache();
		notifyDataSetChanged();
		if(changeListener != null){
			changeListener.onDataChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WallpaperViewHolder holder;
		
		// create a new view if convertView is null
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.wallpaper_item, null);
			holder = new WallpaperViewHolder(this);
			holder.imageView = (LImageView) convertView.findViewById(R.id.wallpaper_thumbnail);
			convertView.setTag(holder);
		} else {
			holder = (WallpaperViewHolder) convertView.getTag();
		}
		
		// Listeners and the view tag are set even when the list is empty, so the holder can be
		// reached from any bound thumbnail.
		holder.imageView.setLoadListener(listener);
		holder.imageView.setOnClickListener(this);
		holder.imageView.setTag(holder);
		
		if (items != null && !items.isEmpty()) {
			holder.position = position;
			currentItem = (LocalWallpaper) items.get(position);
			holder.item = currentItem;
			// A new load listener is created for each bind; its completion restores the grid
			// cache.
			ImageLoader.getInstance().displayImage(currentItem.thumbPath, holder.imageView,displayOptions,new WallpaperImageLoadListener(this));
		}
		return convertView;
	}

	@Override
	public void onClick(View view) {
		WallpaperViewHolder holder = (WallpaperViewHolder) view.getTag();
		switch (view.getId()) {
		case R.id.wallpaper_thumbnail:
			// The click listener is called without a null check and receives the full list along
			// with the tapped item and its index in that list.
			clickListener.onWallpaperClick(items,holder.item, holder.position);
			break;
		default:
			break;
		}
	}

}
