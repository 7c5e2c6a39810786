/*
 * Shows coin top-up amounts as a single-choice list. Tapping a row stores its position in
 * selectedIndex and redraws the list. While binding, the selected row gets the pressed background
 * and its PayTag is posted to the handler as message 31; other rows get the normal background.
 * setItems swaps the data and redraws, while setSelectedIndex only stores the index until the next
 * redraw.
 */
package cn.pelderix.meetoftuhao.module.pay.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.PayTag;

import java.util.Vector;

public class RechargeCoinAdapter extends BaseAdapter {
	/**
	 * -1 means nothing is selected; the field is public, so callers can also read or write it
	 * directly.
	 */
	public int selectedIndex = -1;
	private Context context;
	private Handler handler;
	private Vector<PayTag> items;

	public RechargeCoinAdapter(Context context, Vector<PayTag> items, Handler handler) {
		super();
		// A null list is replaced with an empty one, so getCount returns 0.
		this.items = items == null ? new Vector<PayTag>() : items;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RechargeCoinHolder holder;
		if (convertView == null){
			holder = new RechargeCoinHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.yh_pay_finance_recharge_radio_item, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.finance_recharge_item_text);
			holder.iconView = (ImageView)convertView.findViewById(R.id.finance_recharge_item_img);
			convertView.setTag(holder);
		}else {
			holder = (RechargeCoinHolder) convertView.getTag();
		}
		PayTag item = items.get(position);
		// The icon is shown only when the tag carries a non-empty icon value.
		holder.iconView.setVisibility(TextUtils.isEmpty(item.getIcon()) ? View.GONE : View.VISIBLE);
		holder.titleView.setText(item.getCoinAmount() + "银币");
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// notifyDataSetChanged rebinds all visible rows, so the previously selected row
				// loses its pressed background.
				selectedIndex = position;
				notifyDataSetChanged();
			}
		});
		if (position == selectedIndex) {
			holder.titleView.setBackgroundResource(R.drawable.btn_financial_top_up_mdou_bg_pressed);
			// Sent on every bind of the selected row, so a redraw can post the same item again.
			handler.obtainMessage(31, item).sendToTarget();
		} else {
			holder.titleView.setBackgroundResource(R.drawable.btn_financial_top_up_mdou_bg_normal);
		}
		return convertView;
	}

	public void setItems(Vector<PayTag> items) {
		this.items = items;
		super.notifyDataSetChanged();
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	private class RechargeCoinHolder {
		TextView titleView;
		ImageView iconView;
	}
}
