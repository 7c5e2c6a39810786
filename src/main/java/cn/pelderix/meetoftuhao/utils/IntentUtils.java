/*
 * Starts screens by class through small Intent helpers, whose aliases forward unchanged. goToLogin
 * and redirect send the user to LoginActivity with the origin class name under "fromClass" and one
 * boolean flag. startClearTask and restart replace the back stack with one screen.
 */
package cn.pelderix.meetoftuhao.utils;

import android.content.Context;
import android.content.Intent;

import cn.pelderix.meetoftuhao.module.user.activity.LoginActivity;

public class IntentUtils {

	/** The extra of the login screen that names the screen the user came from. */
	private static final String FROM_CLASS = "fromClass";

	public static void start(Context context, Class<?> cls) {
		// From a context that is not an activity, startActivity needs NEW_TASK, which this helper
		// does not add.
		context.startActivity(new Intent(context, cls));
	}

	public static void startWithString(Context context, Class<?> cls, String key, String value) {
		context.startActivity(new Intent(context, cls).putExtra(key, value));
	}

	public static void startActivityWithExtra(Context context, Class<?> cls, String key, String value) {
		startWithString(context, cls, key, value);
	}

	/** Starts cls as the only screen of a new task. */
	public static void startClearTask(Context context, Class<?> cls) {
		// CLEAR_TASK takes effect only together with NEW_TASK, which is why both are set.
		context.startActivity(new Intent(context, cls)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}

	/**
	 * The login redirect: opens the login screen with the screen the user came from (from) and the
	 * flag key (e.g. "goBackOnlyFinish": after the login the login screen only closes).
	 */
	public static void goToLogin(Context context, Class<?> from, String key, boolean value) {
		// from.getName() is the fully qualified class name, which the login screen receives as
		// text.
		context.startActivity(new Intent(context, LoginActivity.class)
				.putExtra(FROM_CLASS, from.getName())
				.putExtra(key, value));
	}

	/** The login redirect after which the app goes on to the screen cls. */
	public static void redirect(Context context, Class<?> cls) {
		// false for "goBackOnlyFinish" means the login screen does not simply close after the
		// login.
		goToLogin(context, cls, "goBackOnlyFinish", false);
	}

	public static void restart(Context context, Class<?> cls) {
		startClearTask(context, cls);
	}
}
