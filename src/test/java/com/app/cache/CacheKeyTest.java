package com.app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheKeyTest {

	@Test
	public void keysOfOneDeviceMatchAndOnlyAPlainTokenIsValid() {
		Context context = RuntimeEnvironment.getApplication();
		CacheKey key = new CacheKey("app", "secret", "token1", context);
		// The same arguments and context give equal keys and equal hash codes.
		assertEquals(key, new CacheKey("app", "secret", "token1", context));
		assertEquals(key.hashCode(), new CacheKey("app", "secret", "token1", context).hashCode());
		assertTrue(key.isValid());
		// A hyphen, an empty token and a null token all make the key invalid. Only the plain
		// "token1" passes.
		assertFalse(new CacheKey("app", "secret", "to-ken", context).isValid());
		assertFalse(new CacheKey("app", "secret", "", context).isValid());
		assertFalse(new CacheKey("app", "secret", null, context).isValid());
	}
}
