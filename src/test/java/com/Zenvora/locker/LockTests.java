package com.Zenvora.locker;

import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.Zenvora.locker.util.LockScreenManager;
import com.Zenvora.locker.util.PopupManager;

import java.util.HashMap;

import org.robolectric.util.ReflectionHelpers;

/**
 * The lock tests' set-up and their finger on the screen.
 */
public class LockTests {
	/**
	 * Clears the lock's and the guide's process-wide singletons, which outlive one test's application.
	 */
	public static void reset() {
		// The fields are found by name, so renaming any of them in those classes breaks reset.
		ReflectionHelpers.setStaticField(LockScreenManager.class, "instance", null);
		ReflectionHelpers.setStaticField(PopupManager.class, "instance", null);
		ReflectionHelpers.setStaticField(PopupManager.class, "popup", null);
		ReflectionHelpers.setStaticField(PopupManager.class, "popupCache", new HashMap());
	}

	/**
	 * A finger moved across the view in ten steps over the given time.
	 */
	public static void drag(View view, float fromX, float toX, long millis) {
		// Every event shares one downTime, and event times advance by millis/10 per step. For
		// example, 200 px over 100 ms gives a 20 px move every 10 ms, which sets the speed the
		// view sees.
		long down = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis * i / 10, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 10, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, toX, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Taps each digit's key on the keypad.
	 */
	public static void type(View keypad, String digits) {
		KeyboardView keyboardView = (KeyboardView) keypad.findViewById(com.beldezo.yoo.R.id.idKeyboardView);
		for (char c : digits.toCharArray()) {
			for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
				// Key codes are the digit values, so '7' - '0' = 7. A character that is not a
				// digit matches no digit key.
				if (key.codes[0] == c - '0') {
					long t = SystemClock.uptimeMillis();
					float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
					keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
					// Down and up are 50 ms apart at the key's centre, so each digit counts as a
					// tap.
					keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
