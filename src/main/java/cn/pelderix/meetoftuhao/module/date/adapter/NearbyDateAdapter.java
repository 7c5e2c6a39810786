/*
 * Renders each DateListItem as a row of three texts, taken from its DateInfo and its new-reply
 * number, and reuses a recycled row view when the list offers one. It sends no messages and keeps
 * no state beyond the list it is given.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.DateInfo;
import cn.pelderix.meetoftuhao.bean.DateListItem;

import frame.base.list.ItemList;
import frame.base.list.ItemListAdapter;

/**
 * The published dates: theme, time and place, and the number of new replies.
 */
public class NearbyDateAdapter extends ItemListAdapter<DateListItem> {

	public NearbyDateAdapter(Context context, ItemList<DateListItem> itemList) {
		super(context, itemList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.yh_nearby_date_item, parent, false);
		DateListItem item = itemList.getItems().get(position);
		// The theme, the time-and-address text and the reply text all come from here. Time and
		// address are joined by two spaces, so "A" and "B" show as "A  B". The reply count goes
		// through a format string resource.
		DateInfo date = item.getDate();
		((TextView) view.findViewById(R.id.nearby_date_theme_tx)).setText(date.getTheme());
		((TextView) view.findViewById(R.id.nearby_date_time_tx)).setText(date.getDatetime() + "  " + date.getAddress());
		((TextView) view.findViewById(R.id.nearby_date_reply_tx)).setText(
				context.getString(R.string.date_new_reply_count, item.getNewReplyNumber()));
		return view;
	}
}
