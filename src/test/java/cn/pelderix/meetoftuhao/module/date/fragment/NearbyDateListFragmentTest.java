/*
 * Tests NearbyDateListFragment as hosted by NearbyActivity against the test server. The first test
 * checks how rows are bound, then fetches a second page by calling the fragment directly. The
 * second test logs in a user with nothing published and waits for the empty-list text.
 */
package cn.pelderix.meetoftuhao.module.date.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.TestSupport;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** NearbyActivity hosting NearbyDateListFragment. */
@RunWith(RobolectricTestRunner.class)
public class NearbyDateListFragmentTest {

	@After
	public void tearDown() {
		TestSupport.settle();
	}

	/**
	 * Reads the text of a TextView inside a row inflated by the adapter.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsThePublishedDatesPageByPage() {
		TestSupport.server();
		NearbyActivity activity = Robolectric.buildActivity(NearbyActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.date_lv);
		// pages of three: the first, then the second (which a layout reaching the end may already have asked for)
		TestSupport.await(() -> list.getAdapter().getCount() >= 3);
		assertEquals("火锅", text(list.getAdapter().getView(0, null, list), R.id.nearby_date_theme_tx));
		assertEquals("1条新回复", text(list.getAdapter().getView(1, null, list), R.id.nearby_date_reply_tx));
		((NearbyDateListFragment) activity.getFragmentManager().findFragmentById(android.R.id.content)).loadNextPage();
		// A total of four means the second page adds a single date after the first three.
		TestSupport.await(() -> list.getAdapter().getCount() == 4);
		assertEquals("徒步香山", text(list.getAdapter().getView(3, null, list), R.id.nearby_date_theme_tx));
		// The empty-list text stays hidden while any rows are present.
		assertEquals(View.GONE, activity.findViewById(R.id.date_lv_nullTx).getVisibility());
	}

	@Test
	public void saysSoWhenTheUserHasNoPublishedDates() throws Exception {
		// Login happens before the activity is built, so the first request already runs under user
		// 1006.
		TestSupport.server().login(1006); // a new user: nothing published
		NearbyActivity activity = Robolectric.buildActivity(NearbyActivity.class).setup().get();
		TextView empty = activity.findViewById(R.id.date_lv_nullTx);
		TestSupport.await(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("没有发起约会", empty.getText().toString());
	}
}
