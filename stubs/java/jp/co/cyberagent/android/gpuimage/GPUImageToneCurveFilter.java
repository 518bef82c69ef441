package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for GPUImage's tone curve filter (a GL renderer that cannot run here). It reads a
 * Photoshop curve file (.acv: version, curve count, then per curve its point count and
 * output/input pairs, all 16-bit) into the composite, red, green and blue curves it keeps; it
 * renders nothing.
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {
	private PointF[][] curves = new PointF[4][];

	public void setFromCurveFileInputStream(InputStream input) {
		try {
			DataInputStream in = new DataInputStream(input);
			in.readShort();
			int count = in.readShort();
			for (int i = 0; i < count; i++) {
				PointF[] points = new PointF[in.readShort()];
				for (int j = 0; j < points.length; j++) {
					float y = in.readShort() / 255f;
					points[j] = new PointF(in.readShort() / 255f, y);
				}
				if (i < curves.length) {
					curves[i] = points;
				}
			}
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The curves read, composite first, then red, green and blue; points as (input, output). */
	public PointF[][] getCurves() {
		return curves;
	}
}
