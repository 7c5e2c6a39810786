/*
 * Reacts to a chat command named "AtQAVideo" by opening the video call screen for the user
 * described in the command's JSON data. handleCommand filters on the name, records the call in
 * analytics and parses the data. startVideoCall then opens a private chat with that user unless
 * the chat screen is already on top. It then starts VideoCallActivity with the caller's picture,
 * nickname, user id and call time, launching from BaseActivity.currentActivity when one is set and
 * otherwise from the application context.
 */
package cn.pelderix.meetoftuhao.module.message.command;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivity;
import cn.pelderix.meetoftuhao.module.message.activity.VideoCallActivity;
import cn.pelderix.meetoftuhao.utils.ClickUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.analytics.Analytics;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.CommandMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCallCommandHandler {

	public static void handleCommand(CommandMessage commandMessage, String targetId) {
		if (TextUtils.equals(commandMessage.getName(), "AtQAVideo")){
			Analytics.trackVideoCall();
			try {
				// If the data is not valid JSON, control ends in the catch below, so analytics
				// records the call but no screen opens.
				startVideoCall(new JSONObject(commandMessage.getData()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Synchronized on the class, so two commands arriving together run one after the other.
	 * Missing JSON keys give "" from optString and 0 from optInt, so the screens still open with
	 * blank fields. If neither an activity nor an application context exists, nothing is launched.
	 */
	private synchronized static void startVideoCall(JSONObject userInfo) {
		if(BaseActivity.currentActivity != null){
			// The chat is started before the call screen so that the call screen lands on top of
			// it.
			if(!TextUtils.equals(ClickUtils.getTopActivityName(MyApplication.getContext()), ChatFragmentActivity.class.getCanonicalName()))
				RongIM.getInstance().startPrivateChat(BaseActivity.currentActivity, userInfo.optString("user_id"), userInfo.optString("nickname"));

			BaseActivity.currentActivity.startActivity(new Intent(BaseActivity.currentActivity, VideoCallActivity.class)
					.putExtra("head_img_url", userInfo.optString("headimg"))
					.putExtra("nick_name", userInfo.optString("nickname"))
					.putExtra("user_id", userInfo.optString("user_id"))
					.putExtra("call_time", userInfo.optInt("call_time")));
		}else if(MyApplication.getContext() != null){
			if(!TextUtils.equals(ClickUtils.getTopActivityName(MyApplication.getContext()), ChatFragmentActivity.class.getCanonicalName()))
				MyApplication.getContext().startActivity(
						new Intent()
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
								.setData(Uri.parse("rong://" + MyApplication.getContext().getPackageName())
										.buildUpon()
										.appendPath("conversation")
										.appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
										.appendQueryParameter("targetId", userInfo.optString("user_id"))
										.appendQueryParameter("title", userInfo.optString("nickname")).build()));
			MyApplication.getContext().startActivity(new Intent(MyApplication.getContext(), VideoCallActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra("head_img_url", userInfo.optString("headimg"))
					.putExtra("nick_name", userInfo.optString("nickname"))
					.putExtra("user_id", userInfo.optString("user_id"))
					.putExtra("call_time", userInfo.optInt("call_time")));
		}
	}
}
