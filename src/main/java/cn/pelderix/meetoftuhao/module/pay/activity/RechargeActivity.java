/*
 * The coin grid and the payment-group list both post to one handler. The selected tag is the only
 * state linking them: message 31 records it, and a later form message reads it to build the amount
 * text. The amounts arrive from the server and replace the grid's items, while the groups are
 * built locally. Billing reports back through one callback that toasts the item and whether it was
 * paid.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import billing.Billing;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiClient;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.json.ResponseParser;
import cn.pelderix.meetoftuhao.module.pay.adapter.PayTypeExpandableAdapter;
import cn.pelderix.meetoftuhao.module.pay.adapter.RechargeCoinAdapter;
import cn.pelderix.meetoftuhao.module.pay.model.PayTypeGroup;
import cn.pelderix.meetoftuhao.module.pay.view.AnimatedExpandableListView;

import frame.http.request.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 充值: the coin amounts from the server (the first selected), and the payment groups, each opening
 * into its card form. A checked form (114 bank card, 115 recharge card) goes with the selected
 * amount to the payment service, whose answer is shown; a form error (444) is shown.
 */
public class RechargeActivity extends BaseActivity {
	private static final int REQUEST_PAY_TAGS = 1;

	private RechargeCoinAdapter coinAdapter;
	/**
	 * Set only by message 31; until then it is null and the amount passed to Billing.pay is empty.
	 */
	private PayTag selectedTag;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 31: // 选中的充值金额
					selectedTag = (PayTag) msg.obj;
					break;
				case 114: // 银行卡
				case 115: // 充值卡
					// The amount text is the coin amount followed by 银币, so 100 gives "100银币".
					String amount = selectedTag == null ? "" : selectedTag.getCoinAmount() + "银币";
					// msg.obj, the form's content, is passed on unchanged; its type is whatever
					// the form adapter posts.
					Billing.pay(amount, msg.obj, payCallback);
					break;
				case 444: // 表单错误
					showToast((String) msg.obj);
					break;
				default:
					break;
			}
		}
	};

	private Billing.Callback payCallback = new Billing.Callback() {
		@Override
		public void onResult(String item, boolean paid) {
			showToast(item + " " + getString(paid ? R.string.pay_paid : R.string.pay_unpaid));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_page);
		coinAdapter = new RechargeCoinAdapter(getActivity(), null, handler);
		// Index 0 is selected before any items exist; the server items arrive later in onSuccess.
		coinAdapter.setSelectedIndex(0);
		((GridView) findViewById(R.id.recharge_coin_gv)).setAdapter(coinAdapter);

		List<PayTypeGroup> groups = new ArrayList<PayTypeGroup>();
		groups.add(payTypeGroup(getString(R.string.pay_bank_card), R.drawable.pay_type_bank_card, 1));
		groups.add(payTypeGroup(getString(R.string.pay_recharge_card), R.drawable.pay_type_recharge_card, 2));
		((AnimatedExpandableListView) findViewById(R.id.recharge_pay_type_lv))
				.setAdapter(new PayTypeExpandableAdapter(getActivity(), groups, handler));

		ApiClient.getPayTags().execute(getActivity(), REQUEST_PAY_TAGS);
	}

	/** A group with the arrow that opens into one form (1 bank card, 2 recharge card). */
	private PayTypeGroup payTypeGroup(String title, int iconRes, int formType) {
		PayTypeGroup group = new PayTypeGroup();
		// Type 2 marks a group drawn with an arrow, as PayTypeGroup defines.
		group.type = 2;
		group.title = title;
		group.iconRes = iconRes;
		// Each group has exactly one child: the form of its formType.
		group.children.add(new PayTypeGroup.Child(formType));
		return group;
	}

	@Override
	public void onSuccess(Response response, int requestCode) {
		JSONObject json = response.getJson();
		if (requestCode == REQUEST_PAY_TAGS) {
			// On ret 0 the parsed tags replace the grid's items; otherwise the server's msg is
			// shown and the grid stays as it was.
			if (json.optInt("ret") == 0) {
				coinAdapter.setItems(ResponseParser.parsePayTagList(json));
			} else {
				showToast(json.optString("msg"));
			}
		}
	}
}
