package com.Zenvora.locker.wallpaper.diy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.Zenvora.locker.CustomWallpaperActivity;
import com.Zenvora.locker.EditPicTextActivity;
import com.Zenvora.locker.wallpaper.diy.helper.DiyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer of stickers and text over the picture. A finger on an item selects and moves it, on
 * the selected item's bottom right handle scales it, and a tap on its top left handle removes
 * it. A tap on an item is reported to the action callback; a tap on the text opens the text
 * input (request 8080).
 */
public class MyImageViewDrawableOverlay extends View {
	private List<DiyItemView> items = new ArrayList<DiyItemView>();
	private DiyItemView selected;
	private ItemChangeListener changeListener;
	private ItemActionCallback actionCallback;
	private final float radius;
	private int mode;
	private float downX, downY, lastX, lastY, downScale, downDistance;
	private boolean moved;

	private static final int MOVE = 1, SCALE = 2, DELETE = 3;

	public MyImageViewDrawableOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 12 * context.getResources().getDisplayMetrics().density;
	}

	public void setImageChangeListener(ItemChangeListener listener) {
		changeListener = listener;
	}

	public void setDiyViewListener(ItemActionCallback callback) {
		actionCallback = callback;
	}

	public List<DiyItemView> getItems() {
		return items;
	}

	/** Adds and selects the item; one not placed yet goes to the middle of the visible area. */
	public void addItem(DiyItemView item) {
		if (Float.isNaN(item.centerX)) {
			View parent = (View) getParent();
			item.moveTo(getWidth() / 2f, (parent != null ? parent.getHeight() : getHeight()) / 2f);
		}
		items.add(item);
		if (changeListener != null) {
			changeListener.onItemAdded(item);
		}
		select(item);
	}

	public void removeItem(DiyItemView item) {
		items.remove(item);
		DiyManager.selectedItems.remove(item);
		if (selected == item) {
			selected = null;
		}
		if (changeListener != null) {
			changeListener.onItemRemoved(item);
		}
		invalidate();
	}

	private void select(DiyItemView item) {
		DiyItemView previous = selected;
		selected = item;
		if (changeListener != null && item != null) {
			if (previous != null && previous != item) {
				changeListener.onItemSwitched(item, previous);
			} else {
				changeListener.onItemSelected(item);
			}
		}
		invalidate();
	}

	/** Draws the items without frames or handles, as they go into the saved picture. */
	public void drawItems(Canvas canvas) {
		for (DiyItemView item : items) {
			item.draw(canvas, false, radius);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (DiyItemView item : items) {
			item.draw(canvas, item == selected, radius);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			moved = false;
			mode = 0;
			if (selected != null) {
				RectF rect = selected.getRect();
				if (selected.isNear(x, y, rect.left, rect.top, radius * 2)) {
					mode = DELETE;
				} else if (selected.isNear(x, y, rect.right, rect.bottom, radius * 2)) {
					mode = SCALE;
					downScale = selected.scale;
					downDistance = (float) Math.hypot(x - selected.centerX, y - selected.centerY);
				}
			}
			if (mode == 0) {
				for (int i = items.size() - 1; i >= 0; i--) {
					if (items.get(i).getRect().contains(x, y)) {
						mode = MOVE;
						select(items.get(i));
						break;
					}
				}
			}
			if (mode == 0 && selected != null) {
				selected = null;
				invalidate();
			}
			return mode != 0;
		case MotionEvent.ACTION_MOVE:
			moved |= Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (mode == MOVE && moved) {
				selected.moveTo(selected.centerX + x - lastX, selected.centerY + y - lastY);
			} else if (mode == SCALE && downDistance > 0) {
				float distance = (float) Math.hypot(x - selected.centerX, y - selected.centerY);
				selected.scale = Math.max(0.2f, downScale * distance / downDistance);
			}
			lastX = x;
			lastY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			if (mode == DELETE && !moved) {
				removeItem(selected);
			} else if (mode == MOVE && !moved) {
				if (actionCallback != null) {
					actionCallback.onAction(selected);
				}
				if (selected.text) {
					EditPicTextActivity.startEditText((Activity) getContext(),
							CustomWallpaperActivity.editText, 0, 8080);
				}
			}
			mode = 0;
			return true;
		default:
			return true;
		}
	}
}
