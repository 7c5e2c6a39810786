/*
 * Blurs a bitmap in plain Java. blur reads all pixels into one int array, runs boxPass along every
 * row and then along every column, and writes the array back. Doing two one-dimensional passes
 * gives a rectangular box blur without a two-dimensional window.
 */
package cn.pelderix.meetoftuhao.utils;

import android.graphics.Bitmap;

public class BitmapBlurHelper {

	/**
	 * Box-blurs the bitmap with the given radius (one horizontal and one vertical pass): the
	 * bitmap itself when inPlace is true (it must be mutable), else a copy. Returns the blurred one.
	 */
	public static Bitmap blur(Bitmap source, int radius, boolean inPlace) {
		// The copy is made mutable (true) so that setPixels can write to it.
		Bitmap bitmap = inPlace ? source : source.copy(source.getConfig(), true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// A radius below 1 or an empty bitmap comes back unblurred; it is still a copy when
		// inPlace is false.
		if (radius < 1 || w == 0 || h == 0) {
			return bitmap;
		}
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// Rows: each has length w, there are h of them, neighbours are 1 apart and lines start w
		// apart.
		boxPass(pixels, w, h, radius, 1, w);
		// Columns: each has length h, there are w of them, neighbours are w apart and lines start
		// 1 apart.
		boxPass(pixels, h, w, radius, w, 1);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * One pass along lines of length len (count lines): a pixel of a line is at
	 * line * lineStep + i * step. Each channel becomes the mean of the pixels within radius.
	 */
	private static void boxPass(int[] pixels, int len, int count, int radius, int step, int lineStep) {
		// Copy of the current line, so the sums read unblurred values and not the pixels already
		// written in this pass.
		int[] line = new int[len];
		for (int l = 0; l < count; l++) {
			int start = l * lineStep;
			for (int i = 0; i < len; i++) {
				line[i] = pixels[start + i * step];
			}
			for (int i = 0; i < len; i++) {
				// The window is clamped at the edges: with i = 0 and radius 2 it averages 3
				// pixels, not 5.
				int from = Math.max(0, i - radius);
				int to = Math.min(len - 1, i + radius);
				long a = 0, r = 0, g = 0, b = 0;
				for (int j = from; j <= to; j++) {
					int c = line[j];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
				}
				int n = to - from + 1;
				// Integer division truncates; alpha was read with >>> so its sum stays
				// non-negative.
				pixels[start + i * step] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
			}
		}
	}
}
