/*
 * Shows a swipeable full-screen viewer for a list of photos passed in by intent, opening at a
 * given index, with a position counter and the current photo's praise and comment counts. Each
 * page first shows the thumbnail in a Fresco drawee, then loads the original, scales it in a
 * postprocessor and hands the bitmap through a Handler to a zoomable PhotoView, hiding the drawee
 * and the loading spinner. Tapping praise or comment wraps the current photo as a single-image
 * Dynamic and opens the dynamic detail screen; counts it returns are copied into matching photos.
 * The owner can delete the current photo through a confirm dialog and request 223. Closing,
 * pressing back and a successful delete each call saveResult first, so the caller gets the
 * possibly changed list back.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.DynamicPhoto;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiClient;
import cn.pelderix.meetoftuhao.module.base.view.photoview.HackyViewPager;
import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoView;
import cn.pelderix.meetoftuhao.module.date.view.ConfirmDialog;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicVideoPicDetailActivity;
import cn.pelderix.meetoftuhao.module.dynamic.bean.DynamicImage;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.ClickUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import frame.http.request.Response;
import frame.image.ImageUtils;
import frame.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 *
 * 图片的详情查看。在View 里看。
 * <p/>
 * 左上 是X 标识 点回finish。右边是删除标识，只有自己的图片才显示。
 * 在向前的上一页 需要刷新 赞 评 数。
 *
 */
