/*
 * Turns a short touch into a tap. onTouchEvent records the down point and, on lift, calls
 * performClick only if the finger moved no more than the touch slop on each axis. performClick
 * runs the normal click handling, then gives the listener the tap point as fractions of the view's
 * size.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/** An image view that reports a tap on the photo to its OnPhotoTapListener. */
public class PhotoView extends ImageView {

	private PhotoViewCallbacks.OnPhotoTapListener photoTapListener;
	private float downX, downY, tapX, tapY;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPhotoTapListener(PhotoViewCallbacks.OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
				tapX = event.getX();
				tapY = event.getY();
				performClick();
			}
		}
		// Returns true for every event, so this view keeps receiving the gesture through to the
		// lift.
		return true;
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (photoTapListener != null) {
			// Example: a tap at x 150 on a view 300 pixels wide gives 0.5. A view not yet laid
			// out, with size 0, gives 0.
			photoTapListener.onPhotoTap(this, getWidth() > 0 ? tapX / getWidth() : 0f,
					getHeight() > 0 ? tapY / getHeight() : 0f);
			return true;
		}
		return handled;
	}
}
