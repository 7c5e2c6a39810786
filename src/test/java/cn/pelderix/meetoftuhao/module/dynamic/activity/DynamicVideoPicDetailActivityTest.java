/*
 * Tests DynamicVideoPicDetailActivity opened with a three-image dynamic. It checks how
 * MultiPicAdapter keeps one highlighted cell and what the activity returns as its result. The mask
 * state is read by inflating every cell again, so it shows the adapter's selection rather than
 * stale views. The activity fetches the dynamic's counts from the server and puts them in its
 * result intent.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.TestSupport;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.module.dynamic.bean.DynamicImage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DynamicVideoPicDetailActivity, MultiPicAdapter. */
@RunWith(RobolectricTestRunner.class)
public class DynamicVideoPicDetailActivityTest {

	@After
	public void tearDown() {
		TestSupport.settle();
	}

	@Test
	public void tapMovesMaskAndServerCountsGoBack() {
		TestSupport.server();
		Dynamic dynamic = new Dynamic();
		// The id given here, 4001, is the dynamic whose counts the server sends back.
		dynamic.setDynamicId(4001L);
		ArrayList<DynamicImage> images = new ArrayList<DynamicImage>();
		for (int i = 1; i <= 3; i++) {
			DynamicImage image = new DynamicImage();
			image.setThumbUrl("img/d4001_" + i + "s.jpg");
			image.setOriginalUrl("img/d4001_" + i + ".jpg");
			images.add(image);
		}
		dynamic.setImages(images);
		ArrayList<Dynamic> dynamics = new ArrayList<Dynamic>();
		dynamics.add(dynamic);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicVideoPicDetailActivity.class)
				.putExtra("dynamic", dynamics).putExtra("p", 0);
		Activity activity = Robolectric.buildActivity(DynamicVideoPicDetailActivity.class, intent).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.dynamic_multi_pic_gv);
		ListAdapter adapter = grid.getAdapter();

		// After startup the first image is selected.
		assertEquals("1 0 0", masks(adapter, grid));
		// Taken before the tap, so it can later be passed back as a convertView bound to a
		// different position.
		View recycled = adapter.getView(1, null, grid);
		adapter.getView(2, null, grid).performClick();
		// A tap moves the single selection, which clears the first cell's mask.
		assertEquals("0 0 1", masks(adapter, grid));
		// A cell recycled for the selected entry keeps it selected when tapped.
		adapter.getView(2, recycled, grid).performClick();
		assertEquals("0 0 1", masks(adapter, grid));

		// The dynamic goes back with the server's like and comment counts.
		TestSupport.await(() -> counts(activity).equals("3 2"));
	}

	/**
	 * Builds a string with one digit per cell, 1 if its selection mask is visible and 0 otherwise,
	 * separated by spaces, for example "0 0 1".
	 */
	private static String masks(ListAdapter adapter, GridView grid) {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			View mask = adapter.getView(i, null, grid).findViewById(R.id.dynamic_multi_pic_item_solid);
			shown.append(i > 0 ? " " : "").append(mask.getVisibility() == View.VISIBLE ? 1 : 0);
		}
		return shown.toString();
	}

	/**
	 * Reads the first Dynamic of the list in the result intent's dynamic extra and formats it as
	 * likes, a space, then comments.
	 */
	private static String counts(Activity activity) {
		Intent result = shadowOf(activity).getResultIntent();
		Dynamic back = ((List<Dynamic>) result.getSerializableExtra("dynamic")).get(0);
		return back.getPraiseCount() + " " + back.getCommentCount();
	}
}
