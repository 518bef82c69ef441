package com.Zenvora.locker.wallpaper.diy.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.Zenvora.locker.LockApplication;
import com.Zenvora.locker.R;
import com.Zenvora.locker.data.GlobalConfig;
import com.Zenvora.locker.imagezoom.drawable.ZoomBitmapDrawable;
import com.Zenvora.locker.wallpaper.diy.model.ImageItem;
import com.Zenvora.locker.wallpaper.diy.view.DiyItemView;
import com.Zenvora.locker.wallpaper.diy.view.MyImageViewDrawableOverlay;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor's overlay state: the text item on it (selectedItems), the sticker list, and the
 * merge of the overlay into the saved picture.
 */
public class DiyManager {
	/** The text item on the overlay, at most one. */
	public static List selectedItems = new ArrayList();
	/** The stickers: every picture under assets/stickers. */
	public static List imageSources = DiyItemHelper.items;

	/** Starts an editing session: no text yet, the sticker list read, the filter preview size set. */
	public static void init() {
		selectedItems.clear();
		// imageSources is the same list as DiyItemHelper.items, so this empties both.
		imageSources.clear();
		LockApplication app = LockApplication.getInstance();
		try {
			for (String name : app.getAssets().list("stickers")) {
				imageSources.add(new ImageItem("assets://stickers/" + name));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The filter preview is square, one icon bar high.
		GlobalConfig.filterPreviewWidth = GlobalConfig.filterPreviewHeight = app.getResources()
				.getDimensionPixelSize(R.dimen.iconbar_height);
	}

	/** Takes the text item off the overlay, keeping where it stood and its scale. */
	public static void clearSelection(MyImageViewDrawableOverlay overlay) {
		// Iterates a copy; with more than one item, the last one's bounds and scale win.
		for (Object item : new ArrayList(selectedItems)) {
			GlobalConfig.textBounds = ((DiyItemView) item).getRect();
			GlobalConfig.scale = ((DiyItemView) item).getScale();
			overlay.removeItem((DiyItemView) item);
		}
		selectedItems.clear();
	}

	/**
	 * Puts the text picture on the overlay where the last one stood. A new text (newText true)
	 * starts at its own size; a restyled one keeps the scale the user gave the last.
	 */
	public static void applyBitmap(MyImageViewDrawableOverlay overlay, Context context, Bitmap bitmap,
			Boolean newText) {
		if (bitmap == null) {
			return;
		}
		DiyItemView item = new DiyItemView(new ZoomBitmapDrawable(bitmap), true);
		RectF last = GlobalConfig.textBounds;
		// Without earlier bounds, the item stays where DiyItemView places it.
		if (last != null) {
			item.moveTo(last.centerX(), last.centerY());
		}
		// A scale of 0 or less counts as unset. newText must not be null, or unboxing throws.
		if (!newText && GlobalConfig.scale > 0) {
			item.setScale(GlobalConfig.scale);
		}
		selectedItems.add(item);
		overlay.addItem(item);
		// Stored after adding, so the next applyBitmap starts from this item's place and scale.
		GlobalConfig.textBounds = item.getRect();
		GlobalConfig.scale = item.getScale();
	}

	/** Draws the overlay's items onto the picture being saved. */
	public static void drawOverlay(Canvas canvas, MyImageViewDrawableOverlay overlay, boolean asciiOnly) {
		overlay.drawItems(canvas);
	}
}
