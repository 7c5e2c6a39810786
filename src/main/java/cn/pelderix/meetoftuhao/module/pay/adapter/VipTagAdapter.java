/*
 * Lists VIP purchase options, each row showing a type description, a description, a unit price and
 * a "¥" price button. Rows with a non-zero label flag show label images and a "送100话费" text, and
 * the label style decides which images appear. Style 1 also replaces the description with a number
 * that falls through the day, taken from getRandomNumText. Tapping a row posts message 123 with
 * the row's position, so the handler must map the position back to its PayOption.
 */
package cn.pelderix.meetoftuhao.module.pay.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.PayOption;
import cn.pelderix.meetoftuhao.utils.ClickUtils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

public class VipTagAdapter extends BaseAdapter {

	private Context context; // 上下文
	private List<PayOption> vipTags; // 数据
	private Handler handler;

	public VipTagAdapter(Context context, List<PayOption> vipTags, Handler handler) {
		this.handler = handler;
		this.context = context;
		this.vipTags = vipTags;
	}

	@Override
	public int getCount() {
		return vipTags.size();
	}

	@Override
	public Object getItem(int position) {
		return vipTags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		VipTagHolder holder;
		if (convertView == null) {
			holder = new VipTagHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.vip_tag_item, null);
			holder.univalentView = (TextView) convertView.findViewById(R.id.vip_tag_item_univalent_tx);
			holder.buyButton = (Button) convertView.findViewById(R.id.vip_tag_item_buy_btn);
			holder.vipTypeDescView = (TextView) convertView.findViewById(R.id.vip_tag_item_vip_type_desc);
			holder.vipDescView = (TextView) convertView.findViewById(R.id.vip_tag_item_vip_desc);
			holder.label1View = (ImageView) convertView.findViewById(R.id.vip_tag_item_label_one_img);
			holder.label2View = (ImageView) convertView.findViewById(R.id.vip_tag_item_label_two_img);
			holder.buyTextView = (TextView)convertView.findViewById(R.id.vip_tag_item_buy_tx);
			convertView.setTag(holder);
		} else {
			holder = (VipTagHolder) convertView.getTag();
		}
		PayOption item = vipTags.get(position);
		holder.vipTypeDescView.setText(item.getTypeDesc());
		// Set on every bind, so a recycled row that showed the style 1 number gets this option's
		// description back unless style 1 applies again.
		holder.vipDescView.setText(item.getDesc());
		holder.univalentView.setText(item.getUnivalent());
		// "###" prints the price with no fraction digits; e.g. 30.0 becomes "30" and the button
		// shows ¥30.
		String priceText = new DecimalFormat("###").format(item.getPrice());
		holder.buyButton.setText("¥" + priceText);
		// A flag of 0 hides both label images and the gift text; any other value shows the second
		// label and the text.
		if (item.getLabelFlag() == 0) {
			holder.label1View.setVisibility(View.GONE);
			holder.label2View.setVisibility(View.GONE);
			holder.buyTextView.setVisibility(View.GONE);
		} else {
			holder.label2View.setVisibility(View.VISIBLE);
			holder.buyTextView.setVisibility(View.VISIBLE);
			holder.buyTextView.setText("送100话费");
			// Style 1 shows both labels, style 3 shows only the second with the calculate image,
			// and any other style shows only the second with vip_label_2.
			if(item.getLabelStyle() == 1) {
				holder.label1View.setVisibility(View.VISIBLE);
				holder.label1View.setImageResource(R.drawable.vip_label_1);
				holder.label2View.setImageResource(R.drawable.vip_label_2);
				// The number is filled into the R.string.buy_vip_random_num pattern by
				// ClickUtils.formatString.
				holder.vipDescView.setText(ClickUtils.formatString(context, new String[]{getRandomNumText() }, R.string.buy_vip_random_num));
			} else if (item.getLabelStyle() == 3) {
				holder.label1View.setVisibility(View.GONE);
				holder.label2View.setImageResource(R.drawable.vip_label_calculate);
			} else{
				holder.label1View.setVisibility(View.GONE);
				holder.label2View.setImageResource(R.drawable.vip_label_2);
			}
		}

		// A new listener is attached on every bind, so a recycled row reports its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(123, position).sendToTarget();
			}
		});
		return convertView;
	}

	/**
	 * Scales 50 by the share of the day left, using the local hour. At hour 12 the result is
	 * round(50*12/24)=25, and at hour 0 it is 50. From hour 22 on, the result drops below 5 and is
	 * raised to 5; e.g. hour 23 gives round(2.08)=2, which becomes 5.
	 */
	private String getRandomNumText(){
		Calendar cal = Calendar.getInstance();
		int currentHour = cal.get(Calendar.HOUR_OF_DAY);
		long num = Math.round((double)50 * (24 - currentHour) / 24);
		if (num < 5) {
			num = 5;
		}
		return num + "";
	}

	class VipTagHolder {
		private TextView univalentView;
		private TextView vipTypeDescView;
		private TextView vipDescView;
		private TextView buyTextView;
		private Button buyButton;
		ImageView label1View;
		ImageView label2View;
	}
}
