/*
 * Hides the lock while a call rings and restores it afterwards. Ringing records in the service
 * whether the lock was showing, then unlocks. A return to idle locks again only if that flag was
 * set, and then clears it. Off-hook changes nothing, so a call that is answered and then ended
 * still locks again at idle.
 */
package com.Zenvora.locker.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.Zenvora.locker.util.LockScreenManager;

class CallStateListener extends PhoneStateListener {
	final LockService service;

	CallStateListener(LockService instance) {
		this.service = instance;
	}

	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				Log.e("Seeyou", "CALL_STATE_IDLE");
				if (this.service.screenLockedBeforeCall) {
					Log.e("Seeyou", "CALL_STATE_IDLE  to lock");
					LockScreenManager.getInstance(service).lock();
					this.service.screenLockedBeforeCall = false;
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				Log.e("Seeyou", "CALL_STATE_OFFHOOK");
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				Log.e("Seeyou", "CALL_STATE_RINGING");
				this.service.screenLockedBeforeCall = LockScreenManager.getInstance(this.service)
						.isLocked();
				Log.e("Seeyou", "CALL_STATE_RINGING : " + this.service.screenLockedBeforeCall);
				LockScreenManager.getInstance(this.service).unlock();

				break;
		}
	}
}
