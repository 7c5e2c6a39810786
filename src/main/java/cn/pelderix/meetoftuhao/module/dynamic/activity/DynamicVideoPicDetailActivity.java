/*
 * Opens on one dynamic out of a passed list, marks its first image selected, and shows all its
 * images in a grid whose adapter also drives the large cover. A result holding the whole list is
 * set at once, so leaving before the network answers still returns the list. When the detail
 * arrives, the praise and comment counts are copied into that dynamic and the result is set again.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiClient;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.json.ResponseParser;
import cn.pelderix.meetoftuhao.module.dynamic.adapter.MultiPicAdapter;
import cn.pelderix.meetoftuhao.module.dynamic.bean.DynamicImage;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;

import frame.http.request.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The pictures of a dynamic: a thumbnail grid, the selected one large on the cover. Extras:
 * "dynamic", a list of dynamics, and "p", the position of the one shown. The list, with that
 * dynamic's praise and comment counts as the server has them, goes back as the result under
 * "dynamic".
 */
public class DynamicVideoPicDetailActivity extends BaseActivity {
	private static final int REQUEST_DETAIL = 1;

	private ArrayList<Dynamic> dynamics;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_dynamic_multi_pic_page);
		SimpleDraweeView coverView = (SimpleDraweeView) findViewById(R.id.dynamic_multi_pic_cover_img);
		GridView gridView = (GridView) findViewById(R.id.dynamic_multi_pic_gv);
		// The extra is copied into an ArrayList, giving a Serializable list that the result
		// carries.
		dynamics = new ArrayList<Dynamic>((List<Dynamic>) getIntent().getSerializableExtra("dynamic"));
		position = getIntent().getIntExtra("p", 0);
		Dynamic dynamic = dynamics.get(position);
		List<DynamicImage> images = dynamic.getImages();
		if (images != null && !images.isEmpty()) {
			// Only the first image is marked; a null or empty list leaves nothing selected.
			images.get(0).setSelected(true);
		}
		// Each grid cell is a quarter of the screen width, so a 1080-pixel screen gives 270-pixel
		// cells.
		int itemSize = MyApplication.screenInfo.screenWidth / 4;
		gridView.setAdapter(new MultiPicAdapter(getActivity(), coverView, images, itemSize));
		saveResult();
		Long dynamicId = dynamic.getDynamicId();
		// A null or non-positive id skips the request and leaves the counts as they were passed
		// in.
		if (dynamicId != null && dynamicId > 0) {
			ApiClient.getDynamicDetail(dynamicId).execute(getActivity(), REQUEST_DETAIL);
		}
	}

	@Override
	public void onSuccess(Response response, int requestCode) {
		JSONObject json = response.getJson();
		if (requestCode == REQUEST_DETAIL && json.optInt("ret") == 0) {
			Dynamic detail = ResponseParser.parseDynamicDetail(json);
			dynamics.get(position).setPraiseCount(detail.getPraiseCount());
			dynamics.get(position).setCommentCount(detail.getCommentCount());
			saveResult();
		}
	}

	private void saveResult() {
		Intent data = new Intent();
		data.putExtra("dynamic", (Serializable) dynamics);
		setResult(RESULT_OK, data);
	}
}
