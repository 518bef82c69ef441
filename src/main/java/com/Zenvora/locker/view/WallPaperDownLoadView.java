/*
 * Inflates wall_download_layout and adds it to fill this LinearLayout; it has no other behavior.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.Zenvora.locker.R;

public class WallPaperDownLoadView extends LinearLayout{
	
	private Context context;
	private View contentView;

	public WallPaperDownLoadView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public WallPaperDownLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView () {
		
		LayoutInflater inflater = LayoutInflater.from(this.context);
		// The view is inflated with no parent, so the layout params passed to addView decide its
		// size.
		contentView = inflater.inflate(R.layout.wall_download_layout, null);
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

}
