package cn.pelderix.meetoftuhao.api;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.TestSupport;
import cn.pelderix.meetoftuhao.bean.DynamicPhoto;
import cn.pelderix.meetoftuhao.module.user.activity.PhotoDetailActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A refused request (ret != 0) reaches the app's caller, which shows the server's msg. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	@Test
	public void refusedDeleteShowsServerMessageAndKeepsPhoto() {
		TestSupport.server();
		DynamicPhoto photo = new DynamicPhoto();
		photo.setPicId(999L); // no such photo on the server
		photo.setSmallUrl("img/p999s.jpg");
		photo.setUrl("img/p999.jpg");
		ArrayList<DynamicPhoto> photos = new ArrayList<DynamicPhoto>();
		photos.add(photo);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class)
				.putExtra("listphoto", photos).putExtra("isMe", true);
		PhotoDetailActivity activity = Robolectric.buildActivity(PhotoDetailActivity.class, intent)
				.setup().get();

		// Unknown id: delete, confirm, and the server's refusal is shown; nothing is removed.
		activity.findViewById(R.id.yh_user_photo_detail_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok_btn).performClick();
		TestSupport.await(() -> "照片不存在: 999".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());

		// Missing parameter: no photo id at all reaches the same failure branch.
		ApiClient.deletePhotos(new ArrayList<Integer>(), new ArrayList<String>())
				.execute(activity, 223, "dele");
		TestSupport.await(() -> "缺少参数: photo_ids".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
	}
}
