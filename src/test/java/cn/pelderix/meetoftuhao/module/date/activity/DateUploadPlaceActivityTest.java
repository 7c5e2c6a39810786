/*
 * Robolectric tests check the place upload screen: cover crop, body text with photos, the map
 * address, and the redirect for a logged-out user. The results of the album, crop, photo selector
 * and map screens are replayed with receiveResult, using the intents the activity actually
 * started. image() writes real JPEG files, so assertShown can tell a decoded image from an empty
 * view.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.CommentAttachment;
import cn.pelderix.meetoftuhao.module.base.photoselector.ui.PhotoSelectorActivity;
import cn.pelderix.meetoftuhao.module.date.DateTests;
import cn.pelderix.meetoftuhao.module.user.activity.LoginActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DateUploadPlaceActivityTest {

	/** Writes a real JPEG, as the album or the crop app leaves one. */
	private static File image(File file) throws IOException {
		// A 64×32 bitmap filled with blue, saved as a JPEG at quality 90; missing parent folders
		// are created first.
		Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	private static void assertShown(ImageView view) {
		assertNotNull(view.getDrawable());
		// A positive intrinsic width shows that a real image was decoded, not just any drawable
		// set.
		assertTrue(view.getDrawable().getIntrinsicWidth() > 0);
	}

	@Test
	public void theCroppedCoverShowsAndABodyPhotoGoesAfterTheTypedTextAndIsRemovedBy102() throws IOException {
		DateTests.login(1);
		DateUploadPlaceActivity activity = Robolectric.buildActivity(DateUploadPlaceActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.yh_upload_place_listview);
		String picked = image(new File(activity.getFilesDir(), "a.jpg")).getAbsolutePath();

		activity.findViewById(R.id.yh_upload_place_add_cover_rl).performClick();
		// The cover click opens a dialog, and its album button starts the picker.
		ShadowDialog.getLatestDialog().findViewById(R.id.photo_pick_album_btn).performClick();
		Intent album = shadowOf(activity).getNextStartedActivity();
		ResolveInfo cropApp = new ResolveInfo();
		cropApp.activityInfo = new ActivityInfo();
		cropApp.activityInfo.packageName = "crop";
		cropApp.activityInfo.name = "crop.Crop";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent("com.android.camera.action.CROP").setDataAndType(Uri.fromFile(new File(picked)), "image/*"), cropApp);
		// The album returns the path of the file it picked in the "filePath" extra.
		shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("filePath", picked));
		Intent crop = shadowOf(activity).getNextStartedActivity();
		// The crop keeps the cover's ratio: aspectX:aspectY is outputX:outputY.
		assertEquals(crop.getIntExtra("outputY", 0) * crop.getIntExtra("aspectX", 0),
				crop.getIntExtra("outputX", 0) * crop.getIntExtra("aspectY", 0));
		assertTrue(crop.getIntExtra("aspectY", 0) > 0);
		// The cropped image is written to the EXTRA_OUTPUT path, as the crop app would leave it,
		// before its result comes back.
		image(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
		assertShown(activity.findViewById(R.id.yh_upload_place_cover_img));

		EditText body = activity.findViewById(R.id.yh_upload_place_item_et);
		body.setText("山顶看日出");
		activity.findViewById(R.id.yh_upload_place_add_pic_ly).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photo_pick_album_btn).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());
		// Body photos are picked one at a time: "multiselect" is false.
		assertFalse(pick.getBooleanExtra("multiselect", true));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("filePath", picked));
		shadowOf(getMainLooper()).idle();

		// The list adds headers or footers, so the rows come from the wrapped adapter.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The text typed before the photo becomes its own row ahead of it, and the field is then
		// cleared.
		assertEquals(2, rows.getCount());
		assertEquals("山顶看日出", ((CommentAttachment) rows.getItem(0)).getText());
		assertEquals(picked, ((CommentAttachment) rows.getItem(1)).getImagePath());
		assertShown(rows.getView(1, null, list).findViewById(R.id.yh_upload_place_item_img));
		assertEquals("", body.getText().toString());

		// Tapping the row's image shows its delete button.
		rows.getView(1, null, list).findViewById(R.id.yh_upload_place_item_img).performClick();
		View delete = rows.getView(1, null, list).findViewById(R.id.yh_upload_place_item_del_tx);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		shadowOf(getMainLooper()).idle();
		// Deleting removes only the photo row; the text row stays.
		assertEquals(1, rows.getCount());
		assertEquals("山顶看日出", ((CommentAttachment) rows.getItem(0)).getText());
	}

	@Test
	public void theMapsAddressIsShown() {
		DateTests.login(1);
		DateUploadPlaceActivity activity = Robolectric.buildActivity(DateUploadPlaceActivity.class).setup().get();
		activity.findViewById(R.id.yh_upload_place_address_btn).performClick();
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		// The map returns the address name and its coordinates as strings; only the name is
		// checked.
		shadowOf(activity).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address", "香山公园")
				.putExtra("address_latitude", "39.99").putExtra("address_longitude", "116.19"));
		assertEquals("香山公园", ((TextView) activity.findViewById(R.id.yh_upload_place_address_tx)).getText().toString());
	}

	@Test
	public void aLoggedOutUserIsSentToLogin() {
		MyApplication.currentUser = null;
		DateUploadPlaceActivity activity = Robolectric.buildActivity(DateUploadPlaceActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// A logged-out user is sent to login, and this screen finishes.
		assertTrue(activity.isFinishing());
	}
}
