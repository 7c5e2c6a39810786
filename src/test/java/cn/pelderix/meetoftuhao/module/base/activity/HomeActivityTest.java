/*
 * Robolectric tests drive the home screen against the server that setUp starts, and check the
 * notice, the dynamics list, paging, the update dialog, the banner redirects and the hello button.
 * open() builds the activity, advances the main looper and waits for the first page, then fills
 * the shared activity and list fields that every helper reads. row() turns a dynamic's index into
 * an adapter position, and pull() fakes a swipe. Later tests reuse these helpers, so each one must
 * call open() before it reads list. tearDown settles leftover work so it does not reach the next
 * test.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.TestSupport;
import cn.pelderix.meetoftuhao.bean.UserInfo;
import cn.pelderix.meetoftuhao.module.base.view.UpdateDialog;
import cn.pelderix.meetoftuhao.module.base.view.internal.HomeListView;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.LoginActivity;
import cn.pelderix.meetoftuhao.utils.CacheUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import frame.util.Prefs;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** HomeActivity with HomeFragment: the home list, its clicks, saying hello. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * Set in setUp; the activity and list fields are set only by open(), so they are null until it
	 * runs.
	 */
	private Application app;
	private HomeActivity activity;
	private HomeListView list;

	@Before
	public void setUp() {
		// Starts the server before each test; server() returns an object whose stop() makes the
		// next request fail.
		TestSupport.server();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		TestSupport.settle();
	}

	/** Opens the home screen and waits for the server's first page. */
	private void open() {
		activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Moves the main looper clock forward 300 ms so callbacks posted with a delay during setup
		// run before the list is read.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
		list = activity.findViewById(R.id.list);
		// A count of 1 means only the one entry that is not a dynamic; waiting for more than 1
		// means the first page has arrived.
		TestSupport.await(() -> list.getAdapter().getCount() > 1);
		TestSupport.settle();
	}

	private View row(int index) {
		ListAdapter adapter = list.getAdapter();
		// Adapter positions count the list's headers, so index 0 is the first dynamic and not a
		// header.
		return adapter.getView(list.getHeaderViewsCount() + index, null, list);
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheServersNoticeAndDynamics() {
		open();
		assertEquals("开通VIP，每天免费应约十次", text(activity.getWindow().getDecorView(), R.id.yh_home_header_notice_tx));
		// One entry that is not a dynamic plus the first page of three dynamics.
		assertEquals(1 + 3, list.getAdapter().getCount());
		assertEquals("今天的晚霞真美", text(row(0), R.id.home_dynamic_item_content_tx));
		assertEquals("林晓", text(row(0), R.id.home_dynamic_item_name_tx));
	}

	/** A finger moved down (or up, when toY is smaller) over the list. */
	private void pull(float fromY, float toY) {
		// Jumps to the last item for an upward swipe (load more) or to the top for a downward one
		// (refresh), so the gesture starts at the edge where it has an effect.
		list.setSelection(toY < fromY ? list.getCount() - 1 : 0);
		shadowOf(getMainLooper()).idle();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			// DOWN is placed at fromY and MOVE and UP at toY, all at x 10; for pull(350, 50) the
			// finger travels 300 px upward.
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? fromY : toY, 0));
		}
		TestSupport.settle();
	}

	@Test
	public void pullingRefreshesAndPagesTheDynamics() {
		open(); // the first page, three dynamics
		pull(350, 50); // the next page straight after it: three more, none repeated
		Set<String> contents = new HashSet<>();
		// The loop stops at count − 1 because the one extra entry is not a dynamic; row() already
		// shifts past the headers.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			contents.add(text(row(i), R.id.home_dynamic_item_content_tx));
		}
		// Six distinct texts prove the second page repeated none of the first page's three.
		assertEquals(6, contents.size());
		assertEquals(1 + 6, list.getAdapter().getCount());
		// No third page exists, so loading more only shows the "no more" toast.
		pull(350, 50);
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
		pull(50, 350); // refresh: the first page again
		// Refreshing replaces the rows instead of appending to them: the count returns from 1 + 6
		// to 1 + 3.
		assertEquals(1 + 3, list.getAdapter().getCount());
	}

	/** The server can't be reached: the failure comes back on the main thread as the toast. */
	@Test
	public void anUnreachableServerGivesTheFailureToast() {
		// The server is stopped before the activity is built, so its very first request fails.
		TestSupport.server().stop();
		Robolectric.buildActivity(HomeActivity.class).setup();
		// The toast arrives asynchronously, so the test waits for it instead of asserting at once.
		TestSupport.await(() -> "网络不给力，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void updateDialogOnlyForAGreaterVersion() {
		open(); // installed 1, server 2
		assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The version check also records its outcome in Prefs under "versionInfo".
		assertEquals("有最新版本", Prefs.getString("versionInfo", ""));
		ShadowDialog.getLatestDialog().dismiss();
		// Raising the installed versionCode to 2 makes it equal to the server's, so the second
		// open() must report no newer version.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		open();
		assertEquals("已是最新版本", Prefs.getString("versionInfo", ""));
	}

	/** Clicks page 3 of the banner: type 12 for users who are not VIP (the login redirect when nobody is logged in), 16 for a VIP. */
	private Intent clickThirdBanner() {
		open();
		// The layout must have exactly four children before the pager is touched.
		assertEquals(4, ((LinearLayout) activity.findViewById(R.id.yh_newhome_aads_ly)).getChildCount());
		ViewPager pager = activity.findViewById(R.id.yh_newhome_ad_rl);
		// Index 2 is the third banner page.
		pager.setCurrentItem(2);
		// Only children whose visibility is VISIBLE are clicked.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
				pager.getChildAt(i).performClick();
			}
		}
		shadowOf(getMainLooper()).idle();
		// Pops the next intent the application started, or null if none was started.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void bannerAudienceDecidesTheAdverts() {
		// No VIP user has been set at this point, so the third banner redirects to login.
		Intent redirect = clickThirdBanner();
		assertEquals(LoginActivity.class.getName(), redirect.getComponent().getClassName());
		assertTrue(redirect.getBooleanExtra("goBackOnlyFinish", false));

		UserInfo vip = new UserInfo();
		vip.setUserId(1001L);
		vip.setVipLevel(1);
		// A user with VIP level 1 makes the same click open recharge instead.
		MyApplication.currentUser = vip;
		assertEquals(RechargeActivity.class.getName(), clickThirdBanner().getComponent().getClassName());
	}

	/**
	 * Asks the IM client for at most five latest messages with userId. found is filled only if
	 * onSuccess has already run when the method returns; an error leaves it empty.
	 */
	private List<Message> latestMessages(String userId) {
		List<Message> found = new ArrayList<>();
		RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, userId, 5,
				new RongIMClient.ResultCallback<List<Message>>() {
					@Override
					public void onSuccess(List<Message> messages) {
						found.addAll(messages);
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
					}
				});
		return found;
	}

	@Test
	public void sayingHelloGreetsThroughImAndHidesTheButton() {
		// Receiving a message from 1002 first creates a conversation with that user.
		RongIMClient.getInstance().receiveMessage(
				Message.obtain("1002", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗")));
		ConcurrentHashMap<String, Object> chat = new ConcurrentHashMap<>();
		chat.put("contact_state", "1");
		CacheUtils.putChatInfo("1002", chat); // an earlier chat: the greeting updates it and keeps the rest
		open();
		View hello = row(0).findViewById(R.id.home_dynamic_item_hello_btn);
		assertEquals(View.VISIBLE, hello.getVisibility());
		hello.performClick();
		// The greeting is sent asynchronously; its success toast marks the end.
		TestSupport.await(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.settle();
		// A fresh getView for the same row shows that the button is now GONE.
		assertEquals(View.GONE, row(0).findViewById(R.id.home_dynamic_item_hello_btn).getVisibility());
		assertEquals("你好，很高兴认识你", ((TextMessage) latestMessages("1002").get(0).getContent()).getContent());
		// The greeting sets next_step to "2" and leaves the earlier contact_state of "1" in place.
		assertEquals("2", CacheUtils.getChatInfo("1002").get("next_step"));
		assertEquals("1", CacheUtils.getChatInfo("1002").get("contact_state"));

		// a conversation the greeting alone makes is dropped again
		row(1).findViewById(R.id.home_dynamic_item_hello_btn).performClick();
		TestSupport.settle();
		// User 1003 had no earlier conversation, so none is left after the greeting.
		assertTrue(latestMessages("1003").isEmpty());
	}
}
