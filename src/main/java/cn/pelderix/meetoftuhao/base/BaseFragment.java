/*
 * Shared base for the app's fragments. Requests should be given getCallback(), whose wrapper
 * forwards a reply only while the fragment is added, calling onDataReceived and then onSuccess, or
 * else onFailure. Passing the fragment itself as the callback skips both the isAdded check and
 * onDataReceived. initData runs from onViewCreated, and the loading dialog is closed in onDestroy.
 */
package cn.pelderix.meetoftuhao.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.utils.IntentUtils;

import frame.http.request.RequestCallback;
import frame.http.request.Response;

/**
 * The base of the app's fragments: the replies of the requests it sends reach onDataReceived and
 * then onSuccess (or onFailure) while it is added; toasts, a loading dialog and opening screens.
 */
public abstract class BaseFragment extends Fragment implements RequestCallback {

	private ProgressDialog loadingDialog;

	/** "refresh" or "loadmore": what the list asked for last. */
	protected String loadAction;

	/** The callback to hand to a request; replies that come after the fragment left are dropped. */
	protected RequestCallback getCallback() {
		// A new wrapper is made on each call; a reply that arrives after the fragment is no longer
		// added is dropped instead of touching a missing activity.
		return new RequestCallback() {
			@Override
			public void onSuccess(Response response, int requestCode) {
				if (isAdded()) {
					onDataReceived(response, requestCode);
					BaseFragment.this.onSuccess(response, requestCode);
				}
			}

			@Override
			public void onFailure(int requestCode) {
				if (isAdded()) {
					BaseFragment.this.onFailure(requestCode);
				}
			}
		};
	}

	protected RequestCallback getRequestListener() {
		return getCallback();
	}

	/** Runs first for every reply, before onSuccess. */
	public void onDataReceived(Response response, int requestCode) {
	}

	@Override
	public void onSuccess(Response response, int requestCode) {
	}

	@Override
	public void onFailure(int requestCode) {
		// Default failure handling matches BaseActivity: close the dialog, then show the fixed
		// retry message.
		dismissLoading();
		showToast("网络不给力，请稍后重试");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after super, so subclasses can use the created view in initData.
		initData();
	}

	/** Called once the fragment's view exists. */
	protected void initData() {
	}

	public void setLoadAction(String action) {
		loadAction = action;
	}

	public void showNetworkError(String msg) {
		showToast(msg);
	}

	public void showToast(String msg) {
		// getActivity() is null before attach and after detach, and the toast is then skipped.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void showLoading(String tag) {
		// Without an activity there is no window to host the dialog, so nothing is shown.
		if (getActivity() == null) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(getActivity());
			loadingDialog.setCancelable(false);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		dismissLoading();
		super.onDestroy();
	}

	public void openActivity(Class<?> cls) {
		IntentUtils.start(getActivity(), cls);
	}

	public void enterActivity(Class<?> cls) {
		openActivity(cls);
	}

	public void launchActivity(Class<?> cls) {
		openActivity(cls);
	}

	public void launchActivityWithExtra(Class<?> cls, String key, String value) {
		IntentUtils.startWithString(getActivity(), cls, key, value);
	}
}
