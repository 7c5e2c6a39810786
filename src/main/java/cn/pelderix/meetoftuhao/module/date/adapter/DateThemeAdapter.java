/*
 * Fills one list row per theme with its title, reusing a row view when the list passes one back,
 * and forwards a tap on the row to the handler given at construction as a message with what 666
 * and the row's Theme in obj.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.Theme;

import frame.base.list.ItemList;
import frame.base.list.ItemListAdapter;

/**
 * The date themes, one title a row; a tap sends 666 with the theme.
 */
public class DateThemeAdapter extends ItemListAdapter<Theme> {

	private Handler handler;

	public DateThemeAdapter(Context context, ItemList<Theme> itemList, Handler handler, String tag) {
		super(context, itemList);
		this.handler = handler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.yh_date_theme_item, parent, false);
		// The Theme is captured as final so each click listener sends the theme of the row it was
		// bound for, even after the row view is later reused for another position.
		final Theme theme = itemList.getItems().get(position);
		((TextView) view.findViewById(R.id.yh_date_theme_item_title_tx)).setText(theme.getTitle());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(666, theme).sendToTarget();
			}
		});
		return view;
	}
}
