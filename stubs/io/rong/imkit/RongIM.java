/*
 * A stand-in for the IM SDK's io.rong.imkit.RongIM, for this app's runs under Robolectric: the IM
 * screens' entry. startPrivateChat sends the rong://<package>/conversation/private intent that the
 * manifest routes to the app's chat screen; the conversation calls go to RongIMClient.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIM {

	private static final RongIM INSTANCE = new RongIM();

	public static RongIM getInstance() {
		return INSTANCE;
	}

	public void startPrivateChat(Context context, String targetId, String title) {
		Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
				.appendPath("conversation")
				.appendPath(Conversation.ConversationType.PRIVATE.getName())
				.appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title)
				.build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
			RongIMClient.ResultCallback<List<Message>> callback) {
		RongIMClient.getInstance().getLatestMessages(type, targetId, count, callback);
	}

	public void removeConversation(Conversation.ConversationType type, String targetId,
			RongIMClient.ResultCallback<Boolean> callback) {
		RongIMClient.getInstance().removeConversation(type, targetId, callback);
	}
}
