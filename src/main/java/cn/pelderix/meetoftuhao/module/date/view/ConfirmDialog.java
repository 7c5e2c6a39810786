/*
 * Builds its layout in the constructor, so setMessage works right after creation. The cancel
 * button only closes the dialog; the confirm button closes it and then calls the listener, if one
 * is set.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;

/** A question with cancel and confirm buttons; confirm closes the dialog and tells the listener. */
public class ConfirmDialog extends Dialog {

	public interface OnConfirmListener {
		void onConfirm();
	}

	private TextView messageText;
	/**
	 * May stay null; confirm then just closes the dialog.
	 */
	private OnConfirmListener confirmListener;

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.yh_confirm_dialog);
		messageText = (TextView) findViewById(R.id.confirm_dialog_message_tx);
		findViewById(R.id.confirm_dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.confirm_dialog_ok_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs, so the listener finds it
				// already closed.
				dismiss();
				if (confirmListener != null) {
					confirmListener.onConfirm();
				}
			}
		});
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		confirmListener = listener;
	}
}
