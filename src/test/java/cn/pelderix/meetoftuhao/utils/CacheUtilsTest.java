package cn.pelderix.meetoftuhao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the greeting and apply jobs rest on: the chat-info cache and the click throttle. */
@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

	@Test
	public void chatInfoIsUpdatedKeptAndOutlivesTheMemory() {
		ConcurrentHashMap<String, Object> info = new ConcurrentHashMap<String, Object>();
		info.put("other_user_online", "1");
		info.put("next_step", "2");
		info.put("is_active", true);
		CacheUtils.putChatInfo("9007", info);

		// Null values leave what is there.
		CacheUtils.updateChatInfo("9007", null, "3", false, null, "0", null, null, null);
		CacheUtils.setConversationState("9007", 1);
		CacheUtils.refreshConversation("9007");
		MyApplication.releaseMemory(RuntimeEnvironment.getApplication());

		ConcurrentHashMap<String, Object> stored = CacheUtils.getChatInfo("9007");
		assertEquals("1", stored.get("other_user_online"));
		assertEquals("3", stored.get("next_step"));
		assertEquals(false, stored.get("is_active"));
		assertEquals("0", stored.get("other_user_sex"));
		assertEquals("1", stored.get("contact_state"));

		CacheUtils.clear("chat_info_9007");
		CacheUtils.releaseMemory();
		assertNull(CacheUtils.getChatInfo("9007"));
	}

	@Test
	public void clickThrottleLetsOneClickThroughPerInterval() {
		SystemClock.sleep(1000);
		assertTrue(ClickUtils.canClick(500));
		assertFalse(ClickUtils.canClick(500));
		SystemClock.sleep(499);
		assertFalse(ClickUtils.canClick(500));
		SystemClock.sleep(1);
		assertTrue(ClickUtils.canClick(500));
	}
}
