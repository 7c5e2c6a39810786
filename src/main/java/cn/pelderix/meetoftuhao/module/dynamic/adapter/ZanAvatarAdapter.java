/*
 * Fills the like grid with avatars of users who liked a dynamic, showing at most the first six.
 * The logged-in user's own avatar is loaded as is. Every other avatar is loaded through
 * loadAvatar, which attaches a blur postprocessor to the image request.
 */
package cn.pelderix.meetoftuhao.module.dynamic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.UserInfo;
import cn.pelderix.meetoftuhao.utils.BitmapBlurHelper;
import cn.pelderix.meetoftuhao.utils.ClickUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import frame.util.Logger;

public class ZanAvatarAdapter extends BaseAdapter {

    /**
     * Starts empty so that a null list passed in leaves getCount at 0.
     */
    private List<UserInfo> zanUsers = new ArrayList<>();

    private Context context;

    private LayoutInflater inflater;

    private int itemSize;

    public ZanAvatarAdapter(Context context, List<UserInfo> users) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        ScreenInfo screenInfo = MyApplication.screenInfo;
        int bothSpace = screenInfo.dpToPx(3);
        // A quarter of the screen width after 3dp is subtracted, rounded down. For example, 1080px
        // at density 3 gives (1080 - 9) / 4 = 267.
        this.itemSize = (screenInfo.screenWidth - bothSpace) / 4;
        if (users != null)
            this.zanUsers = users;
    }

    @Override
    public int getCount() {
        // Caps the grid at six cells, so nine likers show only the first six.
        return zanUsers.size() <= 6 ? zanUsers.size() : 6;
    }

    @Override
    public Object getItem(int i) {
        return zanUsers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ZanAvatarHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.yh_dynamic_zan_item_gv, null);
            holder = new ZanAvatarHolder();
            holder.avatar = (SimpleDraweeView) view.findViewById(R.id.dynamic_detail_zan_item_img);
            view.setTag(holder);
        } else {
            holder = (ZanAvatarHolder) view.getTag();
        }
        // The ids are compared as primitive longs, so two equal Long objects match. Only the
        // logged-in user's avatar skips the blur.
        if (MyApplication.currentUser != null && MyApplication.currentUser.getUserId()
                .longValue() == zanUsers.get(position).getUserId().longValue()) {
            holder.avatar.setImageURI(Uri.parse(ClickUtils.formatUrl(zanUsers.get(position).getHeadUrl())));
        } else {
            loadAvatar(holder.avatar, Uri.parse(ClickUtils.formatUrl(zanUsers.get(position).getHeadUrl())));
        }
        return view;
    }

    public class ZanAvatarHolder {
        public SimpleDraweeView avatar;
    }

    /**
     * The blur is applied by the image pipeline's postprocessor to the decoded bitmap before
     * display. The view's old controller is reused so that a recycled cell swaps images in place.
     */
    public void loadAvatar(SimpleDraweeView targetView, Uri avatarUri) {
        // 对他人头像做模糊处理
        BasePostprocessor blurPostprocessor = new BasePostprocessor() {
            @Override
            public String getName() {
                return "redMeshPostprocessor";
            }

            @Override
            public void process(Bitmap bitmap) {
                Logger.log("xxx", "process");
                // BitmapBlurHelper.blur is given 16 and true, and works on the bitmap the pipeline
                // hands in.
                BitmapBlurHelper.blur(bitmap, 16, true);
            }
        };
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(avatarUri)
                .setPostprocessor(blurPostprocessor)
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request).setOldController(targetView.getController()).build();
        targetView.setController(controller);
    }
}
