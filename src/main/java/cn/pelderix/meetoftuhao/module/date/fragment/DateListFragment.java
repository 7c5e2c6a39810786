/*
 * Shows a pull-to-refresh list of dates. It reads the list from a local cache first, then from the
 * server, and splices server-pushed notice rows and advert rows in at anchored positions. Server
 * replies reach onSuccess keyed by request code: 21 replaces the list, 22 appends a page, 4
 * removes a blocked date and 444 records an apply. Row actions from the adapter arrive as Messages
 * on the handler. The handler stores the row it acts on in position, currentItem or selectedItem,
 * and the later response or activity result reads that field back. The host must be a
 * DateListActivity that implements PositionListener.
 */
package cn.pelderix.meetoftuhao.module.date.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.api.ApiClient;
import cn.pelderix.meetoftuhao.base.BaseFragment;
import cn.pelderix.meetoftuhao.bean.Advert;
import cn.pelderix.meetoftuhao.bean.ThemePush;
import cn.pelderix.meetoftuhao.bean.DateInfo;
import cn.pelderix.meetoftuhao.bean.DateList;
import cn.pelderix.meetoftuhao.bean.Theme;
import cn.pelderix.meetoftuhao.json.ResponseParser;
import cn.pelderix.meetoftuhao.module.date.activity.DateListActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeDetailActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;
import cn.pelderix.meetoftuhao.module.date.activity.SingleThemeActivity;
import cn.pelderix.meetoftuhao.module.date.adapter.DateListAdapter;
import cn.pelderix.meetoftuhao.module.date.view.DateDialog;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.net.NetworkUtils;
import cn.pelderix.meetoftuhao.utils.AnalyticsReporter;
import cn.pelderix.meetoftuhao.utils.ApkUtils;
import cn.pelderix.meetoftuhao.utils.CacheUtils;
import cn.pelderix.meetoftuhao.utils.IntentUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.ReplyUtils;

import com.umeng.analytics.MobclickAgent;

