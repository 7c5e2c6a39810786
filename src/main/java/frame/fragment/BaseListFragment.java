/*
 * Builds the view from ids that the subclass gives. When there is a data source, it becomes the
 * list adapter if it is one, a scroll listener is added and page one is requested with cursor "0".
 * Requests come from the subclass's createRequest and report back to this fragment, tagged
 * FIRST_PAGE or NEXT_PAGE. The loading flag keeps at most one request running. onSuccess merges
 * the page into the source's ItemList and then refreshes the list and the empty view.
 */
package frame.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import frame.base.ListDataSource;
import frame.base.list.ItemList;
import frame.http.request.Request;
import frame.http.request.RequestCallback;
import frame.http.request.Response;

/**
 * A paged server list: loads the first page when its view is made, and the next one (from the
 * cursor the last page gave) each time the list is scrolled to its end while there is more.
 * The pages are put into the data source's ItemList.
 */
public abstract class BaseListFragment<T> extends Fragment implements RequestCallback {

	/**
	 * Request codes that tell onSuccess whether to replace the rows or append to them.
	 */
	private static final int FIRST_PAGE = 1;
	private static final int NEXT_PAGE = 2;

	private ListDataSource<T> dataSource;
	private String tag;
	/**
	 * True from sending a request until its callback; cleared on success and on failure.
	 */
	private boolean loading;

	protected View rootView;
	protected AbsListView listView;
	protected TextView emptyView;

	/**
	 * Used when the system re-creates the fragment; dataSource stays null.
	 */
	public BaseListFragment() {
	}

	public BaseListFragment(ListDataSource<T> dataSource) {
		this(dataSource, null);
	}

	public BaseListFragment(ListDataSource<T> dataSource, String tag) {
		this.dataSource = dataSource;
		this.tag = tag;
	}

	/**
	 * cursor is "0" for the first page, otherwise the last id or the next page number as text.
	 */
	public abstract Request createRequest(String cursor);

	public abstract ItemList<T> parseResponse(Response res);

	public abstract int getListViewId();

	public abstract int getEmptyViewId();

	public abstract int getLayoutId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutId(), container, false);
		emptyView = (TextView) rootView.findViewById(getEmptyViewId());
		listView = (AbsListView) rootView.findViewById(getListViewId());
		if (dataSource == null) {
			// Re-created by the system after a restart, without its source: the host puts a new one.
			return rootView;
		}
		if (dataSource instanceof ListAdapter) {
			listView.setAdapter((ListAdapter) dataSource);
		}
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires on every scroll frame while the last row is visible; the checks in
				// loadNextPage drop the repeats.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					loadNextPage();
				}
			}
		});
		// Set before sending, so scroll events during the first request do not start another one.
		loading = true;
		createRequest("0").send(this, FIRST_PAGE, tag);
		return rootView;
	}

	/** Requests the page after the loaded ones, if there is one and no request is running. */
	public void loadNextPage() {
		ItemList<T> items = dataSource.getItems();
		// Stops when there is no list yet, a request is already running or the server reported no
		// more pages.
		if (loading || items == null || !items.hasNext()) {
			return;
		}
		String lastId = items.getLastId();
		// Example: lastId "57" gives cursor "57"; a null or empty lastId with nextPage 3 gives
		// "3".
		String cursor = lastId != null && lastId.length() > 0 ? lastId : String.valueOf(items.getNextPage());
		loading = true;
		createRequest(cursor).send(this, NEXT_PAGE, tag);
	}

	@Override
	public void onSuccess(Response response, int requestCode) {
		// Cleared first, so a throw in parseResponse still allows a later request.
		loading = false;
		ItemList<T> page = parseResponse(response);
		ItemList<T> items = dataSource.getItems();
		if (items == null) {
			// With no list yet, the parsed page becomes the source's list itself.
			dataSource.setItemList(page);
		} else {
			// The pages go into the source's own list, which its host may also hold.
			if (requestCode == FIRST_PAGE) {
				// A first-page answer replaces the rows, so a reload does not duplicate them.
				items.getItems().clear();
			}
			items.getItems().addAll(page.getItems());
			// The cursor always comes from the newest page.
			items.setHasNext(page.hasNext());
			items.setNextPage(page.getNextPage());
			items.setLastId(page.getLastId());
		}
		onLoadFinished();
	}

	@Override
	public void onFailure(int requestCode) {
		// Only clears the flag; the next scroll to the end tries the request again.
		loading = false;
	}

	public void onLoadFinished() {
		updateList();
		if (emptyView != null) {
			// The empty view shows when no rows remain after loading and hides otherwise.
			emptyView.setVisibility(getDataAdapter().getItems().getCount() == 0 ? View.VISIBLE : View.GONE);
		}
	}

	protected void updateList() {
		dataSource.notifyDataSetChanged();
	}

	protected ListDataSource<T> getDataAdapter() {
		return dataSource;
	}
}
