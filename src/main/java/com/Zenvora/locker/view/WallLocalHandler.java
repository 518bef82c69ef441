package com.Zenvora.locker.view;

import android.os.Handler;
import android.os.Message;

import com.Zenvora.locker.data.LocalWallpaper;
import com.Zenvora.locker.data.PhotoItem;

import java.util.ArrayList;

/**
 * Pages the detail view: a swipe to the left (-1) shows the next wallpaper, one to the right (-2)
 * the previous. Past the end of an online list it asks the activity for the next page.
 */
class WallLocalHandler extends Handler {
	final WallLocalDetailView view;

	WallLocalHandler(WallLocalDetailView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		ArrayList list = view.isLocal ? view.localList : view.onlineList;
		// what -1 steps forward; any other what steps back.
		int index = view.currentIndex + (msg.what == -1 ? 1 : -1);
		// Before the first item, or with no list, nothing happens.
		if (list == null || index < 0) {
			return;
		}
		// Past the end a local list stops; an online one shows loading, sets pendingState 1 and
		// asks the activity's handler for more.
		if (index >= list.size()) {
			if (!view.isLocal) {
				view.showLoading();
				view.pendingState = 1;
				view.handler.sendEmptyMessage(view.handlerArg);
			}
			return;
		}
		view.currentIndex = index;
		if (view.isLocal) {
			view.localWallpaper = (PhotoItem) list.get(index);
		} else {
			view.onlineWallpaper = (LocalWallpaper) list.get(index);
		}
		view.showPaper(view.isLocal);
	}
}
