package com.Zenvora.locker.wallpaper.diy.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

/**
 * Bitmap drawable that draws an outer blurred alpha shadow under itself.
 */
public class BlurredDrawable extends BitmapDrawable implements Sticker {
    private float x = 0;
    private float y = 0;

    public boolean shadowReady = false;

    boolean shadowEnabled = true;

    Bitmap shadowBitmap;
    /**
     * Where extractAlpha placed the shadow relative to the bitmap's top left; negative, as the
     * glow reaches past the edges.
     */
    int[] offsetXY = new int[2];
    /**
     * OUTER blur with radius 5 draws only the glow outside the shape's edges.
     */
    BlurMaskFilter blurFilter = new BlurMaskFilter(5, BlurMaskFilter.Blur.OUTER);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BlurredDrawable(Resources res, Bitmap bitmap) {

        super(res, bitmap);
        paint.setMaskFilter(blurFilter);
        // Set to true as soon as the shadow is built in the constructor.
        shadowReady = true;
        shadowBitmap = getBitmap().extractAlpha(paint, offsetXY);
    }

    public float getX() {
        return x;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setShadowEnabled(boolean enable) {
        this.shadowEnabled = enable;
        invalidateSelf();
    }

    @Override
    public boolean fitsIn(RectF rect) {
        // Compares the area size with this drawable's size.
        return rect.width() >= getWidth() && rect.height() >= getHeight();
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return getIntrinsicWidth();
    }

    public float getHeight() {
        return getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (shadowEnabled) {
            // Drawn first so the bitmap covers it; the shadow keeps its size, shifted by its offset
            // from the drawable's own bounds, as the bitmap is drawn into them.
            canvas.drawBitmap(shadowBitmap, getBounds().left + offsetXY[0], getBounds().top + offsetXY[1], null);
        }
        super.draw(canvas);
    }
}
