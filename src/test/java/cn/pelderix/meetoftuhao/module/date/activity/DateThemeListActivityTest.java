/*
 * Robolectric tests check the date theme list: it shows the server's themes, opens either the
 * single theme screen or the detail screen, shows the "want" entry only to a logged-in user, and
 * loads a second page when scrolled to the end. opened() runs the main looper and reports the next
 * started screen as its short class name plus the theme_id extra.
 */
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
import cn.pelderix.meetoftuhao.bean.Theme;
import cn.pelderix.meetoftuhao.module.date.DateTests;
import cn.pelderix.meetoftuhao.module.user.activity.WantGoActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DateThemeListActivity, TopicListFragment, DateThemeAdapter. */
@RunWith(RobolectricTestRunner.class)
public class DateThemeListActivityTest {

	@Before
	public void setUp() {
		TestSupport.server();
		// Clears any user left by an earlier test, so every test starts logged out unless it logs
		// in.
		MyApplication.currentUser = null;
	}

	@After
	public void tearDown() {
		TestSupport.settle();
	}

	private static String opened(DateThemeListActivity activity) {
		shadowOf(getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Gives a string such as ".module.date.activity.SingleThemeActivity 2001".
		return next.getComponent().getShortClassName() + " " + next.getStringExtra("theme_id");
	}

	@Test
	public void showsTheServersThemesAndOpensSingleOrDetail() {
		DateThemeListActivity activity = Robolectric.buildActivity(DateThemeListActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.topics_lv);
		// The first page holds three themes, so the list is ready once at least three rows exist.
		TestSupport.await(() -> list.getAdapter().getCount() >= 3);
		// Logged out, the "want" entry is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.yh_date_theme_want_tx).getVisibility());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("户外运动", ((TextView) first.findViewById(R.id.yh_date_theme_item_title_tx)).getText().toString());
		first.performClick();
		// Theme 2001 has child themes, so a click opens the single theme screen with its id.
		assertEquals(".module.date.activity.SingleThemeActivity 2001", opened(activity));
		// 2003 has no child themes: its detail page
		list.getAdapter().getView(2, null, list).performClick();
		assertEquals(".module.date.activity.DateThemeDetailActivity 2003", opened(activity));
	}

	@Test
	public void theWantEntryIsOnlyForALoggedInUser() {
		DateTests.login(1);
		DateThemeListActivity activity = Robolectric.buildActivity(DateThemeListActivity.class).setup().get();
		View want = activity.findViewById(R.id.yh_date_theme_want_tx);
		assertEquals(View.VISIBLE, want.getVisibility());
		want.performClick();
		assertEquals(WantGoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** Themes are paged by 3: scrolled to the end, the list loads the second page from the cursor the first gave. */
	@Test
	public void scrollingToTheEndLoadsTheNextPage() {
		DateThemeListActivity activity = Robolectric.buildActivity(DateThemeListActivity.class).setup().get();
		TestSupport.settle();
		ListView list = activity.findViewById(R.id.topics_lv);
		// Selecting the last row reaches the end of the list, which makes it load the next page.
		list.setSelection(list.getAdapter().getCount() - 1);
		TestSupport.settle();
		List<Long> ids = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ids.add(((Theme) list.getAdapter().getItem(i)).getId());
		}
		// The first page gives 2001–2003 and the second gives 2004–2005; the order is kept and
		// nothing is repeated.
		assertEquals(Arrays.asList(2001L, 2002L, 2003L, 2004L, 2005L), ids);
		// Since rows exist, the empty-list text stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.topics_lv_nullTx).getVisibility());
	}
}
