/*
 * Builds a three-button dialog from its layout and wires all three buttons to one click handler.
 * Every click dismisses the dialog first; only after that is the listener, if one was set, told
 * the choice as a plain string.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.pelderix.meetoftuhao.R;

/**
 * Lets the user take a photo ("photograph") or pick one from the album ("album"); the choice goes
 * to the listener and the dialog closes.
 */
public class PhotoPickDialog extends Dialog implements View.OnClickListener {

	/**
	 * Optional; set it through setPickListener before the user clicks, else a click only closes
	 * the dialog.
	 */
	private PhotoPickListener listener;

	public interface PhotoPickListener {
		/**
		 * type is "photograph" for the camera button or "album" for the album button.
		 */
		void onPick(String type);
	}

	public PhotoPickDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_photo_pick_dialog);
		findViewById(R.id.photo_pick_camera_btn).setOnClickListener(this);
		findViewById(R.id.photo_pick_album_btn).setOnClickListener(this);
		findViewById(R.id.photo_pick_cancel_btn).setOnClickListener(this);
	}

	public void setPickListener(PhotoPickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the listener check, so a click closes the dialog even when no listener
		// is set.
		dismiss();
		if (listener == null) {
			return;
		}
		// The cancel button matches neither branch, so it only closes the dialog.
		if (v.getId() == R.id.photo_pick_camera_btn) {
			listener.onPick("photograph");
		} else if (v.getId() == R.id.photo_pick_album_btn) {
			listener.onPick("album");
		}
	}
}
