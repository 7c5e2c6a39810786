/*
 * Pages through the child themes of one theme for BaseListFragment. The base class asks for a
 * request per cursor and then turns each response into an ItemList of DateTheme, with the paging
 * flags copied over. The theme id is kept as text and parsed on every request.
 */
package cn.pelderix.meetoftuhao.module.date.fragment;

import android.annotation.SuppressLint;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.api.ApiClient;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.bean.ThemeListItem;
import cn.pelderix.meetoftuhao.json.ResponseParser;

import frame.base.ListDataSource;
import frame.base.list.ItemList;
import frame.fragment.BaseListFragment;
import frame.http.request.Request;
import frame.http.request.Response;

import java.util.Vector;

/**
 * The child themes of one theme, page by page.
 */
@SuppressLint("ValidFragment")
public class ThemeListFragment extends BaseListFragment<DateTheme> {

    private String themeId;

    public ThemeListFragment() {
    }

    public ThemeListFragment(ListDataSource<DateTheme> dataSource, String themeId, String tag) {
        super(dataSource, tag);
        this.themeId = themeId;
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
        // Both the theme id and the cursor must be decimal text, such as "7" and "2"; otherwise
        // parsing throws NumberFormatException.
        return ApiClient.getChildThemes(Long.parseLong(themeId), Integer.parseInt(cursor));
    }

    @Override
    public ItemList<DateTheme> parseResponse(Response res) {
        ItemList<ThemeListItem> nodes = ResponseParser.parseThemeNodePage(res.getJson()).getNodes();
        ItemList<DateTheme> list = new ItemList<DateTheme>();
        // This compiles only because ThemeListItem is a DateTheme. The nodes are copied into a
        // fresh Vector, and hasNext and the next page are carried over so paging continues from
        // this response.
        list.setItems(new Vector<DateTheme>(nodes.getItems()));
        list.setHasNext(nodes.hasNext());
        list.setNextPage(nodes.getNextPage());
        return list;
    }
}
