/*
 * Lists VIP privileges. Each row has an icon loaded from a formatted address, a title, and a block
 * of description lines built at bind time. Every description becomes its own TextView in the row's
 * LinearLayout, with any text between full-width brackets drawn in red. The divider under a row is
 * shown only on the last row.
 */
package cn.pelderix.meetoftuhao.module.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.VipPrivilege;
import cn.pelderix.meetoftuhao.utils.ClickUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VipPrivilegeAdapter extends BaseAdapter {

	private Context context; // 上下文
	private List<VipPrivilege> privileges; // 数据
	private Handler handler;

	public VipPrivilegeAdapter(Context context, List<VipPrivilege> privileges, Handler handler) {
		this.handler = handler;
		this.context = context;
		this.privileges = privileges;
	}

	@Override
	public int getCount() {
		return privileges.size();
	}

	@Override
	public Object getItem(int position) {
		return privileges.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VipPrivilegeHolder holder;
		if (convertView == null) {
			holder = new VipPrivilegeHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.vip_privileges_item, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.vip_privileges_title_tx);
			holder.iconView = (SimpleDraweeView)convertView.findViewById(R.id.vip_privileges_icon_img);
			holder.contentLayout = (LinearLayout)convertView.findViewById(R.id.vip_privileges_content_ll);
			holder.bottomLine = convertView.findViewById(R.id.vip_privileges_bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (VipPrivilegeHolder) convertView.getTag();
		}
		VipPrivilege item = privileges.get(position);
		// The icon address goes through ClickUtils.formatImageUrl before being parsed into the URI
		// the drawee view loads.
		holder.iconView.setImageURI(Uri.parse(ClickUtils.formatImageUrl(item.getIconUrl())));
		holder.titleView.setText(item.getTitle());
		addPrivilegeDescriptions(item.getDescriptions(), holder.contentLayout);

		// Any row with another row after it hides the line; e.g. with 4 privileges, only position
		// 3 shows it.
		if (privileges.size() > position + 1) {
			holder.bottomLine.setVisibility(View.GONE);
		} else {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Description views are rebuilt on every bind, so the row's height follows its own number of
	 * lines.
	 */
	private void addPrivilegeDescriptions(List<String> descriptions, ViewGroup layout) {
		// A recycled row still holds the lines of its last bind.
		layout.removeAllViews();
		for (int i = 0 ; i < descriptions.size(); i++) {
			String desc = descriptions.get(i);
			SpannableString spannableString = new SpannableString(desc);
			// Only the first "（" and the first "）" are used, and the span covers the characters
			// between them. For example, in "A（BC）D" the indices are 1 and 4, so "BC" turns red
			// and the brackets stay grey. If either bracket is missing, the line stays uncoloured.
			int startIndex = desc.indexOf("（");
			int endIndex = desc.indexOf("）");
			if (startIndex != -1 && endIndex != -1) {
				spannableString.setSpan(new ForegroundColorSpan(Color.RED), startIndex + 1, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			TextView textView = new TextView(context);
			ViewGroup.LayoutParams layoutParms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(layoutParms);
			// Base grey colour and size for the line; the red span overrides the colour inside the
			// brackets.
			textView.setTextColor(Color.parseColor("#a7a6a8"));
			textView.setTextSize(13);
			textView.setText(spannableString);
			layout.addView(textView);
			// The last line gets a bottom margin of 28 against 10 between lines, leaving more
			// space before the row ends.
			if (i == descriptions.size() - 1) {
				ClickUtils.setMargins(textView, 0, 0, 0, 28);
			} else {
				ClickUtils.setMargins(textView, 0, 0, 0, 10);
			}
		}
	}

	/**
	 * Kept in the row's tag so that recycled rows skip the view lookups.
	 */
	class VipPrivilegeHolder {
		private TextView titleView;
		private LinearLayout contentLayout;
		private SimpleDraweeView iconView;
		private View bottomLine;
	}
}
