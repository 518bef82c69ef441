/*
 * Timer task that sends a what-1 message to the lock view's handler, moving the tick onto the
 * handler's thread.
 */
package com.Zenvora.locker.view;

import android.os.Message;

import java.util.TimerTask;

class TimerMessageTask extends TimerTask {

    final LockView lockView;

    TimerMessageTask(LockView lockView) {
        this.lockView = lockView;
    }

    public void run() {
        Message msg = new Message();
        msg.what = 1;
        lockView.handler.sendMessage(msg);
    }
}
