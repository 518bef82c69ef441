package com.Zenvora.locker.view;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * The button's ring: a top-to-bottom gradient from the lighter colour to the darker one.
 */
class RingShaderFactory extends ShapeDrawable.ShaderFactory {
	final FloatingActionButton button;
	private final int[] colors;

	RingShaderFactory(FloatingActionButton button, int lighter, int lighterTranslucent, int color,
			int darkerTranslucent, int darker) {
		this.button = button;
		this.colors = new int[] { lighter, lighterTranslucent, color, darkerTranslucent, darker };
	}

	@Override
	public Shader resize(int width, int height) {
		// Called again for every new size. Stops 0, 0.2, 0.5, 0.8 and 1 place the five colours: on
		// a 100 px height the middle colour sits at 50 px, and the ends are clamped.
		return new LinearGradient(width / 2, 0, width / 2, height, colors,
				new float[] { 0f, 0.2f, 0.5f, 0.8f, 1f }, Shader.TileMode.CLAMP);
	}
}
