/*
 * Inflates the header layout once and looks up its parts into public fields, which callers show,
 * hide and fill directly. The class itself has no behaviour beyond holding these views.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;

/**
 * The header of the place upload list: the cover (an "add cover" entry until one is chosen, then
 * the image with its edit entry) and the address with its button.
 */
public class PlaceHeaderView {

	/**
	 * The inflated header; every other field is a view found inside it.
	 */
	public View rootView;
	public View addCoverLayout;
	public View coverLayout;
	public View coverEditLayout;
	public ImageView coverImage;
	public View addressButton;
	public TextView addressText;

	public PlaceHeaderView(Context context) {
		// Inflated without a parent, so the layout_ attributes on the layout's root are not
		// applied here.
		rootView = LayoutInflater.from(context).inflate(R.layout.yh_date_upload_place_header, null);
		addCoverLayout = rootView.findViewById(R.id.yh_upload_place_add_cover_rl);
		coverLayout = rootView.findViewById(R.id.yh_upload_place_cover_rl);
		coverEditLayout = rootView.findViewById(R.id.yh_upload_place_cover_edit_rl);
		coverImage = (ImageView) rootView.findViewById(R.id.yh_upload_place_cover_img);
		addressButton = rootView.findViewById(R.id.yh_upload_place_address_btn);
		addressText = (TextView) rootView.findViewById(R.id.yh_upload_place_address_tx);
	}
}
