/*
 * Runs the home tab: a pull-to-refresh list of dynamics under a header that holds a notice bar, a
 * pinned topic image and an ad banner with dot indicators. loadData first draws whatever HomeData
 * is cached under "newhome_all", then requests page one 300 ms later. Responses are routed by
 * request code: 114 replaces homeData and the cache in onDataReceived, and onSuccess redraws
 * everything from homeData; 115 appends a page; 118 completes a greeting. Clicks from the
 * adapters, the host activity and the greeting sender all arrive as messages on one Handler, which
 * opens the matching screen.
 */
package cn.pelderix.meetoftuhao.module.base.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.Advert;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicPage;
import cn.pelderix.meetoftuhao.bean.GreetingState;
import cn.pelderix.meetoftuhao.bean.HomeData;
import cn.pelderix.meetoftuhao.bean.HomeTopic;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.Theme;
import cn.pelderix.meetoftuhao.bean.UserInfo;
import cn.pelderix.meetoftuhao.base.BaseFragment;
import cn.pelderix.meetoftuhao.api.ApiClient;
import cn.pelderix.meetoftuhao.net.NetworkUtils;
import cn.pelderix.meetoftuhao.json.ResponseParser;
import cn.pelderix.meetoftuhao.module.base.adapter.BannerAdapter;
import cn.pelderix.meetoftuhao.module.base.adapter.HomeAdapter;
import cn.pelderix.meetoftuhao.module.base.activity.EmbedHtmlActivity;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.base.view.internal.HomeListView;
import cn.pelderix.meetoftuhao.module.base.view.internal.PLA_AbsListView;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeDetailActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeListActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;
import cn.pelderix.meetoftuhao.module.date.activity.SingleThemeActivity;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicDetailActivity;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicTopicActivity;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicTopicListActivity;
import cn.pelderix.meetoftuhao.module.dynamic.bean.DynamicImage;
import cn.pelderix.meetoftuhao.module.mall.activity.MallDetailActivity;
import cn.pelderix.meetoftuhao.module.mall.bean.MallEvent;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.module.setting.FeedBackActivity;
import cn.pelderix.meetoftuhao.utils.ApkUtils;
import cn.pelderix.meetoftuhao.utils.CacheUtils;
import cn.pelderix.meetoftuhao.utils.ClickUtils;
import cn.pelderix.meetoftuhao.utils.IntentUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.analytics.Analytics;
import frame.http.request.Response;
import frame.util.DataCache;
import frame.util.Logger;
import frame.util.Prefs;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The host activity must be a HomeActivity that also implements OnHomeTabListener, or onAttach
 * throws ClassCastException.
 */
public class HomeFragment extends BaseFragment {
	private View rootView;
	private View headerView;
	private TextView emptyText;
	private ImageView backTopView;

	private HomeListView listView;
	private HomeAdapter homeAdapter;
	private BannerAdapter bannerAdapter;

	private LinearLayout noticeLayout;
	private TextView noticeText;
	private ViewPager adPager;
	private LinearLayout adDotsLayout;
	private LinearLayout dynamicAboveLayout;
	private RelativeLayout topDynamicLayout;
	private SimpleDraweeView topDynamicImage;
	private LinearLayout siftMoreLayout;
	/**
	 * Holds the topics list from homeData as last drawn by showTopDynamic.
	 */
	private List<HomeTopic> topList = new ArrayList<>();
	/**
	 * The topics minus the first one whenever that first one is shown as the pinned image.
	 */
	private List<HomeTopic> filteredTopics;

	/**
	 * Index into dynamicPage's list, saved on a 701 click and read again in onActivityResult to
	 * update that same item.
	 */
	private int clickedPosition;// 点击的动态位置
	/**
	 * Set true only in onCreateView just before loadData, so loadData always schedules the network
	 * request on first creation.
	 */
	private boolean firstLoad;
	/**
	 * Set true when the cache yields a HomeData.
	 */
	private boolean cacheLoaded;
	/**
	 * Stays -1 unless newInstance arguments supply "fragment_index".
	 */
	private int fragmentIndex = -1;

