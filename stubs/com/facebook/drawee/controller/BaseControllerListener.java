/*
 * A stand-in for Fresco's com.facebook.drawee.controller.BaseControllerListener, for this app's runs
 * under Robolectric: told when the final image is shown or has failed; both do nothing by default.
 */
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

public class BaseControllerListener<INFO> {

	public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
	}

	public void onFailure(String id, Throwable throwable) {
	}
}
