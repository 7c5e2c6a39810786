/*
 * Feeds a list view with phone bill entries that repeat without end. The reported count is
 * Integer.MAX_VALUE and every position wraps onto the item list. Each row shows the entry's name
 * in square brackets and its content text.
 */
package cn.pelderix.meetoftuhao.module.pay.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.PhoneBillName;

import java.util.List;

public class BillNameAdapter extends BaseAdapter {

	private Context context; // 上下文
	private List<PhoneBillName> items; // 数据
	private Handler handler;

	public BillNameAdapter(Context context, List<PhoneBillName> items, Handler handler) {
		this.handler = handler;
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// Effectively endless: getView maps every position back into the real list.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; rows are bound straight from the list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BillNameHolder holder;
		if (convertView == null) {
			holder = new BillNameHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.bill_name_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.bill_name_item_name_tx);
			holder.contentView = (TextView)convertView.findViewById(R.id.bill_name_item_content_tx);
			convertView.setTag(holder);
		} else {
			holder = (BillNameHolder) convertView.getTag();
		}
		// Wraps the position into the list, e.g. with 3 items, position 7 shows item 1.
		position = position % items.size();
		PhoneBillName item = items.get(position);
		holder.nameView.setText("[" + item.getName() + "]");
		holder.contentView.setText(item.getContent());
		return convertView;
	}

	class BillNameHolder {
		private TextView nameView;
		private TextView contentView;
	}
}
