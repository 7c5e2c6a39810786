/*
 * A stand-in for the support library's android.support.v4.app.FragmentPagerAdapter, for this app's
 * runs under Robolectric: each page is the fragment getItem(position), added to the pager through the
 * platform fragment manager, detached when its page goes away.
 */
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {

	private final FragmentManager fragmentManager;
	private android.app.FragmentTransaction transaction;

	public FragmentPagerAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public abstract Fragment getItem(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (transaction == null) {
			transaction = fragmentManager.platform.beginTransaction();
		}
		// Called on every instantiation, unlike the support adapter, which reuses a fragment it
		// finds by tag.
		Fragment fragment = getItem(position);
		if (fragment.isDetached()) {
			transaction.attach(fragment);
		} else if (!fragment.isAdded()) {
			transaction.add(container.getId(), fragment);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null) {
			transaction = fragmentManager.platform.beginTransaction();
		}
		transaction.detach((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			transaction.commitAllowingStateLoss();
			transaction = null;
			fragmentManager.platform.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
