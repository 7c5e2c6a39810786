/*
 * Lists date themes page by page through the shared list fragment base. It supplies layout and
 * view ids, a request for each cursor and a parser that turns the server reply into a page of
 * Theme items.
 */
package cn.pelderix.meetoftuhao.module.date.fragment;

import android.annotation.SuppressLint;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.api.ApiClient;
import cn.pelderix.meetoftuhao.bean.Theme;
import cn.pelderix.meetoftuhao.json.ResponseParser;

import frame.base.ListDataSource;
import frame.base.list.ItemList;
import frame.fragment.BaseListFragment;
import frame.http.request.Request;
import frame.http.request.Response;

@SuppressLint("ValidFragment")
public class TopicListFragment extends BaseListFragment<Theme> {

    private ItemList<Theme> page;

    public TopicListFragment() {
    }

    @SuppressLint("ValidFragment")
    public TopicListFragment(ListDataSource<Theme> dataSource, String tag) {
        super(dataSource, tag);
    }

    @Override
    public int getListViewId() {
        return R.id.topics_lv;
    }

    @Override
    public int getEmptyViewId() {
        return R.id.topics_lv_nullTx;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yh_topics_listview;
    }

    @Override
    public Request createRequest(String cursor) {
        // The cursor must be numeric: Integer.parseInt throws NumberFormatException for any other
        // text.
        return ApiClient.getThemes(Integer.parseInt(cursor));
    }

    @Override
    public ItemList<Theme> parseResponse(Response res) {
        page = ResponseParser.parseThemePage(res.getJson());
        return page;
    }

}
