/*
 * Builds a place post: a header with a cover image and an address, a list of text and image items,
 * and a footer box for body text. A dialog lets the user pick the camera (request 1) or an in-app
 * album (request 3). isCoverPick decides what happens to the picked image. For the cover, it is
 * cropped to the cover size (request 4) and shown in the header. Otherwise it goes to handler
 * message 101, which appends any typed text and then the image to placeItems. MapActivity (request
 * 300) supplies the address and coordinates.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.CommentAttachment;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.base.photoselector.ui.PhotoSelectorActivity;
import cn.pelderix.meetoftuhao.module.date.adapter.PlaceItemAdapter;
import cn.pelderix.meetoftuhao.module.date.view.PlaceHeaderView;
import cn.pelderix.meetoftuhao.module.user.view.PhotoPickDialog;
import cn.pelderix.meetoftuhao.utils.IntentUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.image.ImageUtils;
import frame.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DateUploadPlaceActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout backLayout;
	private LinearLayout sendLayout;
	private LinearLayout addPicLayout;
	private ListView placeListView;

	private PlaceHeaderView headerView;

	private PlaceItemAdapter placeAdapter;

	private EditText contentEdit;

	private PhotoPickDialog pickDialog;
	/**
	 * Source image for the crop step, set by openCamera or by an album pick for the cover.
	 */
	private Uri photoUri;
	/**
	 * Reused for two purposes: the camera's output file, then the crop's output file. After
	 * cropImage runs it points at the crop target, which request 4 reads back.
	 */
	private File tempFile;
	/**
	 * Set in onClick just before the pick dialog opens, and read later in onActivityResult to
	 * route the result.
	 */
	private boolean isCoverPick;
	private String photoPath;
	
	private float screenWidth;
	private float coverHeight;

	private String latitude;
	private String longitude;

	private List<CommentAttachment> placeItems = new ArrayList<CommentAttachment>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yh_date_upload_place_list);
		// Without a logged-in user, IntentUtils.redirect is called with this class and the
		// activity finishes without building any views or listeners.
		if(MyApplication.currentUser == null){
			IntentUtils.redirect(this, DateUploadPlaceActivity.class);
			finish();
		}else {
			initViews();
			initList();
			setListeners();
		}
	}
	
	private void initViews(){
		backLayout = (LinearLayout) findViewById(R.id.yh_upload_place_back_ly);
		sendLayout = (LinearLayout) findViewById(R.id.yh_upload_place_send_ly);
		placeListView = (ListView) findViewById(R.id.yh_upload_place_listview);
		addPicLayout = (LinearLayout) findViewById(R.id.yh_upload_place_add_pic_ly);
		pickDialog = new PhotoPickDialog(this, R.style.Dialog);
		pickDialog.setPickListener(new PhotoPickDialog.PhotoPickListener() {
			@Override
			public void onPick(String type) {
				if(type == "photograph"){
					openCamera();
				}else if(type == "album"){
					openAlbum();
				}
			}
		});
		// 封面按 720x312 的比例随屏幕宽度缩放
		screenWidth = MyApplication.screenInfo.screenWidth;
		// Keeps a 720:312 ratio; for example, a 1080-wide screen gives 1080 / 720 * 312 = 468.
		coverHeight = screenWidth/720f*312f;
		Logger.log("coverW", screenWidth + "");
		Logger.log("coverH", coverHeight + "");
	}
	
	private void initList(){
		headerView = new PlaceHeaderView(this);
		// On older Android versions a ListView only accepts headers and footers added before
		// setAdapter, so both are added first.
		placeListView.addHeaderView(headerView.rootView);

		View footView = getLayoutInflater().inflate(R.layout.yh_date_upload_place_item, null);
		contentEdit = (EditText) footView.findViewById(R.id.yh_upload_place_item_et);
		contentEdit.setPadding(0, 0, 0, 20);
		contentEdit.setHint("填写正文内容");
		contentEdit.setHintTextColor(Color.parseColor("#cecdce"));
		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);
		contentEdit.requestFocus();
		placeListView.addFooterView(footView);

		placeAdapter = new PlaceItemAdapter(this, placeItems, handler);
		placeListView.setAdapter(placeAdapter);
		
		contentEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent e) {
				switch (e.getAction() ){
					case MotionEvent.ACTION_UP:
						// Touching the body text box clears the adapter's selected item. Returning
						// false lets the EditText still handle the touch itself, for focus and
						// cursor.
						placeAdapter.selectedPosition = -1;
						break;
					default:
						break;
				}
				return false;
			}
		});
	}
	
	private void setListeners(){
		backLayout.setOnClickListener(this);
		sendLayout.setOnClickListener(this);
		addPicLayout.setOnClickListener(this);
		headerView.addCoverLayout.setOnClickListener(this);
		headerView.coverEditLayout.setOnClickListener(this);
		headerView.addressButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only successful results are handled; a cancelled pick, crop or map leaves all state
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					if(isCoverPick){
						// photoUri already points at the file the camera wrote, so the crop reads
						// it directly.
						cropImage((int)screenWidth,(int)coverHeight, 4);
					}else{
						handler.obtainMessage(101, tempFile.getAbsolutePath()).sendToTarget();
					}
					break;
				case 3:
					// PhotoSelectorActivity returns the chosen image's path in the "filePath"
					// extra.
					String path = intent.getStringExtra("filePath");
					if(isCoverPick){
						photoUri = Uri.fromFile(new File(path));
						Logger.log("mImageCaptureUri", "mImageCaptureUri："+photoUri);
						cropImage((int)screenWidth,(int)coverHeight, 4);
					}else{
						handler.obtainMessage(101, path).sendToTarget();
					}
					break;
				case 4:
					// tempFile here is the crop output file that cropImage created.
					if(tempFile != null){
						photoPath = tempFile.getAbsolutePath();
						headerView.addCoverLayout.setVisibility(View.GONE);
						headerView.coverLayout.setVisibility(View.VISIBLE);
						headerView.coverImage.setImageURI(Uri.parse("file://"+ photoPath));
					}
					break;
				case 300://地址
					// MapActivity returns the coordinates and a readable address as string extras.
					latitude = intent.getExtras().getString("address_latitude");
					longitude = intent.getExtras().getString("address_longitude");
					headerView.addressText.setText(intent.getExtras().getString("address"));
					break;
				default:
					break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 101:
					// 先把已输入的正文作为一项加入列表，再加入图片
					if(!TextUtils.isEmpty(contentEdit.getText().toString())){
						CommentAttachment content = new CommentAttachment();
						content.setText(contentEdit.getText().toString());
						placeItems.add(content);
						contentEdit.setText("");
						contentEdit.setHint("");
					}
					final String url = (String) msg.obj;
					CommentAttachment photo = new CommentAttachment();
					photo.setImagePath(url);
					BitmapFactory.Options options = ImageUtils.getBitmapOptions(url);
					// If ImageUtils cannot read the image bounds, the item is added without a
					// width or height.
					if(options != null){
						photo.setWidth(Double.valueOf(options.outWidth));
						photo.setHeight(Double.valueOf(options.outHeight));
					}
					placeItems.add(photo);
					placeAdapter.notifyDataSetChanged();
					placeListView.setSelection(placeListView.getBottom());
					break;
				case 102:
					final Integer position = (Integer) msg.obj;
					// Positions outside the list are ignored. intValue() makes remove act on the
					// index; passing the Integer itself would call remove(Object) and search for
					// an equal element instead.
					if (position != null && position >= 0 && position < placeItems.size()){
						placeItems.remove(position.intValue());
						placeAdapter.notifyDataSetChanged();
					}
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.yh_upload_place_address_btn:
				startActivityForResult(new Intent(this,MapActivity.class), 300);
				break;
			case R.id.yh_upload_place_cover_edit_rl:
			// Both the "edit cover" and "add cover" areas start the same cover pick.
			case R.id.yh_upload_place_add_cover_rl:
				isCoverPick = true;
				pickDialog.show();
				break;
			case R.id.yh_upload_place_add_pic_ly:
				isCoverPick = false;
				pickDialog.show();
				break;
			case R.id.yh_upload_place_back_ly:
				finish();
				break;
		}
	}
	
	private void openCamera(){
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A timestamped name gives each capture a new file, and mkdirs creates the cache directory
		// if it is missing.
		tempFile = new File(MyApplication.imageCacheDir, "tmp_avatar_"+ String.valueOf(System.currentTimeMillis()) + ".jpg");
		tempFile.getParentFile().mkdirs();
		// If a file with this name already exists, it is replaced by an empty one before the
		// camera writes to it.
		if(tempFile.exists()){
			tempFile.delete();
			try {
				tempFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		photoUri = Uri.fromFile(tempFile);
		camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		try{
			camera.putExtra("return-data", true);
			// If no camera app is installed, the ActivityNotFoundException is caught and only
			// printed, so nothing else happens.
			startActivityForResult(camera, 1);
		}catch(ActivityNotFoundException e){
			e.printStackTrace();
		}
	}
	
	private void openAlbum(){
		Intent pick = new Intent(this,PhotoSelectorActivity.class);
		pick.putExtra("multiselect", false);
		startActivityForResult(pick, 3);
	}
	
	private void cropImage(int width,int height, int type) {
		// tempFile is reassigned to a fresh file for the crop output, which the request 4 branch
		// then displays.
		tempFile = new File(MyApplication.imageCacheDir, "tmp_avatar2_"+ String.valueOf(System.currentTimeMillis()) + ".jpg");
		Uri imageUri = Uri.fromFile(tempFile);
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(photoUri, "image/*");
		// 设置允许裁剪
		cropIntent.putExtra("crop", "true");
		// The crop only runs if some installed app handles the crop action. If none does, a toast
		// is shown and no request 4 result will arrive.
		boolean canCrop = !getPackageManager().queryIntentActivities(
				cropIntent, 0).isEmpty();
		if (!canCrop) {
			Toast.makeText(this, "Can not find image crop app",
					Toast.LENGTH_SHORT).show();
		} else {
			// Aspect ratio and output size are both the cover size, for example 1080 by 468.
			cropIntent.putExtra("aspectX", width);
			cropIntent.putExtra("aspectY", height);
			cropIntent.putExtra("outputX", width);
			cropIntent.putExtra("outputY", height);
			//设置图片缩放
			cropIntent.putExtra("scale", true);
			cropIntent.putExtra("scaleUpIfNeeded",true);   
			// 将临时文件指定给Intent，裁剪后的图片写入该文件
			cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// With return-data set to false, the cropped image is written to the EXTRA_OUTPUT file
			// instead of being returned inside the result intent.
			cropIntent.putExtra("return-data", false);
			cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			startActivityForResult(cropIntent, type);
		}
	}
}
