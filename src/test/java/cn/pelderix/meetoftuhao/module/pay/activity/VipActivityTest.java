/*
 * Tests VipActivity against the test server's three membership options. open waits until the
 * option grid has an adapter, and row inflates a fresh view from any list adapter. The first test
 * checks price rounding, labels and the buy flow. The second test checks the privilege lines with
 * their red bracketed text and the list of buyer names that wraps around endlessly.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The seed's options: 1个月 at 30, 3个月 at 78 (label style 1), 12个月 at 249.9 (style 3). */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

	@After
	public void tearDown() {
		TestSupport.settle();
	}

	private VipActivity open() {
		TestSupport.server();
		VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
		// The adapter is set only after the options arrive, so every test waits for it before
		// reading rows.
		TestSupport.await(() -> ((AdapterView<?>) activity.findViewById(R.id.vip_tag_gv)).getAdapter() != null);
		return activity;
	}

	private static View row(VipActivity activity, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		return ((ListAdapter) list.getAdapter()).getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void optionsShowRoundedPricesAndBuyAnswersUnpaid() {
		VipActivity activity = open();
		assertEquals("¥30", text(row(activity, R.id.vip_tag_gv, 0), R.id.vip_tag_item_buy_btn));
		// 249.9 is shown rounded to the nearest whole number, giving ¥250, while 30 stays ¥30.
		assertEquals("¥250", text(row(activity, R.id.vip_tag_gv, 2), R.id.vip_tag_item_buy_btn));
		View withLabels = row(activity, R.id.vip_tag_gv, 1);
		// Label style 1 makes the first label image visible.
		assertEquals(View.VISIBLE, withLabels.findViewById(R.id.vip_tag_item_label_one_img).getVisibility());
		// Only the shape of the text is checked, because the remaining-places count is not fixed.
		assertTrue(text(withLabels, R.id.vip_tag_item_vip_desc).matches("今日仅剩\\d+个名额"));

		withLabels.performClick(); // 123: to the payment service, which answers unpaid
		// The toast joins the option's name and price with the payment service's unpaid answer.
		TestSupport.await(() -> "3个月 78元 未支付".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void privilegeBracketsInRedAndBillNamesWrapAround() {
		VipActivity activity = open();
		AdapterView<?> privileges = (AdapterView<?>) activity.findViewById(R.id.vip_privileges_gv);
		// Polls until the privilege grid has laid out its three cells, since only laid-out
		// children are inspected here.
		TestSupport.await(() -> privileges.getChildCount() == 3);
		// As laid out (the grid binds its first row twice): one line per description.
		LinearLayout lines = (LinearLayout) privileges.getChildAt(0).findViewById(R.id.vip_privileges_content_ll);
		// Two descriptions give two line views in the cell.
		assertEquals(2, lines.getChildCount());
		Spanned first = (Spanned) ((TextView) lines.getChildAt(0)).getText(); // 每天应约次数（不限）
		ForegroundColorSpan red = first.getSpans(0, first.length(), ForegroundColorSpan.class)[0];
		// The red span covers only the text inside the full-width brackets, not the brackets
		// themselves.
		assertEquals("不限", first.subSequence(first.getSpanStart(red), first.getSpanEnd(red)).toString());
		Spanned second = (Spanned) ((TextView) lines.getChildAt(1)).getText(); // no brackets
		assertEquals(0, second.getSpans(0, second.length(), ForegroundColorSpan.class).length);

		// Three names, endless list: position 4 shows the second.
		assertEquals("[李**]", text(row(activity, R.id.vip_bill_name_lv, 4), R.id.bill_name_item_name_tx));
	}
}