	/**
	 * Stores the index under the key that onCreateView reads back.
	 */
	public static HomeFragment newInstance(int index) {
		Bundle bundle = new Bundle();
		bundle.putInt("fragment_index", index);
		HomeFragment fragment = new HomeFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Set by a 703 click and read by sayHello, the 118 response and the 704 message, so those
	 * steps need a 703 first.
	 */
	private Dynamic selectedDynamic;// 打招呼动态；
	private ScreenInfo screenInfo;
	private DynamicPage dynamicPage = new DynamicPage();
	/**
	 * loadData overwrites this with the cache result, which its own null check shows can be null.
	 */
	private HomeData homeData = new HomeData();
	private OnHomeTabListener tabListener;
	/**
	 * Shared by startActivityForResult on a 701 click and the check in onActivityResult.
	 */
	private final int requestCode = 201;
	private DataCache<HomeData> dataCache;
	private HomeActivity homeActivity;
	/**
	 * Parsed from a successful 118 response; the 704 step returns early while it is null.
	 */
	private GreetingState greetingState;
	private ConcurrentHashMap<String, Object> chatInfoMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is kept, so inflation, view lookup and the first load run once per fragment
		// instance even when the view is requested again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.yh_base_home_first_frag,
					container, false);

			Bundle args = getArguments();
			if (args != null) {
				fragmentIndex = args.getInt("fragment_index");
			}

			// initListView must run first because it inflates headerView, which findHeaderViews
			// reads.
			initListView();
			findHeaderViews();

