/*
 * Runnable that starts SettingTipActivity with the tip key in the ACTIVITY_TIP extra. NEW_TASK
 * lets a non-Activity context start it, and NO_USER_ACTION suppresses the current activity's
 * user-leave callback.
 */
package com.Zenvora.locker.util;

import android.content.Context;
import android.content.Intent;

import com.Zenvora.locker.SettingTipActivity;

final class TipActivityLauncher implements Runnable {
	final Context context;
	final String tip;

	TipActivityLauncher(Context context, String tip) {
		this.context = context;
		this.tip = tip;
	}

	public void run() {
		Intent mDialog = new Intent(context, SettingTipActivity.class);
		mDialog.putExtra("ACTIVITY_TIP", tip);
		mDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(mDialog);
	}
}
