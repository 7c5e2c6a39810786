/*
 * Builds the update dialog from its layout in the constructor and exposes the four views as public
 * fields. The caller fills in the texts and attaches the button listeners itself.
 */
package cn.pelderix.meetoftuhao.module.base.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;

/** The app update dialog: a title, the release text, and the cancel and update buttons. */
public class UpdateDialog extends Dialog {

	public TextView titleText;
	public TextView contentText;
	public TextView cancelButton;
	public TextView updateButton;

	public UpdateDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.yh_base_update_dialog);
		// findViewById only finds these views after setContentView has run, so the layout must be
		// set first.
		titleText = (TextView) findViewById(R.id.update_dialog_title_tx);
		contentText = (TextView) findViewById(R.id.update_dialog_content_tx);
		cancelButton = (TextView) findViewById(R.id.update_dialog_cancel_btn);
		updateButton = (TextView) findViewById(R.id.update_dialog_update_btn);
	}
}
