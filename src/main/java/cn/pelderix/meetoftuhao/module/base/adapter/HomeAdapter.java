/*
 * Binds each Dynamic to a row of the home list and turns taps into Handler messages, so the screen
 * owning the handler does the work. getView inflates only when no view is offered for reuse, then
 * always resets every field and listener. It must, because a reused row still carries the previous
 * dynamic's text, image, button state and clicks. setData swaps in a new list and redraws.
 */
package cn.pelderix.meetoftuhao.module.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.UserInfo;
import cn.pelderix.meetoftuhao.utils.ClickUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The dynamics of the home list. A row click sends 701 (the position), "更多" sends 702 (the
 * dynamic id), the greeting button sends 703 (the position); the button shows until the user's
 * showGreetingBtn is 0.
 */
public class HomeAdapter extends BaseAdapter {

	private final Context context;
	private final Handler handler;
	private List<Dynamic> dynamics;

	public HomeAdapter(Context context, Handler handler, List<Dynamic> dynamics) {
		this.context = context;
		this.handler = handler;
		this.dynamics = dynamics;
	}

	public void setData(List<Dynamic> dynamics) {
		this.dynamics = dynamics;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as empty, so the adapter can be built before any data arrives. getItem
		// and getView are only called for positions below this count.
		return dynamics == null ? 0 : dynamics.size();
	}

	@Override
	public Object getItem(int position) {
		return dynamics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.yh_base_home_dynamic_item, parent, false);
		}
		final Dynamic dynamic = dynamics.get(position);
		UserInfo user = dynamic.getUser();
		TextView nameText = (TextView) convertView.findViewById(R.id.home_dynamic_item_name_tx);
		TextView contentText = (TextView) convertView.findViewById(R.id.home_dynamic_item_content_tx);
		SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.home_dynamic_item_img);
		TextView helloButton = (TextView) convertView.findViewById(R.id.home_dynamic_item_hello_btn);
		TextView moreText = (TextView) convertView.findViewById(R.id.home_dynamic_item_more_tx);

		// A dynamic without a user shows an empty name instead of failing.
		nameText.setText(user == null ? "" : user.getName());
		contentText.setText(dynamic.getContent());
		// Hides the image when the URL is null or empty. The other branch must set VISIBLE again,
		// because a reused row may have been hidden.
		if (TextUtils.isEmpty(dynamic.getImageUrl())) {
			image.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.VISIBLE);
			image.setImageURI(Uri.parse(ClickUtils.getImageUrl(dynamic.getImageUrl())));
		}
		// Hidden for a missing user or a showGreetingBtn of exactly 0; null, 1 or any other value
		// shows the button. Checking for null first avoids unboxing a null Integer. Example: 0
		// hides the button, null keeps it.
		boolean greeted = user == null || (user.getShowGreetingBtn() != null && user.getShowGreetingBtn() == 0);
		helloButton.setVisibility(greeted ? View.GONE : View.VISIBLE);

		// Listeners are set anew on every bind, so a reused row reports its current position and
		// dynamic, not those of the row it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(701, position).sendToTarget();
			}
		});
		moreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(702, dynamic.getDynamicId()).sendToTarget();
			}
		});
		helloButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(703, position).sendToTarget();
			}
		});
		return convertView;
	}
}
