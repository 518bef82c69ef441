/*
 * Fetches version info into the settings activity while holding its lock, then sends 0 when the
 * server's version code is above the installed one and 1 otherwise; for example installed 5 and
 * server 6 sends 0.
 */
package com.Zenvora.locker.setting;

import com.Zenvora.locker.util.SystemUtils;

class VersionCheckTask implements Runnable {

	final SettingActivity settingActivity;

	VersionCheckTask(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void run() {
		synchronized (settingActivity.lock) {
			settingActivity.versionInfo = settingActivity.loadVersionInfo(settingActivity);
			int currentVersionCode = SystemUtils.getVersionCode(settingActivity);
			if (settingActivity.versionInfo != null && settingActivity.versionInfo.count > currentVersionCode) {
				settingActivity.handler.sendEmptyMessage(0);
			} else {
				settingActivity.handler.sendEmptyMessage(1);
			}
		}
	}
}
