/*
 * Click handler that finishes the AlbumByAsyntaskActivity it was created with, whichever view was
 * clicked.
 */
package com.Zenvora.locker;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AlbumByAsyntaskActivity activity;

    CloseClickListener(AlbumByAsyntaskActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
