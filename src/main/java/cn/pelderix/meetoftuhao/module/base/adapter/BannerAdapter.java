/*
 * Feeds a ViewPager one full-size image page per advert. instantiateItem builds a
 * SimpleDraweeView, loads the advert's image through ClickUtils.getImageUrl, adds the view to the
 * container and returns that view as the page's key. isViewFromObject and destroyItem both rely on
 * the key being the view itself.
 */
package cn.pelderix.meetoftuhao.module.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.pelderix.meetoftuhao.bean.Advert;
import cn.pelderix.meetoftuhao.utils.ClickUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/** The banner pages of the home header: one advert image a page; a click sends 33 with the Advert. */
public class BannerAdapter extends PagerAdapter {

	private final Context context;
	private final Handler handler;
	private final List<Advert> adverts;

	public BannerAdapter(Context context, Handler handler, List<Advert> adverts) {
		this.context = context;
		this.handler = handler;
		this.adverts = adverts;
	}

	@Override
	public int getCount() {
		// Uses the list as given: an empty list gives zero pages, and a null list throws here.
		return adverts.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the exact view instantiateItem added; since the key is that view, the cast
		// always holds.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Final so the click listener built below can capture this advert for its page.
		final Advert advert = adverts.get(position);
		SimpleDraweeView image = new SimpleDraweeView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageURI(Uri.parse(ClickUtils.getImageUrl(advert.getImageUrl())));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(33, advert).sendToTarget();
			}
		});
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return image;
	}
}
