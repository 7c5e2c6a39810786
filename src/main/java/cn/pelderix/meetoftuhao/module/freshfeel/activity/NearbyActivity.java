/*
 * Hosts one NearbyDateListFragment, with an empty item list and an adapter over it, in place of
 * the whole content area.
 */
package cn.pelderix.meetoftuhao.module.freshfeel.activity;

import android.os.Bundle;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.DateListItem;
import cn.pelderix.meetoftuhao.module.date.adapter.NearbyDateAdapter;
import cn.pelderix.meetoftuhao.module.date.fragment.NearbyDateListFragment;

import frame.base.list.ItemList;

/**
 * The screen after the splash: the dates the user published (list type 1), in NearbyDateListFragment.
 */
public class NearbyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replacing into android.R.id.content puts the fragment in the window's content root, so
		// the activity needs no layout file of its own.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new NearbyDateListFragment(new NearbyDateAdapter(this, new ItemList<DateListItem>()), 1)).commit();
	}
}
