/*
 * A stand-in for the support library's android.support.v4.view.PagerAdapter, for this app's runs under
 * Robolectric: the pages a ViewPager asks for.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	/** Adds the page for this position to the container and returns the object that stands for it. */
	public Object instantiateItem(ViewGroup container, int position) {
		throw new UnsupportedOperationException("instantiateItem is not overridden");
	}

	/** Removes the page for this position from the container. */
	public void destroyItem(ViewGroup container, int position, Object object) {
		throw new UnsupportedOperationException("destroyItem is not overridden");
	}

	/** Called once the pager has added and removed the pages of one change. */
	public void finishUpdate(ViewGroup container) {
	}
}
