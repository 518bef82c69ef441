package com.Zenvora.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The text input of the DIY editor: its length rule, its custom toast and its title bar. */
@RunWith(RobolectricTestRunner.class)
public class DiyEditTextTest {

	/**
	 * Starts the input screen the way the editor does, with the text under PARAM_EDIT_TEXT.
	 * setup() carries it through resume, so the title bar's buttons take clicks.
	 */
	EditPicTextActivity start(String text) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditPicTextActivity.class);
		intent.putExtra("PARAM_EDIT_TEXT", text);
		return Robolectric.buildActivity(EditPicTextActivity.class, intent).setup().get();
	}

	@Test
	public void titleBarDoneReturnsTheTextAndBackReturnsNothing() {
		EditPicTextActivity activity = start("你好");
		activity.editText.append("世界");
		activity.findViewById(R.id.title_right).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("你好世界", shadowOf(activity).getResultIntent().getSerializableExtra("PARAM_EDIT_TEXT"));

		EditPicTextActivity back = start("");
		back.findViewById(R.id.title_left_btn).performClick();
		assertTrue(back.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
	}

	@Test
	public void textPastTenCharactersIsCutWithTheCustomToastAsciiCountingHalf() {
		// Nine CJK characters plus one fill the ten-character limit. The eleventh is dropped, and
		// the message is read from the toast's custom view rather than its plain text.
		EditPicTextActivity activity = start("一二三四五六七八九");
		activity.editText.append("十");
		assertEquals("一二三四五六七八九十", activity.editText.getText().toString());
		activity.editText.append("多");
		assertEquals("一二三四五六七八九十", activity.editText.getText().toString());
		// The toast is posted, so the main looper has to run before it can be read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		TextView message = (TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
		assertEquals("你输入的字数已经超过了限制！", message.getText().toString());

		// ASCII characters count half, so twenty letters fit in ten and the twenty-first is cut.
		EditPicTextActivity ascii = start("");
		ascii.editText.append("abcdefghijklmnopqrst");
		assertEquals(20, ascii.editText.getText().length());
		ascii.editText.append("u");
		assertEquals("abcdefghijklmnopqrst", ascii.editText.getText().toString());
	}
}
