package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.Theme;

import frame.base.ListDataSource;
import frame.base.list.ItemList;

/**
 * The date themes, one title a row; a tap sends 666 with the theme.
 */
public class DateThemeAdapter extends BaseAdapter implements ListDataSource<Theme> {

	private Context context;
	private ItemList<Theme> itemList;
	private Handler handler;

	public DateThemeAdapter(Context context, ItemList<Theme> itemList, Handler handler, String tag) {
		this.context = context;
		this.itemList = itemList;
		this.handler = handler;
	}

	@Override
	public ItemList<Theme> getItems() {
		return itemList;
	}

	@Override
	public void setItemList(ItemList<Theme> itemList) {
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		return itemList.getCount();
	}

	@Override
	public Object getItem(int position) {
		return itemList.getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.yh_date_theme_item, parent, false);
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
