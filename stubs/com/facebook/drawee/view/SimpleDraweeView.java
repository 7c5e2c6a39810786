/*
 * A stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView, for this app's runs under
 * Robolectric: an ImageView that shows what its controller loads.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

public class SimpleDraweeView extends ImageView {

	private DraweeController controller;

	public SimpleDraweeView(Context context) {
		super(context);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DraweeController getController() {
		return controller;
	}

	public void setController(DraweeController controller) {
		this.controller = controller;
		if (controller != null) {
			// Loading starts at once, whether or not the view is on a window; Fresco attaches the
			// controller only while the view is attached.
			controller.onAttach(this);
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		setController(Fresco.newDraweeControllerBuilder()
				.setImageRequest(ImageRequest.fromUri(uri))
				.setOldController(getController())
				.build());
	}
}
