/*
 * Shows a grid of square thumbnails for a dynamic's images and drives a separate cover view from
 * the selected one. For each cell, getView loads the thumbnail into the cell. If that item is
 * flagged selected, getView also loads the full picture into the shared coverView, with the
 * thumbnail as low-resolution preview and failure fallback, and shows a mask over the cell.
 * Tapping an unselected cell moves the selected flag to it in the same list passed in and
 * refreshes, which rebinds the cells and reloads the cover.
 */
package cn.pelderix.meetoftuhao.module.dynamic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.module.dynamic.bean.DynamicImage;
import cn.pelderix.meetoftuhao.utils.ClickUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class MultiPicAdapter extends BaseAdapter {

    /**
     * The caller's list, or a new empty one when null was passed. Its items' selected flags decide
     * which picture is on the cover.
     */
    private List<DynamicImage> pics;

    private Context context;

    private int itemSize;

    /**
     * View outside the grid that shows the large version of the selected picture.
     */
    private SimpleDraweeView coverView;

    public MultiPicAdapter(Context context, SimpleDraweeView coverView, List<DynamicImage> pics, int itemSize) {
        this.context = context;
        this.coverView = coverView;
        // Replacing null with an empty list keeps getCount and getItem from failing.
        this.pics = pics == null ? new ArrayList<DynamicImage>() : pics;
        this.itemSize = itemSize;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int i) {
        return pics.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MultiPicHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.yh_dynamic_multi_pic_item, null);
            holder = new MultiPicHolder();
            holder.container = (RelativeLayout) view.findViewById(R.id.dynamic_multi_pic_item_rl);
            holder.image = (SimpleDraweeView) view.findViewById(R.id.dynamic_multi_pic_item_img);
            holder.solidMask = (ImageView) view.findViewById(R.id.dynamic_multi_pic_item_solid);
            // The cell is sized once, when it is inflated, to a square of itemSize pixels;
            // recycled cells keep that size.
            holder.container.getLayoutParams().width = itemSize;
            holder.container.getLayoutParams().height = itemSize;
            view.setTag(holder);
        } else {
            holder = (MultiPicHolder) view.getTag();
        }
        final Uri thumb = Uri.parse(ClickUtils.formatUrl(pics.get(position).getThumbUrl()));
        final Uri pic = Uri.parse(ClickUtils.formatUrl(pics.get(position).getPicUrl()));
        // The cover is reloaded every time the selected position is bound, not only when the
        // selection changes.
        if (pics.get(position).isSelected()) {// 选中项的大图显示到封面
            // 限制图片尺寸
            BasePostprocessor sizeLimitPostprocessor = new BasePostprocessor() {
                @Override
                public String getName() {
                    return "redMeshPostprocessor";
                }

                @Override
                public void process(Bitmap bitmap) {
                    // A dimension larger than maxImageSize is set down to that value through
                    // Bitmap.setWidth or setHeight.
                    if (bitmap.getWidth() > MyApplication.screenInfo.maxImageSize) {
                        bitmap.setWidth(MyApplication.screenInfo.maxImageSize);
                    }
                    if (bitmap.getHeight() > MyApplication.screenInfo.maxImageSize) {
                        bitmap.setHeight(MyApplication.screenInfo.maxImageSize);
                    }
                }
            };
            // Decoding is asked for at two thirds of the screen width in both dimensions, divided
            // before multiplying. For example, a 1000px width gives 1000 / 3 * 2 = 666.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(pic)
                    .setPostprocessor(sizeLimitPostprocessor)
                    .setResizeOptions(new ResizeOptions(MyApplication.screenInfo.screenWidth / 3 * 2, MyApplication.screenInfo.screenWidth / 3 * 2))
                    .build();
            BaseControllerListener<ImageInfo> listener =
                    new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            // If the full picture fails to load, the cover shows the thumbnail URI
                            // instead.
                            coverView.setImageURI(thumb);
                        }
                    };
            AbstractDraweeController coverController = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(listener)
                    .setLowResImageRequest(ImageRequest.fromUri(thumb))
                    .setImageRequest(request)
                    .setOldController(coverView.getController())
                    .build();
            coverView.setController(coverController);
            holder.solidMask.setVisibility(View.VISIBLE);
        } else {
            holder.solidMask.setVisibility(View.GONE);
        }
        // The cell loads the thumbnail decoded at itemSize square and reuses the cell's old
        // controller.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(thumb)
                .setResizeOptions(new ResizeOptions(itemSize, itemSize))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(holder.image.getController())
                .setImageRequest(request)
                .build();
        holder.image.setController(controller);
        if (!pics.get(position).isSelected()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Exactly one item ends up selected, the tapped one, and notifyDataSetChanged
                    // then rebinds the grid and the cover.
                    for (int i = 0; i < pics.size(); i++) {
                        pics.get(i).setSelected(i == position);
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            // The selected cell's listener is cleared because a recycled view would otherwise keep
            // the listener from its previous position.
            view.setOnClickListener(null);
        }
        return view;
    }

    class MultiPicHolder {
        private RelativeLayout container;
        private SimpleDraweeView image;
        private ImageView solidMask;
    }
}
