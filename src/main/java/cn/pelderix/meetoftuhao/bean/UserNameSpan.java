/*
 * Makes a name inside styled text clickable and routes the tap. onClick first stamps the shared
 * lastClickTime. It then opens MeHomeActivity when the id matches the current user; otherwise it
 * stores the id in Prefs, where OthersHomeActivity reads it, and opens that page.
 */
package cn.pelderix.meetoftuhao.bean;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.util.Prefs;

/**
 * A user's name in a text; a tap opens that user's home page: the current user's own, or another
 * user's, whose id goes to Prefs "othersHome_userId". lastClickTime lets a row's own click
 * listener ignore the tap that hit the name.
 */
public class UserNameSpan extends ClickableSpan {
	/**
	 * Static, so one value is shared by every span: the time of the latest name tap in
	 * milliseconds.
	 */
	public static long lastClickTime;

	private Context context;
	private String userId;
	private String userName;

	public UserNameSpan(Context context, String userId, String userName) {
		this.context = context;
		this.userId = userId;
		this.userName = userName;
	}

	@Override
	public void onClick(View widget) {
		lastClickTime = System.currentTimeMillis();
		Intent intent = new Intent();
		// Compares as strings: the current user's Long id becomes text through "" +, so "1024"
		// matches id 1024. With no current user, every tap goes to the others' page.
		if (MyApplication.currentUser != null && userId.equals("" + MyApplication.currentUser.getUserId())) {
			intent.setClass(context, MeHomeActivity.class);
		} else {
			// Long.valueOf throws NumberFormatException if userId is not a decimal number. The
			// Prefs write comes before startActivity, so the id is stored before the page opens.
			Prefs.putLong("othersHome_userId", Long.valueOf(userId));
			intent.setClass(context, OthersHomeActivity.class);
		}
		context.startActivity(intent);
	}
}
