/*
 * Shows a place's attachments as rows that are either text or a local image file, with one
 * selected image position shared by all rows. A tap on an image stores its position and redraws
 * the list, so only that row shows its delete button. A tap on delete clears the selection and
 * hands the position to the handler as message 102.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.CommentAttachment;

import java.io.File;
import java.util.List;

/**
 * The body of a place: text parts and photos in order. A tap on a photo selects it and shows its
 * delete button; the delete button sends 102 with the row's position.
 */
public class PlaceItemAdapter extends BaseAdapter {

	private Context context;
	private List<CommentAttachment> items;
	private Handler handler;
	/**
	 * -1 means no row is selected; no position matches it, so every delete button stays hidden.
	 */
	public int selectedPosition = -1;

	public PlaceItemAdapter(Context context, List<CommentAttachment> items, Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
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
		CommentAttachment item = items.get(position);
		// A new row is inflated every time and convertView is not used, so text rows and image
		// rows never inherit each other's visibility settings.
		View view = LayoutInflater.from(context).inflate(R.layout.yh_date_upload_place_photo_item, parent, false);
		TextView text = (TextView) view.findViewById(R.id.yh_upload_place_item_tx);
		ImageView image = (ImageView) view.findViewById(R.id.yh_upload_place_item_img);
		View delete = view.findViewById(R.id.yh_upload_place_item_del_tx);
		// An attachment without an image path is a text part: only its text shows, and it gets no
		// click listeners.
		if (item.getImagePath() == null) {
			text.setText(item.getText());
			image.setVisibility(View.GONE);
			delete.setVisibility(View.GONE);
			return view;
		}
		text.setVisibility(View.GONE);
		image.setImageURI(Uri.fromFile(new File(item.getImagePath())));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPosition = position;
				notifyDataSetChanged();
			}
		});
		// Each tap on an image redraws every row through this line, so at most one row shows
		// delete.
		delete.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPosition = -1;
				handler.obtainMessage(102, position).sendToTarget();
			}
		});
		return view;
	}
}
