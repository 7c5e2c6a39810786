/*
 * Shows one image full screen, taken from the photoUri and thumbUri Parcelable extras, either of
 * which may be missing. loadImage starts the loading animation and gives Fresco a controller for
 * thumbView: with both URIs the thumbnail is the low-resolution request and the photo the final
 * one, with one URI that URI alone is loaded, and with neither the screen shows a toast and
 * closes. Every full request is resized to half the screen and passed through
 * BitmapScaleProcessor, whose scaled bitmap reaches the handler as message 100 and replaces the
 * thumbnail in the PhotoView. Tapping the photo closes the screen.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoView;
import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoViewCallbacks;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import frame.image.ImageUtils;

/**
 *@description 图片详细
 */
public class ImageDetailActivity extends BaseActivity {

    /** 显示图片 */
    private PhotoView photoView;

    /** 显示缩略图 */
    private SimpleDraweeView thumbView;

    /** 加载动画 */
    private ImageView loadingView;

    /** 加载动画 */
    private AnimationDrawable loadingAnimation;

    /** 原图地址 */
    private Uri photoUri;

    /** 缩略图地址 */
    private Uri thumbUri;

    /**
     * Created together with the activity on the main thread, so message 100 from the postprocessor
     * is handled there; a null bitmap still stops the animation but leaves the thumbnail showing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap != null) {
                        photoView.setImageBitmap(bitmap);
                        thumbView.setImageBitmap(null);
                        thumbView.setVisibility(View.GONE);
                    }
                    loadingAnimation.stop();
                    loadingView.setVisibility(View.GONE);
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail);
        // The window fills the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.style.photo_detail_dialog_style);
        photoUri = getIntent().getParcelableExtra("photoUri");
        thumbUri = getIntent().getParcelableExtra("thumbUri");
        bindViews();
        loadImage();
    }

    private void bindViews() {
        loadingView = (ImageView) findViewById(R.id.image_detail_loading);
        photoView = (PhotoView) findViewById(R.id.image_detail_img);
        thumbView = (SimpleDraweeView) findViewById(R.id.image_detail_sdvimg);
        // thumbView starts visible so the Fresco image shows until message 100 swaps in the scaled
        // bitmap and hides it.
        thumbView.setVisibility(View.VISIBLE);
        // A tap anywhere on the photo closes the activity.
        photoView.setOnPhotoTapListener(new PhotoViewCallbacks.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
    }

    /**
     * The loading view's drawable must be an AnimationDrawable, or the cast throws before any
     * request is made. The branches are tested in order, so with both URIs set the combined load
     * is used, and with only one set that URI is loaded alone.
     */
    private void loadImage() {
        // 开始加载显示动画
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
        loadingAnimation.start();
        if (photoUri != null && thumbUri != null) {
            loadThumbAndPhoto();
        } else if (photoUri != null) {
            loadUri(photoUri);
        } else if (thumbUri != null) {
            loadUri(thumbUri);
        } else {
            // With neither URI there is nothing to load, so the user sees an error toast and the
            // screen closes.
            showToast("出现错误");
            finish();
        }
    }

    private void loadThumbAndPhoto() {

        // The resize options ask the pipeline for about half the screen; on a 1080x1920 screen
        // that is 540x960, before the postprocessor scales again.
        com.facebook.imagepipeline.request.ImageRequest photoRequest = ImageRequestBuilder.newBuilderWithSource(photoUri)
                .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(MyApplication.screenInfo.screenWidth / 2, MyApplication.screenInfo.screenHeight / 2))
                .setPostprocessor(new BitmapScaleProcessor()).build();

        // Only this path attaches LoadListener. In loadUri the loading animation stops through
        // message 100, or on a failed load.
        com.facebook.drawee.controller.AbstractDraweeController thumbController = com.facebook.drawee.backends.pipeline.Fresco
                .newDraweeControllerBuilder().setControllerListener(new LoadListener()).setLowResImageRequest(com.facebook.imagepipeline.request.ImageRequest.fromUri(thumbUri))
                .setImageRequest(photoRequest).setOldController(thumbView.getController()).build();

        thumbView.setController(thumbController);
    }

    /**
     * Loads a single URI with the same resize options and postprocessor as the full photo, and is
     * also the fallback LoadListener uses when the combined load fails. setOldController lets the
     * new controller replace the one already on thumbView.
     */
    private void loadUri(Uri uri) {
        com.facebook.imagepipeline.request.ImageRequest photoRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(MyApplication.screenInfo.screenWidth / 2, MyApplication.screenInfo.screenHeight / 2))
                .setPostprocessor(new BitmapScaleProcessor()).build();
        com.facebook.drawee.controller.AbstractDraweeController thumbController = com.facebook.drawee.backends.pipeline.Fresco
                .newDraweeControllerBuilder().setControllerListener(new com.facebook.drawee.controller.BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        loadingAnimation.stop();
                        loadingView.setVisibility(View.GONE);
                    }
                }).setImageRequest(photoRequest).setOldController(thumbView.getController()).build();
        thumbView.setController(thumbController);
    }

    /**
     *@description 大图加载回调
     */
    class LoadListener extends com.facebook.drawee.controller.BaseControllerListener<ImageInfo> {
        /**
         * Stops the animation once Fresco sets the final image; the scaled copy still arrives
         * separately through message 100.
         */
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            loadingAnimation.stop();
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            loadingAnimation.stop();
            loadingView.setVisibility(View.GONE);
            loadUri(thumbUri);
        }
    }

    /**
     * Postprocessor attached to every full request; getName gives Fresco a fixed name for it, and
     * process sends the result of ImageUtils.scale to the handler as message 100 rather than
     * returning anything to Fresco.
     */
    class BitmapScaleProcessor extends com.facebook.imagepipeline.request.BasePostprocessor {

        @Override
        public String getName() {
            return "redMeshPostprocessor";
        }

        /**
         * The target is two thirds of each screen dimension, divided first: on 1080x1920 that is
         * 1080/3*2 = 720 by 1920/3*2 = 1280. Posting through the handler moves the bitmap from the
         * pipeline's thread to the main thread, where the views can be changed.
         */
        @Override
        public void process(Bitmap bitmap) {
            //缩放显示图片
            handler.obtainMessage(100, ImageUtils.scale(bitmap, MyApplication.screenInfo.screenWidth / 3 * 2, MyApplication.screenInfo.screenHeight / 3 * 2)).sendToTarget();
        }
    }
}
