package com.Zenvora.locker.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class EventTrackerTest {

	@Test
	public void categoryEventsSplitAcrossTwoUmengIdsByLabel() {
		Context context = RuntimeEnvironment.getApplication();
		EventTracker tracker = EventTracker.getInstance();
		for (String category : new String[] {"14", "1", "7", "5"}) {
			tracker.trackCategory(context, category);
		}
		assertEquals(Arrays.asList("category_option_1 {buliding=1}", "category_option_2 {other=1}", "category_option_1 {animal=1}"),
				ShadowMobclickAgent.events);
	}
}
