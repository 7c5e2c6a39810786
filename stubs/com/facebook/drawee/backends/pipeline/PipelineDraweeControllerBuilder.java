/*
 * A stand-in for Fresco's com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder, for
 * this app's runs under Robolectric: collects the requests and the listener of one controller.
 */
package com.facebook.drawee.backends.pipeline;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeControllerBuilder {

	private ImageRequest imageRequest;
	private ImageRequest lowResImageRequest;
	private BaseControllerListener<? super ImageInfo> controllerListener;

	public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
		this.imageRequest = imageRequest;
		return this;
	}

	public PipelineDraweeControllerBuilder setLowResImageRequest(ImageRequest lowResImageRequest) {
		this.lowResImageRequest = lowResImageRequest;
		return this;
	}

	public PipelineDraweeControllerBuilder setControllerListener(BaseControllerListener<? super ImageInfo> controllerListener) {
		this.controllerListener = controllerListener;
		return this;
	}

	/** A new controller is always built here; the view drops the old one when it takes the new one. */
	public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
		return this;
	}

	public AbstractDraweeController build() {
		return new PipelineDraweeController(imageRequest, lowResImageRequest, controllerListener);
	}
}
