package com.Zenvora.locker.wallpaper.diy.gadget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Zenvora.locker.R;

/**
 * Title bar of the DIY screens: a back button on the left, the title (the layout's android:text)
 * in the middle and a text button on the right.
 */
public class CustomTBar extends RelativeLayout {
	private TextView left;
	private TextView title;
	private TextView right;

	public CustomTBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflates into this view itself, so view_title_bar must hold all three ids looked up
		// below.
		LayoutInflater.from(context).inflate(R.layout.view_title_bar, this);
		left = (TextView) findViewById(R.id.title_left_btn);
		title = (TextView) findViewById(R.id.title_middle);
		right = (TextView) findViewById(R.id.title_right);
		// android:text from the layout becomes the starting title; without it the title is empty.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		title.setText(a.getText(0));
		// The TypedArray must be recycled once read.
		a.recycle();
	}

	public void setLeftListener(View.OnClickListener listener) {
		left.setOnClickListener(listener);
	}

	public void setRightListener(View.OnClickListener listener) {
		right.setOnClickListener(listener);
	}

	public void setRightText(String text) {
		right.setText(text);
	}

	public void setTitle(String text) {
		title.setText(text);
	}
}
