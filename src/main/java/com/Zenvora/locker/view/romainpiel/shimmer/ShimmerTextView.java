package com.Zenvora.locker.view.romainpiel.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose text a Shimmer lights up: a white band, one view wide, moves across the text
 * from left to right as the progress goes from 0 to 1.
 */
public class ShimmerTextView extends TextView {
	/**
	 * -1 means never started: onDraw then leaves the paint's shader alone.
	 */
	private float progress = -1f;
	private final Matrix matrix = new Matrix();

	public ShimmerTextView(Context context) {
		super(context);
	}

	public ShimmerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setShimmerProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		if (progress >= 0f && width > 0) {
			int color = getCurrentTextColor();
			// The band spans -width to 0, left of the text, with white at its middle.
			LinearGradient band = new LinearGradient(-width, 0, 0, 0,
					new int[] { color, Color.WHITE, color }, new float[] { 0f, 0.5f, 1f },
					Shader.TileMode.CLAMP);
			// Shift by 2*width*progress: at 0.5 on a 200 px view the band covers 0 to 200, white
			// at 100.
			matrix.setTranslate(2 * width * progress, 0);
			band.setLocalMatrix(matrix);
			getPaint().setShader(band);
		}
		super.onDraw(canvas);
	}
}
