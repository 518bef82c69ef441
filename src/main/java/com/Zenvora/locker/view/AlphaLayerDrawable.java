package com.Zenvora.locker.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Draws its layers through one layer of the given alpha, so a translucent button is drawn as a whole.
 */
class AlphaLayerDrawable extends LayerDrawable {
	private final int alpha;

	AlphaLayerDrawable(int alpha, Drawable[] layers) {
		super(layers);
		this.alpha = alpha;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		// The layers are drawn into one offscreen layer and then faded together, so overlapping
		// parts do not look darker.
		canvas.saveLayerAlpha(bounds.left, bounds.top, bounds.right, bounds.bottom, alpha);
		super.draw(canvas);
		// Pairs with saveLayerAlpha; without it, later drawing on the canvas would stay faded.
		canvas.restore();
	}
}
