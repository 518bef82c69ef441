/*
 * Draws the current hour and minute as four digit images, plus a line with the date and weekday.
 * Ten digit drawables are loaded once at construction and kept in a map from digit character to
 * SoftReference. updateTime formats the time as "HH:mm:ss", splits it on colons and picks each
 * image from that map by character. Construction loads the drawables, fills the map, finds the
 * views and updates them before adding the inflated layout, so the first time is already set when
 * the view appears.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Zenvora.locker.R;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class TimeOfLockScreenView extends RelativeLayout {
	
	/**
	 * This is a raw map keyed by the strings "0" to "9", with SoftReference-wrapped Drawables as
	 * values. Each drawable is also held strongly by a digitNDrawable field, so the references
	 * stay reachable for as long as this view lives.
	 */
	private HashMap digitDrawables = new HashMap();
	private View layoutView;
	
	private ImageView hourTensView;
	private ImageView hourOnesView;
	private ImageView minuteTensView;
	private ImageView minuteOnesView;
	private TextView dateText;
	
	// 0-9 digit drawables
		private Drawable digit0Drawable;
		private Drawable digit1Drawable;
		private Drawable digit2Drawable;
		private Drawable digit3Drawable;
		private Drawable digit4Drawable;
		private Drawable digit5Drawable;
		private Drawable digit6Drawable;
		private Drawable digit7Drawable;
		private Drawable digit8Drawable;
		private Drawable digit9Drawable;
		
		private Context context;
		
	public TimeOfLockScreenView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public TimeOfLockScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public TimeOfLockScreenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	
	/**
	 * Uses a 24-hour clock in the default zone, with a new formatter on each call. For example,
	 * 9:05:30 in the morning gives "09:05:30".
	 */
	public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }
	
	/**
	 * Calendar.DAY_OF_WEEK counts Sunday as 1. Each value from 1 to 7 is replaced by one fixed
	 * character, and the result is a fixed two-character prefix followed by that character.
	 */
	public static String getWeekdayText(){
		// In the default zone, as the time and the date.
    	Calendar cal = Calendar.getInstance();
		String str = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
		if("1".equals(str)) {
			str = "\u65e5";
		} else if("2".equals(str)) {
			str = "\u4e00";
		} else if("3".equals(str)) {
			str = "\u4e8c";
		} else if("4".equals(str)) {
			str = "\u4e09";
		} else if("5".equals(str)) {
			str = "\u56db";
		} else if("6".equals(str)) {
			str = "\u4e94";
		} else if("7".equals(str)) {
			str = "\u516d";
		}
			
		return "\u661f\u671f"+str;	
        
    }
	
	/**
	 * Gives the month and day, each zero-padded. For example, March 7 gives "03/07".
	 */
	public static String getCurrentDate() {
        return new SimpleDateFormat("MM/dd").format(new Date(System.currentTimeMillis()));
    }
	
	private void initViews () {
		
		// The order matters: drawables must be loaded before fillDigitMap wraps them, and
		// findViews must run before updateTime sets the images.
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		layoutView = inflater.inflate(R.layout.lock_screen_clock_layout, null);
		loadDrawables();
		fillDigitMap();
		findViews();
		updateTime();
		addView(layoutView);
	}
	
	private void findViews () {
		
		dateText = (TextView)layoutView.findViewById(R.id.lock_day_date_text_view);
		hourTensView = (ImageView)layoutView.findViewById(R.id.lock_hour_tens_img);
		hourOnesView = (ImageView)layoutView.findViewById(R.id.lock_hour_ones_img);
		minuteTensView = (ImageView)layoutView.findViewById(R.id.lock_minute_tens_img);
		minuteOnesView = (ImageView)layoutView.findViewById(R.id.lock_minute_ones_img);
	}
	
	private void loadDrawables() {
		digit0Drawable = context.getResources().getDrawable(R.drawable.num_0_white);	
        digit1Drawable = context.getResources().getDrawable(R.drawable.num_1_white);
        digit2Drawable = context.getResources().getDrawable(R.drawable.num_2_white);
        digit3Drawable = context.getResources().getDrawable(R.drawable.num_3_white);
        digit4Drawable = context.getResources().getDrawable(R.drawable.num_4_white);
        digit5Drawable = context.getResources().getDrawable(R.drawable.num_5_white);
        digit6Drawable = context.getResources().getDrawable(R.drawable.num_6_white);
        digit7Drawable = context.getResources().getDrawable(R.drawable.num_7_white);
        digit8Drawable = context.getResources().getDrawable(R.drawable.num_8_white);
        digit9Drawable = context.getResources().getDrawable(R.drawable.num_9_white);
	}
	
	private void fillDigitMap()
	{		
		digitDrawables.put("0", new SoftReference(digit0Drawable));
		digitDrawables.put("1", new SoftReference(digit1Drawable));
		digitDrawables.put("2", new SoftReference(digit2Drawable));
		digitDrawables.put("3", new SoftReference(digit3Drawable));
		digitDrawables.put("4", new SoftReference(digit4Drawable));
		digitDrawables.put("5", new SoftReference(digit5Drawable));
		digitDrawables.put("6", new SoftReference(digit6Drawable));
		digitDrawables.put("7", new SoftReference(digit7Drawable));
		digitDrawables.put("8", new SoftReference(digit8Drawable));
		digitDrawables.put("9", new SoftReference(digit9Drawable));
	}
	
	/**
	 * At 09:05:30 the split gives {"09","05","30"}, so the four digits are "0", "9", "0" and "5".
	 * Each digit picks its image from the map, and the seconds are never shown. The date line
	 * joins the date and the weekday text with two spaces, for example "03/07  " followed by the
	 * weekday text.
	 */
	public void updateTime() {
		
		String[] result = splitTime();
		
		String hourTens = result[0].substring(0, 1);
		String hourOnes = result[0].substring(1, 2);
		String minuteTens = result[1].substring(0, 1);
		String minuteOnes = result[1].substring(1, 2);
		
		if ((null != hourTens) && (digitDrawables.containsKey(hourTens)) && (null != hourTensView)) {
			
			// Equal digits share one Drawable instance: at 11:11 the same drawable is set as the
			// background of all four views.
			hourTensView.setBackgroundDrawable((Drawable)((SoftReference)digitDrawables.get(hourTens)).get());
		}
		
		if ((null != hourOnes) && (digitDrawables.containsKey(hourOnes)) && (null != hourOnesView)) {
			
			hourOnesView.setBackgroundDrawable((Drawable)((SoftReference)digitDrawables.get(hourOnes)).get());
		}
		
		if ((null != minuteTens) && (digitDrawables.containsKey(minuteTens)) && (null != minuteTensView)) {
			
			minuteTensView.setBackgroundDrawable((Drawable)((SoftReference)digitDrawables.get(minuteTens)).get());
		}
		
		if ((null != minuteOnes) && (digitDrawables.containsKey(minuteOnes)) && (null != minuteOnesView)) {
			
			minuteOnesView.setBackgroundDrawable((Drawable)((SoftReference)digitDrawables.get(minuteOnes)).get());
		}
		
		dateText.setText(getCurrentDate() + "  " +getWeekdayText());
	}
	
	/**
	 * Splits the formatted time on ':' into its hour, minute and second strings.
	 */
	public String[] splitTime () {
		String[] data = null;
		String currentTime = getCurrentTime();
		if (null != currentTime) {
			data = currentTime.split(":");
		} else {
			
			splitTime();
		}
		
		return data;
	}

}
