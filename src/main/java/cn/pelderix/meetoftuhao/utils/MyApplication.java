/*
 * Static fields hold the app-wide state and are filled in onCreate before any screen runs.
 * onCreate sets the context first, then the screen metrics and the image folder. It then reads
 * userData, appConfig and currentUser back from DataCache. persist writes those three back, and
 * clearUserData resets two of them before persisting. onCreate also registers the IM receive
 * listener that routes CommandMessage content to VideoCallCommandHandler. exitApp and
 * releaseMemory work as a pair through the "doClose" flag in Prefs.
 */
package cn.pelderix.meetoftuhao.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.pelderix.meetoftuhao.bean.AppConfig;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.UserData;
import cn.pelderix.meetoftuhao.bean.UserInfo;
import cn.pelderix.meetoftuhao.module.base.activity.LoadingActivity;
import cn.pelderix.meetoftuhao.module.mall.bean.MallEvent;
import cn.pelderix.meetoftuhao.module.message.command.VideoCallCommandHandler;

import frame.util.DataCache;
import frame.util.Prefs;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

import java.io.File;
import java.io.Serializable;

/**
 * The application: the app's shared state (the logged-in user, the server's config, the screen
 * metrics...), loaded at start from what persist() stored, and the IM listener that hands the
 * incoming commands on.
 */
public class MyApplication extends Application {

	/**
	 * Application context, so holding it statically does not keep any screen alive.
	 */
	private static Context context;
	private static MyApplication instance;

	/** The store the app's state is kept in; null until the application has started. */
	public static DataCache<Object> appData;
	public static UserData userData;
	public static AppConfig appConfig;
	/** The logged-in user; null when nobody is logged in. */
	public static UserInfo currentUser;
	/**
	 * Starts empty; persist does not save it, so its counts last only as long as the process.
	 */
	public static DateRecord dateRecord = new DateRecord();
	public static boolean isOnline;
	public static ScreenInfo screenInfo;
	/** Where images taken or cropped for upload are written. */
	public static File imageCacheDir;
	/** The screen a payment was started from; the analytics of the payment depend on it. */
	public static Class<?> payEntryActivity;
	/** What the mall detail page is opened for. */
	public static MallEvent mallEvent;

	/** The user's counts of the day. */
	public static class DateRecord implements Serializable {
		private int appliedCount;

		public int getAppliedCount() {
			return appliedCount;
		}

		public void setAppliedCount(int appliedCount) {
			this.appliedCount = appliedCount;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, because CacheUtils, ClickUtils and Analytics all read getContext.
		context = getApplicationContext();
		instance = this;
		screenInfo = new ScreenInfo(getResources().getDisplayMetrics());
		// External cache when shared storage is available, since getExternalCacheDir returns null
		// otherwise; internal cache as the fallback.
		File cacheBase = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		imageCacheDir = new File(cacheBase, "images");
		// Creates the folder and any parents; an existing folder is left as it is.
		imageCacheDir.mkdirs();

		appData = new DataCache<Object>();
		userData = (UserData) appData.read("userData");
		// After start, userData is never null; appConfig and currentUser may still be null.
		if (userData == null) {
			userData = new UserData();
		}
		appConfig = (AppConfig) appData.read("appConfig");
		currentUser = (UserInfo) appData.read("currentUser");
		// Only a non-empty stored city sets AnalyticsReporter.region; otherwise region keeps the
		// value it already had.
		if (appConfig != null && !TextUtils.isEmpty(appConfig.getYmCity())) {
			AnalyticsReporter.region = appConfig.getYmCity();
		}

		RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
			@Override
			public boolean onReceived(Message message, int left) {
				// Only command messages reach the handler, together with the sender's id; they
				// return true and all others return false.
				if (message.getContent() instanceof CommandMessage) {
					VideoCallCommandHandler.handleCommand((CommandMessage) message.getContent(), message.getTargetId());
					return true;
				}
				return false;
			}
		});
	}

	public static Context getContext() {
		return context;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	/** The installed version code, 0 when it cannot be read. */
	public int getVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 when the version cannot be read, so callers comparing versions treat it as the
			// oldest.
			return 0;
		}
	}

	public static Long getCurrentUserId() {
		return currentUser == null ? null : currentUser.getUserId();
	}

	/** The located city ("" when none), as the splash screen stored it. */
	public static String getCity() {
		return Prefs.getValue("jm_city");
	}

	/** True when the logged-in user has a VIP level. */
	public static boolean isVip() {
		// Only the value 1 counts; any other value, like no user at all, gives false.
		return currentUser != null && currentUser.getIsVip() == 1;
	}

	/** True when the user's VIP is shown: a VIP with a known end time. */
	public static boolean isVipShown() {
		// isVip runs first, so currentUser is not null when its end time is read.
		return isVip() && !TextUtils.isEmpty(currentUser.getVipEndTime());
	}

	public static void setMallEvent(MallEvent event) {
		mallEvent = event;
	}

	/** Stores the user's data, the server's config and the logged-in user for the next start. */
	public static void persist() {
		// Saves the three fields as they stand, under the same keys onCreate reads back.
		DataCache.save("userData", userData);
		DataCache.save("appConfig", appConfig);
		DataCache.save("currentUser", currentUser);
	}

	/** After a logout: the user, the user's config and counts are dropped, here and in the store. */
	public static void clearUserData() {
		currentUser = null;
		// userData is kept; only appConfig, currentUser and the day's counts reset.
		appConfig = null;
		dateRecord = new DateRecord();
		// Persisted at once so the next start does not reload the old user.
		persist();
	}

	/**
	 * Closes the app: every screen is closed and the splash screen, started alone, sees
	 * "doClose" and finishes.
	 */
	public static void exitApp(Context context) {
		// Set before the start, so the splash screen finds it when it runs.
		Prefs.put("doClose", true);
		// NEW_TASK with CLEAR_TASK finishes every screen of the task and leaves LoadingActivity
		// alone.
		context.startActivity(new Intent(context, LoadingActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}

	/**
	 * Called as the app closes: the "doClose" request is done (so the next start goes on) and
	 * the memory caches are dropped.
	 */
	public static void releaseMemory(Context context) {
		// Reset, or else every later start would close at once.
		Prefs.put("doClose", false);
		// Drops the chat cache held in memory; its preferences keep the data.
		CacheUtils.releaseMemory();
	}
}
