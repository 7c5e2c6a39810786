/*
 * Shows one dynamic. A header for its content is added to the list at once, then the dynamic's
 * detail is requested. On success the content is filled in and DynamicDetailAdapter is built on
 * the parsed dynamic and the shared handler. Messages 511 and 512 on that handler carry a
 * DynamicComment and set the input hint; 511 also scrolls the list.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiClient;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.json.ResponseParser;
import cn.pelderix.meetoftuhao.module.dynamic.adapter.DynamicDetailAdapter;

import frame.http.request.Response;

import java.util.List;

import org.json.JSONObject;

/**
 * 动态详情: the dynamic's content as the list header, then its rows (long content, likes and
 * comment count, comments) from the server. Extras: "dynamic", a list whose first item names the
 * dynamic.
 */
public class DynamicDetailActivity extends BaseActivity {
	/**
	 * Request code that onSuccess checks to recognise the detail response.
	 */
	private static final int REQUEST_DETAIL = 1;

	private ListView listView;
	private TextView contentText;
	private EditText inputEdit;
	private DynamicDetailAdapter adapter;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Cast before the switch, so every message on this handler must carry a DynamicComment
			// or null in obj.
			DynamicComment comment = (DynamicComment) msg.obj;
			switch (msg.what) {
				case 511: // 他人的评论: 回复他, 并把该行滚到输入框之上
					inputEdit.setHint(getString(R.string.dynamic_detail_reply_hint, comment.getUserName()));
					inputEdit.requestFocus();
					// Places row arg1 so that its top sits arg2 pixels above the list's bottom
					// edge; with a 1200-pixel list and arg2 of 300, the row's top lands 900 pixels
					// from the top.
					listView.setSelectionFromTop(msg.arg1, listView.getHeight() - msg.arg2);
					break;
				case 512: // 自己的评论: 不回复自己
					inputEdit.setHint(R.string.dynamic_detail_comment_hint);
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_dynamic_detail_page);
		listView = (ListView) findViewById(R.id.dynamic_detail_lv);
		inputEdit = (EditText) findViewById(R.id.dynamic_detail_input_et);
		View header = getLayoutInflater().inflate(R.layout.yh_dynamic_detail_header, listView, false);
		contentText = (TextView) header.findViewById(R.id.dynamic_detail_header_content_tx);
		// The header is added before setAdapter, which ListView required before API 19.
		listView.addHeaderView(header);
		List<Dynamic> dynamics = (List<Dynamic>) getIntent().getSerializableExtra("dynamic");
		// Only the first dynamic of the list is read, and a null id is sent as 0.
		Long dynamicId = dynamics.get(0).getDynamicId();
		ApiClient.getDynamicDetail(dynamicId == null ? 0 : dynamicId).execute(getActivity(), REQUEST_DETAIL);
	}

	@Override
	public void onSuccess(Response response, int requestCode) {
		JSONObject json = response.getJson();
		if (requestCode == REQUEST_DETAIL) {
			// If ret is not 0, the server's msg is shown, no adapter is set, and the list keeps
			// only its header.
			if (json.optInt("ret") == 0) {
				Dynamic dynamic = ResponseParser.parseDynamicDetail(json);
				contentText.setText(dynamic.getContent());
				// The owner of the dynamic reads every comment, whispers included.
				adapter = new DynamicDetailAdapter(getActivity(), dynamic, handler, dynamic.getUser().getUserId());
				listView.setAdapter(adapter);
			} else {
				showToast(json.optString("msg"));
			}
		}
	}
}
