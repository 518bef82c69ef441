/*
 * Page-like container that lays its children side by side, each at its own full size. It does not
 * scroll itself: a finished horizontal swipe becomes a message sent to a Handler. The owner
 * supplies that Handler and the two message codes through setScrollHandler, which must happen
 * before the first touch is released.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class MyScrollView extends ViewGroup {
    private View currentChild;
    private int currentPage = 0;
    private Handler scrollHandler;
    private int nextMessage, previousMessage;
    private int extraWidth;
    private int extraHeight;
    private int downX, upX;
    private Context context;

    public MyScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public void setScrollRange(int extraWidth, int extraHeight) {
        this.extraWidth = extraWidth;
        this.extraHeight = extraHeight;
    }

    /**
     * previousMessage is sent for leftward swipes and nextMessage for rightward ones; see
     * onTouchEvent.
     */
    public void setScrollHandler(Handler mHandler, int previousMessage, int nextMessage) {
        this.scrollHandler = mHandler;
        this.nextMessage = nextMessage;
        this.previousMessage = previousMessage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured to the size it is laid out at below.
        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < this.getChildCount(); i++) {
            currentChild = this.getChildAt(i);
            // Child i spans x from i * width to (i + 1) * width. With width 720, the second child
            // sits at 720 to 1440, outside the visible area.
            currentChild.layout(0 + i * getWidth(), 0, getWidth() + i * getWidth(), getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw X is in screen coordinates, so the result does not depend on where this view
                // sits.
                downX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getRawX();
                // Example: down at 300 and up at 120 gives -180, so previousMessage is sent. Equal
                // positions send no message, and any nonzero distance, even one pixel, counts as a
                // swipe.
                if (upX - downX < 0) {
                    this.scrollHandler.sendEmptyMessage(previousMessage);
                } else if (upX - downX > 0) {
                    this.scrollHandler.sendEmptyMessage(nextMessage);
                }
                break;
            default:
                break;
        }
        // Returning true for ACTION_DOWN is what makes the later ACTION_UP reach this view.
        return true;
    }
}
