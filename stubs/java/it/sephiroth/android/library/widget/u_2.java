package it.sephiroth.android.library.widget;

import android.view.View;

/**
 * Stand-in for HListView's item click listener (the library is served by no registry), under the
 * obfuscated name the app implements: a(...) is onItemClick.
 */
public interface u_2 {
	void a(AdapterView parent, View view, int position, long id);
}
