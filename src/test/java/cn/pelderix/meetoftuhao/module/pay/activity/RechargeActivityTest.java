/*
 * Tests the two RechargeActivity payment forms against the test server. form starts the server,
 * opens the activity, waits until the coin grid has laid out its three amounts, expands one
 * payment group and inflates that group's form. submit clicks a button and polls for the expected
 * toast, so local validation messages and the server's reply are checked the same way. The
 * validation tests fill one field at a time to show the order in which the checks run and that
 * each check stops at the first failure.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The seed's coin amounts: 60, 300, 980. Group 0 opens the bank card form, group 1 the recharge card form. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

	@After
	public void tearDown() {
		TestSupport.settle();
	}

	private RechargeActivity activity;

	/**
	 * Returns a freshly inflated child view; the test fills its fields and clicks its button, and
	 * the adapter's listeners on that view handle the submit.
	 */
	private View form(int group) {
		TestSupport.server();
		activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		GridView coins = (GridView) activity.findViewById(R.id.recharge_coin_gv);
		TestSupport.await(() -> coins.getChildCount() == 3); // laid out: the first is selected (31)
		ExpandableListView groups = (ExpandableListView) activity.findViewById(R.id.recharge_pay_type_lv);
		groups.expandGroup(group);
		ExpandableListAdapter adapter = groups.getExpandableListAdapter();
		// Child 0 of the chosen group is its form: index 0 is the bank card form and index 1 the
		// recharge card form.
		return adapter.getChildView(group, 0, true, null, groups);
	}

	private static void fill(View form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/**
	 * Polls for the toast, since a successful local check goes on to a server request that answers
	 * later.
	 */
	private static void submit(View form, int buttonId, String toast) {
		form.findViewById(buttonId).performClick();
		TestSupport.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aCheckedBankCardGoesUnpaid() {
		View form = form(0);
		fill(form, R.id.content_bank_card_num_et, "6222020000000000");
		fill(form, R.id.content_bank_card_mobile_et, "13800000000");
		fill(form, R.id.content_bank_card_id_et, "110101199001010011");
		fill(form, R.id.content_bank_card_name_et, "王磊");
		// 114 with the first amount, selected at start (31).
		submit(form, R.id.content_bank_card_data_commit_btn, "60银币 未支付");
	}

	@Test
	public void bankCardValidationOrder() {
		View form = form(0);
		int commit = R.id.content_bank_card_data_commit_btn;
		// With every field empty, the card number is checked first.
		submit(form, commit, "请输入银行卡号");
		fill(form, R.id.content_bank_card_num_et, "6222a");
		submit(form, commit, "银行卡号只能是纯数字");
		// Four digits pass the card-number check, so the card number's length is not checked at
		// this stage.
		fill(form, R.id.content_bank_card_num_et, "6222");
		fill(form, R.id.content_bank_card_id_et, "x"); // a bad id waits until the mobile is given
		submit(form, commit, "请输入手机号码");
		fill(form, R.id.content_bank_card_mobile_et, "138-0000");
		// A mobile number containing a hyphen fails the format check.
		submit(form, commit, "填写手机号码不正确");
		fill(form, R.id.content_bank_card_mobile_et, "13800000000");
		submit(form, commit, "填写的身份证号不正确");
		fill(form, R.id.content_bank_card_id_et, "110101");
		// Once the id has six digits, the checks move on to the missing cardholder name.
		submit(form, commit, "请输入开卡人姓名");
	}

	@Test
	public void rechargeCardValidationAndSubmit() {
		View form = form(1);
		int commit = R.id.content_rechange_card_data_commit_btn;
		submit(form, commit, "请输入序列号");
		fill(form, R.id.content_rechange_card_num_et, "1234");
		submit(form, commit, "请输入密码");
		fill(form, R.id.content_rechange_card_password_et, "12ab");
		// A password with letters is refused on the client, before anything is sent.
		submit(form, commit, "密码不正确");
		fill(form, R.id.content_rechange_card_password_et, "5678");
		// A valid serial number and password go to the server, which answers unpaid for the first
		// amount.
		submit(form, commit, "60银币 未支付"); // 115
	}
}
