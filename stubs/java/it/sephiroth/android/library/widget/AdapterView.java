package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;

/**
 * Stand-in for HListView's adapter view base (the library is served by no registry): Android's
 * AdapterView under the library's name.
 */
public abstract class AdapterView<T extends Adapter> extends android.widget.AdapterView<T> {
	public AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** HListView's item click listener. */
	public interface OnItemClickListener {
		void onItemClick(AdapterView parent, View view, int position, long id);
	}
}
