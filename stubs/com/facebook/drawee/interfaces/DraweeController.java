/*
 * A stand-in for Fresco's com.facebook.drawee.interfaces.DraweeController, for this app's runs under
 * Robolectric: what a SimpleDraweeView holds and starts when it takes it.
 */
package com.facebook.drawee.interfaces;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco's onAttach takes no view; here the view passes itself.
 */
public interface DraweeController {

	/** The view has taken this controller: load and show its image there. */
	void onAttach(SimpleDraweeView view);
}
