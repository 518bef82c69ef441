/*
 * Shows PhotoItem objects as thumbnail cells of a grid, loading each photo from its local path
 * through the shared ImageLoader. getView reuses a cell's ImageViewHolder and fills in the item
 * and position. It also stores the holder on the thumbnail view, so onClick and onLongClick read
 * it back from the tapped view and hand the item to the listeners set through the setters.
 * setItems swaps the list and asks the grid to redraw.
 */
package com.Zenvora.locker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Zenvora.locker.R;
import com.Zenvora.locker.data.PhotoItem;
import com.Zenvora.locker.view.LImageView;
import com.Zenvora.locker.view.PaperLoadListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter implements OnClickListener,
		OnLongClickListener {

	/**
	 * Raw list whose elements are cast to PhotoItem in getView; getCount and getItem read it
	 * directly, so it has to be non-null whenever the grid asks for rows.
	 */
	private ArrayList items;
	private Context context;
	private PhotoClickListener clickListener;
	private PhotoLongClickListener longClickListener;
	private PaperLoadListener gridListener;

	private DisplayImageOptions displayOptions = null;

	public ImageGridAdapter(Context context, ArrayList items) {
		super();
		this.context = context;
		this.items = items;
		// Photos are cached on disk only, not in memory, and decoded with a whole-number
		// downsampling factor in RGB_565, which uses two bytes per pixel and has no alpha. Corners
		// are rounded by the labelWidth dimension.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.displayer(
						new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(context.getResources()
								.getDimensionPixelSize(R.dimen.labelWidth)))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setOnItemClickListener(PhotoClickListener listener) {
		this.clickListener = listener;
	}

	public void setOnItemLongClickListener(PhotoLongClickListener listener) {
		this.longClickListener = listener;
	}

	public void setImageListener(PaperLoadListener listener) {
		this.gridListener = listener;
	}

	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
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
		ImageViewHolder holder;

		// create a new view if convertView is null
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wallpaper_item, null);

			holder = new ImageViewHolder(this);
			holder.imageView = (LImageView) convertView
					.findViewById(R.id.wallpaper_thumbnail);
			convertView.setTag(holder);
		} else {
			// A recycled cell already carries the holder set in the inflate branch above; the
			// binding below overwrites its item and position.
			holder = (ImageViewHolder) convertView.getTag();
		}

		if (items != null && !items.isEmpty()) {
			if (items != null && items.size() > 0) {
				PhotoItem item = (PhotoItem) items.get(position);
				holder.item = item;
				Log.d("mmm", "in getView path = " + item.path + " index = "
						+ position);
				// The file path is turned into a file URI so the loader reads the photo from local
				// storage.
				ImageLoader.getInstance().displayImage("file:///" + item.path, holder.imageView,
						displayOptions);
				holder.imageView.setLoadListener(gridListener);

				holder.imageView.setOnClickListener(this);
				holder.imageView.setOnLongClickListener(this);

				holder.position = position;
				holder.imageView.setTag(holder);
			}

		}

		return convertView;
	}

	@Override
	public void onClick(View view) {
		ImageViewHolder holder = (ImageViewHolder) view.getTag();
		switch (view.getId()) {
		case R.id.wallpaper_thumbnail:
			// The click listener is called without a null check, so it has to be set before any
			// thumbnail is tapped.
			clickListener.onPhotoClick(holder.item, holder.position);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View view) {
		ImageViewHolder holder = (ImageViewHolder) view.getTag();
		if (longClickListener != null) {
			longClickListener.onItemLongClick(holder.item);
		}
		// Returning true consumes the long press, so a plain click is not also delivered for it.
		return true;
	}
}
