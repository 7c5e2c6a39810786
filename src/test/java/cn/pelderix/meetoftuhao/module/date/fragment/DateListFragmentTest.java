/*
 * Robolectric tests that drive DateListActivity against the test server that setUp starts before
 * every test. Each test first calls open, which logs in a user of the given sex, builds the
 * activity through resume and settles, so the first page is loaded before any assertion runs. The
 * helpers item, row and apply read adapter entries, inflate fresh row views and click a row's
 * apply button, then drain the main looper. The rows on page 1 are: index 0 a notice, 1 date 3008,
 * 2 date 3007, 3 date 3006, 4 a notice.
 */
package cn.pelderix.meetoftuhao.module.date.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.TestSupport;
import cn.pelderix.meetoftuhao.api.ApiClient;
import cn.pelderix.meetoftuhao.bean.DateInfo;
import cn.pelderix.meetoftuhao.bean.DateList;
import cn.pelderix.meetoftuhao.module.date.DateTests;
import cn.pelderix.meetoftuhao.module.date.activity.DateListActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import frame.util.DataCache;
import frame.util.Prefs;
import frame.view.RefreshListView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** DateListActivity, DateListFragment, DateListAdapter. */
@RunWith(RobolectricTestRunner.class)
public class DateListFragmentTest {

	@After
	public void tearDown() {
		TestSupport.settle();
	}

	/**
	 * Set by open and read by every helper, so no helper works before open has run.
	 */
	private DateListActivity activity;
	private RefreshListView list;

	@Before
	public void setUp() {
		TestSupport.server();
	}

	/** Opens the city list for the session user of the given sex (1: the server sends women's dates). */
	private void open(Integer sex) {
		// The login has to come before buildActivity, because setup() runs the activity up to
		// resume and the list loads under whatever session exists at that point.
		DateTests.login(sex);
		// open(0) in a later test rebuilds the activity, and these fields then point at the new
		// activity and list.
		activity = Robolectric.buildActivity(DateListActivity.class).setup().get();
		list = activity.findViewById(R.id.date_lv);
		TestSupport.settle();
	}

	private DateInfo item(int i) {
		return (DateInfo) list.getAdapter().getItem(i);
	}

	private View row(int i) {
		// A null convertView makes the adapter inflate and bind a new row on each call, so the
		// view shows the item's current state, such as an apply state changed by an earlier click.
		return list.getAdapter().getView(i, null, list);
	}

	private void apply(int row) {
		row(row).findViewById(R.id.date_item_apply_btn).performClick();
		// Runs the tasks posted to the main thread so the click handler has finished before the
		// caller asserts.
		shadowOf(getMainLooper()).idle();
	}

	private void awaitToast(String text) {
		// Polls because the toast for a server reply only appears after the request completes.
		TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theListPlacesNoticesAtTheirAnchorsAndApplyingRecordsTheReply() throws Exception {
		open(1);
		// page 1: 3008, 3007, 3006; a notice on top (-1) and one after 3006
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("400", item(0).getItemType());
		assertEquals("户外运动", item(0).getNotice().get(0).getTitle());
		assertEquals(Long.valueOf(3006), item(3).getDateId());
		assertEquals("400", item(4).getItemType());
		// The cached page also holds five entries, so notices are stored together with the dates
		// rather than added only in the adapter.
		assertEquals(5, new DataCache<DateList>().read("yk_city_date_list").getDates().size());

		// Row 2 is date 3007.
		apply(2);
		awaitToast("应约成功，请耐心等待回复！");
		assertEquals("已应约", ((TextView) row(2).findViewById(R.id.date_item_apply_btn)).getText().toString());
		// Sends the same apply for 3007 straight to the server to show that the server now records
		// the reply and refuses a second one.
		JSONObject again = DateTests.ask(ApiClient.addReply(3007L, null, null, null, 0, 0));
		assertEquals("您已应约过此次约会，不能再次应约", again.getString("msg"));
		apply(2);
		// Asserted without polling: once the looper has idled, the latest toast already carries
		// the refusal.
		assertEquals("您已应约过此次约会，不能再次应约", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void applyRulesOwnCancelledAndPaidDates() {
		open(1);
		// Row 1, date 3008, is cancelled, and its apply ends at the cancellation toast.
		apply(1);
		assertEquals("抱歉，约会已取消", ShadowToast.getTextOfLatestToast());
		// Row 3, date 3006, needs a paid membership, so applying opens VipActivity instead of
		// sending a reply.
		apply(3);
		assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		open(0);
		// Logged in with sex 0, the list holds the other sex's dates, and row 1 is 3011, the
		// session user's own date.
		assertEquals(Long.valueOf(3011), item(1).getDateId());
		apply(1);
		assertEquals("不能应约自己", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anInvitationAdvertFollowsItsAnchorAndItsTapStartsTheDownload() {
		// The preference has to be set before open, since the list reads it when the activity
		// loads.
		Prefs.putInt("date_type_local", 4);
		open(1);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(Long.valueOf(3004), item(1).getDateId());
		// Item type 444 is the advert row that follows date 3004.
		assertEquals("444", item(2).getItemType());
		row(2).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("应用开始下载", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void blockingAfterTheDialogRemovesThatDateOnly() throws Exception {
		open(1);
		row(2).findViewById(R.id.date_item_block_btn).performClick();
		shadowOf(getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.date_dialog_confirm_btn).performClick();
		// The count falls from five to four once the server confirms the block, and only 3007
		// leaves the list.
		TestSupport.await(() -> list.getAdapter().getCount() == 4);
		assertEquals(Long.valueOf(3008), item(1).getDateId());
		assertEquals(Long.valueOf(3006), item(2).getDateId());
		String page = DateTests.ask(ApiClient.getDateList("", 0, 0, 0, -1, "", null, null)).toString();
		// Searching the whole JSON reply for the id proves that 3007 is gone from the server's
		// list too, not only from the adapter.
		assertEquals(-1, page.indexOf("3007"));
	}

	@Test
	public void loadMoreAppendsTheNextPage() {
		open(1);
		list.performLoadMore();
		// The count goes from 5 to 8, so the next page adds three rows behind the existing ones,
		// at indices 5 to 7.
		TestSupport.await(() -> list.getAdapter().getCount() == 8);
		assertEquals(Long.valueOf(3004), item(5).getDateId());
		assertEquals(Long.valueOf(3001), item(7).getDateId());
	}

	@Test
	public void theDetailsResultSetsTheApplyState() {
		open(1);
		row(2).performClick();
		shadowOf(getMainLooper()).idle();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailTestActivitiy.class.getName(), detail.getComponent().getClassName());
		// Tapping a row stores its date id under appointmentID before the details screen opens.
		assertEquals(3007, Prefs.getLong("appointmentID", 0));
		shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, null);
		// A RESULT_OK from the details screen marks the tapped date as applied (state 1) without
		// reloading the list.
		assertEquals(1, item(2).getApplyState());
	}
}
