/*
 * Finishes the SteupForSpecialChannelActivity on any message it handles, whatever its what code or
 * payload.
 */
package com.Zenvora.locker;

import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler{
    final SteupForSpecialChannelActivity activity;

    FinishHandler(SteupForSpecialChannelActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        this.activity.finish();
    }
}
