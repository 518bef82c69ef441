/*
 * Click listener that finishes the AlbumActivity it was built with, whatever view was clicked.
 */
package com.Zenvora.locker;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final AlbumActivity activity;

	FinishClickListener(AlbumActivity al) {
		activity = al;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
