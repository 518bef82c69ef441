/*
 * Wraps a bitmap as a Drawable that draws it unscaled at the canvas origin, with dithering and
 * bitmap filtering on. Its intrinsic and minimum sizes are both the bitmap's pixel size, and alpha
 * and colour-filter changes go to the one paint that draw uses.
 */
package com.Zenvora.locker.imagezoom.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ZoomBitmapDrawable extends Drawable
{
	protected Bitmap bitmap;
	protected Paint paint;
	
	public ZoomBitmapDrawable(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);
	}

	@Override
	public void draw(Canvas canvas)
	{
		canvas.drawBitmap(bitmap, 0, 0, paint);
	}

	@Override
	public int getIntrinsicHeight()
	{
		return bitmap.getHeight();
	}

	@Override
	public int getIntrinsicWidth()
	{
		return bitmap.getWidth();
	}

	@Override
	public int getMinimumHeight()
	{
		return bitmap.getHeight();
	}

	@Override
	public int getMinimumWidth()
	{
		return bitmap.getWidth();
	}

	@Override
	public int getOpacity()
	{
		// Reported as translucent for every bitmap, whether or not it has an alpha channel.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha)
	{
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{
		paint.setColorFilter(cf);
	}
}
