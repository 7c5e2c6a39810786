/*
 * A stand-in for the support library's android.support.v4.view.ViewPager, for this app's runs under
 * Robolectric: a view group that holds its adapter's current page and the pages next to it (the
 * offscreen limit), shows the current one, changes page on setCurrentItem or a horizontal swipe, and
 * tells its listener.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	private PagerAdapter adapter;
	/** position -> the adapter's object for the pages that are held */
	private final SparseArray<Object> items = new SparseArray<Object>();
	private int currentItem;
	private int offscreenPageLimit = 1;
	private OnPageChangeListener listener;
	private float downX;
	private boolean dragging;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagerAdapter adapter) {
		if (this.adapter != null) {
			for (int i = 0; i < items.size(); i++) {
				this.adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
			}
			this.adapter.finishUpdate(this);
			items.clear();
		}
		this.adapter = adapter;
		currentItem = 0;
		populate();
	}

	public void setCurrentItem(int item) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		boolean changed = item != currentItem;
		currentItem = item;
		populate();
		if (changed && listener != null) {
			// A single onPageScrolled with offset 0 here, where the support pager reports offsets
			// throughout the scroll.
			listener.onPageScrolled(item, 0f, 0);
			listener.onPageSelected(item);
		}
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setOffscreenPageLimit(int limit) {
		offscreenPageLimit = Math.max(1, limit);
		populate();
	}

	/** Pages are shown one at a time here, so there is no gap between them to draw. */
	public void setPageMargin(int marginPixels) {
	}

	/** Holds the pages within the offscreen limit of the current one, and shows the current one. */
	private void populate() {
		if (adapter == null) {
			return;
		}
		int first = Math.max(0, currentItem - offscreenPageLimit);
		int last = Math.min(adapter.getCount() - 1, currentItem + offscreenPageLimit);
		for (int i = items.size() - 1; i >= 0; i--) {
			int position = items.keyAt(i);
			if (position < first || position > last) {
				adapter.destroyItem(this, position, items.valueAt(i));
				items.removeAt(i);
			}
		}
		for (int position = first; position <= last; position++) {
			if (items.indexOfKey(position) < 0) {
				items.put(position, adapter.instantiateItem(this, position));
			}
		}
		adapter.finishUpdate(this);
		showCurrent();
	}

	private void showCurrent() {
		Object current = items.get(currentItem);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			boolean shown = current != null && adapter.isViewFromObject(child, current);
			// Pages other than the current one are hidden here, not laid out side by side as in
			// the support ViewPager.
			child.setVisibility(shown ? VISIBLE : GONE);
		}
	}

	/** A page view may be added later than instantiateItem (a fragment's view). */
	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (adapter != null) {
			showCurrent();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
				&& Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			dragging = true;
			if (listener != null) {
				listener.onPageScrollStateChanged(1);
			}
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			onInterceptTouchEvent(ev);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			float dx = ev.getX() - downX;
			if (dragging) {
				dragging = false;
				if (listener != null) {
					listener.onPageScrollStateChanged(0);
				}
				if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
					// Any drag past the touch slop turns one page on release, with none of the
					// support pager's fling and distance thresholds.
					setCurrentItem(currentItem + (dx < 0 ? 1 : -1));
				}
			}
		}
		return true;
	}
}
