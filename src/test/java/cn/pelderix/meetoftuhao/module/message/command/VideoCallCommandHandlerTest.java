/*
 * Tests the handling of incoming IM command messages. Each test feeds a command through
 * RongIMClient and checks which activities start and which analytics events are recorded. setUp
 * clears the recorded events and BaseActivity.currentActivity, so by default the handler starts
 * screens from the Application. One test instead puts ChatFragmentActivity on top, and the handler
 * then starts the call screen from that activity. tearDown clears the static current activity
 * again so it does not leak into later tests.
 */
package cn.pelderix.meetoftuhao.module.message.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivity;
import cn.pelderix.meetoftuhao.module.message.activity.VideoCallActivity;

import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** VideoCallCommandHandler, called for incoming IM commands. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallCommandHandlerTest {

	/**
	 * A video-call payload: every extra checked by assertCallScreen comes from one of these JSON
	 * fields.
	 */
	private static final String CALL = "{\"user_id\":\"42\",\"nickname\":\"Ann\",\"headimg\":\"h.jpg\",\"call_time\":30}";

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		MobclickAgent.events().clear();
		BaseActivity.currentActivity = null;
	}

	@After
	public void tearDown() {
		BaseActivity.currentActivity = null;
	}

	/** An incoming command, as the IM server delivers it to the app's listener. */
	private void receive(String name, String data) {
		// Wraps the command in a private-conversation message from user 42, the same id that
		// appears in the payload.
		RongIMClient.getInstance().receiveMessage(
				Message.obtain("42", Conversation.ConversationType.PRIVATE, CommandMessage.obtain(name, data)));
	}

	private static void assertCallScreen(Intent call) {
		assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("h.jpg", call.getStringExtra("head_img_url"));
		assertEquals("Ann", call.getStringExtra("nick_name"));
		assertEquals("42", call.getStringExtra("user_id"));
		assertEquals(30, call.getIntExtra("call_time", -1));
	}

	@Test
	public void videoCallCommandOpensTheChatAndTheCallScreenFromTheApplication() {
		receive("AtQAVideo", CALL);

		// The shadow hands the started intents back newest first: the call screen, then the chat.
		Intent call = shadowOf(app).getNextStartedActivity();
		assertCallScreen(call);
		// Starting an activity from the Application, which is not an activity, needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		Intent chat = shadowOf(app).getNextStartedActivity();
		assertEquals("rong", chat.getData().getScheme());
		assertEquals("/conversation/private", chat.getData().getPath());
		assertEquals("42", chat.getData().getQueryParameter("targetId"));
		assertTrue((chat.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// Exactly two activities start from the Application.
		assertNull(shadowOf(app).getNextStartedActivity());
		// Receiving the call records a video_call analytics event.
		assertEquals("video_call", MobclickAgent.events().get(0).id);
	}

	@Test
	public void withTheChatOnTopOnlyTheCallScreenOpensFromIt() {
		// Building the chat activity through setup makes it the current activity, so the handler
		// uses it instead of the Application.
		ActivityController<ChatFragmentActivity> controller = Robolectric.buildActivity(ChatFragmentActivity.class).setup();
		receive("AtQAVideo", CALL);

		assertCallScreen(shadowOf(controller.get()).getNextStartedActivity());
		// Only the call screen starts: with the chat already open, no second chat is launched.
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		controller.pause().stop().destroy();
		// Destroying the activity clears BaseActivity.currentActivity.
		assertNull(BaseActivity.currentActivity);
	}

	@Test
	public void badJsonOrOtherCommandsOpenNothing() {
		receive("AtQAVideo", "not json");
		receive("Other", CALL);

		// Neither a payload that is not JSON nor an unknown command name starts anything.
		assertNull(shadowOf(app).getNextStartedActivity());
		// Only one analytics event is recorded for the two commands.
		assertEquals(1, MobclickAgent.events().size());
	}
}
