/*
 * Puts an empty, untitled, full-screen window over the lock screen and asks the system to dismiss
 * a non-secure keyguard. While alive, it listens for the Action_UnLock broadcast and passes
 * decor-view touches to a TouchDismissListener.
 */
package com.Zenvora.locker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BlankActivity extends Activity {
	boolean locked = true;
	BroadcastReceiver unlockReceiver = new UnlockReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		IntentFilter iFilter = new IntentFilter("Action_UnLock");
		registerReceiver(unlockReceiver, iFilter);

		// Window features must be requested before content is set. No content is set here, so the
		// window stays blank.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		
		getWindow().getDecorView().setOnTouchListener(new TouchDismissListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(unlockReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// SYSTEM_UI_FLAG_FULLSCREEN exists from API 16 on. The system can clear it, so it is
		// applied again on every resume.
		if (Build.VERSION.SDK_INT >= 16) {
			int nFlags = View.SYSTEM_UI_FLAG_FULLSCREEN;
			getWindow().getDecorView().setSystemUiVisibility(nFlags);
		}
	}

}
