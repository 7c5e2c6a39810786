package frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its refresh listener (setOnRefreshListener) for a refresh when it is pulled
 * down at its top, and its load listener (setOnLoadListener) for more when it comes to rest at its
 * end. Each is not asked again until its complete call (onRefreshComplete / onLoadMoreComplete).
 */
public class RefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/** How far (in dp) the list must be pulled down at its top to refresh. */
	private static final int PULL_DISTANCE_DP = 60;

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private AbsListView.OnScrollListener myScrollListener;
	private boolean canRefresh;
	private boolean canLoadMore;
	private boolean refreshing;
	private boolean loadingMore;
	private float downY = -1;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Starts watching the scrolling for the end of the list. */
	public void setup() {
		setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
						&& getLastVisiblePosition() >= getCount() - 1) {
					performLoadMore();
				}
				if (myScrollListener != null) {
					myScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (myScrollListener != null) {
					myScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	// The setter names the gesture: the caller's pull-to-refresh listener is typed OnLoadMoreListener
	// (given to setOnRefreshListener), its load-more listener OnRefreshListener (setOnLoadListener).
	public void setOnRefreshListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setOnLoadListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnMyScrollListener(AbsListView.OnScrollListener listener) {
		myScrollListener = listener;
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
	}

	/** The pull at the top: asks the refresh listener, unless refreshing is off or running. */
	public void performRefresh() {
		if (canRefresh && loadMoreListener != null && !refreshing) {
			refreshing = true;
			loadMoreListener.onLoadMore();
		}
	}

	/** The end of the list reached: asks the load-more listener, unless it is off or running. */
	public void performLoadMore() {
		if (canLoadMore && refreshListener != null && !loadingMore) {
			loadingMore = true;
			refreshListener.onRefresh();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = isAtTop() ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_UP:
				float pull = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
				if (downY >= 0 && isAtTop() && ev.getY() - downY >= pull) {
					performRefresh();
				}
				downY = -1;
				break;
			case MotionEvent.ACTION_CANCEL:
				downY = -1;
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}
}
