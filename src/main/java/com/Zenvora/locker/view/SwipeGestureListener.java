/*
 * Gesture callbacks for the lock view: a long press posts the torch toggle to its handler, and
 * scrolling moves the view horizontally while totalling the distance in originX.
 */
package com.Zenvora.locker.view;

import android.util.Log;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;

class SwipeGestureListener implements OnGestureListener {

    final LockView lockView;

    SwipeGestureListener(LockView lockView) {
        this.lockView = lockView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press toggles the torch.
        lockView.handler.post(lockView.torchToggle);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Subtracts 0.5 then truncates toward zero: 3.2 gives 2, -3.2 gives -3.
        int delta = (int) (distanceX - 0.5);
        Log.i("CustomView", delta + ".");

        // originX accumulates the distance, unlike the truncated step passed to smoothScrollBy.
        lockView.originX += distanceX;
        // On a leftward drag, once the running total exceeds 40 in size the step is skipped,
        // though originX has already grown.
        if ((e2.getX() - e1.getX()) < 0) {
            if (Math.abs(lockView.originX) > 40) {
                return false;
            }
        }
        Log.i("CustomView", lockView.originX + ".");
        lockView.smoothScrollBy(delta, 0);

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
