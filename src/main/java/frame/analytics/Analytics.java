/*
 * Every event except the greeting goes through send, which reports to MobclickAgent with the
 * application context. When a package name is given, send attaches it as the "package" attribute.
 * Paired names such as onAppAdClick only forward. onSayHello is reported through AnalyticsReporter
 * instead.
 */
package frame.analytics;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import cn.pelderix.meetoftuhao.utils.AnalyticsReporter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

/**
 * The app's events (adverts of apps, greetings, date applies, video calls), sent to the analytics
 * agent.
 */
public class Analytics {

	private static void send(String eventId, String packageName) {
		// A null package sends the bare event id, which is how the date apply and video call
		// events are sent.
		if (packageName == null) {
			// Needs MyApplication to have started, since the context comes from it.
			MobclickAgent.onEvent(MyApplication.getContext(), eventId);
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("package", packageName);
			MobclickAgent.onEvent(MyApplication.getContext(), eventId, map);
		}
	}

	public static void onAdvertClick(String packageName) {
		send("app_ad_click", packageName);
	}

	public static void onAppAdClick(String packageName) {
		onAdvertClick(packageName);
	}

	/** An installed app was opened from its advert. */
	public static void onAppOpen(String packageName) {
		send("app_open", packageName);
	}

	/** A downloaded app's package was handed to the installer. */
	public static void onApkInstall(String packageName) {
		send("app_install", packageName);
	}

	public static void onAppInstall(String packageName) {
		onApkInstall(packageName);
	}

	/** An app's package download was started. */
	public static void onApkDownload(String packageName) {
		send("app_download", packageName);
	}

	public static void onAppDownload(String packageName) {
		onApkDownload(packageName);
	}

	/** A greeting was sent: the app's own greeting report. */
	public static void onSayHello() {
		AnalyticsReporter.reportSayHello();
	}

	public static void onDateApply() {
		send("date_apply", null);
	}

	public static void trackVideoCall() {
		send("video_call", null);
	}
}
