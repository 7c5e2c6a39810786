/*
 * Binds each DateTheme to a row with title, content, interest count and an interest button whose
 * label follows whether the user is interested. Four click targets are wired through one helper
 * that posts a message to the shared handler. The adapter keeps no selection or other state; the
 * handler decides what each what code does.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.DateTheme;

import frame.base.list.ItemList;
import frame.base.list.ItemListAdapter;

/**
 * The child themes of a theme. A row tap sends 11 (detail), its buttons 12 (the theme's dates), 13
 * (invite friends) and 14 (interest on/off); each message has the row in arg1, 11 and 12 the theme
 * id as text in obj, 13 and 14 the theme.
 */
public class ThemeListAdapter extends ItemListAdapter<DateTheme> {

	private Handler handler;

	public ThemeListAdapter(Context context, ItemList<DateTheme> itemList, Handler handler, String tag) {
		super(context, itemList);
		this.handler = handler;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.yh_date_theme_single_item, parent, false);
		final DateTheme theme = itemList.getItems().get(position);
		((TextView) view.findViewById(R.id.theme_item_title_tx)).setText(theme.getTitle());
		((TextView) view.findViewById(R.id.theme_item_content_tx)).setText(theme.getContent());
		((TextView) view.findViewById(R.id.theme_item_interest_num_tx)).setText(
				context.getString(R.string.date_theme_interest_count, theme.getInterestCount()));
		// The label is set on every bind because a reused row may still show the previous theme's
		// label.
		TextView interest = (TextView) view.findViewById(R.id.theme_item_interest_btn);
		interest.setText(theme.isInterested() ? R.string.date_theme_interest_remove : R.string.date_theme_interest_add);
		// The id is turned into text by concatenation, so id 42 is sent as "42".
		bind(view, 11, "" + theme.getId(), position);
		bind(view.findViewById(R.id.theme_item_dates_btn), 12, "" + theme.getId(), position);
		bind(view.findViewById(R.id.theme_item_invite_btn), 13, theme, position);
		bind(interest, 14, theme, position);
		return view;
	}

	/**
	 * Posts what with the row position in arg1, 0 in arg2, and obj. All values are captured when
	 * the row is bound, so a reused view is rebound with the current row's values.
	 */
	private void bind(View view, final int what, final Object obj, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(what, position, 0, obj).sendToTarget();
			}
		});
	}
}
