/*
 * A stand-in for Fresco's com.facebook.drawee.backends.pipeline.Fresco, for this app's runs under
 * Robolectric: the entry point that hands out controller builders.
 */
package com.facebook.drawee.backends.pipeline;

public class Fresco {

	public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
		return new PipelineDraweeControllerBuilder();
	}
}
