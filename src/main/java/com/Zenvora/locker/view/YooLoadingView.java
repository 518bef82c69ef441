/*
 * Loading indicator that inflates a layout holding a LoadingViewBg background and a spinner image.
 * The background's loading listener is a LoadingCallback bound to this view, and stopAnimation
 * only forwards to the background. createRotation returns a new 500 ms rotation from 0 to 360
 * degrees on each call.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Zenvora.locker.R;

public class YooLoadingView extends RelativeLayout  {
	private Context context;
	ImageView spinner;
	private View contentView;
	LoadingViewBg background;
	
	public YooLoadingView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public YooLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public YooLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView(){
		contentView = View.inflate(context, R.layout.yoo_loading, null);
		background = (LoadingViewBg) contentView.findViewById(R.id.bg);
		spinner = (ImageView) contentView.findViewById(R.id.spinner);
		background.setOnLoadingListener(new LoadingCallback(this));
		addView(contentView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	/**
	 * A pivot of 0.5 relative to the view itself is its centre. No repeat count is set, so one
	 * full turn plays.
	 */
	public Animation createRotation() {
		RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		rotation.setDuration(500L);// 设置动画效果时间间隔
		return rotation;
	}

	public void stopAnimation(){//停止动画
		background.stopAnimation();
	}
	
}
