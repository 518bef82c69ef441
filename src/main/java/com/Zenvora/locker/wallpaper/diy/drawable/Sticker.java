/*
 * Defines a positioned, drawable item that can test whether it fits in an area; BlurredDrawable
 * implements it, with its setBounds and draw methods coming from Drawable.
 */
package com.Zenvora.locker.wallpaper.diy.drawable;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public interface Sticker {
    public float getX();
    public float getY();
    public float getWidth();
    public float getHeight();
    public void setPosition(float x, float y);
    public void setBounds(Rect bounds);
    public void setBounds(int minX, int minY, int maxX, int maxY);
    public void draw(Canvas canvas);
    public boolean fitsIn(RectF rect);
}
