/*
 * Lets the user turn a four-digit lock password on, change it or turn it off, on two pages of a
 * ViewFlipper: page 0 lists the options, page 1 takes digits from a number keyboard. mode records
 * the task and step the expected entry. Digits build firstInput or secondInput, and four dots and
 * the confirm button show the count. Confirm compares entries with the stored password before
 * saving, clearing or moving to the next step. Returning to page 0 resets all entry state.
 */
package com.Zenvora.locker.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.Zenvora.locker.R;
import com.Zenvora.locker.util.LockScreenManager;
import com.Zenvora.locker.util.SettingsStore;
import com.Zenvora.locker.util.StringUtils;
import com.Zenvora.locker.view.DigitListener;
import com.Zenvora.locker.view.NumKeyboardView;

public class SetPasswordWordActivity extends Activity implements OnClickListener,
		DigitListener {

	private ViewFlipper flipper;
	private LinearLayout pinOptionLayout;
	private LinearLayout modifyOptionLayout;
	private ImageView menuButton;
	private ImageView backButton;
	private ImageView checkedIcon;
	private ImageView uncheckedIcon;
	private TextView titleText;
	private TextView hintText;

	private ImageView pinDot1;
	private ImageView pinDot2;
	private ImageView pinDot3;
	private ImageView pinDot4;
	private ImageView deleteButton;
	private ImageView confirmButton;
	private NumKeyboardView keyboard;
	private TextView actionLabel;

	/**
	 * Mirrors whether a non-empty password is stored; it is refreshed on create and on each return
	 * to the option page, and decides which mode the option rows start.
	 */
	private boolean hasPassword;
	private final int modeIdle = 0;
	private final int modeSetup = 1;

	// mode: -1 turn on, -2 modify, -3 turn off the password
	private int mode = modeIdle;
	private final int modeFirstStep = -1;
	private final int modeSecondStep = -2;
	private final int modeThirdStep = -3;

	// step: -1 enter current, -2 enter new, -3 repeat new password
	private int step = modeIdle;
	private final int stepFirstInput = -1;
	private final int stepSecondInput = -2;
	private final int stepThirdInput = -3;

	/**
	 * firstInput holds the entry for steps -1 and -2 (current or new password), secondInput the
	 * repeat at step -3; inputLength is the length of whichever one is being typed.
	 */
	private String firstInput = "";
	private String secondInput = "";
	private int inputLength = 0;
	private int highlightColor = 0xFFFF7612;
	private int enabledTextColor = 0xFF666666;
	private int disabledTextColor = 0xFF999999;

	private void initViews() {
		flipper = (ViewFlipper) this.findViewById(R.id.view_flipper);
		
		pinOptionLayout = (LinearLayout) this.findViewById(R.id.button_option_pin);
		modifyOptionLayout = (LinearLayout) this.findViewById(R.id.button_option_password);
		
		confirmButton = (ImageView) this.findViewById(R.id.btn_confirm);

		actionLabel = (TextView) this.findViewById(R.id.password_mode_action_label);
		backButton = (ImageView) this.findViewById(R.id.password_button_back);
		menuButton = (ImageView) this.findViewById(R.id.button_menu);
		checkedIcon = (ImageView) this.findViewById(R.id.pin_checked_icon);
		uncheckedIcon = (ImageView) this.findViewById(R.id.pin_unchecked_icon);
		titleText = (TextView) this.findViewById(R.id.password_settings_title);
		hintText = (TextView) this.findViewById(R.id.pin_security_desc);
		pinDot1 = (ImageView) this.findViewById(R.id.pin_dot_1);
		pinDot2 = (ImageView) this.findViewById(R.id.pin_dot_2);
		pinDot3 = (ImageView) this.findViewById(R.id.pin_dot_3);
		pinDot4 = (ImageView) this.findViewById(R.id.pin_dot_4);
		deleteButton = (ImageView) this.findViewById(R.id.btn_delete);
		keyboard = (NumKeyboardView) this.findViewById(R.id.num_keyboard);
		updateDeleteButton();
	}

	
	private void setFlipAnimation(int in, int out){
		if(flipper != null){
			flipper.setInAnimation(this, in);
			flipper.setOutAnimation(this, out);
		}
	}
	
	private void savePassword(String password) {
		SettingsStore.getInstance(this).putValue( "LOCK_SCREEN_PASSWORD", password);
	}

	/**
	 * Moves to entering a new password (step -2). With true it also clears firstInput; with false,
	 * as on back from the repeat step, the first entry is kept so it can be confirmed again.
	 */
	private void resetInputState(boolean goFirstStep) {
		if (goFirstStep) {
			firstInput = "";
			inputLength = 0;
		}

		if (mode == modeFirstStep) {
			hintText.setText(R.string.check_password);
		} else if (mode == modeSecondStep) {
			hintText.setText(R.string.input_new_password);
		}
		step = modeSecondStep;
		updateConfirmButton(false);
	}

	private void bindListeners() {
		pinOptionLayout.setOnClickListener(this);
		modifyOptionLayout.setOnClickListener(this);
		
		backButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		
		deleteButton.setOnClickListener(this);
		keyboard.setDigitListener(this);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * Picks the image from step and mode: step -2 and the modify check use the confirm icon, step
	 * -3 and the turn-off check use the arrow. On the option page step is 0, no branch matches and
	 * resourceId stays 0. Clickable follows enabled, which updateDotIndicators sets only at four
	 * digits.
	 */
	private void updateConfirmButton(boolean enabled) {
		int resourceId = 0;
		if (step == modeSecondStep) {
			if (enabled) {
				resourceId = R.drawable.btn_pin_confirm_normal;
			} else {
				resourceId = R.drawable.btn_pin_confirm_disabled;
			}
		} else if (step == modeThirdStep) {
			if (enabled) {
				resourceId = R.drawable.btn_arrow_enabled;
			} else {
				resourceId = R.drawable.btn_arrow_disabled;
			}
		} else if (step == modeFirstStep) {
			if (mode == modeThirdStep) {
				if (enabled) {
					resourceId = R.drawable.btn_arrow_enabled;
				} else {
					resourceId = R.drawable.btn_arrow_disabled;
				}
			} else {
				if (enabled) {
					resourceId = R.drawable.btn_pin_confirm_normal;
				} else {
					resourceId = R.drawable.btn_pin_confirm_disabled;
				}
			}
		}

		if (enabled) {
			confirmButton.setClickable(true);
		} else {
			confirmButton.setClickable(false);
		}
		confirmButton.setImageResource(resourceId);
	}

	private void refreshPasswordState() {
		String stored = loadPassword();
		hasPassword = ! StringUtils.isEmpty(stored);
		updateCheckIcons(hasPassword);
		updateModeButtons(hasPassword);
	}

	/**
	 * Without a stored password the change row is not clickable and its label is greyed.
	 */
	private void updateModeButtons(boolean enabled) {
		if (enabled) {
			modifyOptionLayout.setClickable(true);
			actionLabel.setTextColor(enabledTextColor);
		} else {
			modifyOptionLayout.setClickable(false);
			actionLabel.setTextColor(disabledTextColor);
		}
	}

	/**
	 * Turn-on skips checking the current password and starts at step -2; modify and turn-off start
	 * at step -1 to verify the stored password first.
	 */
	private void applyModeSelection() {
		switch (mode) {
		case modeFirstStep:
			titleText.setText(R.string.turn_on_password);
			resetInputState(true);
			break;

		case modeSecondStep:
			titleText.setText(R.string.modify_password);
			resetFirstInput();
			break;

		case modeThirdStep:
			titleText.setText(R.string.turn_off_password);
			resetFirstInput();
			break;
		}
		showModePage();
	}

	private void updateCheckIcons(boolean hasPassword) {
		if (hasPassword) {
			checkedIcon.setVisibility(View.VISIBLE);
			uncheckedIcon.setVisibility(View.GONE);
		} else {
			checkedIcon.setVisibility(View.GONE);
			uncheckedIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts the repeat step (-3), keeping firstInput for the comparison on the next confirm.
	 */
	private void resetSecondInput() {
		secondInput = "";
		inputLength = 0;
		hintText.setText(R.string.input_password_again);
		step = modeThirdStep;
		updateConfirmButton(false);
	}

	/**
	 * Starts step -1, where the stored password must be typed; used when entering modify or
	 * turn-off and after a wrong entry.
	 */
	private void resetFirstInput() {
		inputLength = 0;
		firstInput = "";
		hintText.setText(R.string.input_or_draw_password);
		step = modeFirstStep;
		if (mode == modeSecondStep) {
			updateConfirmButton(false);
		} else if (mode == modeThirdStep) {
			updateConfirmButton(false);
		}
	}

	private void showModePage() {
		setFlipAnimation(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
		flipper.setDisplayedChild(1);
	}

	/**
	 * Leaving page 1 discards every partial entry and rereads the stored password, so the check
	 * icons and rows match any save or clear just done.
	 */
	private void showMainPage() {
		setFlipAnimation(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
		flipper.setDisplayedChild(0);

		mode = modeIdle;
		step = modeIdle;
		inputLength = 0;
		firstInput = "";
		secondInput = "";
		updateDotIndicators();
		refreshPasswordState();
	}

	private String loadPassword() {
		return (String) SettingsStore.getInstance(this).getValue( "LOCK_SCREEN_PASSWORD", "");
	}

	/**
	 * Turning off stores an empty string rather than removing the key; loadPassword then returns
	 * it and hasPassword becomes false.
	 */
	private void clearPassword() {
		savePassword("");
	}

	private void updateDeleteButton() {
		if (inputLength == 0) {
			deleteButton.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows one dot per typed digit, e.g. inputLength 2 shows dots 1 and 2 and hides 3 and 4, and
	 * enables confirm only at exactly four.
	 */
	private void updateDotIndicators() {
		updateDeleteButton();
		if (inputLength >= 1) {
			pinDot1.setVisibility(View.VISIBLE);
		} else {
			pinDot1.setVisibility(View.INVISIBLE);
		}

		if (inputLength >= 2) {
			pinDot2.setVisibility(View.VISIBLE);
		} else {
			pinDot2.setVisibility(View.INVISIBLE);
		}

		if (inputLength >= 3) {
			pinDot3.setVisibility(View.VISIBLE);
		} else {
			pinDot3.setVisibility(View.INVISIBLE);
		}

		if (inputLength >= 4) {
			pinDot4.setVisibility(View.VISIBLE);
		} else {
			pinDot4.setVisibility(View.INVISIBLE);
		}

		if (inputLength == 4) {
			updateConfirmButton(true);
		} else {
			updateConfirmButton(false);
		}
	}

	@Override
	public void onDigit(int digit) {
		// A fifth digit is ignored; the entry must be confirmed or deleted first.
		if (inputLength == 4) {
			return;
		}
		if (step == modeFirstStep || step == modeSecondStep) {
			firstInput += digit;
			inputLength = firstInput.length();
		} else if (step == modeThirdStep) {
			secondInput += digit;
			inputLength = secondInput.length();
		}
		updateDotIndicators();
	}

	@Override
	public void onBackPressed() {
		// Back from the repeat step returns to step -2 with the first entry still shown: after
		// typing 1234, confirming and typing 12, back drops 12 and shows four dots with confirm
		// enabled.
		if (step == modeThirdStep) {
			step = modeSecondStep;
			secondInput = "";
			inputLength = firstInput.length();
			resetInputState(false);
			updateDotIndicators();
		} else if (flipper.getDisplayedChild() == 1) {
			showMainPage();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.password_button_back:
			this.finish();
			break;

		// Goes through onBackPressed so it steps back like the system key, unlike
		// password_button_back, which finishes at once.
		case R.id.button_menu:
			this.onBackPressed();
			break;

		// Delete clears the whole current entry, not one digit, and leaves the other entry as it
		// is.
		case R.id.btn_delete:
			inputLength = 0;
			if (step == modeFirstStep || step == modeSecondStep) {
				firstInput = "";
			} else if (step == modeThirdStep) {
				secondInput = "";
			}
			updateDotIndicators();
			break;

		case R.id.button_option_pin:
			// With a password set this row turns it off; without one it turns it on.
			this.mode = hasPassword ? modeThirdStep : modeFirstStep;
			this.applyModeSelection();
			break;

		case R.id.button_option_password:
			this.mode = hasPassword ? modeSecondStep : modeFirstStep;
			this.applyModeSelection();
			break;
			
		case R.id.btn_confirm:
			switch (mode) {
			case modeSecondStep:
				// Modify step -1: the typed value must equal the stored password before a new one
				// may be entered.
				if (step == modeFirstStep) {
					String saved = loadPassword();
					if (firstInput.equals(saved)) {
						resetInputState(true);
						updateDotIndicators();
					} else {
						Toast.makeText(this, R.string.password_error,
								Toast.LENGTH_SHORT).show();
						resetFirstInput();
						updateDotIndicators();
					}
				} else if (step == modeSecondStep) {
					resetSecondInput();
					updateDotIndicators();
				} else if (step == modeThirdStep) {
					// Saved only when the repeat equals the new entry; a mismatch keeps firstInput
					// and asks for the repeat again.
					if (firstInput.equals(secondInput)) {
						savePassword(secondInput);
						showMainPage();
						LockScreenManager.getInstance(this).lock();
					} else {
						Toast.makeText(this,
								R.string.password_not_match,
								Toast.LENGTH_SHORT).show();
						resetSecondInput();
						updateDotIndicators();
					}
				}
				break;

			case modeFirstStep:
				if (step == modeSecondStep) {
					resetSecondInput();
					updateDotIndicators();
				} else if (step == modeThirdStep) {
					if (firstInput.equals(secondInput)) {
						savePassword(secondInput);
						showMainPage();
						LockScreenManager.getInstance(this).lock();
					} else {
						Toast.makeText(this,
								R.string.password_not_match,
								Toast.LENGTH_SHORT).show();
						resetSecondInput();
						updateDotIndicators();
					}
				}
				break;

			// Turn-off needs only the current password; a match clears it and returns to the
			// option list.
			case modeThirdStep:
				String passwordFromPrefs = loadPassword();
				if (firstInput.equals(passwordFromPrefs)) {
					clearPassword();
					showMainPage();
				} else {
					Toast.makeText(this, R.string.password_error,
							Toast.LENGTH_SHORT).show();
					resetFirstInput();
					updateDotIndicators();
				}
				break;
			}
			
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_set_pwd_word);
		initViews();
		bindListeners();
		// Views must be found before listeners are bound and state is read, since both use the
		// fields initViews sets.
		refreshPasswordState();
	}
}
