package com.Zenvora.locker.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The confirm dialog's builder: a title, a positive and a negative button; a button closes it.
 */
public class DialogBuilder extends AlertDialog.Builder {

	public DialogBuilder(Context context) {
		// The context's default alert dialog theme applies.
		super(context);
	}
}
