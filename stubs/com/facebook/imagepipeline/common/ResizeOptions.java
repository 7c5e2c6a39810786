/*
 * A stand-in for Fresco's com.facebook.imagepipeline.common.ResizeOptions, for this app's runs under
 * Robolectric: the size an image is scaled down to fit in.
 */
package com.facebook.imagepipeline.common;

public class ResizeOptions {

	public final int width;
	public final int height;

	public ResizeOptions(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
