/*
 * Inflates a title panel layout and attaches it as this RelativeLayout's child, keeping a
 * reference to the title text view found in it.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldezo.yoo.R;

/**
 * 自定义头信息控件
 */
public class HeadTitlePanel extends RelativeLayout
{
	private Context context = null;
	private TextView titleView;
	public HeadTitlePanel(Context context, AttributeSet attrs)
	{
		super(context,attrs);
		this.context = context;
		
		titleView = (TextView) LayoutInflater.from(this.context).inflate(R.layout.head_title_panel, this, true).findViewById(R.id.titleView);
	}
}
