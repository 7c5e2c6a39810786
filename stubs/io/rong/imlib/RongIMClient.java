/*
 * A stand-in for the IM SDK's io.rong.imlib.RongIMClient, for this app's runs under Robolectric: the IM
 * client with the running app's conversations in memory (per kind and other side, oldest first). Sent
 * messages are stored; receiveMessage is the IM server's side (here a test's): it stores an incoming
 * message and hands it to the receive listener. Callbacks run on the caller's thread.
 */
package io.rong.imlib;

import android.app.ActivityThread;
import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

	public enum ErrorCode {
		PARAMETER_ERROR
	}

	public static abstract class ResultCallback<T> {
		public abstract void onSuccess(T t);

		public abstract void onError(ErrorCode errorCode);
	}

	public interface OnReceiveMessageListener {
		/** left: how many received messages are still to come in this batch. */
		boolean onReceived(Message message, int left);
	}

	private static RongIMClient instance;
	private static Application owner;
	private static OnReceiveMessageListener receiveMessageListener;

	private final Map<String, List<Message>> conversations = new HashMap<String, List<Message>>();

	/** The client of the running app: a new app (a new install, or a new test) starts with no conversations. */
	public static synchronized RongIMClient getInstance() {
		Application app = ActivityThread.currentApplication();
		if (instance == null || owner != app) {
			instance = new RongIMClient();
			owner = app;
		}
		return instance;
	}

	public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveMessageListener = listener;
	}

	/** Sends a message to targetId: it is stored in that conversation and handed to the callback. */
	public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
			String pushContent, String pushData, ResultCallback<Message> callback) {
		if (type == null || targetId == null || targetId.length() == 0 || content == null) {
			if (callback != null) {
				callback.onError(ErrorCode.PARAMETER_ERROR);
			}
			return;
		}
		// pushContent and pushData are ignored, so no push notification is made, while the SDK's
		// client passes them on as the notification text and its extra data.
		Message message = Message.obtain(targetId, type, content);
		store(message);
		if (callback != null) {
			callback.onSuccess(message);
		}
	}

	/** The latest count messages of a conversation, newest first; none when there is no such one. */
	public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
			ResultCallback<List<Message>> callback) {
		if (type == null || targetId == null || targetId.length() == 0) {
			callback.onError(ErrorCode.PARAMETER_ERROR);
			return;
		}
		List<Message> latest = new ArrayList<Message>();
		synchronized (conversations) {
			List<Message> messages = conversations.get(key(type, targetId));
			for (int i = messages == null ? -1 : messages.size() - 1; i >= 0 && latest.size() < count; i--) {
				latest.add(messages.get(i));
			}
		}
		callback.onSuccess(latest);
	}

	/** Removes a conversation with its messages; the callback gets whether there was one. */
	public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
		boolean removed;
		synchronized (conversations) {
			removed = conversations.remove(key(type, targetId)) != null;
		}
		if (callback != null) {
			callback.onSuccess(removed);
		}
	}

	/** The IM server's side: an incoming message, stored and handed to the receive listener. */
	public void receiveMessage(Message message) {
		store(message);
		if (receiveMessageListener != null) {
			// Every message arrives alone, so left is always 0 and the listener's return value is
			// ignored, while the SDK's client passes how many messages of an offline batch remain.
			receiveMessageListener.onReceived(message, 0);
		}
	}

	private void store(Message message) {
		synchronized (conversations) {
			String key = key(message.getConversationType(), message.getTargetId());
			List<Message> messages = conversations.get(key);
			if (messages == null) {
				messages = new ArrayList<Message>();
				conversations.put(key, messages);
			}
			messages.add(message);
		}
	}

	private static String key(Conversation.ConversationType type, String targetId) {
		return type + "/" + targetId;
	}
}
