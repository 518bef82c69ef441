package com.Zenvora.locker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A thumbnail that darkens while pressed and tells its listener, which clears it on release.
 */
public class LImageView extends ImageView {

	private PaperLoadListener loadListener;

	public LImageView(Context context) {
		super(context);
	}

	public LImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLoadListener(PaperLoadListener listener) {
		this.loadListener = listener;
	}

	public void setHighlighted(boolean highlighted) {
		if (highlighted) {
			// 0x55000000 is black at alpha 0x55, about a third, laid over the image.
			setColorFilter(0x55000000);
		} else {
			clearColorFilter();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the down press sets the highlight; clearing it is left to the listener given this
		// view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setHighlighted(true);
			if (loadListener != null) {
				loadListener.rememberImageView(this);
			}
		}
		// super still handles the touch, so clicks fire as usual.
		return super.onTouchEvent(event);
	}
}