			firstLoad = true;
			loadData();

		}

		// A kept rootView may still hang under its old container, and a view can have only one
		// parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * One router for click events; the same instance is given to HomeAdapter, BannerAdapter,
	 * HomeActivity and CacheUtils.sendGreeting, and msg.what selects the action.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 34:// 点击活动
				Theme activityTheme = (Theme) msg.obj;
				Logger.log("", activityTheme.getName());
				// Type 1 needs a logged-in user and then chooses the single or multi-person screen
				// by isSingle; type 2 opens the multi-person detail with no login check.
				switch (activityTheme.getType()) {
				case 1:
					// 判断是单人还是多人活动
					if (null == MyApplication.currentUser) {
						IntentUtils.goToLogin(getActivity(), HomeActivity.class,
								"goBackOnlyFinish", true);
						return;
					} else {
						if (activityTheme.isSingle()) {
							// 单人活动
							IntentUtils.startWithString(getActivity(),
									SingleThemeActivity.class, "theme_id", ""
											+ activityTheme.getId());
						} else {
							// 多人活动
							IntentUtils.startWithString(getActivity(),
									DateThemeDetailActivity.class, "theme_id",
									"" + activityTheme.getId());

						}
					}

					break;
				case 2:
					// 多人活动
					IntentUtils.startWithString(getActivity(), DateThemeDetailActivity.class,
							"theme_id", "" + activityTheme.getId());
					break;

				default:
					break;
				}

				break;
			case 33: // 点击广告
				// msg.obj must be an Advert; its type selects the target and getTarget carries the
				// id, URL or download link.
				Advert ad = (Advert) msg.obj;
				Logger.log("广告类型", ad.getType() + "");

				// 2:测试；3:商城详情；6:内置浏览器；7:外置浏览器；8:用户反馈
				switch (ad.getType()) {
				case 2: // 进入测试页面
					// Long.valueOf throws NumberFormatException unless the target is a decimal
					// number; the same holds for the other numeric targets below.
					Prefs.putLong("appointmentID", Long.valueOf(ad.getTarget()));
					Prefs.putString("pageTag", "Home");
					enterActivity(DetailTestActivitiy.class);

					break;
				case 3: // 商城详情广告
					// The mall item is handed over through a static on MyApplication rather than
					// an intent extra.
					MyApplication.setMallEvent(new MallEvent(
							3, "",
							Long.valueOf(ad.getTarget())));
					IntentUtils.start(getActivity(), MallDetailActivity.class);
					break;
				case 6: // 内置浏览器
					launchActivityWithExtra(EmbedHtmlActivity.class, "html", ad.getTarget());
					break;
				case 7: // 外置浏览器
					// Parse or launch failures, such as no app handling the URI, are swallowed, so
					// the click then does nothing.
					try {
						Uri uri = Uri.parse(ad.getTarget());
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(it);
					} catch (Exception e) {
					}
					break;
				case 8: // 反馈页面
					openActivity(FeedBackActivity.class);
					break;

				case 9:
					launchActivity(DateThemeListActivity.class);
					break;

				case 10: // 进入首页的单人活动
					// An empty target is ignored instead of opening a screen without an id.
					if (!TextUtils.isEmpty(ad.getTarget())) {
						IntentUtils.startWithString(getActivity(), SingleThemeActivity.class,
								"theme_id", ad.getTarget());
					}
					break;
				case 11: // 进入首页的多人活动
					if (!TextUtils.isEmpty(ad.getTarget())) {
						IntentUtils.startWithString(getActivity(),
								DateThemeDetailActivity.class, "theme_id",
								ad.getTarget());
					}
					break;

				case 12: // 点击广告条目跳转动态详情
				case 13: // 推荐动态
					if (null == MyApplication.currentUser) {
						IntentUtils.goToLogin(getActivity(), HomeActivity.class,
								"goBackOnlyFinish", true);
					} else {
						// Only the id is set; the detail screen gets a one-item list and position
						// 0.
						Dynamic dynamic = new Dynamic();
						dynamic.setId(Long.parseLong(ad.getTarget()));
						Intent intent = new Intent(getActivity(),
								DynamicDetailActivity.class);
						List<Dynamic> dynamics = new ArrayList<>();
						dynamics.add(dynamic);
						intent.putExtra("dynamic",
								(Serializable) dynamics);
						intent.putExtra("p", 0);
						startActivity(intent);
					}
					break;
				case 14: // 跳转到话题详情
					// The topic id and title go through Prefs under the same keys the pinned-topic
					// click uses.
					Prefs.putLong("newhome_topicsId",
							Long.parseLong(ad.getTarget()));
					Prefs.putString("newhome_topic_content",
							ad.getName());
					openActivity(DynamicTopicActivity.class);

					break;
				case 16: // 充值页面
					launchActivity(RechargeActivity.class);
					break;
				case 18: // 下载应用
					// The ad name serves as both the app identifier for ApkUtils and the base of
					// the apk file name.
					String downloadUrl = ad.getTarget();
					String appInfo = ad.getName();

					Analytics.onAppAdClick(appInfo);

					boolean isInstalled = ApkUtils.isAppInstalled(getContext(),
							appInfo);

					// Installed apps are opened and marked activated; otherwise the Downloads file
					// decides whether to install, wait or start a download.
					if (isInstalled) {
						ApkUtils.openApp(getActivity(), appInfo);
						// 点击即表示激活
						ApkUtils.saveActivated(appInfo);
						Analytics.onAppOpen(appInfo);
					} else {
						// 先判断是否下载装了
						File downloadDir = Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
						File apkFile = new File(downloadDir, appInfo + ".apk");
						// The canonical parent of the apk must be the Downloads directory itself;
						// a name such as "../x" resolves elsewhere, and the click is ignored.
						if (!isDirectChild(downloadDir, apkFile)) {
							break;
						}

						// 安装包存在
						if (ApkUtils.isFileExists(apkFile)) {
							// A file that exists but is not yet a complete apk is treated as a
							// download still running.
							boolean isDownloadSuccess = ApkUtils
									.isApkComplete(getContext(), apkFile.getPath());
							if (isDownloadSuccess) {
								// 安装应用
								ApkUtils.installApk(getContext(),
										Uri.fromFile(apkFile));
								ApkUtils.saveDownloaded(appInfo);
								Analytics.onAppInstall(
										appInfo);
							} else {
								// 下载提示
								showToast("应用下载中...");
							}
						} else {
							ApkUtils.downloadApk(
									getContext(), downloadUrl,
									apkFile.getName());
							ApkUtils.saveDownloaded(appInfo);
							Analytics.onAppDownload(appInfo);
							showToast("应用开始下载");
						}
					}
					break;
				default:
					break;
				}
				break;
			case 701:
				if (null == MyApplication.currentUser) {
					IntentUtils.goToLogin(getActivity(), HomeActivity.class,
							"goBackOnlyFinish", true);
				} else {
					// msg.obj is the Integer position in the current page list.
					clickedPosition = (Integer) msg.obj;
					Dynamic dynamic = dynamicPage.getDynamics().get(clickedPosition);
					// The view count is raised only on the local object, so the list shows the new
					// count without a reload.
					dynamic.setViewCount(dynamic.getViewCount() + 1);
					// The detail screen gets a single image built from the list item's cover URL
					// and image info, replacing any images list it had.
					ArrayList<DynamicImage> dynamicImages = new ArrayList<>();
					DynamicImage dynamicImage = new DynamicImage();
					dynamicImage.setImageUrl(dynamic.getImageUrl());
					dynamicImage.setImageInfo(dynamic.getImageInfo());
					dynamicImages.add(dynamicImage);
					dynamic.setImages(dynamicImages);
					List<Dynamic> dynamics = new ArrayList<>();
					dynamics.add(dynamic);
					Intent intent = new Intent(getActivity(),
							DynamicDetailActivity.class);
					intent.putExtra("dynamic", (Serializable) dynamics);
					intent.putExtra("p", clickedPosition);
					intent.putExtra("from_other", true);

					// Started for a result so onActivityResult can hide the greeting button on
					// this same item.
					startActivityForResult(intent,
							requestCode);
				}

				break;
			case 702:
				// 点击更多动态

				if (null == MyApplication.currentUser) {
					IntentUtils.goToLogin(getActivity(), HomeActivity.class,
							"goBackOnlyFinish", true);
				} else {
					// msg.obj must be a Long; the pinned-topic click also posts here with a topic
					// id, so that path gets this login check too.
					long dynamic_id = (Long) msg.obj;
					Dynamic dynamic = new Dynamic();
					dynamic.setId(dynamic_id);
					Intent intent = new Intent(getActivity(),
							DynamicDetailActivity.class);
					List<Dynamic> dynamics = new ArrayList<>();
					dynamics.add(dynamic);
					intent.putExtra("dynamic", (Serializable) dynamics);
					intent.putExtra("p", 0);
					startActivity(intent);
				}
				break;
			case 703:// 点击打招呼
				// msg.obj is the Integer position of the dynamic whose greeting button was tapped.
				selectedDynamic = dynamicPage.getDynamics().get((Integer) msg.obj);
				sayHello();

				break;
			case 704:// 打招呼请求结束，构造会话信息
				// Posted by CacheUtils.sendGreeting after a successful 118 response, so
				// selectedDynamic still points at the greeted dynamic.
				final UserInfo kingUser = selectedDynamic
						.getUser();
				if (null == kingUser
						|| null == greetingState)
					return;

				greetingState.getCurrentStep();
				Integer nextstep = greetingState.getNextStep();

				// The cached chat info is keyed by the other user's id as a string.
				String otherUid = "" + kingUser.getUserId().longValue();
				chatInfoMap = CacheUtils.getChatInfo(otherUid);

				if (chatInfoMap == null) {
					chatInfoMap = new ConcurrentHashMap<>();
					// Missing values fall back to "3" for online state, "2" for sex and 2 for the
					// next step; the same fallbacks feed the update path below.
					chatInfoMap.put("other_user_online", null == kingUser.getOnlineState() ? "3" : "" + kingUser.getOnlineState().intValue());
					chatInfoMap.put("contact_state", "" + 0);
					chatInfoMap.put("next_step",
							"" + (null == nextstep ? 2 : nextstep));
					chatInfoMap.put("is_active", true);
					chatInfoMap.put("other_user_sex", null == kingUser.getSex() ? "2" : "" + kingUser.getSex().intValue());
					CacheUtils.putChatInfo(otherUid, chatInfoMap);
				} else {
					CacheUtils.updateChatInfo(otherUid, null, "" + (null == nextstep ? 2 : nextstep),
							true, null == kingUser.getOnlineState() ? "3" : "" + kingUser.getOnlineState().intValue(),
							null == kingUser.getSex() ? "2" : "" + kingUser.getSex().intValue(), null, null,
							null);
				}

				CacheUtils.setSendLimit("" + kingUser.getUserId().longValue(),
						1);

				// Fetches at most two recent messages, which is enough to tell one message from
				// several.
				RongIM.getInstance().getLatestMessages(
						Conversation.ConversationType.PRIVATE, otherUid, 2,
						new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
							@Override
							public void onSuccess(List<io.rong.imlib.model.Message> messages) {
								// With no message or only one, the private conversation is removed
								// from the conversation list; errors are ignored.
								if (messages == null || messages.size() <= 1) {
									RongIM.getInstance()
											.removeConversation(
													Conversation.ConversationType.PRIVATE,
													""
															+ kingUser
																	.getUserId().longValue(), null);
								}
							}

							@Override
							public void onError(RongIMClient.ErrorCode errorCode) {
							}
						});

				break;
			}

		};
	};

	HomeListView.OnRefreshListener refreshListener = new HomeListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			Logger.log("onRefresh", "onRefreshonRefresh");
			// Ends any load-more spinner so the two indicators are never active together.
			listView.onLoadMoreComplete();
			// Page 1 with a limit of 3, under code 114 so the response replaces homeData and the
			// cache.
			requestList(1, 3, 114);
		}
	};

	HomeListView.OnLoadListener loadMoreListener = new HomeListView.OnLoadListener() {

		@Override
		public void onLoad() {
			Logger.log("onLoadMore", "onLoadMore");
			listView.onRefreshComplete();
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				// Until a first page has been shown, loading more asks for page one again instead
				// of a next page.
				if (needFirstPage) {
					requestList(1, 3, 114);

				} else if (dynamicPage.hasNextPage()) {
					requestList(dynamicPage.getNextPage(), 3, 115);
				} else {
					showToast("没有更多了");
					listView.onLoadMoreComplete();
				}
			} else {
				// Offline, the spinner is stopped and the toast shown after 500 ms rather than at
				// once.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						listView.onLoadMoreComplete();
						showToast("网络不给力，请稍后重试");
					}

				}, 500);
			}
		}
	};
	/**
	 * Cleared once the cache supplies dynamics or a 114 response succeeds.
	 */
	private boolean needFirstPage = true;// 为true时加载更多改为重新请求首页
	private PLA_AbsListView.OnScrollListener scrollListener = new PLA_AbsListView.OnScrollListener() {

		@Override
		public void onScroll(PLA_AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			Logger.log("onScroll", "onScroll");
			// Shows back-to-top once the first visible position is past 1 and hides it otherwise.
			if (firstVisibleItem > 1) {
				backTopView.setVisibility(View.VISIBLE);
			} else {
				backTopView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		}
	};

	private void loadData() {
		Logger.log("loadDate", "loadDate");
		// 本地化缓存
		dataCache = new DataCache<>();
		// Same key that onDataReceived writes with DataCache.put after each successful 114
		// response.
		homeData = dataCache.get("newhome_all");
		if (homeData != null) {

			cacheLoaded = true;

			// Called on any cache hit, so a cached HomeData must carry a non-null notice.
			showNotice();

			if (homeData.getTopics() != null) {
				showTopDynamic();
			}

			if (homeData.getAdverts() != null) {
				showAdBanner();
			}

			// A cached HomeData without a page, or without dynamics, leaves the list empty and
			// needFirstPage true.
			dynamicPage = homeData.getDynamicPage();
			if (null != dynamicPage && null != dynamicPage.getDynamics()) {
				needFirstPage = false;
				homeAdapter.setData(dynamicPage.getDynamics());
				listView.onScrollListener = scrollListener;
			}

		}

		// 首页刷新逻辑
		if (firstLoad) {
			// The cache is drawn first and the fresh first page is requested 300 ms later,
			// replacing it on success.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// 取缓存后的逻辑。
					requestList(1, 3, 114);
				}
			}, 300);
		}
	}

	@Override
	protected void initData() {
	}

	/**
	 * Called with 1 after a first page loads and with -3 before opening a pinned topic.
	 */
	public interface OnHomeTabListener {
		/** 首页切换标签 */
		void selectTab(int position);
	}

	/**
	 * Compares canonical paths, which resolve "." and "..". Example: dir /sdcard/Download with
	 * name "a.apk" gives true, and "../a.apk" gives false. Any IOException counts as false.
	 */
	private static boolean isDirectChild(File dir, File file) {
		try {
			File parent = file.getCanonicalFile().getParentFile();
			return parent != null && parent.equals(dir.getCanonicalFile());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The parameter shadows the 201 field; it is 114 or 115 here, and the response handlers switch
	 * on it.
	 */
	private void requestList(int page, int limit, int requestCode) {
		ApiClient.getHomeList(page, limit).request(getRequestListener(), requestCode);
	}

	/**
	 * The header is inflated with no parent, which is what the lint suppression covers.
	 */
	@SuppressLint("InflateParams")
	private void initListView() {
		listView = (HomeListView) rootView.findViewById(R.id.list);
		listView.setCanRefresh(true);
		listView.setCanLoadMore(true);
		listView.setOnRefreshListener(refreshListener);
		listView.setOnLoadListener(loadMoreListener);
		listView.onScrollListener = scrollListener;


		headerView = getActivity().getLayoutInflater().inflate(
				R.layout.yh_base_home_header_yk, null);


		// 轮播图
		initAdBanner();
		listView.addHeader(headerView);

		// Starts empty; setData fills it from the cache or the network.
		homeAdapter = new HomeAdapter(getActivity(), handler,
				new ArrayList<Dynamic>());

		listView.setAdapter(homeAdapter);

	}



	private void initAdBanner() {
		adPager = (ViewPager) headerView.findViewById(R.id.yh_newhome_ad_rl);
		adDotsLayout = (LinearLayout) headerView
				.findViewById(R.id.yh_newhome_aads_ly);
		// 轮播图尺寸
		int bannerHeight = MyApplication.screenInfo.screenWidth * 288 / 720;
		ViewGroup.LayoutParams para = adPager.getLayoutParams();
		para.height = bannerHeight;
		adPager.setVisibility(View.GONE);
		adDotsLayout.setVisibility(View.GONE);
	}

	/**
	 * Highlights the dot for the selected page and resets the others; dotCount and dotViews must
	 * match the pager's page count, which showAdBanner builds from the same list.
	 */
	class AdPageChangeListener implements ViewPager.OnPageChangeListener {

		List<ImageView> dotViews;
		int dotCount;

		public AdPageChangeListener(int dotCount, List<ImageView> dotViews) {
			this.dotCount = dotCount;
			this.dotViews = dotViews;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			dotViews.get(index).setImageResource(R.drawable.home_dot_focused);

			for (int i = 0; i < dotCount; i++) {
				if (i != index)
					dotViews.get(i).setImageResource(R.drawable.home_dot_normal);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	}

	private List<ImageView> createDots(int adsCount, LinearLayout layout) {
		List<ImageView> dotViews = new ArrayList<ImageView>();

		// Cleared first so repeated showAdBanner calls replace the dots instead of adding more.
		layout.removeAllViews();
		int dotWidth = MyApplication.screenInfo.dpToPx(7);
		for (int j = 0; j < adsCount; j++) {
			ImageView dotView = new ImageView(getActivity());

			// Dot 0 starts focused to match setCurrentItem(0) in showAdBanner.
			if (j == 0) {
				dotView.setImageResource(R.drawable.home_dot_focused);
			} else {
				dotView.setImageResource(R.drawable.home_dot_normal);
			}

			LinearLayout.LayoutParams dotLayoutParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are raw pixels while the size is converted from 7 dp.
			dotLayoutParam.setMargins(8, 0, 8, 0);
			dotLayoutParam.width = dotWidth;
			dotLayoutParam.height = dotWidth;
			dotView.setLayoutParams(dotLayoutParam);
			layout.addView(dotView);
			dotViews.add(dotView);
		}
		return dotViews;

	}

	private void findHeaderViews() {
		// Back-to-top and the empty text come from the fragment layout; everything else is in
		// headerView.
		backTopView = (ImageView) rootView.findViewById(R.id.yh_newhome_back_top_iv);
		emptyText = (TextView) rootView.findViewById(R.id.yh_newhome_null_tx);

		dynamicAboveLayout = (LinearLayout) headerView
				.findViewById(R.id.yh_home_dynamicsabove_ly);
		topDynamicLayout = (RelativeLayout) headerView
				.findViewById(R.id.yh_home_header_top_dynamic_rl);
		topDynamicImage = (SimpleDraweeView) headerView
				.findViewById(R.id.yh_home_header_top_dynamic_img);
		noticeText = (TextView) headerView
				.findViewById(R.id.yh_home_header_notice_tx);//公告栏
		noticeLayout = (LinearLayout) headerView
				.findViewById(R.id.yh_home_header_notice_ll);
		siftMoreLayout = (LinearLayout) headerView
				.findViewById(R.id.yh_home_header_dynamic_sift_more_ll);

		siftMoreLayout.setOnClickListener(clickListener);
		noticeLayout.setOnClickListener(clickListener);
		// The same object as MyApplication.screenInfo, kept so showTopDynamic can use it.
		screenInfo = MyApplication.screenInfo;

		backTopView.setOnClickListener(clickListener);



	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.yh_newhome_back_top_iv:// 回到顶部
				// Throttled to one jump per 500 ms; the fling is stopped so it cannot scroll the
				// list away after the jump.
				if (ClickUtils.canClick(500)) {
					ClickUtils.stopFling(listView);
					listView.setSelectionFromTop(0, 0);
				}
				break;

			case R.id.yh_home_header_dynamic_sift_more_ll:// 筛选动态话题
				openActivity(DynamicTopicListActivity.class);

				break;
			case R.id.yh_home_header_top_dynamic_rl:// 点击置顶动态

				// Uses the same first-topic-with-image condition as showTopDynamic, because only
				// then is this view clickable.
				if (homeData.getTopics().size() > 0
						&& !TextUtils.isEmpty(homeData
								.getTopics().get(0).getImage())) {
					// Type 1 switches the tab and opens the topic page through Prefs; type 2 goes
					// through the handler's 702 case as a dynamic id.
					if (1 == homeData
							.getTopics().get(0).getType()) {
						// 跳转到话题详情
						tabListener.selectTab(-3);

						Prefs.putLong("newhome_topicsId", homeData
								.getTopics().get(0).getId().longValue());
						Prefs.putString("newhome_topic_content", homeData
								.getTopics().get(0).getContent());
						Logger.log("置顶话题", "" + homeData.getTopics().get(0).getContent());
						openActivity(DynamicTopicActivity.class);
					} else if (2 == homeData
							.getTopics().get(0).getType()) {
						// 跳转到动态详情
						handler.obtainMessage(
								702,
								homeData
										.getTopics().get(0).getId()).sendToTarget();
					}
				}
				break;

			case R.id.yh_home_header_notice_ll:// 服务号公告栏
				// Turning focus and selection off and back on restarts the marquee, which then
				// runs once.
				noticeText.setFocusable(false);
				noticeText.setFocusableInTouchMode(false);
				noticeText.setSelected(false);
				noticeText.requestLayout();
				noticeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				noticeText.setMarqueeRepeatLimit(1);
				noticeText.setFocusable(true);
				noticeText.setFocusableInTouchMode(true);
				noticeText.setSelected(true);

				launchActivityWithExtra(VipActivity.class, "is_show_free_desc", "no");

				break;

			default:
				break;
			}

		}
	};;




	/** 显示置顶动态 */
	private void showTopDynamic() {

		// homeData must have a non-null topics list, because the success path calls this without
		// checking.
		topList = homeData.getTopics();

		List<HomeTopic> copy = new ArrayList<>();
		copy.addAll(topList);

		boolean showTop = false;
		// A first topic with an image becomes the pinned image and is left out of filteredTopics;
		// an empty list hides the whole section.
		if (topList.size() > 0) {
			if (!TextUtils.isEmpty(topList.get(0).getImage())) {
				copy.remove(0);
				showTop = true;
				topDynamicLayout.setVisibility(View.VISIBLE);
			} else {
				topDynamicLayout.setVisibility(View.GONE);
			}

			dynamicAboveLayout.setVisibility(View.VISIBLE);
		} else {
			dynamicAboveLayout.setVisibility(View.GONE);
		}

		filteredTopics = new ArrayList<>();
		filteredTopics.addAll(copy);

		if (showTop) {

			// Width minus 16 dp at a 718:176 ratio, e.g. 1080 px at density 3 gives
			// (1080-48)*176/718 = 252 after integer division.
			int topImageHeight = (screenInfo.screenWidth - screenInfo.dpToPx(16)) * 176 / 718;
			ViewGroup.LayoutParams params = topDynamicImage.getLayoutParams();
			params.height = topImageHeight;
			String imageAddress = "";
			imageAddress = topList.get(0).getImage();
			imageAddress = ClickUtils.getImageUrl(imageAddress);
			topDynamicImage.setImageURI(Uri.parse(imageAddress));
			topDynamicLayout.setOnClickListener(clickListener);
		}

	}

	/**计算"公告栏"*/
	private void showNotice() {//显示公告栏
		Logger.log("afterLoadHeader", "afterLoadHeader");

		// homeData.getNotice() must be non-null; an empty notice hides the bar.
		if (!TextUtils.isEmpty(homeData.getNotice().getContent())) {
			noticeText.setText(homeData.getNotice().getContent());//设置公告内容
			noticeLayout.setVisibility(View.VISIBLE);
		} else {
			noticeLayout.setVisibility(View.GONE);
		}

	}

	/** 显示轮播广告 */
	private void showAdBanner() {
		List<Advert> bannerAds = new ArrayList<>();
		// Audience 0 means everyone, 1 non-VIP users only and 2 VIP users only. The rule is
		// applied to the whole list first and then to each advert; e.g. list audience 1 with a VIP
		// user hides the banner.
		if (homeData.getAdAudience() == 0 || (homeData.getAdAudience() == 1 && !MyApplication.isVip())
				|| (homeData.getAdAudience() == 2 && MyApplication.isVip())) {

			for (int i = 0; i < homeData.getAdverts()
					.size(); i++) {

				if (homeData.getAdverts().get(i).getAudience() == 0
						|| (homeData.getAdverts().get(i).getAudience() == 1 && !MyApplication
								.isVip())
						|| (homeData.getAdverts().get(i).getAudience() == 2 && MyApplication
								.isVip())) {
					// Each advert that passes is copied field by field into a new Advert for the
					// banner.
					Advert ad = new Advert();
					ad.setType(homeData.getAdverts().get(i)
							.getType());
					ad.setTarget(homeData.getAdverts().get(i)
							.getTarget());
					ad.setName(homeData.getAdverts().get(i)
							.getName());
					ad.setImageUrl(homeData.getAdverts().get(i)
							.getImageUrl());
					ad.setAudience(homeData.getAdverts().get(i)
							.getAudience());
					bannerAds.add(ad);
				}
			}

			if (!bannerAds.isEmpty()) {
				adPager.setVisibility(View.VISIBLE);
				adDotsLayout.setVisibility(View.VISIBLE);
			} else {
				adPager.setVisibility(View.GONE);
				adDotsLayout.setVisibility(View.GONE);
			}

		} else {
			adPager.setVisibility(View.GONE);
			adDotsLayout.setVisibility(View.GONE);
		}

		// The adapter and dots are rebuilt even when the banner is hidden, with an empty list and
		// no dots in that case.
		bannerAdapter = new BannerAdapter(getActivity(), handler, bannerAds);
		adPager.setAdapter(bannerAdapter);
		adPager.setCurrentItem(0);
		// 设置dot并影响page
		List<ImageView> dotViews = createDots(bannerAds.size(), adDotsLayout);
		adPager.setOnPageChangeListener(new AdPageChangeListener(bannerAds
				.size(), dotViews));

	}

	@Override
	public void onDataReceived(Response response, int requestCode) {
		JSONObject obj = response.getJson();

		// Only the first page is parsed here, and only ret 0 replaces homeData and the cache; 115
		// pages are parsed in onSuccess, so the cache keeps only page one.
		switch (requestCode) {
		case 114:
			int ret = obj.optInt("ret");
			if (ret == 0) {
				homeData = ResponseParser.parseHomeData(obj);
				DataCache.put("newhome_all", homeData);
			}
			break;
		}
	}

	@Override
	public void onSuccess(Response response, int requestCode) {
		Logger.log("successHC", "successHC");
		JSONObject obj = response.getJson();
		switch (requestCode) {
		case 114:// 加载第一页动态
			// Both indicators are stopped because a 114 can come from either refresh or load-more.
			emptyText.setVisibility(View.GONE);
			listView.onRefreshComplete();
			listView.onLoadMoreComplete();
			int ret = obj.optInt("ret");
			if (ret == 0) {

				needFirstPage = false;
				tabListener.selectTab(1);

				// Redraws from homeData, which holds the latest successfully parsed first page.
				showNotice();
				showTopDynamic();
				showAdBanner();
				dynamicPage = homeData.getDynamicPage();
				homeAdapter.setData(dynamicPage.getDynamics());
				listView.onScrollListener = scrollListener;

			} else {
				showToast(obj.optString("msg"));
			}
			break;
		case 115:
			// 加载更多
			listView.onLoadMoreComplete();
			int result = obj.optInt("ret");
			if (result == 0) {
				HomeData temphomeData = ResponseParser.parseHomeData(obj);
				DynamicPage tempPage = temphomeData.getDynamicPage();
				// The new page's dynamics are appended to the existing list, and its paging state
				// is copied so the next load-more asks for the right page.
				dynamicPage.getDynamics().addAll(tempPage.getDynamics());
				dynamicPage.setHasNextPage(tempPage.hasNextPage());
				dynamicPage.setCurrentPage(tempPage.getCurrentPage());
				homeAdapter.setData(dynamicPage.getDynamics());
			} else {
				showToast(obj.optString("msg"));
			}
			break;
		case 118: // 打招呼
			dismissLoading();
			int result2 = obj.optInt("ret");
			if (result2 == 0) {
				showToast("打招呼成功");
				// The greeting is sent by CacheUtils with this fragment's handler and what 704,
				// which then builds the chat info.
				greetingState = ResponseParser.parseHelloStep(obj);
				CacheUtils.sendGreeting(greetingState.getContent(), ""
						+ selectedDynamic
								.getUser().getUserId().longValue(),
						greetingState.getMessageType(), handler,
						704);

				// 打招呼统计
				Analytics.onSayHello();
				// 打招呼后将isShowGreetingBtn变为0
				selectedDynamic.getUser().setShowGreetingBtn(0);
				homeAdapter.notifyDataSetChanged();

			} else {
				showToast(obj.optString("msg"));
			}
			break;


		}
	}

	@Override
	public void onFailure(int requestCode) {
		// Both indicators are stopped whichever request failed, before the base handling.
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
		super.onFailure(requestCode);
	}

	public void onPause() {
		super.onPause();
		// Deselecting stops the notice marquee while the fragment is not visible.
		noticeText.setSelected(false);
	}

	protected void sayHello() {// 发送打招呼请求
		// Skipped when the dynamic has no user; a missing sex is sent as "2".
		if (selectedDynamic.getUser() != null) {
			showLoading(null);
			ApiClient.sayHello(
					"" + selectedDynamic.getUser().getUserId().longValue(),
					null == selectedDynamic.getUser().getSex() ? "2"
							: "" + selectedDynamic.getUser().getSex().intValue(),
					selectedDynamic.getUser().getGreetType())
					.requestWithTag(getRequestListener(), 118, "obtain_sayHello_info");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException outside the try when the activity is not a
		// HomeActivity.
		homeActivity = (HomeActivity) activity;
		homeActivity.setHandler(handler);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			tabListener = (OnHomeTabListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log("DynamicDetailActivityonActivityResult", "onActivityResult"
				+ requestCode + "....." + resultCode);
		// Only a RESULT_OK for the 201 request counts; the item at clickedPosition is assumed to
		// be the one opened, so the list must not have changed in between.
		if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
			Logger.log("RESULT_OKREQUEST_CODE", "++++++++++++++");
			Dynamic resultDynamic = dynamicPage.getDynamics()
					.get(clickedPosition);
			// 修改用户打招呼状态
			resultDynamic.getUser().setShowGreetingBtn(0);
			homeAdapter.setData(dynamicPage.getDynamics());
		}
	}

}
