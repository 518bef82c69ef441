/*
 * Shows the about screen with the installed version and, when the caller passes version info under
 * the "version" extra, can offer an update. onCreate fills the labels and reads the extra; onClick
 * either closes the screen or picks between a toast and the update popup by comparing version
 * codes.
 */
package com.Zenvora.locker.setting;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Zenvora.locker.BaseActivity;
import com.Zenvora.locker.R;
import com.Zenvora.locker.data.ImageCategory;
import com.Zenvora.locker.util.SystemUtils;
import com.Zenvora.locker.util.PopupManager;
import com.Zenvora.locker.util.StringUtils;

public class AboutYooLockScreenActivity extends BaseActivity implements OnClickListener {

	private TextView versionLabel;
	private TextView versionText;
	private View updateContainer;
	private Button updateButton;
	private ImageCategory versionInfo;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			this.finish();
			break;

		case R.id.button_update:
			// An update is offered only when info exists, has a version name and a higher code:
			// installed code 5 with count 6 shows the popup, count 5 shows the toast.
			if (versionInfo == null || StringUtils.isEmpty(versionInfo.description) || SystemUtils.getVersionCode(this) >= versionInfo.count) {
				Toast.makeText(this, R.string.you_are_already_latest, Toast.LENGTH_LONG).show();
			} else {
				PopupManager.getInstance(this).showUpdatePopup(updateContainer, versionInfo);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_about);
		this.updateContainer = this.findViewById(R.id.container_about);
		View backButton = this.findViewById(R.id.button_back);

		this.versionLabel = (TextView) this.findViewById(R.id.text_version_indicator);
		if (versionLabel != null) {
			versionLabel.setText("V" + SystemUtils.getVersionName(this));
		}
		this.versionText = (TextView) this.findViewById(R.id.text_version_content);
		this.updateButton = (Button) this.findViewById(R.id.button_update);
		this.updateButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// A missing or null extra leaves versionInfo null, so the update button always shows the
		// toast.
		versionInfo = (ImageCategory) getIntent().getSerializableExtra("version");
		if (versionInfo == null) {
			versionText.setText("V" + SystemUtils.getVersionName(this));
		} else {
			versionText.setText("V" + this.versionInfo.description);
		}
	}
}
