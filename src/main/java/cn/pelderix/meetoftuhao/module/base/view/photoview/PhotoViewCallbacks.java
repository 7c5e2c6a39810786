/*
 * Groups the listener interface PhotoView uses to report taps on its image.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview;

import android.view.View;

public interface PhotoViewCallbacks {

	interface OnPhotoTapListener {
		/** x and y are the tap's place as fractions of the view's width and height. */
		void onPhotoTap(View view, float x, float y);
	}
}
