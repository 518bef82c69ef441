/*
 * Settings panel for the locker. It inflates setting_content, shows an on/off switch for the lock
 * service, gives five buttons a pressed-state highlight, and hides three separators based on the
 * SystemLockUtil checks. The switch state is held by which of two icons is visible. It is seeded
 * once from the stored SCREEN_LOCK_STATE_OPENED value and flipped in onClick, which also starts or
 * stops the lock service and reports the change through EventTracker. The buttons get no click
 * handlers here; the getters hand them to the code that owns this view.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Zenvora.locker.util.EventTracker;
import com.Zenvora.locker.util.LockScreenManager;
import com.Zenvora.locker.util.SettingsStore;
import com.Zenvora.locker.util.SystemLockUtil;
import com.beldezo.yoo.R;

public class SettingView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    private Context context;

    private View separatorOne;
    private View separatorThree;
    private View separatorTwo;
    private Button floatingWindowButton;
    private Button passwordButton;
    private Button autoStartButton;
    private Button aboutButton;
    private Button feedbackButton;
    private RelativeLayout toggleLayout;
    private RelativeLayout lastItemLayout;
    private ImageView onIcon;
    private ImageView offIcon;
    private ImageView arrowIcon;
    private View headerView;

    /**
     * ACTION_DOWN paints the button light grey and ACTION_UP paints it white. Other actions,
     * including ACTION_CANCEL, leave the current colour as it is.
     */
    private void highlightButton(Button button, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            button.setBackgroundColor(Color.rgb(0xf8, 0xf8, 0xf8));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            button.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Exactly one of the two icons is visible after each call. isToggleOn reads this back as the
     * switch state.
     */
    private void setToggleState(boolean bState) {
        if (bState) {
            offIcon.setVisibility(GONE);
            onIcon.setVisibility(VISIBLE);
        } else {
            onIcon.setVisibility(GONE);
            offIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * The visible icon is the only record of the state in this view. onClick relies on it and
     * never re-reads the stored setting.
     */
    private boolean isToggleOn() {
        return onIcon.getVisibility() == VISIBLE;
    }

    private void initViews() {
        View content = LayoutInflater.from(context).inflate(R.layout.setting_content, null);
        this.addView(content, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        headerView = (View) content.findViewById(R.id.idHeaderLayout);
        onIcon = (ImageView) content.findViewById(R.id.idOnIcon);
        offIcon = (ImageView) content.findViewById(R.id.idOffIcon);
        // Defaults to on when nothing is stored. getValue returns an Object that is cast and
        // unboxed, so the stored value must be a Boolean.
        boolean isOn = (Boolean) SettingsStore.getInstance(context).getValue(
                "SCREEN_LOCK_STATE_OPENED", true);
        setToggleState(isOn);

        toggleLayout = (RelativeLayout) content.findViewById(R.id.idSwitchLayout);
        toggleLayout.setOnClickListener(this);
        arrowIcon = (ImageView) content.findViewById(R.id.idArrowIcon);
        // autoStartButton is bound to idThemeLayout and floatingWindowButton to
        // idUnlockSettingLayout. onTouch uses the same pairs.
        autoStartButton = (Button) content.findViewById(R.id.idThemeLayout);
        passwordButton = (Button) content
                .findViewById(R.id.idChangePasswordLayout);
        floatingWindowButton = (Button) content.findViewById(R.id.idUnlockSettingLayout);
        autoStartButton.setOnTouchListener(this);
        passwordButton.setOnTouchListener(this);
        floatingWindowButton.setOnTouchListener(this);
        lastItemLayout = (RelativeLayout) content.findViewById(R.id.idFView);
        aboutButton = (Button) content.findViewById(R.id.idAboutLayout);
        feedbackButton = (Button) content.findViewById(R.id.idFeedbackLayout);
        aboutButton.setOnTouchListener(this);
        feedbackButton.setOnTouchListener(this);
        separatorOne = (View) content.findViewById(R.id.idSeparatorOne);
        separatorTwo = (View) content.findViewById(R.id.idSeparatorTwo);
        separatorThree = (View) content.findViewById(R.id.idSeparatorThree);

        // Each separator is hidden when its own SystemLockUtil check fails; the three checks are
        // independent of each other.
        if (!SystemLockUtil.isSupported()) {
            separatorThree.setVisibility(GONE);
        }
        if (!SystemLockUtil.needsSpecialPermission()) {
            separatorTwo.setVisibility(GONE);
        }
        if (!SystemLockUtil.isMiui()) {
            separatorOne.setVisibility(GONE);
        }
    }

    public void hideArrow() {
        // Only changes visibility when the arrow is shown. showArrow below restores it from either
        // INVISIBLE or GONE.
        if (arrowIcon.getVisibility() == VISIBLE) {
            arrowIcon.setVisibility(GONE);
        }
    }

    public void showArrow() {
        if (arrowIcon.getVisibility() == INVISIBLE
                || arrowIcon.getVisibility() == GONE) {
            arrowIcon.setVisibility(VISIBLE);
        }
    }

    public Button getFloatingWindowButton() {
        return floatingWindowButton;
    }

    public Button getPasswordButton() {
        return passwordButton;
    }

    public View getHeaderView() {
        return headerView;
    }

    public Button getAboutButton() {
        return aboutButton;
    }

    public Button getFeedbackButton() {
        return feedbackButton;
    }

    public Button getAutoStartButton() {
        return autoStartButton;
    }

    public View getLastItemLayout() {
        return lastItemLayout;
    }

    public SettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // context must be set before initViews, which inflates with it; every constructor keeps
        // this order.
        this.context = context;
        initViews();
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SettingView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.idFeedbackLayout:
                highlightButton(feedbackButton, event);
                break;
            case R.id.idAboutLayout:
                highlightButton(aboutButton, event);
                break;
            case R.id.idChangePasswordLayout:
                highlightButton(passwordButton, event);
                break;
            case R.id.idThemeLayout:
                highlightButton(autoStartButton, event);
                break;
            case R.id.idUnlockSettingLayout:
                highlightButton(floatingWindowButton, event);
                break;
            default:
                break;
        }
        // Returning false lets the event continue to the button's own handling, so its clicks
        // still fire after the highlight.
        return false;
    }

    /**
     * Consumes every touch event so it is not passed on to the parent view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idSwitchLayout:
                if (isToggleOn()) {
                    setToggleState(false);
                    // The stored SCREEN_LOCK_STATE_OPENED value is not written in this view; only
                    // the icon and the service change here. Turning off stops the service before
                    // tracking.
                    LockScreenManager.getInstance(context).stopLockService();
                    // Exceptions from tracking are caught and printed, so a tracking failure
                    // cannot undo the switch.
                    try {
                        EventTracker.getInstance().trackEventWithLabel(context, "enable_locking_option", "off", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Turning on tracks first and then flips the icon and starts the service. A
                    // tracking exception is caught, so the service still starts.
                    try {
                        EventTracker.getInstance().trackEventWithLabel(context, "enable_locking_option", "on", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setToggleState(true);
                    LockScreenManager.getInstance(context).startLockService(false);
                }
                break;
            default:
                break;
        }
    }

}
