/*
 * Puts the reply's fields into one JSON object under snake_case keys and returns its text.
 */
package cn.pelderix.meetoftuhao.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply log that goes with a chat message about a date reply.
 */
public class ReplyUtils {

	/** The reply as JSON text: action, date id, reply id, user id and extra. */
	public static String buildReply(String action, Long dateId, long replyId, Long userId, String extra) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("action", action);
			// A null dateId or userId leaves that key out, because JSONObject.put removes a key
			// when given null.
			jo.put("date_id", dateId);
			jo.put("reply_id", replyId);
			jo.put("user_id", userId);
			jo.put("extra", extra);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}
}
