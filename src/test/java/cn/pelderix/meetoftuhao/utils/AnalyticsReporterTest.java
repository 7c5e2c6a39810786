/*
 * Checks which event ids AnalyticsReporter sends through MobclickAgent, and with what Amount, for
 * a given region, saved city, user, online state and pay entry activity. Each test sets that
 * static state, calls a report method and reads the ids with sent(), which also empties the
 * recorded list, so every assertion sees only the calls since the last read.
 */
package cn.pelderix.meetoftuhao.utils;

import static org.junit.Assert.assertEquals;

import cn.pelderix.meetoftuhao.bean.UserInfo;
import cn.pelderix.meetoftuhao.module.date.activity.ChargeCreateDateActivity;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivity;
import cn.pelderix.meetoftuhao.module.message.activity.VideoCallActivity;

import com.umeng.analytics.MobclickAgent;

import frame.util.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {

	/**
	 * Restores region 全国, no user, offline and no pay entry activity around every test, so no
	 * state leaks from one test into the next.
	 */
	@Before
	@After
	public void reset() {
		MobclickAgent.events().clear();
		AnalyticsReporter.region = "全国";
		MyApplication.currentUser = null;
		MyApplication.isOnline = false;
		MyApplication.payEntryActivity = null;
	}

	/** The ids sent since the last call, and forgets them. */
	private static List<String> sent() {
		List<String> ids = new ArrayList<String>();
		for (MobclickAgent.Event event : MobclickAgent.events()) {
			ids.add(event.id);
		}
		MobclickAgent.events().clear();
		return ids;
	}

	@Test
	public void entryEventsReachTheStandInOnlyInTheRegion() {
		// With region 北京, the saved city 上海市 sends nothing, while 北京市 sends both entry ids.
		AnalyticsReporter.region = "北京";
		Prefs.put("jm_city", "上海市");
		AnalyticsReporter.reportEntry();
		assertEquals(0, sent().size());

		Prefs.put("jm_city", "北京市");
		AnalyticsReporter.reportEntry();
		assertEquals(Arrays.asList("1_2_0_1", "1_2_2_2"), sent());
	}

	@Test
	public void eventIdFollowsOnlineAndVipState() {
		// Offline, with VIP level 1 and no end time, the first id is 1_0_1_1.
		UserInfo user = new UserInfo();
		user.setVipLevel(1);
		MyApplication.currentUser = user;
		AnalyticsReporter.reportEntry();
		assertEquals(Arrays.asList("1_0_1_1", "1_2_2_2"), sent());

		// A VIP with an end time is a shown VIP: the first id is kept.
		user.setVipEndTime("2027-01-01");
		AnalyticsReporter.reportEntry();
		assertEquals("1_1_1_1", sent().get(0));

		// Online, the same VIP gives 1_2_1_0; dropping the level to 0 then gives 1_2_0_0.
		MyApplication.isOnline = true;
		AnalyticsReporter.reportEntry();
		assertEquals("1_2_1_0", sent().get(0));

		user.setVipLevel(0);
		AnalyticsReporter.reportEntry();
		assertEquals("1_2_0_0", sent().get(0));
	}

	@Test
	public void dispatchFollowsPayEntryActivity() {
		MyApplication.payEntryActivity = ChatFragmentActivity.class;
		AnalyticsReporter.reportAmountDispatch("30");
		// Copied before sent() empties the list, so the Amount attribute can still be read
		// afterwards.
		List<MobclickAgent.Event> events = new ArrayList<MobclickAgent.Event>(MobclickAgent.events());
		assertEquals(Arrays.asList("1_2_0_1_3_2_2_1_1_1", "1_2_2_2_3_2_2_1_1_1"), sent());
		assertEquals("30", events.get(0).attributes.get("Amount"));

		MyApplication.payEntryActivity = ChargeCreateDateActivity.class;
		AnalyticsReporter.reportActivityEntryDispatch();
		assertEquals(Arrays.asList("1_2_0_1_2_1_3_1_1_1", "1_2_2_2_2_1_3_1_1_1"), sent());

		AnalyticsReporter.reportDateOption4Sub1Amount("50");
		// Read directly from the list, since sent() returns only ids.
		assertEquals("50", MobclickAgent.events().get(1).attributes.get("Amount"));
		sent();

		// With VideoCallActivity as pay entry, neither dispatch sends any event.
		MyApplication.payEntryActivity = VideoCallActivity.class;
		AnalyticsReporter.reportActivityEntryDispatch();
		AnalyticsReporter.reportAmountDispatch("30");
		assertEquals(0, sent().size());
	}
}
