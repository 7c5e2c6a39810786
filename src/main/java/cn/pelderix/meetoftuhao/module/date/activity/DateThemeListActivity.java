/*
 * Shows a list of date themes and opens the chosen theme's page. The list is a TopicListFragment
 * wrapping a DateThemeAdapter. The adapter is given this activity's handler, so taps on theme
 * items come back as message 666 carrying the Theme. The back area closes the activity. The "want
 * to go" text opens WantGoActivity and is shown only while MyApplication.currentUser is set.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.Theme;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.date.adapter.DateThemeAdapter;
import cn.pelderix.meetoftuhao.module.date.fragment.TopicListFragment;
import cn.pelderix.meetoftuhao.module.user.activity.WantGoActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.list.ItemList;

public class DateThemeListActivity extends BaseActivity{

	private LinearLayout backLayout;
	private TextView wantText;


	private Theme theme;
	private TopicListFragment listFragment;
	private DateThemeAdapter adapter;
	private ThemeClickListener clickListener = new ThemeClickListener();
	/**
	 * This same list instance is handed to the adapter and serves as its data source.
	 */
	private ItemList<Theme> themeList = new ItemList<Theme>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_date_theme_main);
		initViews();
		initList();

	}

	protected void initList(){
		// The handler is passed in so the adapter can report item taps as messages. The same
		// "DateThemeAdapter" tag is given to both adapter and fragment.
		adapter = new DateThemeAdapter(getActivity(), themeList, handler, "DateThemeAdapter");
		listFragment = new TopicListFragment(adapter, "DateThemeAdapter");
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// replace swaps out any fragment already in the yh_date_theme_lv_rl container rather than
		// stacking a new one on top.
		fragmentTransaction.replace(R.id.yh_date_theme_lv_rl, listFragment);
		fragmentTransaction.commit();
	}

	private void initViews(){
		backLayout = (LinearLayout) findViewById(R.id.yh_date_theme_back_ly);
		backLayout.setOnClickListener(clickListener);
		wantText = (TextView) findViewById(R.id.yh_date_theme_want_tx);
		wantText.setOnClickListener(clickListener);

		// 只有已登录用户才显示“想去”入口
		if(MyApplication.currentUser != null){
			wantText.setVisibility(View.VISIBLE);
		}else{
			wantText.setVisibility(View.GONE);
		}
	}

	class ThemeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.yh_date_theme_back_ly:
					finish();
					break;
				case R.id.yh_date_theme_want_tx:
					openActivity(WantGoActivity.class);
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Message 666 is expected to carry a Theme in msg.obj. Any other message code is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 666:
					theme = (Theme)msg.obj;
					// The id is turned into a String for the extra; for example, id 12 is sent as
					// "12" under "theme_id".
					if(theme.isSingle()){
						openActivityWithExtra(SingleThemeActivity.class, "theme_id", theme.getId() + "");
					}else {
						openActivityWithExtra(DateThemeDetailActivity.class, "theme_id", theme.getId() + "");
					}
					break;
			}
		}
	};
}
