package com.Zenvora.locker.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One coloured tag per search keyword, for TagCloudLayout.
 */
public class TagAdapter extends BaseAdapter {
	private final Context context;
	List items;
	private final int[] colors;

	public TagAdapter(Context context, List items, int[] colors) {
		this.context = context;
		this.items = items;
		this.colors = colors;
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of failing.
		return items == null ? 0 : items.size();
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
		// A new TextView on every call; convertView is not reused.
		TextView tag = new TextView(context);
		tag.setText(String.valueOf(items.get(position)));
		tag.setTextColor(Color.WHITE);
		// Colours cycle by position: with 3 colours, tag 4 takes colors[1]. colors must not be
		// empty, or the modulo throws.
		tag.setBackgroundColor(colors[position % colors.length]);
		tag.setPadding(20, 10, 20, 10);
		tag.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return tag;
	}
}
