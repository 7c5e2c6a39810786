package cn.pelderix.meetoftuhao.module.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.TestSupport;
import cn.pelderix.meetoftuhao.bean.DynamicPhoto;
import cn.pelderix.meetoftuhao.json.ResponseParser;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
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

	private PhotoDetailActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	/** Opens the pager on the second photo of the given ids (the seed's user 1001 owns 5001 and 5002). */
	private void open(long firstId, long secondId) throws Exception {
		List<DynamicPhoto> photos = ResponseParser.parsePicList(new JSONObject("{\"pic\":[{\"pic_id\":" + firstId
				+ ",\"zan_num\":3,\"comment_num\":1},{\"pic_id\":" + secondId + ",\"zan_num\":7,\"comment_num\":2}]}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class)
				.putExtra("listphoto", new ArrayList<>(photos)).putExtra("p", 1).putExtra("isMe", true);
		activity = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
		assertEquals("2/2", ((TextView) activity.findViewById(R.id.yh_user_photo_detail_top_tx)).getText().toString());
		assertEquals("7", ((TextView) activity.findViewById(R.id.yh_user_photo_detail_praise_num)).getText().toString());
		activity.findViewById(R.id.yh_user_photo_detail_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok_btn).performClick();
	}

	@Test
	public void deletingOwnPhotoReturnsTheShorterList() throws Exception {
		open(5001, 5002);
		TestSupport.await(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		List<?> left = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("listphoto");
		assertEquals(1, left.size());
		assertEquals("5001", "" + ((DynamicPhoto) left.get(0)).getId());
	}

	@Test
	public void aRefusedDeleteKeepsTheScreen() throws Exception {
		open(5001, 5003);
		TestSupport.await(() -> "只能删除自己的照片".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
	}
}
