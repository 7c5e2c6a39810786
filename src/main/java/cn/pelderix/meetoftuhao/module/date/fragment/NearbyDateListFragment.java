/*
 * Lists dates the user has published, through the shared list fragment base. The base class calls
 * createRequest with a cursor and turns each reply into a page with parseResponse. listType picks
 * which published dates to ask for.
 */
package cn.pelderix.meetoftuhao.module.date.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.api.ApiClient;
import cn.pelderix.meetoftuhao.bean.DateListItem;
import cn.pelderix.meetoftuhao.json.ResponseParser;

import frame.base.ListDataSource;
import frame.base.list.ItemList;
import frame.fragment.BaseListFragment;
import frame.http.request.Request;
import frame.http.request.Response;

@SuppressLint("ValidFragment")
public class NearbyDateListFragment extends BaseListFragment<DateListItem> {

    private ItemList<DateListItem> page;
    private int listType;

    /**
     * Needed for the platform to recreate the fragment; listType is then 0.
     */
    public NearbyDateListFragment() {
    }

    public NearbyDateListFragment(ListDataSource<DateListItem> dataSource, int listType) {
        super(dataSource);
        this.listType = listType;
    }

    @Override
    public Request createRequest(String cursor) {
        // Cursor "0" marks the first page and is sent to the server as null.
        if (cursor.equals("0")) {
            return ApiClient.getPublishedDates(null, listType);
        }
        return ApiClient.getPublishedDates(cursor, listType);
    }

    @Override
    public ItemList<DateListItem> parseResponse(Response res) {
        page = ResponseParser.parseDateReplyItemPage(res.getJson());
        return page;
    }

    @Override
    public int getListViewId() {
        return R.id.date_lv;
    }

    @Override
    public int getEmptyViewId() {
        return R.id.date_lv_nullTx;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yh_datelist_nearby_listview;
    }

    @Override
    public void onLoadFinished() {
        // Once the list is updated, the empty view is shown with a message when no items are left.
        updateList();
        if (getDataAdapter().getItems().getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("没有发起约会");
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
