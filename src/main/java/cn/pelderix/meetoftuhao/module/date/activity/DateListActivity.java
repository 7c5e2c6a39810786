/*
 * Puts a DateListFragment, built with newInstance(0), in place of the activity's content view, and
 * serves as that fragment's PositionListener.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Bundle;
import android.widget.AbsListView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.date.fragment.DateListFragment;

/**
 * The dates of the user's city: hosts DateListFragment on the whole screen.
 */
public class DateListActivity extends BaseActivity implements DateListFragment.PositionListener {

	/** Handed to the list by the fragment; nothing on this screen follows the scrolling (null). */
	public AbsListView.OnScrollListener scrollListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a fresh start: after recreation the fragment manager restores the fragment
		// itself, and adding another would stack two lists.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, DateListFragment.newInstance(0)).commit();
		}
	}

	/** The fragment tells -1 when it leaves the list for a date's detail; this screen keeps no position. */
	@Override
	public void onPositionChanged(int position) {
	}
}
