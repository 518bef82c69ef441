/*
 * Wraps an inflated lock-screen layout holding a digital clock, a shimmering unlock text and a
 * clickable unlock icon. startTimeLock starts the shimmer, redraws the clock and registers a
 * receiver for time-tick and time-change broadcasts on the application object, passing this view
 * to the receiver's constructor. Detaching always unregisters that receiver. Reattaching registers
 * it again only once a shimmer exists, which is after startTimeLock or startShimmer has run.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Zenvora.locker.LockApplication;
import com.Zenvora.locker.R;
import com.Zenvora.locker.view.romainpiel.shimmer.Shimmer;
import com.Zenvora.locker.view.romainpiel.shimmer.ShimmerTextView;

public class TimeLockView extends RelativeLayout {
	
	private Context context;
	private TimeOfLockScreenView timeView;
	private ShimmerTextView shimmerText = null;
	private OnClickListener clickListener;
	private Shimmer shimmer;
	
	private TimeTickReceiver timeReceiver;
	private ImageView clickIcon;

	public TimeLockView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public TimeLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public TimeLockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	
	/**
	 * The layout is inflated without a parent, then added to fill this view. The three lookups
	 * depend on ids in that layout, and later methods use the found views directly.
	 */
	private void initViews () {
		View timeLockView = View.inflate(this.context, R.layout.time_lock_layout, null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(timeLockView, layoutParams);
		timeView = (TimeOfLockScreenView)timeLockView.findViewById(R.id.lock_screen_digital_clock_view);
		shimmerText = (ShimmerTextView)timeLockView.findViewById(R.id.unlock_shirmmer_text_view);
		clickIcon = (ImageView)timeLockView.findViewById(R.id.unlock_image_view);
	}
	
	/**
	 * Redraws the four clock digits and the date line from the current time, then invalidates this
	 * view so it is redrawn.
	 */
	final void refreshLockView () {

		timeView.splitTime();
		timeView.updateTime();
		this.invalidate();
	}
	
	/**
	 * Any earlier receiver is removed first, so repeated starts never leave two receivers
	 * registered for the same broadcasts. ACTION_TIME_TICK arrives each minute, and
	 * ACTION_TIME_CHANGED arrives when the clock is set.
	 */
	private void registerTimeReceiver () {
		
		unregisterTimeReceiver();
		
		timeReceiver = new TimeTickReceiver(this);
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_TIME_TICK);
		iFilter.addAction(Intent.ACTION_TIME_CHANGED);
		LockApplication.getInstance().registerReceiver(timeReceiver, iFilter);
	}
	
	private void unregisterTimeReceiver () {
		
		// Unregistered through the application object that registered it; a failure is only
		// logged.
		try {
			
			if (null != timeReceiver) {
				
				LockApplication.getInstance().unregisterReceiver(timeReceiver);
				timeReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A running shimmer is cancelled and restarted on the same object. Otherwise a new Shimmer is
	 * created, which also replaces one that has stopped.
	 */
	public void startShimmer () {
		
		if ((null != shimmer) && (shimmer.isAnimating())) {
		
			shimmer.cancel();
		} else {
			
			shimmer = new Shimmer();
		}
		
		shimmer.start(this.shimmerText);		
	}
	
	/**
	 * A null listener is ignored, so the icon keeps any listener set earlier.
	 */
	public void setLockClickListener (OnClickListener clickListener) {
		
		if (null != clickListener) {
			
			this.clickListener = clickListener;
			clickIcon.setOnClickListener(this.clickListener);
		} 
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A time lock already started gets its clock ticks back after a detach.
		if (null != shimmer) {
			registerTimeReceiver();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Out of the window no receiver is left holding this view.
		unregisterTimeReceiver();
		super.onDetachedFromWindow();
	}
	
	/**
	 * The shimmer is started first, which makes the shimmer non-null, so a later reattach
	 * re-registers the receiver. A registration failure is only logged and does not stop the lock
	 * from showing.
	 */
	public void startTimeLock () {
		
		startShimmer();
		refreshLockView();
		
		try {
			registerTimeReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
