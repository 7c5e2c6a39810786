/*
 * A stand-in for Fresco's com.facebook.imagepipeline.request.BasePostprocessor, for this app's runs
 * under Robolectric: changes a decoded, mutable bitmap in place before it is shown. It runs on the
 * loading thread.
 */
package com.facebook.imagepipeline.request;

import android.graphics.Bitmap;

public abstract class BasePostprocessor {

	public String getName() {
		return "Unknown postprocessor";
	}

	public void process(Bitmap bitmap) {
	}
}
