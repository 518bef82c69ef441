/*
 * Watches the EditPicTextActivity text field and, after each edit, keeps the text within the
 * activity's maxSize by measured length and within two wrapped lines. It reads the caret from the
 * field, measures the text through the activity and hands over-length text to limitText. Text that
 * only wraps past two lines loses the character just typed.
 */
package com.Zenvora.locker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.Zenvora.locker.util.FontManager;

class LimitTextWatcher implements TextWatcher {
	final EditPicTextActivity activity;

	private int selectionStart;
	private int selectionEnd;

	LimitTextWatcher(EditPicTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = activity.editText.getSelectionStart();
		selectionEnd = activity.editText.getSelectionEnd();

		int line = activity.editText.getLineCount();
		int length = (int) activity.measureLength(s.toString());
		// Whenever the measured length exceeds maxSize, limitText runs, whatever the line count;
		// the nested branches below repeat that check. Only the case of more than two lines within
		// the length limit is handled differently.
		if (length > activity.maxSize && line > 2) {
			activity.limitText(s, selectionStart, selectionEnd, length);
		} else if (line > 2) {// 超过两行
			if (length > activity.maxSize) {//超过总字数
				activity.limitText(s, selectionStart, selectionEnd, length);
			} else {//没有超过总字数
				activity.showToast("你输入的字数已经超过了限制！", Toast.LENGTH_SHORT);
				// Removes from one before the caret to the selection end; with the caret at 10,
				// index 9 goes. The text is then rewritten through FontManager and the caret moved
				// to the end.
				s.delete(selectionStart - 1, selectionEnd);
				FontManager.getInstance().setFontText(activity.editText, s);
				activity.editText.setSelection(s.length());
			}
		} else {
			if (length > activity.maxSize) {//超过总字数
				activity.limitText(s, selectionStart, selectionEnd, length);
			}//没有超过总字数
		}
	}
}
