/*
 * Shows the child themes of one theme in a ThemeListFragment and reacts to the messages its
 * ThemeListAdapter posts to a shared Handler. Those messages open a theme's detail, open the dates
 * under a theme, invite friends or toggle interest. A toggle updates the DateTheme locally, puts
 * it back into itemList at the same index, refreshes the adapter and then sends the interest
 * request, whose reply reaches onSuccess under task key 201. The index of a theme opened for
 * detail is kept in Prefs under "refresh_index" so that onActivityResult can apply the interest
 * state the detail screen returns.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.bean.UserInfo;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiClient;
import cn.pelderix.meetoftuhao.module.date.adapter.ThemeListAdapter;
import cn.pelderix.meetoftuhao.module.date.fragment.ThemeListFragment;
import cn.pelderix.meetoftuhao.utils.IntentUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.list.ItemList;
import frame.http.request.Response;
import frame.util.Logger;
import frame.util.Prefs;

import java.util.List;

import org.json.JSONObject;

/**
 * 主题下的子主题列表
 */

public class SingleThemeActivity extends BaseActivity {
	/**
	 * The adapter is given this same list instance, and each change below is made in place at the
	 * item's index.
	 */
	private ItemList<DateTheme> itemList = new ItemList<DateTheme>();
	private String themeId;

	private RelativeLayout listLayout;

	private ImageView backImage;
	private BackClickListener backClickListener = new BackClickListener();
	private ThemeListAdapter adapter;
	private FragmentTransaction transaction;
	private ThemeListFragment themeListFragment;


