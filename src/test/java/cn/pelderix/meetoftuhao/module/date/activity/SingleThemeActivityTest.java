/*
 * Robolectric tests check the child themes of theme 2001: toggling interest in a row and on the
 * server, the redirect to login when logged out, refreshing a row from the detail screen's result,
 * and loading all children again after a restart. setUp logs in user 1001, opens theme 2001 and
 * waits for the rows. Helpers look the list up again on each call because recreate() replaces the
 * activity. serverInterested() asks the server directly, so row state and server state are checked
 * separately.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.TestSupport;
import cn.pelderix.meetoftuhao.api.ApiClient;
import cn.pelderix.meetoftuhao.module.date.DateTests;
import cn.pelderix.meetoftuhao.module.user.activity.LoginActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** SingleThemeActivity, ThemeListFragment, ThemeListAdapter. */
@RunWith(RobolectricTestRunner.class)
public class SingleThemeActivityTest {

	@After
	public void tearDown() {
		TestSupport.settle();
	}

	private ActivityController<SingleThemeActivity> controller;

	@Before
	public void setUp() {
		TestSupport.server();
		DateTests.login(1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleThemeActivity.class).putExtra("theme_id", "2001");
		controller = Robolectric.buildActivity(SingleThemeActivity.class, intent).setup();
		// The first page holds three child themes, so every test starts with them shown.
		awaitRows();
	}

	private ListView list() {
		// The list is found again on every call, because controller.get() changes after
		// recreate().
		return controller.get().findViewById(R.id.topics_lv);
	}

	private void awaitRows() {
		TestSupport.await(() -> list() != null && list().getAdapter().getCount() >= 3);
	}

	private View row(int i) {
		return list().getAdapter().getView(i, null, list());
	}

	private String text(int row, int id) {
		return ((TextView) row(row).findViewById(id)).getText().toString();
	}

	/** Whether the server holds the session user's interest in the first child of 2001 (2011). */
	private static boolean serverInterested() throws Exception {
		// Page 1 of 2001's children; node 0 is 2011, the first row.
		return DateTests.ask(ApiClient.getChildThemes(2001, 1)).getJSONArray("nodes").getJSONObject(0)
				.getBoolean("is_myinterest");
	}

	@Test
	public void togglingInterestChangesTheRowAndTheServer() throws Exception {
		assertEquals("香山徒步", text(0, R.id.theme_item_title_tx));
		row(0).findViewById(R.id.theme_item_interest_btn).performClick();
		shadowOf(getMainLooper()).idle();
		// The click updates the row at once: the count goes from 2 to 3 and the button turns into
		// "cancel".
		assertEquals("3人感兴趣", text(0, R.id.theme_item_interest_num_tx));
		assertEquals("取消感兴趣", text(0, R.id.theme_item_interest_btn));
		// The server is checked only after settling, once the request has been sent.
		TestSupport.settle();
		assertTrue(serverInterested());

		row(0).findViewById(R.id.theme_item_interest_btn).performClick();
		shadowOf(getMainLooper()).idle();
		// A second click sets the count back from 3 to 2, and the server drops the interest.
		assertEquals("2人感兴趣", text(0, R.id.theme_item_interest_num_tx));
		TestSupport.settle();
		assertFalse(serverInterested());
	}

	@Test
	public void aLoggedOutToggleGoesToLoginAndChangesNothing() throws Exception {
		MyApplication.currentUser = null;
		row(0).findViewById(R.id.theme_item_interest_btn).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		// Logged out, the click only opens login: the count stays at 2 and the server is
		// unchanged.
		assertEquals("2人感兴趣", text(0, R.id.theme_item_interest_num_tx));
		TestSupport.settle();
		assertFalse(serverInterested());
	}

	@Test
	public void theDetailsResultRefreshesItsRow() {
		row(1).performClick();
		shadowOf(getMainLooper()).idle();
		Intent detail = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(DateThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The second row is child 2012.
		assertEquals("2012", detail.getStringExtra("theme_id"));
		shadowOf(controller.get()).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("hasInterest", false));
		// The result's hasInterest=false sets row 1's count to 0 and leaves row 0 at 2.
		assertEquals("0人感兴趣", text(1, R.id.theme_item_interest_num_tx));
		assertEquals("2人感兴趣", text(0, R.id.theme_item_interest_num_tx));
	}

	@Test
	public void allChildThemesShowAgainAfterARestart() {
		controller.recreate();
		// 2001 has four children, the server pages them by three
		TestSupport.await(() -> list() != null && list().getAdapter().getCount() == 4);
		assertEquals("香山徒步", text(0, R.id.theme_item_title_tx));
		assertEquals("骑行十三陵", text(3, R.id.theme_item_title_tx));
	}
}
