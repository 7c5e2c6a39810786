/*
 * Helpers shared by the date tests: login() puts the server's session user 1001 in
 * MyApplication.currentUser, and ask() sends a request and waits for the JSON reply.
 */
package cn.pelderix.meetoftuhao.module.date;

import cn.pelderix.meetoftuhao.TestSupport;
import cn.pelderix.meetoftuhao.bean.UserInfo;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import frame.http.request.Request;
import frame.http.request.RequestCallback;
import frame.http.request.Response;
import org.json.JSONObject;

/** Shared by the date screens' tests: logging in the seed's user and asking the server directly. */
public final class DateTests {

	private DateTests() {
	}

	/** Logs in the server's session user (1001) with the given sex. */
	public static void login(Integer sex) {
		// Only the id and the sex are set; every other field stays at its default.
		UserInfo user = new UserInfo();
		user.setUserId(1001L);
		user.setSex(sex);
		MyApplication.currentUser = user;
	}

	/** Sends the request and returns the server's reply. */
	public static JSONObject ask(Request request) {
		// The callback can only write to a captured array, so the reply is held in a one-element
		// array.
		final JSONObject[] reply = new JSONObject[1];
		request.send(new RequestCallback() {
			@Override
			public void onSuccess(Response response, int requestCode) {
				reply[0] = response.getJson();
			}

			@Override
			public void onFailure(int requestCode) {
			}
		}, 0, "test");
		TestSupport.await(() -> reply[0] != null);
		return reply[0];
	}
}
