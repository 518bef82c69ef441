package com.b.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the second analytics SDK that util/EventTracker calls (its obfuscated entry class,
 * served by no registry). It sends nothing anywhere: setup calls are kept, and each event is
 * written to the log under the tag "a_2" with its id and label.
 */
public final class a_2 {
	private static String baseUrl;

	private a_2() {
	}

	/** Sets the report URL. */
	public static void a(String url) {
		baseUrl = url;
	}

	public static void d(Context context) {
	}

	public static void a(Context context) {
	}

	/** Sets the report policy. */
	public static void a(Context context, int policy) {
	}

	/** Binds a user identifier. */
	public static void a(Context context, String userId) {
	}

	public static void e(Context context) {
	}

	/** An event with its id only. */
	public static void b(Context context, String eventId) {
		Log.i("a_2", "event " + eventId);
	}

	/** An event with its id, label and count. */
	public static void a(Context context, String eventId, String label, int acc) {
		Log.i("a_2", "event " + eventId + " label " + label + " acc " + acc);
	}
}
