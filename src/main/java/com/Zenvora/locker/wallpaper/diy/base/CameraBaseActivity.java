/*
 * Also provides showToast, which forwards to a ToastManager created in onCreate, so showToast
 * works only after onCreate has run.
 */
package com.Zenvora.locker.wallpaper.diy.base;

import android.os.Bundle;

import com.Zenvora.locker.BaseActivity;
import com.Zenvora.locker.LockApplication;
import com.Zenvora.locker.R;
import com.Zenvora.locker.wallpaper.diy.gadget.CustomTBar;

/**
 * Base activity that records itself in the application's activity list while alive and wires the title bar back
 * button.
 */
public class CameraBaseActivity extends BaseActivity {

    /**
     * Set by setContentView(int); stays null when the layout has no custom_actionbar view.
     */
    public CustomTBar titleBar;

    private ToastManager toastManager;

    public void showToast(String text, int length) {
        toastManager.showToast(text, length);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toastManager = new ToastManager(this);
        LockApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LockApplication.getInstance().removeActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The lookup must follow super.setContentView, because the view exists only once the
        // layout is inflated.
        titleBar = (CustomTBar) findViewById(R.id.custom_actionbar);
        if (titleBar != null) {
            titleBar.setLeftListener(new FinishClickListener(this));
        }
    }
}
