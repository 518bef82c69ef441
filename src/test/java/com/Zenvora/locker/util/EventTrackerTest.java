package com.Zenvora.locker.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.Zenvora.locker.R;
import com.Zenvora.locker.setting.SettingActivity;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric can only shadow the Umeng agent's static calls if that package is listed as
 * instrumented.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class EventTrackerTest {

	@Before
	public void noEventsYet() {
		// The recorded list is static, so it is emptied before each test.
		ShadowMobclickAgent.events.clear();
	}

	@Test
	public void settingsEventsReachBothSdksWithIdAndLabel() {
		ReflectionHelpers.setStaticField(LockScreenManager.class, "instance", null);
		Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.idSwitchLayout).performClick();
		settings.findViewById(R.id.idFView).performClick();
		// One tap reaches both the log under tag a_2 and Umeng. Switching off reports label off
		// with a count of 1.
		assertEquals(Arrays.asList("event enable_locking_option label off acc 1", "event disable_sys_lock"),
				ShadowLog.getLogsForTag("a_2").stream().map(item -> item.msg).collect(Collectors.toList()));
		assertEquals(Arrays.asList("enable_locking_option {off=1}", "disable_sys_lock"), ShadowMobclickAgent.events);
	}

	@Test
	public void categoryEventsSplitAcrossTwoUmengIdsByLabel() {
		Context context = RuntimeEnvironment.getApplication();
		EventTracker tracker = EventTracker.getInstance();
		// Four categories give three events; the shown order implies "5" reports nothing. The
		// others go to one of two Umeng ids, chosen by label.
		for (String category : new String[] {"14", "1", "7", "5"}) {
			tracker.trackCategory(context, category);
		}
		assertEquals(Arrays.asList("category_option_1 {buliding=1}", "category_option_2 {other=1}", "category_option_1 {animal=1}"),
				ShadowMobclickAgent.events);
	}
}
