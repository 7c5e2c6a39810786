/*
 * Chat info lives in a static map of per-uid maps and is mirrored in the "chat_cache" preferences
 * as one JSON string per uid under "chat_info_" + uid. getChatInfo loads that string lazily on the
 * first read, while chatInfo also creates an empty entry when none exists. putChatInfo and
 * updateChatInfo write through to the store at once. saveConversation and setConversationState
 * change memory only and need a later refreshConversation to persist. releaseMemory empties the
 * map, so the next read reloads from the store. Messages and greetings go out through RongIMClient
 * and nothing about them is kept here.
 */
package cn.pelderix.meetoftuhao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat cache: per other user (uid) the chat info (online state, contact state, next greeting
 * step, ...) and the send limit, kept in memory and in a preferences file, and the messages
 * written to the IM conversations.
 */
public class CacheUtils {

	private static final String FILE = "chat_cache";

	/**
	 * Keyed by uid; both levels are concurrent maps, so different threads can read and put entries
	 * without extra locking.
	 */
	private static final ConcurrentHashMap<String, ConcurrentHashMap<String, Object>> chatInfos = new ConcurrentHashMap<String, ConcurrentHashMap<String, Object>>();

	private static SharedPreferences store() {
		// Needs MyApplication.onCreate to have run first, since getContext returns null before
		// then.
		return MyApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/** The chat info of uid, from memory or the store; null when there is none. */
	public static ConcurrentHashMap<String, Object> getChatInfo(String uid) {
		ConcurrentHashMap<String, Object> info = chatInfos.get(uid);
		if (info == null) {
			// Read from the store only when memory has no entry for the uid.
			String json = store().getString("chat_info_" + uid, null);
			if (json != null) {
				info = new ConcurrentHashMap<String, Object>();
				try {
					JSONObject jo = new JSONObject(json);
					Iterator<String> keys = jo.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						info.put(key, jo.get(key));
					}
				} catch (JSONException e) {
					// Broken JSON still keeps any keys read before the error, and that partial map
					// is cached below.
					e.printStackTrace();
				}
				// Cached, so later reads skip parsing until releaseMemory.
				chatInfos.put(uid, info);
			}
		}
		return info;
	}

	public static void putChatInfo(String uid, ConcurrentHashMap<String, Object> info) {
		// Replaces the whole map, dropping any fields stored before, then persists it.
		chatInfos.put(uid, info);
		refreshConversation(uid);
	}

	/** Sets the values given (null leaves a value as it is) and stores the chat info. */
	public static void updateChatInfo(String uid, String contactState, String nextStep, boolean isActive,
			String otherOnline, String otherSex, String dateId, String otherName, String otherHead) {
		ConcurrentHashMap<String, Object> info = chatInfo(uid);
		putIfGiven(info, "contact_state", contactState);
		putIfGiven(info, "next_step", nextStep);
		// Unlike the string fields, is_active is always overwritten.
		info.put("is_active", isActive);
		putIfGiven(info, "other_user_online", otherOnline);
		putIfGiven(info, "other_user_sex", otherSex);
		putIfGiven(info, "date_id", dateId);
		putIfGiven(info, "other_user_name", otherName);
		putIfGiven(info, "other_user_head", otherHead);
		// Writes the merged map to the store right away.
		refreshConversation(uid);
	}

	/** The conversation with uid about a date, in memory until refreshConversation. */
	public static void saveConversation(String uid, String nextStep, boolean isActive, boolean isTop, String dateId) {
		ConcurrentHashMap<String, Object> info = chatInfo(uid);
		putIfGiven(info, "next_step", nextStep);
		info.put("is_active", isActive);
		info.put("is_top", isTop);
		putIfGiven(info, "date_id", dateId);
	}

	/** The contact state of the conversation with uid, in memory until refreshConversation. */
	public static void setConversationState(String uid, int state) {
		// Stored as text, e.g. state 2 becomes "2", matching the string that updateChatInfo puts.
		chatInfo(uid).put("contact_state", "" + state);
	}

	/** Stores the chat info of uid as it is in memory. */
	public static void refreshConversation(String uid) {
		ConcurrentHashMap<String, Object> info = chatInfos.get(uid);
		if (info != null) {
			// The map is serialised to JSON as a whole; apply writes to the store asynchronously.
			store().edit().putString("chat_info_" + uid, new JSONObject(info).toString()).apply();
		}
	}

	/** The number of messages that may still be sent to uid. */
	public static void setSendLimit(String uid, Integer limit) {
		// limit must not be null, because putInt unboxes it.
		store().edit().putInt("send_limit_" + uid, limit).apply();
	}

	/**
	 * Writes a message to the conversation with uid; extra goes with the text. sentStatus 0 is a
	 * message sent by this user, the only kind written here.
	 */
	public static void saveMessage(String text, String uid, String extra, String pushContent, int sentStatus) {
		// extra travels inside the text message; no callback is passed below, so the outcome is
		// not reported.
		TextMessage message = TextMessage.obtain(text);
		message.setExtra(extra);
		RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, uid, message,
				pushContent, null, null);
	}

	/**
	 * Sends the greeting content to uid through IM (messageType as the message's extra); once
	 * the sending has ended, what is posted to the handler.
	 */
	public static void sendGreeting(String content, String uid, String messageType, final Handler handler, final int what) {
		TextMessage message = TextMessage.obtain(content);
		message.setExtra(messageType);
		// The callback below reports to the handler whether the message went out or failed.
		RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, uid, message, null, null,
				new RongIMClient.ResultCallback<Message>() {
					@Override
					public void onSuccess(Message sent) {
						// The handler only learns that sending has ended; success and error post
						// the same what.
						handler.sendEmptyMessage(what);
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
						// Posted on error too, so a caller waiting for what never stalls.
						handler.sendEmptyMessage(what);
					}
				});
	}

	/** Removes the value kept under key. */
	public static void clear(String key) {
		// key is the full stored key, e.g. "send_limit_" + uid; the in-memory map is not touched.
		store().edit().remove(key).apply();
	}

	/** Drops what is kept in memory; the store keeps it. */
	public static void releaseMemory() {
		// Nothing is lost, since the next getChatInfo reloads each uid from the store.
		chatInfos.clear();
	}

	/**
	 * Like getChatInfo but never null: an unknown uid gets a new empty map, kept in memory only
	 * until it is persisted.
	 */
	private static ConcurrentHashMap<String, Object> chatInfo(String uid) {
		ConcurrentHashMap<String, Object> info = getChatInfo(uid);
		if (info == null) {
			info = new ConcurrentHashMap<String, Object>();
			chatInfos.put(uid, info);
		}
		return info;
	}

	private static void putIfGiven(ConcurrentHashMap<String, Object> info, String key, String value) {
		// null means "not given"; an empty string is still stored.
		if (value != null) {
			info.put(key, value);
		}
	}
}
