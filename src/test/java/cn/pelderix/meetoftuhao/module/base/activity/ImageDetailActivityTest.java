/*
 * Robolectric tests check how the image detail screen handles a single photo given as the
 * "photoUri" extra: it loads, hides the loading and second image views, and closes on a tap. They
 * also cover a photo file that does not exist and a start without any image extras.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.TestSupport;
import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {

	@Test
	public void aPhotoAloneShowsAndATapCloses() throws Exception {
		// Writes a real 60×40 PNG into the cache directory, so the uri points to a file that can
		// be decoded.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
				.putExtra("photoUri", Uri.fromFile(file));
		ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
		PhotoView photo = activity.findViewById(R.id.image_detail_img);
		// Loading is asynchronous; the drawable appears only once decoding is done.
		TestSupport.await(() -> photo.getDrawable() != null);
		assertEquals(View.GONE, activity.findViewById(R.id.image_detail_loading).getVisibility());
		// With only a photoUri, the other image view stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.image_detail_sdvimg).getVisibility());
		// A single tap on the photo finishes the activity.
		photo.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aPhotoAloneThatFailsStopsTheLoadingAnimation() {
		// The file is never created, so loading fails and the test checks only that the loading
		// view is hidden.
		File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
				.putExtra("photoUri", Uri.fromFile(missing));
		ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
		View loading = activity.findViewById(R.id.image_detail_loading);
		TestSupport.await(() -> loading.getVisibility() == View.GONE);
	}

	@Test
	public void withoutImagesItSaysSoAndCloses() {
		// No extras at all: an error toast is shown and the activity finishes at once.
		ImageDetailActivity activity = Robolectric.setupActivity(ImageDetailActivity.class);
		assertEquals("出现错误", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
