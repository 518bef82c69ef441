/*
 * Numeric keypad view built on the platform KeyboardView. It inflates one of two layouts, attaches
 * the keyboard defined in num_keyboard with key previews turned off, and passes each pressed key
 * code to a single DigitListener. The other keyboard callbacks are empty, so text input and swipes
 * on the keypad have no effect.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.Zenvora.locker.util.StringUtils;
import com.beldezo.yoo.R;

public class NumKeyboardView extends RelativeLayout implements
        KeyboardView.OnKeyboardActionListener {
    private final String settingPasswordTag = "setting_password";
    private final String lockScreenTag = "lock_screen";
    private Context context;
    private DigitListener digitListener;
    private View keyboardLayout;
    private KeyboardView keyboardView;
    private Keyboard keyboard;

    public NumKeyboardView(Context context, int defStyle) {
        // No attributes are passed, so initKeyboard sees no tag from XML, and defStyle is not
        // passed on.
        super(context);
        this.context = context;
        initKeyboard();
    }

    public NumKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initKeyboard();
    }

    public NumKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initKeyboard();
    }

    private void initKeyboard() {
        // The tag is read once, during construction. A tag set later with setTag does not change
        // the layout that was chosen.
        String tag = (String) getTag();
        if (!StringUtils.isEmpty(tag) && tag.equals(lockScreenTag)) {
            keyboardLayout = inflate(context, R.layout.lock_keyboard, null);
        } else {
            keyboardLayout = inflate(context,
                    R.layout.setting_password_keyboard, null);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        this.addView(keyboardLayout, lp);
        // Both layouts must contain idKeyboardView, because the result is used at once without a
        // null check.
        keyboardView = (KeyboardView) this.findViewById(R.id.idKeyboardView);
        keyboard = new Keyboard(context, R.xml.num_keyboard);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        // Turns off the enlarged pop-up that would otherwise show each pressed key.
        keyboardView.setPreviewEnabled(false);
        keyboardView.cancelLongPress();
        keyboardView.setOnKeyboardActionListener(this);
    }

    public void setDigitListener(DigitListener digitListener) {
        this.digitListener = digitListener;
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (digitListener != null) {
            // The key code is passed on unchanged. With no listener set, key presses are dropped.
            digitListener.onDigit(primaryCode);
        }
    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }
}
