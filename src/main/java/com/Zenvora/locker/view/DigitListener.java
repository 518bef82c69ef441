package com.Zenvora.locker.view;

/**
 * Receives each key of the number keypad as its digit.
 */
public interface DigitListener {
	/**
	 * Called once for each key press.
	 */
	void onDigit(int digit);
}
