/*
 * Marks one child of the root view as selected and every other child as not selected.
 */
package cn.pelderix.meetoftuhao.module.base.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The bottom tab bar: each child of the root view is one tab; the current tab is shown selected.
 */
public class BottomTabBar {

	/** The index of the find (发现) tab, the home screen's own tab. */
	public int findTabIndex = 1;

	private final View root;

	public BottomTabBar(Context context, View root) {
		this.root = root;
	}

	public void setCurrentTab(int index) {
		// A root that is not a ViewGroup has no tabs, so the call does nothing. An index out of
		// range leaves every tab unselected.
		if (root instanceof ViewGroup) {
			ViewGroup tabs = (ViewGroup) root;
			for (int i = 0; i < tabs.getChildCount(); i++) {
				tabs.getChildAt(i).setSelected(i == index);
			}
		}
	}
}
