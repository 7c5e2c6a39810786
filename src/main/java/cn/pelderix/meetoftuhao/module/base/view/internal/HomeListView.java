/*
 * Adds pull-to-refresh and pull-to-load to a list by watching raw touches. dispatchTouchEvent
 * records where the finger went down and, on lift, measures the vertical distance against a
 * threshold. The refreshing and loading flags block repeat requests until the owner calls
 * onRefreshComplete or onLoadMoreComplete. setCanRefresh and setCanLoadMore turn each kind on or
 * off. Scroll events are forwarded to the public onScrollListener, with this view as the source.
 */
package cn.pelderix.meetoftuhao.module.base.view.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * The home list: pulling down at the top asks for a refresh, pulling up at the end asks for more.
 * Each request waits for its complete call before another of its kind is asked for.
 */
public class HomeListView extends PLA_AbsListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	/**
	 * Read on every scroll event, so it can be set or cleared at any time; null means scrolling is
	 * not reported.
	 */
	public PLA_AbsListView.OnScrollListener onScrollListener;

	private OnRefreshListener refreshListener;
	private OnLoadListener loadListener;
	private boolean canRefresh;
	private boolean canLoadMore;
	private boolean refreshing;
	private boolean loading;
	private float downY;

	public HomeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged(HomeListView.this, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (onScrollListener != null) {
					onScrollListener.onScroll(HomeListView.this, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	public void addHeader(View header) {
		addHeaderView(header);
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	public void onLoadMoreComplete() {
		loading = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float pull = ev.getY() - downY;
			// 50 density-independent pixels: on a screen of density 2.0, a pull must exceed 100
			// pixels.
			float threshold = 50 * getResources().getDisplayMetrics().density;
			// A downward pull is positive and counts only while the first row is in view. Example:
			// down at y 200 and up at y 350 on density 2.0 gives a pull of 150, which is over 100,
			// so a refresh starts.
			if (pull > threshold && canRefresh && !refreshing && refreshListener != null
					&& getFirstVisiblePosition() == 0) {
				refreshing = true;
				// The flag is set before the listener runs, so a second pull during the request is
				// ignored.
				refreshListener.onRefresh();
			} else if (-pull > threshold && canLoadMore && !loading && loadListener != null
					&& getLastVisiblePosition() >= getCount() - 1) {
				loading = true;
				loadListener.onLoad();
			}
		}
		// Every event is still passed on, so normal scrolling and taps keep working.
		return super.dispatchTouchEvent(ev);
	}
}
