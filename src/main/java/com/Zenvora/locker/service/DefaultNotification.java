/*
 * Creates an empty Notification on the first request and returns that same instance on each later
 * call.
 */
package com.Zenvora.locker.service;

import android.app.Notification;
import android.content.Context;

/**
 * 默认前台Notification控制类
 */
public class DefaultNotification {
	private Context context;
	private Notification notification;

	public DefaultNotification(Context context) {
		this.context = context;
	}

	public Notification getNotification() {
		if (this.notification == null) {
			this.notification = new Notification();
		}
		return this.notification;
	}

}
