/*
 * Sets its layout in onCreate, which runs when the dialog is first shown, so the message is stored
 * in a field until then. One click handler serves both buttons and tells them apart by view id.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;

/**
 * Asks to confirm an action on a date: the message, a confirm and a cancel button. Both buttons
 * close the dialog; confirm first tells the listener.
 */
public class DateDialog extends Dialog implements View.OnClickListener {

	/**
	 * Read only in onCreate, so setMessage must be called before the dialog is first shown; later
	 * calls leave the displayed text unchanged.
	 */
	private String message;
	private DateDialogListener listener;

	public interface DateDialogListener {
		void onConfirm();
	}

	public DateDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_date_dialog);
		((TextView) findViewById(R.id.date_dialog_msg_tx)).setText(message);
		findViewById(R.id.date_dialog_confirm_btn).setOnClickListener(this);
		findViewById(R.id.date_dialog_cancel_btn).setOnClickListener(this);
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOnConfirmListener(DateDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.date_dialog_confirm_btn && listener != null) {
			listener.onConfirm();
		}
	}
}
