/*
 * Finishes BlankActivity on the first finger-down event. Returning false leaves the touch
 * unconsumed, so the view's own handling still runs.
 */
package com.Zenvora.locker;

import android.view.MotionEvent;
import android.view.View;

 class TouchDismissListener implements View.OnTouchListener{
    final BlankActivity activity;

    TouchDismissListener(BlankActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.finish();
        }
        return false;
    }
}
