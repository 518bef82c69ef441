package com.Zenvora.locker.wallpaper.diy.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.Zenvora.locker.wallpaper.diy.drawable.BlurredDrawable;
import com.Zenvora.locker.wallpaper.diy.model.ImageItem;
import com.Zenvora.locker.wallpaper.diy.view.DiyItemView;
import com.Zenvora.locker.wallpaper.diy.view.MyImageViewDrawableOverlay;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker list, and putting a sticker of it on the overlay.
 */
public class DiyItemHelper {
	/** The stickers, the same list as DiyManager.imageSources. */
	public static List items = new ArrayList();

	/** Loads the sticker's picture and adds it, with its shadow, in the middle of the overlay. */
	public static void apply(MyImageViewDrawableOverlay overlay, Context context, ImageItem item,
			ApplyCallback callback) {
		// loadImageSync blocks the calling thread until the picture is loaded.
		Bitmap bitmap = ImageLoader.getInstance().loadImageSync(item.getPath());
		// A picture that fails to load adds nothing and calls no callback.
		if (bitmap == null) {
			return;
		}
		// false marks a sticker; DiyManager passes true for the text item.
		overlay.addItem(new DiyItemView(new BlurredDrawable(context.getResources(), bitmap), false));
		if (callback != null) {
			callback.onApplied(item);
		}
	}
}
