/*
 * Robolectric tests check how the splash screen decides what comes next: a geocoded location fix
 * leads to the nearby screen, a first run shows register and login, a logout, an app exit or a
 * missing SD card ends it, and relocation is rate limited. The Places shadow replaces the geocoder
 * with the single static address a test sets. deviceFix() grants permission, enables GPS and
 * plants a last known fix. A splash started through start() is kept in running so tearDown can
 * destroy it and stop its countdown.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.TestSupport;
import cn.pelderix.meetoftuhao.bean.UserInfo;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.module.user.activity.RegistActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import frame.util.Prefs;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The splash (LoadingActivity), the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadingActivityTest.Places.class)
public class LoadingActivityTest {

	/** The device's geocoder: names the place set by the test. */
	@Implements(Geocoder.class)
	public static class Places {
		/**
		 * Static, so it is shared by every splash in the run; setUp resets it to null before each
		 * test.
		 */
		static Address place;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// With no place set, it returns an empty list, the same as a geocoder that finds
			// nothing.
			return place == null ? new ArrayList<>() : Collections.singletonList(place);
		}
	}

	private Application app;
	/** A splash left running: destroyed at the end, so its countdown timer stops. */
	private ActivityController<LoadingActivity> running;

	@Before
	public void setUp() {
		TestSupport.server();
		app = RuntimeEnvironment.getApplication();
		// The external storage is marked as mounted, so the splash does not stop with the SD card
		// toast, which only the last test triggers.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// true keeps the register and login bar hidden; firstRunOffersRegisterAndLogin sets it to
		// false to show the bar.
		Prefs.put("is_regist_new", true);
		Places.place = null;
	}

	@After
	public void tearDown() {
		if (running != null) {
			// The full lifecycle runs down to destroy so that the splash's countdown timer stops.
			running.pause().stop().destroy();
		}
		TestSupport.settle();
	}

	private LoadingActivity start() {
		running = Robolectric.buildActivity(LoadingActivity.class).setup();
		return running.get();
	}

	private void deviceFix(String province, String city, String district) {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.93);
		fix.setLongitude(116.45);
		// The fix is stamped with the current time, so it is a recent last known location.
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// The address's admin area, locality and sub-locality come from the three arguments.
		Places.place = new Address(Locale.CHINA);
		Places.place.setAdminArea(province);
		Places.place.setLocality(city);
		Places.place.setSubLocality(district);
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void registeredInstallWithFixGoesToNearby() {
		deviceFix("北京市", "北京", "朝阳区");
		LoadingActivity activity = Robolectric.setupActivity(LoadingActivity.class);
		// The district is the last value stored, so it marks the end of geocoding.
		TestSupport.await(() -> !Prefs.getString("jm_district", "").isEmpty());
		// jm_city holds the first argument, the admin area ("北京市"), not the locality "北京".
		assertEquals("北京市", Prefs.getString("jm_city", ""));
		// the jump at the logo animation's end, or (if the fix came after it) at the countdown's first tick
		Intent[] next = new Intent[1];
		// Each poll advances the clock by 100 ms and keeps the popped intent in next[0]; the
		// lambda can only write to a captured array.
		TestSupport.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return (next[0] = nextStarted()) != null;
		});
		assertEquals(NearbyActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(next[0].getBooleanExtra("isLocationSuccess", false));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void firstRunOffersRegisterAndLogin() {
		Prefs.put("is_regist_new", false);
		LoadingActivity activity = start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_bottom_ll).getVisibility());
		activity.findViewById(R.id.loading_bottom_regist_img).performClick();
		assertEquals(RegistActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void anUnknownPlaceIsAFailedFixAndTheTimerMovesOn() {
		// An empty district makes the geocoded place count as a failed fix.
		deviceFix("北京市", "北京", "");
		Robolectric.setupActivity(LoadingActivity.class);
		// Three seconds cover the logo animation, and it ends without any jump.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(nextStarted()); // the animation ended without a fix
		Intent[] next = new Intent[1];
		TestSupport.await(() -> (next[0] = nextStarted()) != null); // the 7 s countdown
		assertEquals(NearbyActivity.class.getName(), next[0].getComponent().getClassName());
		assertFalse(next[0].getBooleanExtra("isLocationSuccess", true));
		// After a failed fix, no district is stored.
		assertEquals("", Prefs.getString("jm_district", ""));
	}

	@Test
	public void logoutExitAndNoSdCardEndTheSplash() {
		MyApplication.currentUser = new UserInfo();
		Prefs.put("loginOut", true);
		// With loginOut set, the splash finishes during setup, clears the flag and the current
		// user, and then opens the nearby screen.
		assertTrue(Robolectric.setupActivity(LoadingActivity.class).isFinishing());
		assertFalse(Prefs.getBoolean("loginOut"));
		assertNull(MyApplication.currentUser);
		assertEquals(NearbyActivity.class.getName(), nextStarted().getComponent().getClassName());

		MyApplication.exitApp(app); // the splash, started alone, sees "doClose", closes, and clears it
		Intent splash = nextStarted();
		// The exit intent clears the task, so the splash starts on its own.
		assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(Robolectric.buildActivity(LoadingActivity.class, splash).setup().get().isFinishing());
		assertFalse(Prefs.getBoolean("doClose"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With storage removed, the splash shows a toast and finishes without starting any other
		// screen.
		assertTrue(Robolectric.setupActivity(LoadingActivity.class).isFinishing());
		assertEquals("SD卡不可用", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}

	@Test
	public void relocationRunsAtMostOnceInTenMinutes() {
		start();
		long now = System.currentTimeMillis();
		// A location five minutes old is too recent: the broadcast leaves locationTime unchanged.
		Prefs.put("locationTime", now - 5 * 60 * 1000L);
		app.sendBroadcast(new Intent("reLocation"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(now - 5 * 60 * 1000L, Prefs.getLong("locationTime", 0L));
		// At eleven minutes old it relocates and moves locationTime to now or later.
		Prefs.put("locationTime", now - 11 * 60 * 1000L);
		app.sendBroadcast(new Intent("reLocation"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Prefs.getLong("locationTime", 0L) >= now);
	}
}
