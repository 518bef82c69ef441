/*
 * Delivers a CachedLoader's outcome on the handler's thread: message 0 passes data to the listener
 * and then calls onLoadSucceeded; message 1 passes errorMessage, with null replaced by "unknown
 * error", and then calls onLoadFailed.
 */
package com.torberio.fontsdk.task;

import android.os.Handler;
import android.os.Message;

final class CallbackHandler extends Handler {

    private CachedLoader owner;

    CallbackHandler(CachedLoader owner) {
        super();
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(Message msg) {
        // The listener is checked again at delivery, so if it was cleared meanwhile neither it nor
        // the subclass hook runs.
        if (owner.listener != null) {
            switch (msg.what) {
                case 0:
                    owner.listener.onResult(owner.data);
                    owner.onLoadSucceeded();
                    break;
                case 1:
                    if (owner.errorMessage == null)
                        owner.errorMessage = "unknown error";
                    owner.listener.onMessage(owner.errorMessage.toString());
                    owner.onLoadFailed();
                    break;
            }
        }
    }
}
