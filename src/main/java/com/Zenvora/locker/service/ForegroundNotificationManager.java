/*
 * Decides whether a foreground notification is supplied. getNotification reads the
 * foreground_notification integer from the notification_config preferences, defaulting to 1. Only
 * for the value 1 does it return the default provider's notification, creating the provider
 * lazily; any other value gives null.
 */
package com.Zenvora.locker.service;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置前台通知
 */
public class ForegroundNotificationManager {
	public static ForegroundNotificationManager instance = null;
	private Object notificationSource;
	private DefaultNotification notificationProvider;
	private Context context;


	public ForegroundNotificationManager(Context context) {
		this.context = context;
	}

	/**
	 * The first caller's context is stored and reused by every later call.
	 */
	public static ForegroundNotificationManager getInstance(Context context) {
		if (instance == null) {
			instance = new ForegroundNotificationManager(context);
		}
		return instance;
	}

	public Notification getNotification() {
		Notification notice = null;
		if (this.getForegroundSetting() == 1) {
			if (this.notificationProvider == null) {
				this.notificationProvider = new DefaultNotification(this.context);
			}

			this.notificationSource = this.notificationProvider;
			notice = this.notificationProvider.getNotification();
		}

		return notice;
	}

	public int getForegroundSetting() {
		// Multi-process mode makes a value written by another process get read again here.
		SharedPreferences sp = this.context.getSharedPreferences("notification_config", Context.MODE_MULTI_PROCESS);
		return sp.getInt("foreground_notification", 1);
	}

}
