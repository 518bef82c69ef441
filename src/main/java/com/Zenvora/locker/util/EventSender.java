package com.Zenvora.locker.util;

import android.content.Context;

/**
 * Base for senders that forward through the owning EventTracker's sendUmengEvent.
 */
abstract class EventSender {
    final EventTracker eventTracker;

    public abstract void send(Context context, String str, String str2, int i);

    EventSender(EventTracker umengAndJJActionUtil) {
        this.eventTracker = umengAndJJActionUtil;
    }

    /**
     * Exact, case-sensitive match. A null str returns false, and an empty array returns false.
     */
    public boolean contains(String[] strArr, String str) {
        boolean z = false;
        for (String candidate : strArr) {
            if (candidate.equals(str)) {
                z = true;
                break;
            }
        }
        return z;
    }
}
