/*
 * A stand-in for Fresco's com.facebook.imagepipeline.request.ImageRequestBuilder, for this app's runs
 * under Robolectric.
 */
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequestBuilder {

	private final Uri sourceUri;
	private ResizeOptions resizeOptions;
	private BasePostprocessor postprocessor;

	private ImageRequestBuilder(Uri sourceUri) {
		this.sourceUri = sourceUri;
	}

	public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
		return new ImageRequestBuilder(uri);
	}

	public ImageRequestBuilder setResizeOptions(ResizeOptions resizeOptions) {
		this.resizeOptions = resizeOptions;
		return this;
	}

	public ImageRequestBuilder setPostprocessor(BasePostprocessor postprocessor) {
		this.postprocessor = postprocessor;
		return this;
	}

	public ImageRequest build() {
		// No check here, where Fresco's build throws when the source uri is null.
		return new ImageRequest(sourceUri, resizeOptions, postprocessor);
	}
}
