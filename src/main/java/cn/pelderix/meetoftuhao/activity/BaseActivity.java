/*
 * Shared base for the app's screens. onResume, onPause and onDestroy keep the static
 * currentActivity pointing at the resumed screen. Request replies arrive through the
 * RequestCallback methods, and a failure closes the loading dialog and shows a toast. The
 * navigation helpers are aliases that all start a screen. The back key flows onKeyDown →
 * handleKeyDown → onKeyBack → handleBack, so a subclass can override the narrowest step it needs.
 */
package cn.pelderix.meetoftuhao.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.utils.IntentUtils;

import frame.http.request.RequestCallback;
import frame.http.request.Response;

/**
 * The base of the app's screens: it keeps the resumed screen in currentActivity, receives the
 * replies of the requests it sends (onSuccess/onFailure), and offers toasts, a loading dialog,
 * opening other screens and the back key handling.
 */
public class BaseActivity extends FragmentActivity implements RequestCallback {

	/** The screen in front, or null when none of the app's screens is resumed. */
	public static Activity currentActivity;

	/**
	 * Created lazily on the first showLoading and reused after that; it is not cancelable, so only
	 * dismissLoading closes it.
	 */
	private ProgressDialog loadingDialog;

	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared only if this screen still holds the slot, so one screen's pause never wipes a
		// screen that has already taken it over.
		if (currentActivity == this) {
			currentActivity = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
		dismissLoading();
		if (currentActivity == this) {
			currentActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onSuccess(Response response, int requestCode) {
	}

	@Override
	public void onFailure(int requestCode) {
		// The dialog is closed first, then a fixed retry-later message is shown.
		dismissLoading();
		showToast("网络不给力，请稍后重试");
	}

	public BaseActivity getActivity() {
		return this;
	}

	public Context getActivityContext() {
		return getActivity();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showLoading(String tag) {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setCancelable(false);
		}
		// Skipped while the activity is finishing, because showing a dialog on a closing window
		// fails; the isShowing test makes repeated calls reuse the one dialog.
		if (!isFinishing() && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void hideLoading() {
		dismissLoading();
	}

	public void openActivity(Class<?> cls) {
		IntentUtils.start(this, cls);
	}

	public void jump(Class<?> cls) {
		openActivity(cls);
	}

	public void goTo(Class<?> cls) {
		openActivity(cls);
	}

	public void jumpWithExtra(Class<?> cls, String key, boolean value) {
		// Unlike the String overload, this builds the Intent here instead of going through
		// IntentUtils.
		startActivity(new Intent(this, cls).putExtra(key, value));
	}

	public void openActivityWithExtra(Class<?> cls, String key, String value) {
		IntentUtils.startWithString(this, cls, key, value);
	}

	public void jumpWithExtra(Class<?> cls, String key, String value) {
		openActivityWithExtra(cls, key, value);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the default handlers the back key is always consumed and finishes the screen, so
		// super never sees it; other keys fall through to super.
		return handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	/** Called for every key pressed; true when the key was handled. */
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return onKeyBack(keyCode, event);
	}

	/** The back key goes to handleBack; other keys are left to the platform. */
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}
		return false;
	}

	public void handleBack() {
		finish();
	}
}