public class PhotoDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private LinearLayout backLayout;
    private TextView topText;
    /**
     * The only data model, read from the "listphoto" extra; count updates and deletion change it
     * in place, and saveResult returns it whole.
     */
    private List<DynamicPhoto> photoList;

    // 界面需要更新。哪个赞赞评评
    private int currentPosition;

    /**
     * One inflated item view per photo, built once in setupViewPager and looked up by index in the
     * adapter, so its size must match photoList.
     */
    private List<View> pageViews;
    private PhotoPagerAdapter pagerAdapter;
    private HackyViewPager viewPager;
    private LinearLayout praiseLayout, commentLayout;
    private TextView praiseNum, commentNum;
    // 删除按钮，只有自己的记录才显示
    private ImageView deleteButton;

    // 是否是自己的记录
    private boolean isMe = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: isMe must be read before initViews hides the delete button, and
        // updateCounter reads photoList at currentPosition, so "p" must be a valid index into a
        // non-empty list or it throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yh_user_photo_detail_page);
        photoList = (ArrayList<DynamicPhoto>) getIntent().getSerializableExtra(
                "listphoto");
        currentPosition = getIntent().getIntExtra("p", 0);
        isMe = getIntent().getBooleanExtra("isMe", false);

        initViews();
        setListeners();
        setupViewPager();
        updateCounter();
    }


    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.yh_user_photo_detail_back_ly);
        topText = (TextView) findViewById(R.id.yh_user_photo_detail_top_tx);
        viewPager = (HackyViewPager) findViewById(R.id.yh_user_photo_detail_viewpager);
        praiseLayout = (LinearLayout) findViewById(R.id.yh_user_photo_detail_praise_ly);
        commentLayout = (LinearLayout) findViewById(R.id.yh_user_photo_detail_comment_ly);
        praiseNum = (TextView) findViewById(R.id.yh_user_photo_detail_praise_num);
        commentNum = (TextView) findViewById(R.id.yh_user_photo_detail_comment_num);
        deleteButton = (ImageView) findViewById(R.id.yh_user_photo_detail_del);
        // The listener is still attached later, but a view that is GONE receives no clicks, so
        // only the owner can start a delete.
        if (!isMe) {
            deleteButton.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        backLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    private void setupViewPager() {
        pageViews = new ArrayList<>();
        LayoutInflater mInflater = getLayoutInflater();
        // Views are inflated without a parent; instantiateItem attaches them to the pager when
        // their page is needed.
        for (int i = 0; i < photoList.size(); i++) {
            View pagerItem = mInflater.inflate(
                    R.layout.yh_user_photo_detail_page_item, null);
            pageViews.add(pagerItem);
        }
        // One page kept on each side means the neighbours of the visible page stay instantiated
        // and keep their loaded images.
        viewPager.setOffscreenPageLimit(1); // 前后保留页数
        viewPager.setPageMargin(1); // 页面之间的间隙
        pagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The current item is set before the listener is registered, so onPageSelected does not
        // fire for the opening page; that is why onCreate calls updateCounter itself.
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Shows a 1-based position, e.g. currentPosition 2 of 5 photos gives "3/5"; counts come from
     * the current photo, so it is rerun after each page change and after returning from the detail
     * screen.
     */
    private void updateCounter() {
        topText.setText((currentPosition + 1) + "/" + photoList.size());
        praiseNum.setText(String.valueOf(photoList.get(currentPosition).getPraiseCount()));
        commentNum.setText(String.valueOf(photoList.get(currentPosition).getCommentCount()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yh_user_photo_detail_back_ly:
                // The result is stored before finish so the caller receives the list.
                saveResult();
                finish();
                break;
            case R.id.yh_user_photo_detail_praise_ly:
            case R.id.yh_user_photo_detail_comment_ly:
                // 进入动态详情页
                // 拿到 Photo 的这一页。
                // 封装成 动态
                DynamicPhoto dp = photoList.get(currentPosition);
                // Builds a one-element list holding a Dynamic of type 1 that wraps only this
                // photo; the detail screen opens it at index 0, and request code 551 is matched in
                // onActivityResult.
                List<Dynamic> dynamicList = new ArrayList();
                Dynamic d = new Dynamic();
                d.setDynamicId(dp.getDynamicId());
                d.setId(dp.getId()); // id
                d.setType(1);
                d.setImageCount(1); // 就只有一个图片对象  需要 封装
                d.setPraiseCount(dp.getPraiseCount());
                d.setCommentCount(dp.getCommentCount());

                // 图片对象赋值
                ArrayList<DynamicImage> dynamicImageList = new ArrayList();
                DynamicImage dynamicImage = new DynamicImage();
                dynamicImage.setOriginalUrl(dp.getOriginalUrl());// org
                dynamicImage.setThumbUrl(dp.getThumbUrl());
                dynamicImage.setType(dp.getType());// type

                dynamicImageList.add(dynamicImage);
                d.setImages(dynamicImageList);

                dynamicList.add(d);
                Intent intent = new Intent(getActivity(), DynamicVideoPicDetailActivity.class);
                intent.putExtra("dynamic", (Serializable) dynamicList);
                intent.putExtra("p", 0);
                startActivityForResult(intent, 551);
                break;

            case R.id.yh_user_photo_detail_del:
                // ids is passed empty; the photo is identified only by its id, converted to a
                // string, in photoIds.
                final List<Integer> ids = new ArrayList();
                final List<String> photoIds = new ArrayList();
                photoIds.add("" + photoList.get(currentPosition).getId());

                ConfirmDialog dialog = new ConfirmDialog(getActivity(), R.style.Dialog);
                dialog.setMessage("确定要删除吗?");
                dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(){
                        showLoading("dele");
                        // Request code 223 routes the response to onSuccess.
                        ApiClient.deletePhotos(ids, photoIds).execute(getActivity(), 223, "dele");
                    }
                });
                dialog.show();

                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Response response, int requestCode){
        // The loading indicator is dismissed for any request code, before the code is checked.
        dismissLoading();
        JSONObject json = response.getJson();
        Logger.log("json", json.toString());
        if (requestCode == 223) {
            // ret 0 means the delete succeeded; any other value shows the server's msg text and
            // leaves the viewer open.
            if(json.optInt("ret") == 0) {
                showToast("删除成功");
                // Removal is by index, so currentPosition must still point at the photo that was
                // deleted; the pager is not refreshed because the activity finishes right away.
                photoList.remove(currentPosition);
                saveResult();
                finish();
            }else{
                showToast(json.optString("msg"));
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 551 is handled; data must carry a "dynamic" list whose
        // first element holds the updated counts.
        if(resultCode == RESULT_OK){
            switch(requestCode) {
                case 551:
                    List<Dynamic> dlist = (ArrayList)data.getSerializableExtra("dynamic");
                    Dynamic d = dlist.get(0);
                    // 我要通过 动态id 找到 photoList 里的对象
                    for (DynamicPhoto dp : photoList) {

                        // && binds tighter than ||, so a photo matches when it has a positive
                        // dynamic id equal to the returned one, or when its id as a string equals
                        // the returned id as a string; e.g. dynamic id null, id 42 and returned id
                        // 42 match by the second clause. Every matching photo gets the counts, not
                        // only the current one.
                        if (unboxLong(dp.getDynamicId()) > 0 && dp.getDynamicId().equals(d.getDynamicId())
                                ||  (dp.getId() + "").equals(d.getId() + "")) {
                            dp.setPraiseCount(d.getPraiseCount());
                            dp.setCommentCount(d.getCommentCount());
                        }
                    }
                    updateCounter();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // The back key also stores the result before the base class handles it.
        saveResult();
        return super.onKeyBack(keyCode, event);
    }

    // 把图片列表带回上一页
    public void saveResult(){
        // Calling this more than once just replaces the earlier result with the current list.
        Intent data = new Intent();
        data.putExtra("listphoto", (Serializable) photoList);
        setResult(RESULT_OK, data);
    }

    private long unboxLong(Long value) {
        // A missing dynamic id becomes 0, so it never passes the > 0 check in onActivityResult.
        return value == null ? 0L : value.longValue();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (viewPager != null) {
            // Redraws the pager on every scroll step.
            viewPager.invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPosition in step with the pager; praise, comment, delete and the counter
        // all read it.
        currentPosition = position;
        updateCounter();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * Pages are the prebuilt views in pageViews; image loading is wired up again each time a page
     * is attached.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        /**
         * The Handler binds to the thread that creates the adapter, which is the UI thread because
         * setupViewPager runs from onCreate; message 100 carries a map under the keys pimg,
         * bitmap, simg and limg filled by ResizePostprocessor.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        ConcurrentHashMap<String, Object> result = (ConcurrentHashMap<String, Object>) msg.obj;
                        if (result != null) {
                            PhotoView image = (PhotoView) result.get("pimg");
                            Bitmap bitmap = (Bitmap) result.get("bitmap");
                            if (image != null && bitmap != null) {
                                // Once the scaled bitmap is in the PhotoView the drawee is cleared
                                // and hidden, leaving the zoomable view on screen.
                                image.setImageBitmap(bitmap);

                                SimpleDraweeView draweeView = (SimpleDraweeView) result.get("simg");
                                if (draweeView != null) {
                                    draweeView.setImageBitmap(null);
                                    draweeView.setVisibility(View.GONE);
                                }
                            }

                            // The spinner is stopped and hidden even when the view or bitmap entry
                            // is missing.
                            ImageView loadingview = (ImageView) result.get("limg");
                            if (loadingview != null) {
                                AnimationDrawable animationDrawable = (AnimationDrawable) loadingview.getDrawable();
                                animationDrawable.stop();
                                loadingview.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }
        };


        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the item view itself as
            // the page key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {

            // Only detaches the view; it stays in pageViews and is reattached, and its images
            // requested again, when the page comes back.
            view.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            System.out.println("pos:" + position);

            // The same view object is reused for a position, so the drawee is made visible again
            // below because a previous load may have hidden it.
            View itemView = pageViews.get(position);
            // loading
            final ImageView loading = (ImageView) itemView.findViewById(R.id.yh_user_photo_detail_item_loading);

            final PhotoView photoView = (PhotoView) itemView.findViewById(R.id.yh_user_photo_detail_item_img);
            final SimpleDraweeView image = (SimpleDraweeView) itemView.findViewById(R.id.yh_user_photo_detail_item_sdvimg);
            image.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(ClickUtils.getImageUrl(photoList.get(position).getThumbUrl()));

            final Uri imageUri = Uri.parse(ClickUtils.getImageUrl(photoList.get(position).getOriginalUrl()));

            // The original is decoded at about half the screen size in each dimension, and its
            // postprocessor delivers the result to this page's PhotoView.
            final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri)
                    .setResizeOptions(new ResizeOptions(MyApplication.screenInfo.screenWidth / 2, MyApplication.screenInfo.screenHeight / 2))
                    .setPostprocessor(new ResizePostprocessor(photoView, image, loading))
                    .build(); //构建加载请求

            // 先显示缩略图，再加载原图
            image.setController(Fresco.newDraweeControllerBuilder()
                    .setControllerListener(new ImageLoadCallback(loading, image, uri, photoView))
                    .setLowResImageRequest(ImageRequest.fromUri(uri))
                    .setImageRequest(imageRequest)
                    .setOldController(image.getController())
                    .build());

            // The view must have no parent here; destroyItem removes it, so each page view is
            // attached at most once at a time.
            view.addView(itemView);

            return itemView;
        }



        // 缩放处理后的图片交给 PhotoView 显示
        class ResizePostprocessor extends BasePostprocessor {

            /**
             * Holds the three views of one page so process can route the bitmap back to that page.
             */
            private PhotoView photoView;
            private SimpleDraweeView image;
            private ImageView loading;

            public ResizePostprocessor(PhotoView photoView, SimpleDraweeView image, ImageView loading) {
                this.photoView = photoView;
                this.image = image;
                this.loading = loading;
            }

            @Override
            public String getName() {
                return "redMeshPostprocessor";
            }

            // 处理完判断再放到 ui 线程去
            @Override
            public void process(Bitmap destBitmap) {


                // Target size is two thirds of the screen, divided before multiplying, e.g. a
                // 1080x1920 screen gives 720x1280. If either side of the bitmap is over
                // maxImageSize, the longer side's target becomes maxImageSize instead.
                int targetWidth = MyApplication.screenInfo.screenWidth / 3 * 2;
                int targetHeight = MyApplication.screenInfo.screenHeight / 3 * 2;

                if (destBitmap.getWidth() > MyApplication.screenInfo.maxImageSize || destBitmap.getHeight() > MyApplication.screenInfo.maxImageSize) {
                    if (destBitmap.getWidth() > destBitmap.getHeight()) {
                        targetWidth = MyApplication.screenInfo.maxImageSize;
                    } else {
                        targetHeight = MyApplication.screenInfo.maxImageSize;
                    }
                }

                // The scaled bitmap, not the one passed in, is what reaches the PhotoView.
                destBitmap = ImageUtils.scaleBitmap(destBitmap, targetWidth, targetHeight);

                // Views and bitmap are bundled under the keys the handler reads, and message 100
                // moves them to the handler's thread for display.
                ConcurrentHashMap<String, Object> result = new ConcurrentHashMap();
                result.put("pimg", photoView);
                result.put("bitmap", destBitmap);
                result.put("simg", image);
                result.put("limg", loading);
                handler.obtainMessage(100, result).sendToTarget();
            }
        }
        // 加载回调
        class ImageLoadCallback extends BaseControllerListener<ImageInfo> {
            private ImageView loading;
            private SimpleDraweeView image;
            /**
             * The thumbnail uri; the retry in onFailure loads this one, not the original.
             */
            private Uri uri;
            private PhotoView photoView;
            private AnimationDrawable animationDrawable;

            public ImageLoadCallback(ImageView loading, SimpleDraweeView image, Uri uri, PhotoView photoView) {
                super();
                this.loading = loading;
                this.image = image;
                this.uri = uri;
                this.photoView = photoView;
                // 我这里让他转就好了。
                this.animationDrawable = (AnimationDrawable) loading.getDrawable();
                if (loading.getVisibility() == View.VISIBLE) {
                    animationDrawable.start(); // 如果可视化 就转了
                }
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // Stops the spinner when the drawee's final image arrives; the handler may also
                // stop it after the PhotoView gets its bitmap.
                animationDrawable.stop();
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // The retry reuses the resize and postprocessor settings on the thumbnail uri but
                // sets no controller listener, so a second failure is not retried again and the
                // spinner stays hidden.
                animationDrawable.stop();
                loading.setVisibility(View.GONE);
                // 加载失败 再来一次
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(MyApplication.screenInfo.screenWidth / 2, MyApplication.screenInfo.screenHeight / 2))
                        .setPostprocessor(new ResizePostprocessor(photoView, image, loading))
                        .build(); //构建加载请求

                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setOldController(image.getController())
                        .build();
                image.setController(controller);
            }
        }
    }
}
