/*
 * Hosts the main screen: unless the app data is missing, it puts a single HomeFragment into a
 * ViewPager, wires the search and publish buttons at the top, and asks the server for an update
 * with request code 112. The update reply arrives in onSuccess, which compares version codes,
 * records the outcome in Prefs and may open the update dialog. refreshNews and setHandler share
 * the handler field, so whichever handler is installed receives message 7 on each resume.
 * selectTab turns the tab positions reported by the fragment into analytics events or a call to
 * onTabOneSelected.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.AppUpdate;
import cn.pelderix.meetoftuhao.activity.BaseWithRedActivity;
import cn.pelderix.meetoftuhao.api.ApiClient;
import cn.pelderix.meetoftuhao.json.ResponseParser;
import cn.pelderix.meetoftuhao.module.base.fragment.HomeFragment;
import cn.pelderix.meetoftuhao.module.base.view.BottomTabBar;
import cn.pelderix.meetoftuhao.module.base.view.UpdateDialog;
import cn.pelderix.meetoftuhao.module.dynamic.activity.PublishDynamicActivity;
import cn.pelderix.meetoftuhao.module.find.activity.SearchActivity;
import cn.pelderix.meetoftuhao.utils.IntentUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.umeng.analytics.MobclickAgent;

import frame.http.request.Response;
import frame.util.Logger;
import frame.util.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页
 *
 */
public class HomeActivity extends BaseWithRedActivity implements HomeFragment.OnHomeTabListener {

	private ViewPager viewPager;

	private FragmentPagerAdapter pagerAdapter;

	/**
	 * Backing list for the pager adapter; initFragments puts only the home fragment in it, so the
	 * pager has exactly one page.
	 */
	private List<Fragment> fragments;

	private HomeFragment homeFragment;

	/**
	 * The default handler ignores every message, including the 7 sent by refreshNews; setHandler
	 * can replace it with one that acts on that message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};

	private LinearLayout searchLayout;
	private RelativeLayout publishLayout;
	private UpdateDialog updateDialog;
	private AppUpdate versionInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When MyApplication.appData is null the activity relaunches itself and finishes without
		// inflating the layout, so the views, the pager and the update request below are all
		// skipped on that path.
		if (MyApplication.appData == null) {
			IntentUtils.restart(getActivityContext(), HomeActivity.class);
			finish();
		} else {
			setContentView(R.layout.yh_base_home_yk);
			initRedPoint(null);
			// initViews must run before initViewPager because it assigns viewPager, and
			// initFragments must run before it because the adapter reads the fragment list.
			initViews();
			initFragments();
			initViewPager();
			// Request code 112 must match the case in onSuccess that parses the update reply.
			ApiClient.getInstance("android").requestUpdate(getActivityContext(), 112, "updateVersions");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(getActivityContext(), "faxian_01");
		// Each resume reselects the tab stored in bottomTabBar.findTabIndex and then sends the
		// refresh message to the current handler.
		bottomTabBar.setCurrentTab(bottomTabBar.findTabIndex);
		refreshNews();
	}

	private void initViews() {
		searchLayout = (LinearLayout) findViewById(R.id.yh_dynamic_main_top_left_search_ly);
		publishLayout = (RelativeLayout) findViewById(R.id.yh_dynamic_main_top_right_public_btn);
		searchLayout.setOnClickListener(clickListener);
		publishLayout.setOnClickListener(clickListener);
		viewPager = (ViewPager) findViewById(R.id.newhome_viewpager);
		bottomTabBar = new BottomTabBar(getActivityContext(), findViewById(R.id.yh_bottom));
	}

	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		homeFragment = HomeFragment.newInstance(0);
		fragments.add(homeFragment);

	}

	private void initViewPager() {
		pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

		};

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setCurrentItem(0);
	}

	/**
	 * All three callbacks are empty, so page changes have no effect beyond the pager itself.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int index) {
		}

		@Override
		public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	@Override
	public void onSuccess(Response resp, int requestCode) {
		// Only request code 112 is handled here; any other code ends after the superclass call.
		super.onSuccess(resp, requestCode);
		JSONObject object = resp.getJson();
		switch (requestCode) {
		case 112:
			// optInt yields 0 when the ret key is absent, so a reply without ret is treated the
			// same as a successful one.
			if (object.optInt("ret") == 0) {
				versionInfo = ResponseParser.parseAppUpdate(resp.getJson());
				// Example: a reply version code of 25 against an installed 24 stores 有最新版本 and
				// opens the dialog; 24 against 24, or anything lower, only stores 已是最新版本.
				if ((Integer.valueOf(versionInfo.getVersionCode()) > MyApplication.getInstance()
						.getVersionCode())) {
					Prefs.put("versionInfo","有最新版本");
					showUpdateDialog();
				} else {
					Prefs.put("versionInfo","已是最新版本");
				}
			}
			break;
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.yh_dynamic_main_top_left_search_ly: {
				goTo(SearchActivity.class);
				break;
			}
			case R.id.yh_dynamic_main_top_right_public_btn: {
				jumpWithExtra(PublishDynamicActivity.class, "PublishDynamic", "Dynamic");
				break;
			}
			}
		}
	};

	/**
	 * Builds a new dialog from versionInfo on each call, so onSuccess must have parsed it first.
	 * When versionInfo.isForce() is true, cancel exits the whole app and the key listener swallows
	 * the back key, so the dialog cannot simply be dismissed.
	 */
	void showUpdateDialog() {
		updateDialog = new UpdateDialog(getActivityContext(), R.style.Dialog);
		updateDialog.contentText.setText(versionInfo.getDescription());
		updateDialog.titleText.setText("见面版本更新");
		updateDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (versionInfo.isForce()) {
					MyApplication.exitApp(getActivityContext());
					updateDialog.dismiss();
				} else {
					updateDialog.dismiss();
				}
			}
		});
		updateDialog.updateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception from parsing the URL or starting the view intent, such as having
				// no app that can open it, is dropped; the dialog is dismissed either way.
				try {
					Uri uri = Uri.parse(versionInfo.getDownloadUrl());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (Exception e) {
				}
				updateDialog.dismiss();
			}
		});
		updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes every key, including back, while the update is forced;
				// otherwise keys reach the dialog's normal handling.
				if (versionInfo.isForce()) {
					return true;
				}
				return false;
			}
		});
		updateDialog.show();
	}

	@Override
	public void refreshNews() {
		Logger.log("tag", "reNews");
		// Message 7 goes to whichever handler is installed at the moment; the default one does
		// nothing with it.
		handler.obtainMessage(7).sendToTarget();
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// Every key is passed to handleBack and reported as handled, whatever its keyCode.
		handleBack();
		return true;
	}

	public void setHandler(Handler handler) {
		// The new handler immediately gets message 7, so it starts with one refresh without
		// waiting for the next resume.
		this.handler = handler;
		refreshNews();
	}

	@Override
	public void selectTab(int position) {
		// Negative positions only log analytics events, position 1 calls onTabOneSelected, and
		// every other value, including 0, is ignored.
		switch (position) {
		case -3: {
			// 话题图片
			MobclickAgent.onEvent(getActivityContext(), "faxian_huatitupian_01");
			break;
		}
		case -2: {
			MobclickAgent.onEvent(getActivityContext(), "faxian_tongchengquan_01");
			break;
		}
		case -1: {
			MobclickAgent.onEvent(getActivityContext(), "faxian_xinxiangan_01");
			break;
		}
		case 1: {
			onTabOneSelected();
			break;
		}
		default:
		}
	}
}
