/*
 * Requests the payment configuration on create and, once it arrives, fills two grids and a list
 * from it, all sharing one handler. Message 123 carries an option's index in obj. The handler
 * looks that option up in the stored config and pays for it with a label built from its type
 * description and price.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.GridView;
import android.widget.ListView;

import billing.Billing;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiClient;
import cn.pelderix.meetoftuhao.bean.PayConfig;
import cn.pelderix.meetoftuhao.bean.PayOption;
import cn.pelderix.meetoftuhao.json.ResponseParser;
import cn.pelderix.meetoftuhao.module.pay.adapter.BillNameAdapter;
import cn.pelderix.meetoftuhao.module.pay.adapter.VipPrivilegeAdapter;
import cn.pelderix.meetoftuhao.module.pay.adapter.VipTagAdapter;

import frame.http.request.Response;

import org.json.JSONObject;

/**
 * 开通会员: the VIP options, the privileges and the names of those given phone credit, from the
 * server. Buying an option (123) goes to the payment service, whose answer is shown.
 */
public class VipActivity extends BaseActivity {
	private static final int REQUEST_PAY_CONFIG = 1;

	/**
	 * Null until the config response succeeds; message 123 reads its options from here.
	 */
	private PayConfig payConfig;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 123) {
				// obj is an Integer index into getPayOptions, the same list the tag grid shows.
				PayOption option = payConfig.getPayOptions().get((Integer) msg.obj);
				// The item label joins the type description and the unit price with a space, so
				// "VIP" and 30 give "VIP 30".
				Billing.pay(option.getTypeDesc() + " " + option.getUnivalent(), option, payCallback);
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
		setContentView(R.layout.vip_page);
		ApiClient.getPayConfig().execute(getActivity(), REQUEST_PAY_CONFIG);
	}

	@Override
	public void onSuccess(Response response, int requestCode) {
		JSONObject json = response.getJson();
		if (requestCode == REQUEST_PAY_CONFIG) {
			// On failure nothing is bound and the server's msg is shown.
			if (json.optInt("ret") == 0) {
				payConfig = ResponseParser.parsePayConfig(json);
				((GridView) findViewById(R.id.vip_tag_gv))
						.setAdapter(new VipTagAdapter(getActivity(), payConfig.getPayOptions(), handler));
				((GridView) findViewById(R.id.vip_privileges_gv))
						.setAdapter(new VipPrivilegeAdapter(getActivity(), payConfig.getVipPrivileges(), handler));
				((ListView) findViewById(R.id.vip_bill_name_lv))
						.setAdapter(new BillNameAdapter(getActivity(), payConfig.getPhoneBillNames(), handler));
			} else {
				showToast(json.optString("msg"));
			}
		}
	}
}
