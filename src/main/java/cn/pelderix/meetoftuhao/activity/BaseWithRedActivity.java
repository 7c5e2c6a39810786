/*
 * Adds a bottom tab bar and an unread marker to BaseActivity; initRedPoint stores the marker and
 * at once calls refreshNews, which subclasses override to update it.
 */
package cn.pelderix.meetoftuhao.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.module.base.view.BottomTabBar;

/**
 * The base of the screens that carry the bottom tab bar with its red point (the mark of unread
 * news).
 */
public class BaseWithRedActivity extends BaseActivity {

	public BottomTabBar bottomTabBar;

	/** The view that marks unread news; null when the screen has none. */
	protected View redPoint;

	public void initRedPoint(View redPoint) {
		this.redPoint = redPoint;
		refreshNews();
	}

	/** Brings the unread mark up to date; the screens that show news override it. */
	public void refreshNews() {
	}

	/** Tab one, the screen's own tab, is shown as the current one. */
	public void onTabOneSelected() {
		// Does nothing until a subclass assigns bottomTabBar.
		if (bottomTabBar != null) {
			bottomTabBar.setCurrentTab(1);
		}
	}
}
