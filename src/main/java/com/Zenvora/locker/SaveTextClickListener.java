/*
 * On click, hands the edit field's text back to the activity that started EditPicTextActivity,
 * under the extra "PARAM_EDIT_TEXT" with RESULT_OK, then closes it.
 */
package com.Zenvora.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

// 返回用户输入的文字内容
class SaveTextClickListener implements View.OnClickListener {
	final EditPicTextActivity activity;

	SaveTextClickListener(EditPicTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		String text = activity.editText.getText().toString();
		Log.d(CustomWallpaperActivity.LOG_TAG,text+"~~~~~");
		Bundle bundle = new Bundle();
		bundle.putSerializable("PARAM_EDIT_TEXT", text);
		intent.putExtras(bundle);
		// setResult must come before finish so the result reaches the caller.
		activity.setResult(Activity.RESULT_OK, intent); 
		activity.finish();
	}
}
