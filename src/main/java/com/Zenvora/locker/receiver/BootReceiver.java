/*
 * On any broadcast it receives, reads the lock-enabled setting (default true). When that setting
 * is on, asks the lock manager to start the lock service. For the boot-completed action it also
 * starts the service with the reboot action, which the service's screen receiver then handles.
 */
package com.Zenvora.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Zenvora.locker.service.LockService;
import com.Zenvora.locker.util.LockScreenManager;
import com.Zenvora.locker.util.SettingsStore;

/**
 * 系统重启，监听开机重启，启动前台服务
 *
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context ctx, Intent intent) {
		SettingsStore store = SettingsStore.getInstance(ctx);
		boolean opened = (Boolean) store.getValue("SCREEN_LOCK_STATE_OPENED",
				true);
		if (opened) {// 打开后自启动
			LockScreenManager.getInstance(ctx).startLockService(true);
			
			if(intent != null && "android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
				// Sent to the service itself: its receivers are registered only once it is created.
				ctx.startService(new Intent(ctx, LockService.class).setAction("yoo_lock_screen_system_reboot"));
			}

		}
	}

}
