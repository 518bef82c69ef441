/*
 * Keeps one process-wide tracker that passes analytics events both to a_2 and to Umeng's
 * MobclickAgent. init must run first: it builds the only instance, whose constructor runs the a_2
 * setup calls, and getInstance throws until then. trackEvent and logEvent send unlabelled events;
 * trackEventWithLabel sends label and count, routing the category_option id through
 * CategoryEventSender, and trackCategory turns a numeric id into such a label.
 */
package com.Zenvora.locker.util;

import android.content.Context;
import android.util.Log;

import com.b.a.a_2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class EventTracker {
    private static EventTracker instance;
    // JJ_STATISTICS of assets/web.properties
    private final String analyticsUrl = NetworkHelper.statisticsUrl;
    private final int characterId = 2;
    private final int cartoonId = 3;
    private final int stillLifeId = 4;
    private final int animalId = 5;
    private final int personalityId = 6;
    private final int movieId = 9;
    private final int loveId = 11;
    private final int westernId = 13;
    private final int buildingId = 14;
    private final int sceneryId = 15;
    private final int otherId = 1;
    private Context context;

    private EventTracker(Context context) {
        this.context = context;
        initSdks(context);
    }

    public static EventTracker getInstance() {
        if (instance != null) {
            return instance;
        }
        // thrown as a checked exception without being declared
        throw EventTracker.<RuntimeException>sneakyThrow(new Exception("no UmengAndJJActionUtil instance"));
    }

    /**
     * Only the first call builds the instance and runs the setup; later calls, even with another
     * context, change nothing.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new EventTracker(context);
        }
    }

    private void initSdks(Context context) {
        a_2.a(this.analyticsUrl);
        a_2.d(context);
        a_2.a(context);
        a_2.a(context, 1);
        a_2.a(context, "");
        a_2.e(context);
    }

    /**
     * With a null label, the event is sent without attributes. Otherwise one attribute maps the
     * label to the count as text, e.g. label "animal" and count 1 give {"animal": "1"}.
     */
    final void sendUmengEvent(Context context, String eventId, String label, int count) {
        Log.i("ly_launcher", "UmengAndJJActionUtil sendYouMengEvent event is :" + eventId + " label is :" + label);
        if (label != null) {
            HashMap hashMap = new HashMap();
            hashMap.put(label, String.valueOf(count));
            MobclickAgent.onEvent(context, eventId, hashMap);
            return;
        }
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Behaves like logEvent, sending to a_2.b and then to MobclickAgent without attributes; only
     * the logging differs, through DebugLog here and Log.i there.
     */
    public void trackEvent(Context context, String eventId) {
        DebugLog.logDebug("ly_launcher", "UmengAndJJActionUtil", "UmsAndJJAnalytics event_id is :" + eventId);
        a_2.b(context, eventId);
        sendUmengEvent(context, eventId, null, 0);
    }

    /**
     * The a_2 call always gets the raw id and label; only the MobclickAgent side is split, e.g.
     * category_option with "love" goes out as category_option_1 and with "western" as
     * category_option_2.
     */
    public void trackEventWithLabel(Context context, String eventId, String label, int count) {
        Log.i("ly_launcher", "sendEventLabel event_id is :" + eventId + " and label is :" + label + " and acc is :" + count);
        a_2.a(context, eventId, label, count);
        // Putting the constant first sends a null eventId to the else branch instead of throwing.
        if ("category_option".equals(eventId)) {
            new CategoryEventSender(this).send(context, eventId, label, count);
        } else {
            sendUmengEvent(context, eventId, label, count);
        }
    }

    public void logEvent(Context context, String eventId) {
        Log.i("ly_launcher", "sendEvent event_id is :" + eventId);
        a_2.b(context, eventId);
        sendUmengEvent(context, eventId, null, 0);
    }

    /**
     * categoryId must parse as an int, or Integer.valueOf throws NumberFormatException. Ids not listed,
     * such as 7, 8, 10 and 12, send nothing.
     */
    public void trackCategory(Context context, String categoryId) {
        // A leading sign parses, so "-1" falls to default, but surrounding spaces such as " 5"
        // throw.
        switch (Integer.valueOf(categoryId).intValue()) {
            case 1:
                // Every case sends a count of 1 through trackEventWithLabel, so each pick reaches
                // both a_2 and MobclickAgent.
                trackEventWithLabel(context, "category_option", "other", 1);
                return;
            case 2:
                trackEventWithLabel(context, "category_option", "character", 1);
                return;
            case 3:
                trackEventWithLabel(context, "category_option", "cartoon", 1);
                return;
            case 4:
                trackEventWithLabel(context, "category_option", "still_life", 1);
                return;
            case 5:
                trackEventWithLabel(context, "category_option", "animal", 1);
                return;
            case 6:
                trackEventWithLabel(context, "category_option", "personality", 1);
                return;
            case 9:
                trackEventWithLabel(context, "category_option", "movie", 1);
                return;
            case 11:
                trackEventWithLabel(context, "category_option", "love", 1);
                return;
            case 13:
                trackEventWithLabel(context, "category_option", "western", 1);
                return;
            case 14:
                // This label must match CategoryEventSender's primary list exactly, or the event
                // moves to category_option_2.
                trackEventWithLabel(context, "category_option", "buliding", 1);
                return;
            case 15:
                trackEventWithLabel(context, "category_option", "scenery", 1);
                return;
            default:
                return;
        }
    }

    /**
     * The caller's type argument makes T RuntimeException, so no throws clause is required;
     * generics are erased, so the cast does nothing at run time and the checked Exception is
     * thrown as is. The RuntimeException return is never produced and only lets callers write
     * throw before the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
