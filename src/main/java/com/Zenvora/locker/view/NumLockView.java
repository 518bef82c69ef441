/*
 * Four-digit PIN pad for the lock screen. Key codes from NumKeyboardView arrive in onDigit and
 * build up in input. checkPassword redraws the four dots after every change and, once four
 * characters are in, compares them with the stored password. A match launches the camera if
 * captureRequested is set, then unlocks. A miss clears the entry and records its time. Five misses
 * within one minute start a 60-second countdown on a Timer, and onDigit ignores digits while
 * counting is true.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Zenvora.locker.util.LockScreenManager;
import com.Zenvora.locker.util.SettingsStore;
import com.Zenvora.locker.util.SystemUtils;
import com.beldezo.yoo.R;

import java.util.Timer;

public class NumLockView extends RelativeLayout implements View.OnClickListener, DigitListener {
    /**
     * countdown, counting and timer are shared with CountdownTask, which receives this view when
     * it is scheduled.
     */
    int countdown;
    Timer timer;
    private Context context;
    private NumKeyboardView keyboard;
    private int inputCount = 0;
    private String input = "";
    private View contentView;
    private ImageView dot1;
    private ImageView dot2;
    private ImageView dot3;
    private ImageView dot4;
    private ImageView deleteView;
    TextView hintView;
    final private int invalidIndex = -1;
    boolean counting = false;
    /**
     * Times of the last five wrong entries, oldest first. Zero means no entry yet, so the
     * one-minute test cannot pass until five misses are recorded.
     */
    long pressTimes[] = new long[5];
    /**
     * Every reset() clears this flag, including the reset after a wrong PIN. After a miss, a later
     * correct PIN therefore unlocks without launching the camera.
     */
    public boolean captureRequested = false;
    Handler handler = new LockHandler(this);

    public NumLockView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public NumLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public NumLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        contentView = inflate(context, R.layout.lock_content, null);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        this.addView(contentView, lp);
        hintView = (TextView) contentView.findViewById(R.id.idHintView);
        dot1 = (ImageView) contentView.findViewById(R.id.idDot1);
        dot2 = (ImageView) contentView.findViewById(R.id.idDot2);
        dot3 = (ImageView) contentView.findViewById(R.id.idDot3);
        dot4 = (ImageView) contentView.findViewById(R.id.idDot4);
        deleteView = (ImageView) contentView.findViewById(R.id.idDelete);
        keyboard = (NumKeyboardView) contentView
                .findViewById(R.id.idLockKeyboard);
        keyboard.setDigitListener(this);
        deleteView.setOnClickListener(this);
    }

    private void updateDeleteVisibility() {
        if (inputCount == 0) {
            deleteView.setVisibility(GONE);
        } else {
            deleteView.setVisibility(VISIBLE);
        }
    }

    private void checkPassword() {
        // reset() also calls this with inputCount 0. In that case it only redraws empty dots and
        // hides the delete icon, because the password check below needs exactly four characters.
        updateDeleteVisibility();
        if (inputCount >= 1) {
            dot1.setBackgroundResource(R.drawable.dot_focus);
        } else {
            dot1.setBackgroundResource(R.drawable.dot_normal);
        }
        if (inputCount >= 2) {
            dot2.setBackgroundResource(R.drawable.dot_focus);
        } else {
            dot2.setBackgroundResource(R.drawable.dot_normal);
        }
        if (inputCount >= 3) {
            dot3.setBackgroundResource(R.drawable.dot_focus);
        } else {
            dot3.setBackgroundResource(R.drawable.dot_normal);
        }
        if (inputCount >= 4) {
            dot4.setBackgroundResource(R.drawable.dot_focus);
        } else {
            dot4.setBackgroundResource(R.drawable.dot_normal);
        }
        if (inputCount == 4) {
            // Compared as whole strings, so a stored password that is not four characters long can
            // never match.
            if (input.equals(getPassword())) {
                if (captureRequested) {
                    Intent e = new Intent();
                    e.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    e.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    Intent cameraIntent = SystemUtils.resolveCameraIntent(e,
                            context, null);
                    context.startActivity(cameraIntent);
                }
                LockScreenManager.getInstance(context).unlock();
                // On success the failure history is cleared, so earlier misses do not count toward
                // a later lockout.
                counting = false;
                pressTimes = new long[5];
            } else {
                // reset() calls checkPassword again with inputCount 0, so the recursion stops
                // after one level.
                reset();
                // Shifts the window left and appends now. Example: misses at T, T+10s, T+20s,
                // T+30s and T+50s fill the array, and 50s < 60s starts the countdown. After only
                // four misses pressTimes[0] is still 0, so the difference is huge and only the
                // error hint is shown.
                System.arraycopy(pressTimes, 1, pressTimes, 0,
                        pressTimes.length - 1);
                pressTimes[pressTimes.length - 1] = System.currentTimeMillis();
                if (pressTimes[pressTimes.length - 1] - pressTimes[0] < 60 * 1000) {
                    countdown = 60;
                    counting = true;
                    timer = new Timer();
                    // Runs CountdownTask at once and then every 1000 ms on the Timer's own thread,
                    // not the UI thread.
                    timer.schedule(new CountdownTask(this), 0, 1000);
                } else {
                    hintView.setText(R.string.unlock_password_error);
                }
            }
        }
    }

    private String getPassword() {
        return (String) SettingsStore.getInstance(context).getValue(
                "LOCK_SCREEN_PASSWORD", "");
    }

    public void reset() {
        inputCount = 0;
        input = "";
        checkPassword();
        // Cleared after checkPassword, so a capture request never outlives a keypad reset.
        captureRequested = false;
        if (!counting) {
            hintView.setText(R.string.input_unlock_password);
        }
    }

    @Override
    public void onDigit(int digit) {
        // Digits are ignored during the countdown and once four characters are entered.
        if (!counting && inputCount != 4) {
            // Appends the key code's decimal text. inputCount is the length of the string, not the
            // number of key presses.
            input += digit;
            inputCount = input.length();
            checkPassword();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idDelete:
                // Delete clears the whole entry, not only the last digit.
                inputCount = 0;
                input = "";
                checkPassword();
                break;
            default:
                break;
        }
    }
}