	/**
	 * Each message carries the item index in arg1. Its obj is a theme id String for codes 11 and
	 * 12, and a DateTheme for codes 13 and 14.
	 */
	private Handler handler = new Handler() {

		// This field shadows the activity's themeId, so these cases never change the id that
		// onSaveInstanceState stores.
		private String themeId;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 11: // 点击Item列表
					themeId = (String) msg.obj;
					// onActivityResult reads this index back, and request code 1 must match its
					// case 1.
					Prefs.putInt("refresh_index", msg.arg1);
					Intent intent = new Intent(getActivity(), DateThemeDetailActivity.class);
					intent.putExtra("theme_id", themeId);
					startActivityForResult(intent, 1);
					break;
				case 12: // 查看该主题下的约会列表
					themeId = (String) msg.obj;
					openActivityWithExtra(SameThemeDatesActivity.class, "theme_id", themeId);
					break;
				case 13: // 邀请好友
					DateTheme theme = (DateTheme) msg.obj;
					themeId = theme.getId() + "";
					// InterestListActivity gets the theme data only through these Prefs keys, so
					// they must be written before it opens.
					Prefs.putString("interestlist_theme_id", themeId);
					Prefs.putString("yk_theme_detail_invite_title", theme.getTitle());
					Prefs.putString("yk_theme_detail_invite_content", theme.getContent());
					Prefs.putString("yk_theme_detail_invite_imgurl", theme.getImgUrl());
					openActivity(InterestListActivity.class);
					break;
				case 14:
					// A user who is not logged in is sent to login, and the return leaves the item
					// and the server untouched.
					if (MyApplication.currentUser == null) { // 用户还没登录或者注册，跳转到登录页面
						IntentUtils.goToLogin(getActivity(), SingleThemeActivity.class, "goBackOnlyFinish", true);
						return;
					}
					int index = msg.arg1;
					DateTheme clickedTheme = (DateTheme) msg.obj;
					String interestType;
					if (clickedTheme.isInterested() == true) { // 取消收藏
						clickedTheme.setInterested(false);
						interestType = "remove";
					} else { // 添加收藏
						clickedTheme.setInterested(true);
						interestType = "add";
					}
					Logger.log("xxx","ddd");
					// Removing and reinserting at the same index keeps the order. For example, the
					// item at index 3 is removed and the updated object goes back at index 3.
					itemList.removeItem(index);
					itemList.getItems().add(index, updateInterest(clickedTheme, interestType));
					adapter.setItemList(itemList);
					adapter.notifyDataSetChanged();

					// The request is sent after the list already shows the new state. onSuccess
					// only shows a toast when ret is non-zero.
					sendInterestRequest(interestType, clickedTheme.getId());

					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other results leave the list unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
			case 1: // 从主题详情activity回来
				boolean hasInterest = data.getBooleanExtra("hasInterest", false);
				// -1 is the default when no index was stored. The size check below guards against
				// an index past the end of the current list.
				int newIndex = Prefs.getInt("refresh_index", -1);

				if (newIndex != -1) {
					if (itemList.getItems().size() > newIndex) { // 有回来时的数据，直接修改itemList后刷新adapter即可
						DateTheme theme = itemList.getItems().get(newIndex);
						// The item is changed only when the returned state differs. For example,
						// false in the list and true returned calls updateInterest with "add",
						// which raises the count by 1.
						if (hasInterest != theme.isInterested()) { // 收藏状态改变记录
							itemList.removeItem(newIndex);
							theme.setInterested(hasInterest);
							Logger.log("xxx",hasInterest + "  " + newIndex);
							if (hasInterest) { // 改变用户头像列表的显示
								Logger.log("xxx","add");
								itemList.getItems().add(newIndex, updateInterest(theme, "add"));
							} else {
								Logger.log("xxx","remove");
								itemList.getItems().add(newIndex, updateInterest(theme, "remove"));
							}
							adapter.setItemList(itemList);
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		themeId = getIntent().getStringExtra("theme_id");
		if (themeId == null) {
			// The id falls back to the value that onSaveInstanceState saved under the same key
			// when the intent has no extra.
			themeId = savedInstanceState.getString("yk_single_theme_themeId");
		}
		setContentView(R.layout.yh_date_single_theme);
		initExtras();
		initViews();
		initThemeList(themeId);
	}

	/**
	 * Sends 1 to remove and 0 to add; any other type sends nothing. Task key 201 must match the
	 * case in onSuccess.
	 */
	protected void sendInterestRequest(String interestType, long id) {
		if ("remove".equals(interestType)) {
			ApiClient.setThemeInterest(id, 1).execute(getActivity(),
					2*100+1);
		} else if ("add".equals(interestType)) {
			ApiClient.setThemeInterest(id,0).execute(getActivity(),
					2*100+1);

		}
	}

	/**
	 * "remove" drops only the first interested user whose id matches the current user and lowers
	 * the count by 1. If nobody matches, the count stays the same. "add" puts the current user
	 * first and raises the count by 1. Both branches need MyApplication.currentUser to be
	 * non-null.
	 */
	protected DateTheme updateInterest(DateTheme theme, String interestType) {
		List<UserInfo> users = theme.getInterestedUsers();
		if ("remove".equals(interestType)) {
			for (int i = 0; i < users.size(); i++) {
				if (MyApplication.currentUser.getUserId().longValue() == users.get(i).getUserId().longValue()) {
					users.remove(i);
					theme.setInterestCount(theme.getInterestCount() - 1);
					Logger.log("xxx","-1操作     " + users.size());
					break;
				}
			}
		} else if ("add".equals(interestType)) {
			users.add(0, MyApplication.currentUser);
			theme.setInterestCount(theme.getInterestCount() + 1);
		}
		theme.setInterestedUsers(users);
		return theme;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("yk_single_theme_themeId", themeId);
	}

	private void initThemeList(String id) {
		// The adapter and the fragment are given the same "child_themes" plus themeId string.
		adapter = new ThemeListAdapter(getActivity(), itemList, handler, "child_themes" + themeId);
		themeListFragment = new ThemeListFragment(adapter, id, "child_themes" + themeId);
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.yh_date_theme_single_lv_rl, themeListFragment);
		transaction.commit();
	}

	private void initViews() {
		listLayout = (RelativeLayout) findViewById(R.id.yh_date_theme_single_lv_rl);
		backImage = (ImageView) findViewById(R.id.yh_date_theme_single_back_img);
		backImage.setOnClickListener(backClickListener);
	}

	private void initExtras() {
	}

	@Override
	public void onSuccess(Response response, int taskKey) {
		JSONObject json = response.getJson();
		switch (taskKey) {
			// 2*100+1 is 201, the key that sendInterestRequest uses.
			case 2*100+1:
				hideLoading();

				if (json.optInt("ret") == 0) {

					Logger.log("xxx","想去请求成功");

				} else {
					showToast(json.optString("msg"));
				}


				break;
			default:
				break;
		}
	}


	class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Only the back image finishes the activity. Any other view id is ignored.
				case R.id.yh_date_theme_single_back_img:
					finish();
					break;
				default:
					break;
			}
		}
	}
}
