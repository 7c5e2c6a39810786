/*
 * Reads the display's size and density once in the constructor and converts dp to pixels with
 * them.
 */
package cn.pelderix.meetoftuhao.bean;

import android.util.DisplayMetrics;

/**
 * The screen's size in pixels and density, made once from the display metrics at start.
 * maxImageSize caps a decoded image's side: the screen's longer side.
 */
public class ScreenInfo {
	public int screenWidth;
	public int screenHeight;
	public int maxImageSize;
	private float density;

	public ScreenInfo(DisplayMetrics metrics) {
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		maxImageSize = Math.max(screenWidth, screenHeight);
		density = metrics.density;
	}

	/**
	 * Rounds dp times density: at density 2.75, 10 dp is 27.5 and becomes 28 px.
	 */
	public int dpToPx(int dp) {
		return Math.round(dp * density);
	}
}
