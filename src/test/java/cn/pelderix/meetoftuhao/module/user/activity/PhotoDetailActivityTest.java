/*
 * Tests PhotoDetailActivity opened on the second of two photos belonging to the seed user, with
 * isMe set. open builds the photos from JSON through ResponseParser, launches the pager at
 * position 1 and checks its header. The tests cover a delete the server accepts, a delete it
 * refuses, and counts coming back from the dynamic detail screen. A successful delete and a back
 * press both finish with RESULT_OK and the photo list in the listphoto extra, which returnedPhotos
 * reads.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;
import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.TestSupport;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicPhoto;
import cn.pelderix.meetoftuhao.json.ResponseParser;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicVideoPicDetailActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailActivityTest {

	@After
	public void tearDown() {
		TestSupport.settle();
	}

	private PhotoDetailActivity activity;

	@Before
	public void setUp() {
		TestSupport.server();
	}

	/** Opens the pager on the second of two photos (the seed's user 1001 owns 5001 and 5002). */
	private void open(long secondId) throws Exception {
		// The first photo, 5001, has 3 likes and 1 comment; the second takes the given id and has
		// 7 likes and 2 comments. These are the numbers checked in the header and after the result
		// returns.
		List<DynamicPhoto> photos = ResponseParser.parsePicList(new JSONObject("{\"pic\":[{\"pic_id\":5001,\"dynamic_id\":4003,"
				+ "\"zan_num\":3,\"comment_num\":1},{\"pic_id\":" + secondId + ",\"zan_num\":7,\"comment_num\":2}]}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class)
				.putExtra("listphoto", new ArrayList<>(photos)).putExtra("p", 1).putExtra("isMe", true);
		activity = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
		// Position 1 of two photos is shown as 2/2.
		assertEquals("2/2", text(R.id.yh_user_photo_detail_top_tx));
		assertEquals("7", text(R.id.yh_user_photo_detail_praise_num));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks delete, then the confirm button of the dialog that delete opened.
	 */
	private void confirmDelete() {
		activity.findViewById(R.id.yh_user_photo_detail_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok_btn).performClick();
	}

	/**
	 * Asserts RESULT_OK before reading the list, so a missing or cancelled result fails here
	 * rather than on the cast.
	 */
	private List<?> returnedPhotos() {
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		return (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("listphoto");
	}

	@Test
	public void deletingOwnPhotoReturnsTheShorterList() throws Exception {
		open(5002);
		confirmDelete();
		// The activity finishes only after the server confirms the delete, so the test polls for
		// that.
		TestSupport.await(activity::isFinishing);
		assertEquals(1, returnedPhotos().size());
		// Only 5001 remains after the second photo is deleted.
		assertEquals(5001L, ((DynamicPhoto) returnedPhotos().get(0)).getId());
	}

	@Test
	public void aRefusedDeleteKeepsTheScreen() throws Exception {
		// The seed user does not own 5003, so the server refuses to delete it.
		open(5003);
		confirmDelete();
		TestSupport.await(() -> "只能删除自己的照片".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the activity keeps running and sets no result.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void theDetailsCountsComeBackToTheMatchingPhoto() throws Exception {
		open(5002);
		// Tapping the like area opens DynamicVideoPicDetailActivity for a result.
		activity.findViewById(R.id.yh_user_photo_detail_praise_ly).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(DynamicVideoPicDetailActivity.class.getName(), detail.getComponent().getClassName());
		Dynamic back = new Dynamic();
		back.setId(5002L);
		back.setPraiseCount(9);
		back.setCommentCount(4);
		ArrayList<Dynamic> result = new ArrayList<>();
		result.add(back);
		// The returned Dynamic carries id 5002, so its counts of 9 and 4 go to the displayed
		// photo.
		shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("dynamic", result));
		assertEquals("9", text(R.id.yh_user_photo_detail_praise_num));
		assertEquals("4", text(R.id.yh_user_photo_detail_comment_num));

		// Pressing back returns the list with its updated counts.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(3, ((DynamicPhoto) returnedPhotos().get(0)).getPraiseCount());
		// Only the photo whose id matched changes: 5001 keeps 3 likes and 5002 now has 9.
		assertEquals(9, ((DynamicPhoto) returnedPhotos().get(1)).getPraiseCount());
	}
}
