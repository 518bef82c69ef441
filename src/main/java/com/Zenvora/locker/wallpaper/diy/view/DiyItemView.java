package com.Zenvora.locker.wallpaper.diy.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.Zenvora.locker.wallpaper.diy.drawable.Sticker;

/**
 * One item on the overlay: a sticker or the text picture, placed by its centre and scale. When
 * selected it is framed, with the delete handle on its top left corner and the scale handle on
 * its bottom right.
 */
public class DiyItemView {
	final Drawable drawable;
	final boolean text;
	float centerX = Float.NaN;
	float centerY;
	float scale = 1f;

	public DiyItemView(Drawable drawable, boolean text) {
		this.drawable = drawable;
		this.text = text;
		Rect bounds = new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		if (drawable instanceof Sticker) {
			((Sticker) drawable).setBounds(bounds);
		} else {
			drawable.setBounds(bounds);
		}
	}

	public boolean isText() {
		return text;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void moveTo(float x, float y) {
		centerX = x;
		centerY = y;
	}

	public RectF getRect() {
		float w = drawable.getIntrinsicWidth() * scale / 2;
		float h = drawable.getIntrinsicHeight() * scale / 2;
		return new RectF(centerX - w, centerY - h, centerX + w, centerY + h);
	}

	boolean isNear(float x, float y, float px, float py, float radius) {
		return Math.hypot(x - px, y - py) <= radius;
	}

	void draw(Canvas canvas, boolean selected, float radius) {
		RectF rect = getRect();
		canvas.save();
		canvas.translate(rect.left, rect.top);
		canvas.scale(scale, scale);
		drawable.draw(canvas);
		canvas.restore();
		if (selected) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			paint.setColor(Color.WHITE);
			canvas.drawRect(rect, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.RED);
			canvas.drawCircle(rect.left, rect.top, radius, paint);
			paint.setColor(Color.BLUE);
			canvas.drawCircle(rect.right, rect.bottom, radius, paint);
			paint.setColor(Color.WHITE);
			paint.setStrokeWidth(3);
			float d = radius / 2;
			canvas.drawLine(rect.left - d, rect.top - d, rect.left + d, rect.top + d, paint);
			canvas.drawLine(rect.left - d, rect.top + d, rect.left + d, rect.top - d, paint);
		}
	}
}
