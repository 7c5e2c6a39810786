/*
 * Builds the app's server requests. The static methods only create a Request for a path and attach
 * its parameters, leaving the sending to the caller. The instance methods carry a platform name
 * and build and send in one step. Both instance methods cast the passed Context to
 * RequestCallback, so they must be given a screen that implements it, such as BaseActivity, or a
 * ClassCastException is thrown.
 */
package cn.pelderix.meetoftuhao.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import frame.http.request.Request;
import frame.http.request.RequestCallback;
import frame.util.Prefs;

/**
 * The app's server calls. Each static factory builds the request for one path with its parameters;
 * the caller sends it (execute/send/request) and reads "ret" and "msg" from the reply. The
 * instance calls (update check, location report) send at once and reply to the Context, which
 * must be a RequestCallback.
 */
public class ApiClient {

	/**
	 * Sent as the platform parameter of the update check; getInstance() uses "android".
	 */
	private final String platform;

	private ApiClient(String platform) {
		this.platform = platform;
	}

	public static ApiClient getInstance() {
		return getInstance("android");
	}

	/**
	 * Returns a new client on every call; no instance is cached.
	 */
	public static ApiClient getInstance(String platform) {
		return new ApiClient(platform);
	}

	/** Home page: notice, banner ads, topics and one page of dynamics. */
	public static Request getHomeList(int page, int limit) {
		return new Request("home/list").param("page", page).param("limit", limit);
	}

	public static Request sayHello(String userId, String sex, int greetType) {
		return new Request("user/hello").param("user_id", userId).param("sex", sex)
				.param("greet_type", greetType);
	}

	/** A page of dates; the cursor is the page number ("" for the first). Sex 2 means either. */
	public static Request getDateList(String cursor, Integer sex, int time, int money, int dateType,
			String filterCity, String city, String district) {
		// Parameters are passed through as given, including a null sex; the cursor goes out under
		// the name page.
		return new Request("date/list").param("page", cursor).param("sex", sex).param("time", time)
				.param("money", money).param("date_type", dateType).param("filter_city", filterCity)
				.param("city", city).param("district", district);
	}

	/** flag 0 hides the date from my lists, 1 shows it again. */
	public static Request blockDate(Long dateId, int flag) {
		return new Request("date/block").param("date_id", dateId).param("flag", flag);
	}

	public static Request addReply(Long dateId, String content, String imgUrl, String voiceUrl,
			int voiceLength, int giftId) {
		return new Request("date/reply").param("date_id", dateId).param("content", content)
				.param("img_url", imgUrl).param("voice_url", voiceUrl)
				.param("voice_length", voiceLength).param("gift_id", giftId);
	}

	/** My dates, paged by the last date id (null for the first page): listType 2 the ones I replied to, else the ones I published. */
	public static Request getPublishedDates(String cursor, int listType) {
		// The cursor is sent as last_date_id, while getDateList sends a page number.
		return new Request("date/mine").param("last_date_id", cursor).param("list_type", listType);
	}

	public static Request getThemes(int page) {
		return new Request("theme/list").param("page", page);
	}

	public static Request getChildThemes(long themeId, int page) {
		return new Request("theme/children").param("theme_id", themeId).param("page", page);
	}

	/** op 1 removes my interest in the theme, 0 adds it. */
	public static Request setThemeInterest(long themeId, int op) {
		return new Request("theme/interest").param("theme_id", themeId).param("op", op);
	}

	public static Request deletePhotos(List<Integer> ids, List<String> photoIds) {
		// Both lists are joined with commas, so ids [3, 7] become "3,7"; an empty list gives an
		// empty string.
		return new Request("photo/delete").param("ids", TextUtils.join(",", ids))
				.param("photo_ids", TextUtils.join(",", photoIds));
	}

	public static Request getDynamicDetail(long dynamicId) {
		return new Request("dynamic/detail").param("dynamic_id", dynamicId);
	}

	/** VIP options, privileges and the bill-name list. */
	public static Request getPayConfig() {
		return new Request("pay/config");
	}

	/** Coin recharge amounts. */
	public static Request getPayTags() {
		return new Request("pay/tags");
	}

	public void requestUpdate(Context ctx, int code, String tag) {
		// The reply comes back to ctx with the given request code and tag.
		new Request("app/version").param("platform", platform)
				.requestWithTag((RequestCallback) ctx, code, tag);
	}

	/** Sends the last location fix stored by the splash screen. */
	public void reportLocation(Context ctx, int code) {
		// Each stored value defaults to an empty string, so a missing fix is passed to param as
		// empty strings.
		new Request("user/location").param("latitude", Prefs.getString("jm_latitude", ""))
				.param("longitude", Prefs.getString("jm_longitude", ""))
				.param("province", Prefs.getString("jm_province", ""))
				.param("city", Prefs.getString("jm_city", ""))
				.param("district", Prefs.getString("jm_district", ""))
				.request((RequestCallback) ctx, code);
	}
}
