package com.Zenvora.locker.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.Zenvora.locker.LockTests;
import com.Zenvora.locker.R;
import com.Zenvora.locker.util.LockScreenManager;
import com.Zenvora.locker.util.SettingsStore;
import com.Zenvora.locker.view.NumKeyboardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * LockTests.reset() runs before each test, so every test starts with no stored PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordWordActivityTest {
	private SetPasswordWordActivity activity;

	@Before
	public void setUp() {
		LockTests.reset();
		activity = Robolectric.buildActivity(SetPasswordWordActivity.class).setup().get();
	}

	/**
	 * Types the PIN on the keypad and confirms. Idling lets posted UI work, such as the hint
	 * change and toasts, land before the asserts.
	 */
	private void enter(String pin) {
		NumKeyboardView keypad = (NumKeyboardView) activity.findViewById(R.id.num_keyboard);
		LockTests.type(keypad, pin);
		activity.findViewById(R.id.btn_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String stored() {
		return (String) SettingsStore.getInstance(activity).getValue("LOCK_SCREEN_PASSWORD", "");
	}

	private String hint() {
		return ((TextView) activity.findViewById(R.id.pin_security_desc)).getText().toString();
	}

	@Test
	public void turnOnAsksTwiceRejectsAMismatchThenSavesAndLocks() {
		activity.findViewById(R.id.button_option_pin).performClick();
		assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getDisplayedChild());
		assertEquals(activity.getString(R.string.input_new_password), hint());
		enter("1234");
		assertEquals(activity.getString(R.string.input_password_again), hint());
		// A mismatched second entry only toasts and saves nothing. The next entry is still checked
		// against 1234.
		enter("4321");
		assertEquals(activity.getString(R.string.password_not_match), ShadowToast.getTextOfLatestToast());
		assertEquals("", stored());
		enter("1234");
		assertEquals("1234", stored());
		assertEquals(0, ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getDisplayedChild());
		assertTrue(LockScreenManager.getInstance(activity).isLocked());
	}

	@Test
	public void changeNeedsTheCurrentPinAndTurnOffClearsIt() {
		SettingsStore.getInstance(activity).putValue("LOCK_SCREEN_PASSWORD", "1111");
		// Rebuilt after storing 1111 so the screen starts with a PIN already set.
		activity = Robolectric.buildActivity(SetPasswordWordActivity.class).setup().get();
		activity.findViewById(R.id.button_option_password).performClick();
		// A change first asks for the current PIN. A wrong one is refused, then 1111 is accepted
		// and 3333 is entered twice.
		enter("2222");
		assertEquals(activity.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
		enter("1111");
		enter("3333");
		enter("3333");
		assertEquals("3333", stored());

		// With a PIN set, this button turns the lock off once the current PIN is entered.
		activity.findViewById(R.id.button_option_pin).performClick();
		enter("3333");
		assertEquals("", stored());
	}
}
