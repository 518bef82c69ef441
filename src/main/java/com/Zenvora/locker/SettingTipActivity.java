/*
 * Full-screen tip dialog whose text depends on the "ACTIVITY_TIP" extra and on the device vendor
 * and SDK level as reported by SystemUtils. Three tip kinds are handled: overlay permission, auto
 * start and closing the system lock. The bottom button is hidden except on Xiaomi for the
 * close-lock tip, where it opens the security settings. Any touch on the activity closes it.
 */
package com.Zenvora.locker;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.Zenvora.locker.util.SystemLockUtil;
import com.Zenvora.locker.util.SystemUtils;

public class SettingTipActivity extends Activity implements View.OnClickListener{
	private TextView tipText, actionButton;
	private String tipType = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_tip);
		tipText = (TextView) findViewById(R.id.tip_text);
		actionButton = (TextView) findViewById(R.id.bottom_button);
		actionButton.setOnClickListener(this);
		// Any other value, or no extra, leaves the layout's own text and a visible button.
		tipType = getIntent().getStringExtra("ACTIVITY_TIP");
		if("ALERT_WINDOW_TIP".equals(tipType)){
			actionButton.setVisibility(View.GONE);
			// On devices other than Xiaomi this tip keeps the layout's text.
			if(SystemUtils.isXiaomi()){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					tipText.setText(R.string.set_alert_window_kitkat_tip);
				} else {
					tipText.setText(R.string.set_alert_window_tip);
				}
			}
		}else if("AUTO_START_TIP".equals(tipType)){//自启动
			actionButton.setVisibility(View.GONE);
			if (SystemUtils.isXiaomi() && SystemUtils.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
				tipText.setText(R.string.set_auto_start_kitkat_tip);
			} else if(SystemUtils.isXiaomi()){
				tipText.setText(R.string.set_auto_start_tip);
			}else if(SystemUtils.isSamsungLollipopOrLater()){
				tipText.setText(R.string.set_auto_start_lollipop);
			}
			// These two checks run after the chain above and overwrite its text, so a device
			// matching several checks shows the last match.
			if(SystemUtils.isEmui()){
				tipText.setText(R.string.set_auto_start_emui3);
			}
			if(SystemUtils.isMeizu()&&SystemUtils.getSdkVersion()>=Build.VERSION_CODES.KITKAT){
				tipText.setText(R.string.is_meizu_kitkat_tip_text);
			}
		}else if("CLOSE_SYSTEM_LOCK_TIP".equals(tipType)){
			if(SystemUtils.isXiaomi()){
				tipText.setText(R.string.lock_settings_tip_redmi);
				// The one case that keeps the button visible; its label is underlined HTML and
				// onClick opens the security settings.
				actionButton.setText(SystemUtils.underlineHtml(getResources().getString(R.string.lock_settings_tip_open_lock_settings)));
			}else if(SystemUtils.isSamsung()){
				actionButton.setVisibility(View.GONE);
				// Joins the Samsung and Lollipop tip strings into one text.
				String tip = getResources().getString(R.string.lock_settings_tip_samsung) + getResources().getString(R.string.lock_settings_tip_lollipop);
				tipText.setText(tip);
			}else{
				actionButton.setVisibility(View.GONE);
				tipText.setText(R.string.lock_settings_tip_samsung);
			}
		}
		// Sets the window size after the content so the dialog fills the screen.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_button:
			// The button is visible only in the Xiaomi close-lock case, so this check always holds
			// when the click arrives.
			if (SystemUtils.isXiaomi()) {
				SystemLockUtil.openSecuritySettings(this);
			}
			finish();
			break;
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity rather than a child view closes it.
		finish();
		return super.onTouchEvent(event);
	}
}
