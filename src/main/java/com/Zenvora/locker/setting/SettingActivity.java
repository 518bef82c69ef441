/*
 * Settings menu that sends each row to a screen or a permission request and checks the server for
 * a newer version in the background. onCreate starts a thread that downloads and parses the
 * version JSON into versionInfo while holding lock, then tells the handler to show or hide the
 * update arrow. The about row passes versionInfo on to the about screen.
 */
package com.Zenvora.locker.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.Zenvora.locker.BaseActivity;
import com.Zenvora.locker.R;
import com.Zenvora.locker.data.ImageCategory;
import com.Zenvora.locker.util.SystemUtils;
import com.Zenvora.locker.util.EventTracker;
import com.Zenvora.locker.util.NetworkHelper;
import com.Zenvora.locker.util.SettingTipHelper;
import com.Zenvora.locker.util.StringUtils;
import com.Zenvora.locker.view.SettingView;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements OnClickListener {

	/**
	 * Created with the activity and started once in onCreate; a Thread cannot be started twice.
	 */
	private Thread checkThread = new Thread(new VersionCheckTask(this));

	protected SettingView settingView;

	/**
	 * Guards versionInfo between the check thread and the about click; the click waits while a
	 * check is still downloading.
	 */
	Object lock = new Object();

	ImageCategory versionInfo;

	Handler handler = new VersionCheckHandler(this);

	final private int zeroValue = 0;

	final private int oneValue = 1;

	/**
	 * Runs on the check thread. Returns null when getVersionCode gives -1, the reply is empty, or
	 * any expected key is missing or mistyped. Fields map as content to path, url to thumbnail,
	 * version to description and versionCode to count.
	 */
	final ImageCategory loadVersionInfo(Context context) {
		if (SystemUtils.getVersionCode(context) != -1) {
			String url = NetworkHelper.getInstance().getVersionUrl(context);
			String result = NetworkHelper.getInstance().httpGet(url);

			if (!StringUtils.isEmpty(result)) {
				try {
					ImageCategory versionInfo = new ImageCategory();
					JSONObject jsonObject = new JSONObject(result);

					versionInfo.id = jsonObject.getInt("id");
					versionInfo.title = jsonObject.getString("title");
					versionInfo.path = jsonObject.getString("content");
					versionInfo.thumbnail = jsonObject.getString("url");
					versionInfo.description = jsonObject.getString("version");
					versionInfo.count = jsonObject.getInt("versionCode");
					return versionInfo;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.idHeaderLayout:
			finish();
			break;

		case R.id.idAboutLayout:
			synchronized (lock) {
				Intent intent = new Intent(this, AboutYooLockScreenActivity.class);
				// May be null if the check failed; the about screen then shows the installed
				// version.
				intent.putExtra("version", versionInfo);
				startActivity(intent);
			}
			break;

		case R.id.idFeedbackLayout:
			this.startActivity(new Intent(this, FeedBackActivity.class));
			break;

		case R.id.idUnlockSettingLayout:
			// Event logging failures are caught so the permission request still runs.
			try {
				EventTracker.getInstance().logEvent(this, "enable_floating_window");
			} catch (Exception e) {
				e.printStackTrace();
			}
			SettingTipHelper.requestAlertWindowPermission(this);
			break;

		case R.id.idThemeLayout:
			try {
				EventTracker.getInstance().logEvent(this, "enable_auto_lauch");
			} catch (Exception e) {
				e.printStackTrace();
			}
			SettingTipHelper.requestAutoStartPermission(this);
			break;

		case R.id.idFView:
			try {
				EventTracker.getInstance().logEvent(this, "disable_sys_lock");
			} catch (Exception e) {
				e.printStackTrace();
			}
			SettingTipHelper.requestCloseSystemLockPermission(this);
			break;

		case R.id.idChangePasswordLayout:
			this.startActivity(new Intent(this, SetPasswordWordActivity.class));
			break;

		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_setting);
		settingView = (SettingView) this.findViewById(R.id.setting_view);
		settingView.getHeaderView().setOnClickListener(this);
		settingView.getFeedbackButton().setOnClickListener(this);
		settingView.getAboutButton().setOnClickListener(this);
		checkThread.start();

		settingView.getFloatingWindowButton().setOnClickListener(this);
		settingView.getPasswordButton().setOnClickListener(this);
		settingView.getAutoStartButton().setOnClickListener(this);

		settingView.getLastItemLayout().setOnClickListener(this);
	}
}
