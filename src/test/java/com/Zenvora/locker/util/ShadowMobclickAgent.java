package com.Zenvora.locker.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records the events that reach the Umeng SDK, as "id" or "id {label=acc}". */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {
	/**
	 * Static and shared by every test in the JVM, so tests clear it first.
	 */
	public static final List<String> events = new ArrayList<>();

	@Implementation
	protected static void onEvent(Context context, String id) {
		events.add(id);
	}

	@Implementation
	protected static void onEvent(Context context, String id, Map<String, String> attributes) {
		// The map's toString gives the "{label=acc}" form, e.g. "enable_locking_option {off=1}".
		events.add(id + " " + attributes);
	}
}
