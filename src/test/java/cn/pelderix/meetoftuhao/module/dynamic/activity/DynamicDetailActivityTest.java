/*
 * Tests DynamicDetailActivity for dynamic 4001 while different users are logged in, checking the
 * like and comment counts, which comments hide their content, reply spans, and how tapping a
 * comment changes the input hint. open starts the server, sets the current user, launches the
 * activity with a one-item dynamic list and position 0, and returns the adapter wrapped inside the
 * list's HeaderViewListAdapter. Rows are bound when getView is called, so switching the user
 * between calls changes what the same adapter shows. The last test checks on its own that
 * ZanAvatarAdapter caps the number of avatars.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.TestSupport;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.UserInfo;
import cn.pelderix.meetoftuhao.bean.UserNameSpan;
import cn.pelderix.meetoftuhao.module.dynamic.adapter.ZanAvatarAdapter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dynamic 4001 of the seed: owner 1002; comment 9001 by 1004 (赵强), 9002 by 1002 answering 1004. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

	@After
	public void tearDown() {
		TestSupport.settle();
	}
	// Rows: long content, the like/comment header, comment 9001, comment 9002.
	private static final int HEADER = 1, COMMENT_9001 = 2, COMMENT_9002 = 3;

	private DynamicDetailActivity activity;
	private ListView list;

	/**
	 * Returns the inner adapter, so positions passed to it skip the list's header and footer
	 * views.
	 */
	private BaseAdapter open(long userId) {
		TestSupport.server();
		login(userId);
		Dynamic dynamic = new Dynamic();
		dynamic.setId(4001L);
		ArrayList<Dynamic> dynamics = new ArrayList<Dynamic>();
		dynamics.add(dynamic);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class)
				.putExtra("dynamic", dynamics).putExtra("p", 0);
		activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
		list = (ListView) activity.findViewById(R.id.dynamic_detail_lv);
		// The adapter is only set after the activity's load finishes, so the test waits before
		// unwrapping it.
		TestSupport.await(() -> list.getAdapter() != null);
		return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Replaces MyApplication.currentUser directly, without a server session, which is enough for
	 * the adapter's visibility rules when a row is bound.
	 */
	private static void login(long userId) {
		UserInfo user = new UserInfo();
		user.setUserId(userId);
		MyApplication.currentUser = user;
	}

	private View row(BaseAdapter adapter, int position) {
		// With a null convertView, each call binds the row again under the user who is logged in
		// at that moment.
		return adapter.getView(position, null, list);
	}

	private static CharSequence content(View row) {
		return ((TextView) row.findViewById(R.id.dynamic_detail_comment_content_tx)).getText();
	}

	private String hint() {
		return ((EditText) activity.findViewById(R.id.dynamic_detail_input_et)).getHint().toString();
	}

	@Test
	public void thirdUserSeesWhisperAndCountsAndTapRepliesToCommenter() {
		BaseAdapter adapter = open(1001);

		assertEquals("今天的晚霞真美",
				((TextView) activity.findViewById(R.id.dynamic_detail_header_content_tx)).getText().toString());
		View header = row(adapter, HEADER);
		// The expected count texts end with two spaces, because that is exactly how the row sets
		// them.
		assertEquals("3次点赞  ", ((TextView) header.findViewById(R.id.dynamic_item_zan_tx)).getText().toString());
		assertEquals("2条评论  ", ((TextView) header.findViewById(R.id.dynamic_item_comment_tx)).getText().toString());
		View comment = row(adapter, COMMENT_9001);
		// User 1001 neither owns the dynamic nor is a party to the comment, so the content is
		// replaced by the whisper text.
		assertEquals("对Ta说了悄悄话", content(comment).toString());

		// Another's comment (511): the input answers its writer.
		comment.performClick();
		// The hint changes after the click is processed, so the test polls for it.
		TestSupport.await(() -> "回复赵强：".equals(hint()));
	}

	@Test
	public void whisperRuleReplySpansAndOwnComment() {
		BaseAdapter adapter = open(1002); // the owner reads every comment
		assertEquals("在哪里拍的？", content(row(adapter, COMMENT_9001)).toString());

		login(1003); // neither writer nor target: the reply keeps its prefix, the content is hidden
		// The same adapter is bound again after the login switch, so the row now shows what 1003
		// sees.
		assertEquals("回复赵强：对Ta说了悄悄话", content(row(adapter, COMMENT_9002)).toString());

		login(1004); // the reply's target reads it; "回复" is coloured, the name is a link
		View reply = row(adapter, COMMENT_9002);
		Spanned text = (Spanned) content(reply);
		assertEquals("回复赵强：后海", text.toString());
		// The colour span covers characters 0 to 2, the reply prefix, and the user-name span
		// covers 2 to 4, the two-character name that follows.
		ForegroundColorSpan colour = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
		assertEquals(0, text.getSpanStart(colour));
		assertEquals(2, text.getSpanEnd(colour));
		UserNameSpan name = text.getSpans(0, text.length(), UserNameSpan.class)[0];
		assertEquals(2, text.getSpanStart(name));
		assertEquals(4, text.getSpanEnd(name));

		// 1004's own comment (512) answers nobody: the input returns to a plain comment.
		reply.performClick();
		// Tapping the reply, which 1002 wrote, points the input at its writer.
		TestSupport.await(() -> "回复林晓：".equals(hint()));
		row(adapter, COMMENT_9001).performClick();
		TestSupport.await(() -> "评论".equals(hint()));
	}

	@Test
	public void sixOfEightLikeAvatars() {
		ArrayList<UserInfo> users = new ArrayList<UserInfo>();
		for (long id = 1; id <= 8; id++) {
			UserInfo user = new UserInfo();
			user.setUserId(id);
			users.add(user);
		}
		// Eight likers are given, but getCount reports 6, so the adapter shows at most six
		// avatars.
		assertEquals(6, new ZanAvatarAdapter(RuntimeEnvironment.getApplication(), users).getCount());
	}
}
