package com.Zenvora.locker.util;

import android.content.Context;

/**
 * Base for senders that forward through the owning EventTracker's sendUmengEvent.
 */
abstract class EventSender {
    final EventTracker eventTracker;

    public abstract void send(Context context, String eventId, String label, int count);

    EventSender(EventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }

    /**
     * Exact, case-sensitive match. A null value returns false, and an empty array returns false.
     */
    public boolean contains(String[] values, String value) {
        boolean found = false;
        for (String candidate : values) {
            if (candidate.equals(value)) {
                found = true;
                break;
            }
        }
        return found;
    }
}