import frame.analytics.Analytics;
import frame.http.request.Response;
import frame.util.DataCache;
import frame.util.Logger;
import frame.util.Prefs;
import frame.view.RefreshListView;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class DateListFragment extends BaseFragment {

    /**
     * Inflated once and kept across view recreation so the list and adapter survive.
     */
    private View rootView;
    /**
     * Public, so the host activity can reach the list directly.
     */
    public RefreshListView listView;
    private TextView emptyText;

    private DateListAdapter adapter;
    /**
     * Starts as an empty list so the adapter built in initViews has data before the cache is read;
     * loadCachedData may then replace it with the cached list, or with null if the cache has none.
     */
    private DateList dateData = new DateList();
    /**
     * Row chosen for an apply (message 36); the request 444 response updates this same object.
     */
    private DateInfo currentItem;

    /**
     * Tags the detail screen started from message 35, so onActivityResult only reacts to that
     * screen's result.
     */
    private final int requestCode = 150;
    /**
     * Row opened in the detail screen; onActivityResult changes its apply state.
     */
    private DateInfo selectedItem;

    private DateDialog dialog;
    /**
     * Index of the row whose block dialog was opened (message 10); used by removeItem once request
     * 4 succeeds.
     */
    private int position;

    private PositionListener listener;
    private DateListActivity activity;

    private DataCache<DateList> cache;

    public static DateListFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        DateListFragment fragment = new DateListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast runs first, so a host that is not a DateListActivity fails here. Its
        // scrollListener is used later in bindListeners.
        this.activity = (DateListActivity) activity;

        // Make sure that container activity implement the callback interface
        try {
            // A host without PositionListener gets a ClassCastException that names the activity.
            listener = (PositionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Message 35 calls it with -1 when a date detail screen is opened.
     */
    public interface PositionListener {
        void onPositionChanged(int position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates the view and starts loading; later calls reuse rootView and
        // its data.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.yh_datelist_nearby_listview, container, false);
            initViews();
            loadCachedData();
        }
        // Android lets a view have only one parent, so the kept view is detached from its old
        // container before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        // bindListeners reads listView, so the lookup must come first.
        listView = (RefreshListView) rootView.findViewById(R.id.date_lv);
        emptyText = (TextView) rootView.findViewById(R.id.date_lv_nullTx);
        emptyText.setText("");

        bindListeners();

        // The adapter gets the handler so row actions come back as Messages handled below.
        adapter = new DateListAdapter(getActivity(), dateData.getDates(), handler);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        // Pull-to-refresh is wired to loadMoreListener, which calls refreshData (request 21).
        // Load-more starts off and is switched on by onRefreshDone only when the server reports
        // more pages.
        listView.setup();
        listView.setOnRefreshListener(loadMoreListener);
        listView.setOnMyScrollListener(activity.scrollListener);
        listView.setCanRefresh(true);
        listView.setCanLoadMore(false);
        listView.setOnLoadListener(null);
    }

    protected void loadCachedData() {
        cache = new DataCache<DateList>();
        // Replaces dateData with the cached list; the adapter is only updated when the cache
        // returns one.
        dateData = cache.read("yk_city_date_list");
        if (dateData != null) {
            adapter.setData(dateData.getDates());
        }

        // Always asks the server for a fresh first page, so cached rows show only until the reply
        // arrives.
        refreshData();
    }

    @Override
    public void onSuccess(Response res, int reqCode) {
        super.onSuccess(res, reqCode);

        JSONObject jo = res.getJson();
        // reqCode is the number passed to send(...) by the request methods below, so each case
        // matches one of them.
        switch (reqCode) {
            case 21:
                // Only when jo.optInt returns 0 is the reply treated as data; any other value
                // shows the server's msg text.
                if (jo.optInt("") == 0) {
                    dateData = ResponseParser.parseDatePage(res.getJson());
                    // The empty text depends on the plain dates only, checked before notices and
                    // adverts are added.
                    emptyText.setVisibility((!dateData.getDates().isEmpty()) ? View.GONE : View.VISIBLE);

                    // Notices go in first, then adverts. An advert anchored at -1 therefore lands
                    // above a notice anchored at -1.
                    addNoticeItems(dateData.getDates(), res.getJson());
                    addInvitationItems(dateData.getDates(), res.getJson());
                    onRefreshDone();

                    // The cached copy includes the inserted notice and advert rows.
                    DataCache.save("yk_city_date_list", dateData);
                } else {
                    showToast(jo.optString("msg"));
                }
                break;
            case 22:
                if (jo.optInt("") == 0) {
                    DateList ds = ResponseParser.parseDatePage(res.getJson());
                    // Later pages get notice rows but no advert rows, and they are appended after
                    // the existing list.
                    addNoticeItems(ds.getDates(), res.getJson());
                    dateData.getDates().addAll(ds.getDates());
                    dateData.setHasMore(ds.hasMore());
                    // Cursor and hasMore come from the newest page, so the next loadMoreData
                    // continues from it.
                    dateData.setCursor(ds.getCursor());
                    onLoadMoreDone();
                } else {
                    showToast(jo.optString("msg"));
                }
                break;
            case 4:
                if (jo.optInt("") == 0) {
                    // Removes the row whose index message 10 stored in position.
                    removeItem(position);
                } else {
                    showToast(jo.optString("msg"));
                }
                break;

            case 444:
                dismissLoading();
                if (jo.optInt("") == 0) {
                    // 非VIP用户累加今日应约次数
                    if (!MyApplication.isVip()) {
                        // The count is kept in memory on MyApplication.dateRecord, and only for
                        // non-VIP users.
                        MyApplication.dateRecord.setAppliedCount(MyApplication.dateRecord
                                .getAppliedCount() + 1);
                        Logger.log("xxx", "今天已应约次数             " + MyApplication.dateRecord
                                .getAppliedCount());
                    }
                    // 写入会话缓存
                    CacheUtils.saveConversation(""
                                    + currentItem.getPublisher().getUserId(),
                            null, true, false, ""
                                    + currentItem.getDateId());
                    // 写入回复日志
                    String replyjson = ReplyUtils.buildReply("addreply",
                            currentItem.getDateId(), Long
                                    .parseLong(jo.optString("reply_id")),
                            MyApplication.currentUser.getUserId(), "");
                    CacheUtils.saveMessage(
                            "我很有兴趣赴约，怎么联系你。",
                            "" + currentItem.getPublisher().getUserId(), replyjson, null, 0);
                    CacheUtils.setConversationState(""
                            + currentItem.getPublisher().getUserId(), 1);
                    //更新：数据缓存
                    CacheUtils.refreshConversation(""
                            + currentItem.getPublisher().getUserId());
                    Analytics.onDateApply();

                    // 更新数据
                    currentItem.setApplyState(1);
                    adapter.notifyDataSetChanged();
                    showToast("应约成功，请耐心等待回复！");
                } else {
                    showToast(jo.optString("msg"));
                }
                break;
        }
    }

    /**
     * Despite its name, this listener handles pull-to-refresh: it resets the indicator and calls
     * refreshData (request 21). When offline it shows a network error and ends the indicator again
     * after 200 ms.
     */
    public RefreshListView.OnLoadMoreListener loadMoreListener = new RefreshListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            setLoadAction("loadmore");
            listView.onLoadMoreComplete();
            if (NetworkUtils.isConnected(getActivity())) {
                refreshData();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log("rururuurur", "");
                        listView.onRefreshComplete();
                    }
                }, 200);
                showNetworkError("");
            }
        }
    };

    /**
     * Attached only through setOnLoadListener, once more pages exist. It calls loadMoreData
     * (request 22). When offline it shows a network error and ends the load-more indicator after
     * 200 ms.
     */
    RefreshListView.OnRefreshListener refreshListener = new RefreshListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            setLoadAction("refresh");
            listView.onRefreshComplete();
            MobclickAgent.onEvent(getActivity(), "");
            if (NetworkUtils.isConnected(getActivity())) {
                loadMoreData();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onLoadMoreComplete();
                    }
                }, 200);
                showNetworkError("");
            }
        }
    };

    /**
     * Turns each pushed theme into a row of type "400". For example, with anchors null, -1 and 7:
     * the first row goes to the end, the second to index 0, and the third just after the date
     * whose id equals 7. If no date has id 7, that row is dropped. Two rows anchored at -1 end up
     * in reverse order, because each one is inserted at index 0.
     */
    private void addNoticeItems(List<DateInfo> dList, JSONObject jo) {
        List<ThemePush> plist = ResponseParser.parseThemePushList(jo);
        for (int i = 0; i < plist.size(); i++) {
            ThemePush p = plist.get(i);
            DateInfo item = new DateInfo();
            item.setItemType("400");
            item.setNotice(p.getNotice());

            // 无位置时追加到末尾，-1 置顶，否则插到对应约会之后
            if (p.getAnchorId() == null) {
                dList.add(item);
            } else if (p.getAnchorId() == -1) {
                dList.add(0, item);
            } else if (p.getAnchorId() != -1) {
                for (int j = 0; j < dList.size(); j++) {
                    // Rows with a null date id are skipped, so the search never matches them.
                    if (dList.get(j).getDateId() != null && dList.get(j).getDateId().equals(p.getAnchorId())) {
                        dList.add(j + 1, item);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same placement rules as addNoticeItems, but only adverts with show type 2 become rows (type
     * "444"). Other adverts are ignored.
     */
    private void addInvitationItems(List<DateInfo> dList, JSONObject jo) {
        List<Advert> alist = ResponseParser.parseAdvertList(jo);
        for (int i = 0; i < alist.size(); i++) {
            Advert a = alist.get(i);
            if (a.getShowType() == 2) {
                DateInfo item = new DateInfo();
                item.setItemType("444");
                item.setAdvert(a);
                if (a.getAnchorDateId() == null) {
                    dList.add(item);
                } else if (a.getAnchorDateId() == -1) {
                    dList.add(0, item);
                } else if (a.getAnchorDateId() != -1) {
                    for (int j = 0; j < dList.size(); j++) {
                        if (dList.get(j).getDateId() != null
                                && dList.get(j).getDateId().equals(a.getAnchorDateId())) {
                            dList.add(j + 1, item);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 屏蔽后，从列表中移除该约会
     */
    private void removeItem(int position) {
        // The row is removed from dateData's list and also through the adapter, so both hold the
        // same rows afterwards.
        dateData.getDates().remove(position);
        adapter.removeAt(position);
    }

    @Override
    public void onFailure(int reqCode) {
        super.onFailure(reqCode);
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }

    @Override
    protected void initData() {

    }

    /**
     * Reattaches the load listener while pages remain; with no more pages, load-more is switched
     * off.
     */
    private void onLoadMoreDone() {
        adapter.setData(dateData.getDates());
        listView.onLoadMoreComplete();
        if (dateData.hasMore()) {
            listView.setOnLoadListener(refreshListener);
        } else {
            listView.setCanLoadMore(false);
        }
    }

    /**
     * Unlike onLoadMoreDone, this also turns load-more on, since a fresh first page resets paging.
     */
    private void onRefreshDone() {
        adapter.setData(dateData.getDates());
        listView.onRefreshComplete();

        if (dateData.hasMore()) {
            listView.setOnLoadListener(refreshListener);
            listView.setCanLoadMore(true);
        } else {
            listView.setCanLoadMore(false);
        }
        listView.setCanRefresh(true);
    }

    protected void refreshData() {
        Logger.log("xxx", "refreshData");
        // A missing user counts as sex 2. The mapping sends the opposite: 0 becomes 1, 1 becomes
        // 0, and anything else (2 or null) stays 2.
        Integer sex = MyApplication.currentUser == null ? 2 : MyApplication.currentUser.getSex();
        Integer oppositeSex = (sex != null && sex == 0) ? 1 : ((sex != null && sex == 1) ? 0 : 2);// 传给服务器异性才需判断该方法
        // An empty cursor asks for the first page. The time, money and date-type filters fall back
        // to 0, 0 and -1 when they are not set in Prefs.
        ApiClient.getDateList("", oppositeSex,
                Prefs.getInt("time", 0), Prefs.getInt(
                        "money", 0), Prefs.getInt(
                        "date_type_local", -1), Prefs
                        .getString("jm_filter_city", ""),
                Prefs.getValue("jm_city"), Prefs
                        .getValue("jm_district")).send(getCallback(), 21, "refresh");

    }

    protected void loadMoreData() {
        Logger.log("xxx", "loadMoreData");
        Integer sex = MyApplication.currentUser == null ? 2 : MyApplication.currentUser.getSex();
        Integer oppositeSex = (sex != null && sex == 0) ? 1 : ((sex != null && sex == 1) ? 0 : 2);// 传给服务器异性才需判断该方法
        // Passes the cursor saved from the previous page; the filters are the same as in
        // refreshData.
        ApiClient.getDateList("" + dateData.getCursor(),
                oppositeSex, Prefs.getInt("time",
                        0), Prefs.getInt("money",
                        0), Prefs
                        .getInt("date_type_local", -1),
                Prefs.getString("jm_filter_city",
                        ""), Prefs
                        .getValue("jm_city"),
                Prefs.getValue("jm_district"))
                .send(getCallback(), 22, "loadmore");
    }

    /**
     * Message codes from the adapter: 10 block a date, 34 open a theme, 35 open a date's detail,
     * 36 apply by list index, 37 handle an advert app.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 10:
                    final DateInfo info = (DateInfo) msg.obj;
                    position = msg.arg1;
                    // While a block dialog is showing, further block messages are ignored.
                    if (dialog != null
                            && dialog.isShowing()) {
                    } else {
                        dialog = new DateDialog(
                                getActivity(),
                                R.style.Dialog);
                        dialog.setMessage("");
                        dialog.setOnConfirmListener(new DateDialog.DateDialogListener() {

                            @Override
                            public void onConfirm() {
                                // A user who is not logged in is sent to login instead; nothing is
                                // blocked.
                                if (MyApplication.currentUser == null) {
                                    IntentUtils
                                            .goToLogin(
                                                    getActivity(),
                                                    getActivity().getClass(),
                                                    "goBackOnlyFinish",
                                                    true);
                                } else {
                                    ApiClient.blockDate(
                                            info.getDateId(),
                                            0).send(getCallback(), 4, "blockDate");
                                }
                            }
                        });
                        dialog.show();
                    }
                    break;
                case 34:
                    Theme theme = (Theme) msg.obj;
                    // Only a theme of type 3 that is also single opens SingleThemeActivity; every
                    // other theme opens the detail screen.
                    if (theme.getThemeType() == 3 && theme.isSingle()) {
                        IntentUtils.startActivityWithExtra(getActivity(), SingleThemeActivity.class,
                                "theme_id", "" + theme.getThemeId());
                    } else {
                        IntentUtils.startActivityWithExtra(getActivity(), DateThemeDetailActivity.class,
                                "theme_id", "" + theme.getThemeId());
                    }
                    break;
                case 36:
                    // Here msg.obj is an index into dateData's list, not a DateInfo as in the
                    // other cases.
                    currentItem = dateData.getDates().get(
                            (Integer) msg.obj);
                    handleApply(currentItem);
                    break;
                case 35:
                    DateInfo item = (DateInfo) msg.obj;
                    AnalyticsReporter.reportDateOption2Sub2Sub1();
                    listener.onPositionChanged(-1);
                    selectedItem = item;
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(getActivity(),
                            DetailTestActivitiy.class);
                    // The detail screen gets its date and publisher ids through Prefs, not Intent
                    // extras.
                    Prefs.putLong("appointmentID", selectedItem.getDateId());
                    Prefs.putLong("issueID",
                            selectedItem.getPublisher().getUserId());
                    Prefs.putString("pageTag", "MeetList");
                    // The result comes back to onActivityResult with requestCode 150.
                    startActivityForResult(intent, requestCode);
                    break;
                case 37:
                    final Advert advert = (Advert) msg.obj;
                    String url = advert.getDownloadUrl();
                    final String packageName = advert.getPackageName();
                    Analytics.onAdvertClick(packageName);
                    // 是否已安装
                    if (ApkUtils.isInstalled(getContext(), packageName)) { // 已安装，跳转应用
                        ApkUtils.launch(getActivity(),
                                packageName);
                        ApkUtils.recordLaunch(packageName);
                        Analytics.onAppOpen(packageName);
                    } else { // 未安装，检查本地文件
                        String downloadDir = Environment
                                .getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DOWNLOADS)
                                .getAbsolutePath();
                        File targetFile = new File(downloadDir, packageName
                                + ".apk");
                        if (ApkUtils.isFileExists(targetFile)) { // 本地有apk文件，直接安装
                            if (ApkUtils.isApkValid(getContext(), targetFile.getPath())) {
                                ApkUtils.install(getContext(),
                                        Uri.fromFile(targetFile));
                                ApkUtils.recordDownload(packageName);
                                Analytics.onApkInstall(packageName);
                            } else { // 文件无效，提示
                                showToast("");
                            }
                        } else { // 下载apk
                            ApkUtils.download(getContext(), url,
                                    targetFile.getName());
                            ApkUtils.recordDownload(packageName);
                            Analytics.onApkDownload(packageName);
                            showToast("应用开始下载");
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Refuses dates the current user published. Otherwise it goes by status: 0 allows an apply
     * only while the apply state is 0, 1 means already applied, and 4 to 6 mean cancelled. Any
     * other status does nothing.
     */
    private void handleApply(DateInfo info) {
        int state = info.getStatus();
        if (info.getPublisher().getUserId().longValue() == MyApplication.getCurrentUserId().longValue()) {
            showToast("不能应约自己");
        } else {
            switch (state) {
                case 0:
                    if (info.getApplyState() == 0) {
                        applyForDate(info);
                    } else if (info.getApplyState() == 1) {
                        showToast("您已应约过此次约会，不能再次应约");
                    }
                    break;
                case 1:
                    showToast("您已应约过此次约会，不能再次应约");
                    break;
                case 2:
                    showToast("");
                    break;
                case 3:
                    showToast("");
                    break;
                case 4:
                case 5:
                case 6:
                    showToast("抱歉，约会已取消");
                    break;
            }
        }
    }

    protected void applyForDate(DateInfo info) {
        Double integral = info.getIntegral();
        // 非VIP且约会需要积分时跳转VIP页面
        if (MyApplication.isVip() || integral == null
                || integral.intValue() == 0) {
            showLoading("addReply");
            ApiClient.addReply(info.getDateId(), null, null,
                    null, 0, 0).send(
                    getCallback(), 444, "addReply");
        } else {
            openActivity(VipActivity.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            // RESULT_OK marks the row as applied, and result code 507 resets it. Any other result
            // leaves the row unchanged.
            if (resultCode == Activity.RESULT_OK) {
                selectedItem.setApplyState(1);
                adapter.notifyDataSetChanged();
            } else if (resultCode == 507) {
                selectedItem.setApplyState(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
