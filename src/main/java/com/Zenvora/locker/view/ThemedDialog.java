/*
 * A Dialog built with an explicit theme resource; it adds nothing beyond the platform Dialog.
 */
package com.Zenvora.locker.view;

import android.app.Dialog;
import android.content.Context;

public class ThemedDialog extends Dialog {

	public ThemedDialog(Context context, int theme) {
		super(context, theme);
	}

}
