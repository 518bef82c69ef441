package com.Zenvora.locker.view;

import android.database.DataSetObserver;

/**
 * Rebuilds the tag cloud's children when its adapter's data changes.
 */
class AdapterObserver extends DataSetObserver {
	final TagCloudLayout layout;

	AdapterObserver(TagCloudLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onChanged() {
		layout.populateChildren();
	}

	@Override
	public void onInvalidated() {
		// Invalidated data is handled like changed data: the children are rebuilt.
		layout.populateChildren();
	}
}
