/*
 * Finishes BlankActivity when a broadcast's action equals "Action_UnLock" exactly. The match is
 * case-sensitive, and a null action simply does not match.
 */
package com.Zenvora.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UnlockReceiver extends BroadcastReceiver {
    final BlankActivity activity;

    UnlockReceiver(BlankActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if ("Action_UnLock".equals(intent.getAction())) {
            this.activity.finish();
        }
    }
}
