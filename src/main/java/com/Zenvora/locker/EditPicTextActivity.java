/*
 * Edits a picture caption: startEditText launches it with the starting text, an optional cap and a
 * request code, and onCreate prefills the field, reads the cap and attaches the save listener and
 * the length watcher. Overlong edits are trimmed by limitText, which re-renders the text through
 * FontManager and moves the cursor to the end; finish hides the keyboard before closing.
 */
package com.Zenvora.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.Zenvora.locker.util.FontManager;
import com.Zenvora.locker.util.SystemUtils;
import com.Zenvora.locker.view.BrandEditText;
import com.Zenvora.locker.wallpaper.diy.base.CameraBaseActivity;
import com.Zenvora.locker.util.StringUtils;

public class EditPicTextActivity extends CameraBaseActivity {
	BrandEditText editText;
	/**
	 * Length cap; stays 10 unless the launching intent carries PARAM_MAX_SIZE.
	 */
	int maxSize = 10;
	private long lastToastTime = 0;
	private long lastInputTime = 0;
	private String Edit_pic_tag = "Edit_pic_tag";
	TextWatcher lengthTextWatcher = new LimitTextWatcher(this);
	
	// ASCII characters count as half a character
	final long measureLength(CharSequence s) {
		double valueLength = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c > 0 && c < 127) {
				valueLength += 0.5;
			} else {
				valueLength += 1;
			}
		}

		return Math.round(valueLength);
	}

	public static void startEditText(Activity activity,String content,int maxLength,int requestCode) {
		Intent intent = new Intent(activity, EditPicTextActivity.class);
		intent.putExtra("PARAM_EDIT_TEXT", content);
		// A maxLength of 0 leaves the extra out, so onCreate falls back to 10.
		if(maxLength != 0){
			intent.putExtra("PARAM_MAX_SIZE", maxLength);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	
	public void limitText(Editable s, int start, int end, int span) {
		// The toast fires only when span is exactly one over the cap, e.g. span 11 with maxSize
		// 10; larger overshoots are trimmed without a toast.
		int extraLength = span - maxSize;
		if (extraLength == 1) {
			long currentTime = System.currentTimeMillis();
			showToast("你输入的字数已经超过了限制！", Toast.LENGTH_SHORT);
			Log.d(Edit_pic_tag, "toast one time！");
			lastToastTime = currentTime;
		}
		// Removes from the character before start up to end.
		s.delete(start - 1, end);
		FontManager.getInstance().setFontText(editText, s);
		editText.setSelection(s.length());
	}

	@Override
	public void finish() {
		SystemUtils.hideKeyboard(this, editText);
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_pic_text);
		editText = (BrandEditText) findViewById(R.id.et_content);
		editText.setMaxLines(2);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true); 
		editText.requestFocus();
		maxSize = getIntent().getIntExtra("PARAM_MAX_SIZE", 10);
		String content = getIntent().getStringExtra("PARAM_EDIT_TEXT");
		if (!StringUtils.isEmpty(content)) {
			FontManager.getInstance().setFontText(editText, content);
			editText.setSelection(content.length());
		}
		titleBar.setRightListener(new SaveTextClickListener(this));
		// Registered after the prefill, so the initial text does not pass through the watcher.
		editText.addTextChangedListener(lengthTextWatcher);
	}

}
