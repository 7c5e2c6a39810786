package cn.pelderix.meetoftuhao.module.date.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.TestSupport;
import cn.pelderix.meetoftuhao.bean.UserInfo;
import cn.pelderix.meetoftuhao.module.user.activity.WantGoActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateThemeListActivityTest {

	@Before
	public void setUp() {
		TestSupport.server();
		MyApplication.currentUser = null;
	}

	private static String opened(DateThemeListActivity activity) {
		shadowOf(getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next.getComponent().getShortClassName() + " " + next.getStringExtra("theme_id");
	}

	@Test
	public void showsTheServersThemesAndOpensSingleOrDetail() {
		DateThemeListActivity activity = Robolectric.buildActivity(DateThemeListActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.topics_lv);
		TestSupport.await(() -> list.getAdapter().getCount() >= 3);
		assertEquals(View.GONE, activity.findViewById(R.id.yh_date_theme_want_tx).getVisibility());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("户外运动", ((TextView) first.findViewById(R.id.yh_date_theme_item_title_tx)).getText().toString());
		first.performClick();
		assertEquals(".module.date.activity.SingleThemeActivity 2001", opened(activity));
		// 2003 has no child themes: its detail page
		list.getAdapter().getView(2, null, list).performClick();
		assertEquals(".module.date.activity.DateThemeDetailActivity 2003", opened(activity));
	}

	@Test
	public void theWantEntryIsOnlyForALoggedInUser() {
		MyApplication.currentUser = new UserInfo();
		DateThemeListActivity activity = Robolectric.buildActivity(DateThemeListActivity.class).setup().get();
		View want = activity.findViewById(R.id.yh_date_theme_want_tx);
		assertEquals(View.VISIBLE, want.getVisibility());
		want.performClick();
		assertEquals(WantGoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
