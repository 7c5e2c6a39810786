package cn.pelderix.meetoftuhao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import cn.pelderix.meetoftuhao.bean.UserInfo;
import cn.pelderix.meetoftuhao.json.ResponseParser;
import cn.pelderix.meetoftuhao.module.base.activity.LoadingActivity;

import frame.util.Prefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void stateThatApplyConfigPersistsIsLoadedAtTheNextStart() throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		UserInfo user = new UserInfo();
		user.setUserId(5L);
		MyApplication.currentUser = user;
		ResponseParser.applyConfig(new JSONObject("{\"ym_city\":\"杭州\",\"userinfo\":{\"vip_level\":2}}"), true);
		MyApplication.currentUser = null;
		MyApplication.appConfig = null;
		AnalyticsReporter.region = "全国";

		app.onCreate();
		assertEquals(Long.valueOf(5), MyApplication.getCurrentUserId());
		assertTrue(MyApplication.isVip());
		assertEquals(1, MyApplication.appConfig.getUpdateCount());
		assertEquals("杭州", AnalyticsReporter.region);

		MyApplication.clearUserData();
		app.onCreate();
		assertNull(MyApplication.currentUser);
		AnalyticsReporter.region = "全国";
	}

	@Test
	public void exitClosesTheAppOnceAndTheNextStartGoesOn() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MyApplication.exitApp(RuntimeEnvironment.getApplication());

		Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), splash.getComponent().getClassName());
		assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(Prefs.getBoolean("doClose"));
		LoadingActivity closing = Robolectric.buildActivity(LoadingActivity.class, splash).create().get();
		assertTrue(closing.isFinishing());
		assertFalse(Prefs.getBoolean("doClose"));
	}
}
