/*
 * Static view and text helpers that are independent of each other. Only canClick keeps state: the
 * time of the last accepted click, shared by every caller in the process. getImageUrl resolves
 * server paths against the api_base_url string resource. getTopActivityName prefers
 * BaseActivity.currentActivity over asking the system.
 */
package cn.pelderix.meetoftuhao.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.activity.BaseActivity;

import java.util.List;

/**
 * Small view and text helpers: the click throttle, image urls, margins, formatted strings.
 */
public class ClickUtils {

	/**
	 * Uptime in ms of the last click let through; 0 means no click yet.
	 */
	private static long lastClickTime;

	/**
	 * The click throttle: false while less than interval ms have passed since the last click that
	 * was let through.
	 */
	public static synchronized boolean canClick(long interval) {
		long now = SystemClock.uptimeMillis();
		// Example: interval 500 with the last click at 1000 ms gives false at 1300 and keeps 1000,
		// then true at 1600, which is stored. abs also covers a time earlier than the stored one.
		if (lastClickTime != 0 && Math.abs(now - lastClickTime) < interval) {
			return false;
		}
		lastClickTime = now;
		return true;
	}

	/** Stops a list's fling: a touch that goes down and is cancelled at once. */
	public static void stopFling(View view) {
		long now = SystemClock.uptimeMillis();
		// A down at (0,0) followed at once by a cancel stops the scroll and drops the gesture
		// without producing a click.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0);
		view.dispatchTouchEvent(down);
		// Each obtained event goes back to the pool once it has been dispatched.
		down.recycle();
		MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		view.dispatchTouchEvent(cancel);
		cancel.recycle();
	}

	/**
	 * The full url of a server image: a path without a scheme is taken from the server's base
	 * url; a null path gives "".
	 */
	public static String getImageUrl(String url) {
		// An empty path gives "" too, not only a null one.
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		if (url.contains("://")) {
			return url;
		}
		String base = MyApplication.getContext().getString(R.string.api_base_url);
		// Joins with exactly one slash: base "h/" with "/a.png", base "h" with "a.png" and base
		// "h/" with "a.png" all give "h/a.png".
		if (base.endsWith("/") && url.startsWith("/")) {
			return base + url.substring(1);
		}
		if (!base.endsWith("/") && !url.startsWith("/")) {
			return base + "/" + url;
		}
		return base + url;
	}

	public static String formatUrl(String url) {
		return getImageUrl(url);
	}

	public static String formatImageUrl(String url) {
		return getImageUrl(url);
	}

	public static void setMargins(View view, int left, int top, int right, int bottom) {
		// Only views whose layout params carry margins change; others are left as they are.
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
			// Without a new layout pass the changed margins would not show.
			view.requestLayout();
		}
	}

	/** The string resource resId with args in its placeholders. */
	public static String formatString(Context context, String[] args, int resId) {
		// The array is the format argument list itself, e.g. {"3"} fills the first placeholder.
		return context.getString(resId, (Object[]) args);
	}

	public static boolean isSdCardAvailable() {
		// A read-only mount counts as unavailable; only MEDIA_MOUNTED gives true.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The class name of the app's screen in front, or "" when it is not known. */
	@SuppressWarnings("deprecation")
	public static String getTopActivityName(Context context) {
		// The app's own tracked activity wins; the system task list is only the fallback.
		if (BaseActivity.currentActivity != null) {
			return BaseActivity.currentActivity.getClass().getName();
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for the top task only; on newer platforms the list holds only this app's own tasks.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
			return tasks.get(0).topActivity.getClassName();
		}
		return "";
	}
}
