/*
 * Applies the version check result on the thread whose looper it was created on: message 0 shows
 * the settings view's update arrow, 1 hides it, and other codes do nothing.
 */
package com.Zenvora.locker.setting;

import android.os.Handler;
import android.os.Message;

class VersionCheckHandler extends Handler {
	final SettingActivity settingActivity;

	VersionCheckHandler(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			settingActivity.settingView.showArrow();
			break;
		case 1:
			settingActivity.settingView.hideArrow();
			break;
		}
	}
}
