/*
 * Shows a start-up screen whose background is the drawable named special_channel_img when
 * ResourceUtil resolves it, otherwise the layout's own background. Each resume posts message -1 to
 * a FinishHandler after 3 seconds.
 */
package com.Zenvora.locker;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.Zenvora.locker.util.ResourceUtil;

public class SteupForSpecialChannelActivity extends BaseActivity{

	private final Handler handler = new FinishHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_up);
		FrameLayout mainLayout = (FrameLayout) findViewById(R.id.root_panel);
		Drawable bg = ResourceUtil.getInstance().getDrawableByName(this, "special_channel_img");
		if(bg!=null){
			mainLayout.setBackgroundDrawable(bg);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Posted on every resume, so pausing and resuming within 3 s queues a second message.
		handler.sendEmptyMessageDelayed(-1, 3000);
	}
}
