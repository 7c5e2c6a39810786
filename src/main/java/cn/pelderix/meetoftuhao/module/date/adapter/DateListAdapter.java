/*
 * Shows a mixed list of DateInfo rows in three layouts, chosen by each item's type string, and
 * reports every tap to the Handler instead of acting on it. getView asks getItemViewType which
 * builder to use; each builder reuses the offered view or inflates its own layout, then rebinds
 * the texts and listeners. The list shown is the adapter's private copy, replaced by setData and
 * shortened by removeAt, each followed by a redraw.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.Advert;
import cn.pelderix.meetoftuhao.bean.DateInfo;
import cn.pelderix.meetoftuhao.bean.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * The city's dates, with notice rows (item type "400", their themes send 34) and invitation adverts
 * ("444", a tap sends 37). A date row sends 35 when tapped, 36 with its position to apply and 10
 * with the date and its position in arg1 to block it. The adapter keeps its own copy of the rows.
 */
public class DateListAdapter extends BaseAdapter {

	private Context context;
	private List<DateInfo> data = new ArrayList<DateInfo>();
	private Handler handler;

	public DateListAdapter(Context context, List<DateInfo> data, Handler handler) {
		this.context = context;
		this.handler = handler;
		// Copies the entries, so later changes to the caller's list do not show until setData.
		// removeAt likewise leaves the caller's list unchanged.
		this.data.addAll(data);
	}

	public void setData(List<DateInfo> data) {
		this.data = new ArrayList<DateInfo>(data);
		notifyDataSetChanged();
	}

	/**
	 * Rows after the removed one shift down by one. The redraw follows at once, so the rebuilt
	 * rows capture their new positions for messages 36 and 10.
	 */
	public void removeAt(int position) {
		data.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, 0 to 2, so the list can keep reused
		// views apart by type.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		String type = data.get(position).getItemType();
		// Example: "400" gives 1 (notice) and "444" gives 2 (advert); any other value, including
		// null, gives 0 (date).
		return "400".equals(type) ? 1 : "444".equals(type) ? 2 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DateInfo item = data.get(position);
		switch (getItemViewType(position)) {
			case 1:
				return noticeView(item, convertView, parent);
			case 2:
				return advertView(item.getAdvert(), convertView, parent);
			default:
				return dateView(item, position, convertView, parent);
		}
	}

	private View inflate(int layout, View convertView, ViewGroup parent) {
		// The list only offers a view made for the same type, so the reused view has this layout's
		// ids.
		return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
	}

	private View dateView(final DateInfo item, final int position, View convertView, ViewGroup parent) {
		View view = inflate(R.layout.yh_date_list_item, convertView, parent);
		((TextView) view.findViewById(R.id.date_item_name_tx)).setText(item.getPublisher().getName());
		((TextView) view.findViewById(R.id.date_item_theme_tx)).setText(item.getTheme());
		((TextView) view.findViewById(R.id.date_item_time_tx)).setText(item.getDatetime() + "  " + item.getAddress());
		TextView apply = (TextView) view.findViewById(R.id.date_item_apply_btn);
		// Only apply state 1 shows the applied text; any other value shows the apply text.
		apply.setText(item.getApplyState() == 1 ? R.string.date_applied : R.string.date_apply);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(35, item).sendToTarget();
			}
		});
		apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(36, position).sendToTarget();
			}
		});
		view.findViewById(R.id.date_item_block_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// arg1 carries the position, arg2 is 0 and obj is the date, so the receiver gets
				// both the row's place and its data.
				handler.obtainMessage(10, position, 0, item).sendToTarget();
			}
		});
		return view;
	}

	private View noticeView(DateInfo item, View convertView, ViewGroup parent) {
		View view = inflate(R.layout.yh_date_list_notice_item, convertView, parent);
		LinearLayout themes = (LinearLayout) view.findViewById(R.id.date_notice_ly);
		// A reused notice row still holds the previous item's titles, so they are cleared before
		// this item's titles are added.
		themes.removeAllViews();
		for (final Theme theme : item.getNotice()) {
			TextView title = new TextView(context);
			title.setText(theme.getTitle());
			// Padding is given in pixels, not dp: 8 pixels above and below each title.
			title.setPadding(0, 8, 0, 8);
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.obtainMessage(34, theme).sendToTarget();
				}
			});
			themes.addView(title);
		}
		return view;
	}

	private View advertView(final Advert advert, View convertView, ViewGroup parent) {
		View view = inflate(R.layout.yh_date_list_advert_item, convertView, parent);
		((TextView) view.findViewById(R.id.date_advert_name_tx)).setText(advert.getAppName());
		((TextView) view.findViewById(R.id.date_advert_desc_tx)).setText(advert.getAppDescription());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(37, advert).sendToTarget();
			}
		});
		return view;
	}
}
