/*
 * Binds the rows of a dynamic's detail list, where each DynamicComment is drawn as one of three
 * layouts chosen by its type string: a comment row, a long text-and-image block, or the
 * like/comment summary bar. getView picks the layout through getItemViewType and creates or reuses
 * a matching holder in the view tag. It then fills that holder from the item, or, for the summary
 * bar, from the Dynamic held in the model field. Comment rows send taps to messageHandler as
 * messages 511 or 512 and open a home screen when the avatar is tapped. setItems swaps the list
 * and triggers a rebind.
 */
package cn.pelderix.meetoftuhao.module.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.CommentAttachment;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.UserInfo;
import cn.pelderix.meetoftuhao.bean.UserNameSpan;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.ClickUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.MyGridView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import frame.util.Prefs;

/**
 * 动态详情显示适配器
 */
public class DynamicDetailAdapter extends BaseAdapter {
    // 评论,长图,titlebottom;用于确定相应的布局
    private final int TYPE_COMMENT = 0, TYPE_LONG_CONTENT = 1, TYPE_HEAD_BOTTOM = 2, TYPE_OTHER = 3;
    /**
     * The whole dynamic; only the summary bar reads it after construction, for like users, like
     * count, like id and comment count.
     */
    public Dynamic model;// 动态具体内容MODEL
    /**
     * Rows to display, first taken from model.getDetailItems() and later replaced through
     * setItems; getCount, getItemViewType and the click listeners all read this list.
     */
    public List<DynamicComment> items;// 动态评论集合
    /**
     * Id of the user acting on the screen, or 0 when null was passed; comment text is masked only
     * when it differs from MyApplication.currentUser's id.
     */
    private long currentUserId;// 当前操作的用户id
    /**
     * Receives message 511 or 512 when a comment row or its text is tapped; when it is null, those
     * taps do nothing.
     */
    public Handler messageHandler;// 消息处理器(UI主线程绑定)
    private Context context;// 应用上下文
    private LayoutInflater inflater;
    /**
     * Width in pixels that long-content images are laid out at: screen width minus 24dp, so a
     * 1080px screen at density 3 gives 1080 - 72 = 1008.
     */
    private int imageWidth;// 因为长图宽度固定；宽度随屏幕

    /**
     * @param context
     * @param model
     *            要显示的内容
     * @param messageHandler
     *            消息处理器，关联到Ui线程
     * @param userId
     *            当前操作用户id
     */
    public DynamicDetailAdapter(Context context, Dynamic model, Handler messageHandler, Long userId) {
        this.messageHandler = messageHandler;
        this.context = context;
        this.model = model;
        items = model.getDetailItems();
        // Unboxing a null Long would throw, so null is mapped to 0.
        this.currentUserId = (userId == null ? 0 : userId);
        this.inflater = LayoutInflater.from(this.context);
        this.imageWidth = MyApplication.screenInfo.screenWidth - MyApplication.screenInfo.dpToPx(24);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the DynamicComment at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type "1" maps to a comment row, "2" to long content and "3" to the summary bar, and any
        // other value falls back to a comment row. As a result only 0, 1 and 2 are returned, which
        // stays inside the 0..getViewTypeCount()-1 range the list view requires.
        DynamicComment comment = items.get(position);
        if ("1".equals(comment.getType())) {
            return TYPE_COMMENT;
        } else if ("2".equals(comment.getType())) {
            return TYPE_LONG_CONTENT;
        } else if ("3".equals(comment.getType())) {
            return TYPE_HEAD_BOTTOM;
        } else {
            return TYPE_COMMENT;
        }
    }

    @Override
    public int getViewTypeCount() {

        // Must be at least the number of distinct values getItemViewType returns, so that recycled
        // views passed back are of the same type and the tag casts below succeed.
        return 3;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        int type = getItemViewType(position);
        // view paramnts
        CommentHolder holder = null;
        LongContentHolder longContentHolder = null; // 长图片
        HeadBottomHolder headBottomHolder = null; // 点赞评论区域
        // A fresh row is inflated for its type, and its child views are looked up once and kept in
        // the tag so that recycled rows skip findViewById.
        if (view == null) {
            switch (type) {
                case TYPE_COMMENT:
                    view = inflater.inflate(R.layout.yh_dynamic_detail_comment_item, parent, false);
                    holder = new CommentHolder();
                    holder.leftLayout = (RelativeLayout) view.findViewById(R.id.dynamic_detail_comment_left_rl);
                    holder.allLayout = (RelativeLayout) view.findViewById(R.id.dynamic_detail_comment_all_rl);
                    holder.entityLayout = (LinearLayout) view
                            .findViewById(R.id.dynamic_detail_comment_entity_ll);
                    holder.nameText = (TextView) view.findViewById(R.id.dynamic_detail_comment_name_tx);
                    holder.nameText.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.timeText = (TextView) view.findViewById(R.id.dynamic_detail_comment_time_tx);
                    holder.contentText = (TextView) view.findViewById(R.id.dynamic_detail_comment_content_tx);
                    holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.headImage = (SimpleDraweeView) view
                            .findViewById(R.id.dynamic_detail_comment_head_img);
                    view.setTag(holder);
                    break;
                case TYPE_LONG_CONTENT:// 长图片显示
                    view = inflater.inflate(R.layout.yh_dynamic_detail_longcontent_item, parent, false);
                    longContentHolder = new LongContentHolder();
                    longContentHolder.text = (TextView) view.findViewById(R.id.longcontent_tv);
                    longContentHolder.image = (SimpleDraweeView) view.findViewById(R.id.longcontent_img);
                    view.setTag(longContentHolder);
                    break;
                case TYPE_HEAD_BOTTOM:// 点赞评论区
                    view = inflater.inflate(R.layout.yh_dynamic_detail_head_bottom, parent, false);
                    headBottomHolder = new HeadBottomHolder();
                    headBottomHolder.zan00Layout = (LinearLayout) view.findViewById(R.id.dynamic_item_zan00_ly);
                    headBottomHolder.zanText = (TextView) view.findViewById(R.id.dynamic_item_zan_tx);
                    headBottomHolder.zanLayout = (RelativeLayout) view.findViewById(R.id.dynamic_item_zan_rl);
                    headBottomHolder.zanLinearLayout = (LinearLayout) view.findViewById(R.id.dynamic_item_zan_ly);
                    headBottomHolder.zanGrid = (MyGridView) view.findViewById(R.id.dynamic_item_zan_gv);
                    headBottomHolder.pingLayout = (LinearLayout) view.findViewById(R.id.dynamic_item_ping_ly);
                    headBottomHolder.commentText = (TextView) view.findViewById(R.id.dynamic_item_comment_tx);
                    headBottomHolder.ping1Layout = (LinearLayout) view.findViewById(R.id.dynamic_item_ping1_ly);
                    view.setTag(headBottomHolder);
                    break;
                default:
                    break;
            }
        } else {
            // A recycled view always comes from the same view type, so its tag holds the holder
            // class that matches this type.
            switch (type) {
                case TYPE_COMMENT:
                    holder = (CommentHolder) view.getTag();
                    break;
                case TYPE_LONG_CONTENT:
                    longContentHolder = (LongContentHolder) view.getTag();
                    break;
                case TYPE_HEAD_BOTTOM:
                    headBottomHolder = (HeadBottomHolder) view.getTag();
                    break;
                default:
                    break;
            }
        }
        // This local shadows the model field; the summary-bar case uses this.model to reach the
        // Dynamic.
        final DynamicComment model = items.get(position);
        switch (type) {
            case TYPE_COMMENT:
                holder.timeText.setText(model.getTime());// 发表时间
                int spanEnd = 0;
                String nameStr = model.getUserName();// 发表人名
                int nameLength = nameStr.length();
                spanEnd += nameLength;
                String finalStr = model.getContent();// 发表内容
                // Null content becomes empty so the string concatenation and setText below never
                // see null.
                if (finalStr == null) {
                    finalStr = "";
                }
                // The text is replaced by a fixed placeholder only when all three conditions hold:
                // the passed-in user differs from the logged-in user, and the logged-in user is
                // neither the commenter nor the user replied to. The ids are compared as strings.
                if (MyApplication.currentUser.getUserId() != currentUserId
                        && !TextUtils.equals("" + MyApplication.currentUser.getUserId(), model.getUserId())
                        && !TextUtils.equals("" + MyApplication.currentUser.getUserId(), model.getReplyUserId())) {
                    // 当前用户既不是评论人也不是被回复人
                    finalStr = "对Ta说了悄悄话";
                }
                SpannableString ss = new SpannableString(model.getUserName());
                // The span covers the whole name because spanEnd equals its length. For
                // example, name "Tom" spans 0..3. getUserName must not be null, because its length
                // is taken above.
                ss.setSpan(new UserNameSpan(context, model.getUserId(), model.getUserName()), 0, spanEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.nameText.setText(ss);
                // A reply user id of "-1" marks a plain comment, shown without a prefix.
                if ("-1".equals(model.getReplyUserId())) {
                    holder.contentText.setText(finalStr);
                } else {
                    // The text is built as "回复" + reply name + "：" + content. The first two
                    // characters get a colour span, and the reply name gets a clickable
                    // UserNameSpan. For example, the name "Ann" gives a colour span over 0..2 and
                    // a name span over 2..5, and the colon sits at index 5.
                    spanEnd = 2;// spanable:"回复"
                    String spanContent = "回复" + model.getReplyUserName() + "：" +// spanable
                            finalStr;// 回复内容
                    SpannableString replyText = new SpannableString(spanContent);
                    replyText.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                                    R.color.default_checkbox2)), 0, 2,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanEnd += model.getReplyUserName().length();// spanable :"回复人名"
                    replyText.setSpan(new UserNameSpan(context, model.getReplyUserId(), model.getReplyUserName()), 2, spanEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.contentText.setText(replyText);
                }

                // A final copy of the row view lets the text listener report the row's measured
                // height.
                final View finalconvertView = view;
                // 监听
                holder.contentText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tap is ignored if it comes within 500 ms of
                        // UserNameSpan.lastClickTime, so a tap recorded there just before does not
                        // also fire this row action.
                        if (Math.abs(UserNameSpan.lastClickTime
                                - System.currentTimeMillis()) < 500) {
                            return;
                        }
                        if (messageHandler != null) {
                            // For a comment by the logged-in user, message 512 carries the
                            // comment, but only when it has a commentId. For anyone else's
                            // comment, message 511 carries position + 1 as arg1, the row height as
                            // arg2 and the comment as obj.
                            if (items.get(position).getUserId()
                                    .equals("" + MyApplication.getCurrentUserId())) {
                                if (items.get(position).getCommentId() != null) {
                                    messageHandler.obtainMessage(512, items.get(position))
                                            .sendToTarget();
                                }
                            } else {
                                messageHandler
                                        .obtainMessage(511, position + 1,
                                                finalconvertView.getMeasuredHeight(),
                                                items.get(position)).sendToTarget();
                            }
                        }
                    }
                });
                // The same logic is attached to the whole row, so a tap outside the text behaves
                // the same; here the height comes from the clicked view itself.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (Math.abs(UserNameSpan.lastClickTime
                                - System.currentTimeMillis()) < 500) {
                            return;
                        }
                        if (messageHandler != null) {
                            if (items.get(position).getUserId()
                                    .equals("" + MyApplication.getCurrentUserId())) {
                                if (items.get(position).getCommentId() != null) {
                                    messageHandler.obtainMessage(512, items.get(position))
                                            .sendToTarget();
                                }
                            } else {
                                messageHandler
                                        .obtainMessage(511, position + 1,
                                                v.getMeasuredHeight(), items.get(position))
                                        .sendToTarget();
                            }
                        }
                    }
                });
                // The commenter's avatar URL is passed through ClickUtils.formatUrl before
                // parsing.
                holder.headImage.setImageURI(Uri.parse(ClickUtils.formatUrl(model.getHeadUrl())));
                // 头像监听
                holder.headImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        // Nothing happens without a logged-in user. The user's own avatar opens
                        // MeHomeActivity. Any other avatar first stores that user's id under
                        // "othersHome_userId" in Prefs, then opens OthersHomeActivity.
                        if (MyApplication.currentUser != null) {
                            if (("" + items.get(position).getUserId()).//
                                    equals("" + MyApplication.currentUser.getUserId())) {

                                intent.setClass(context, MeHomeActivity.class);
                                context.startActivity(intent);
                            } else {
                                Prefs.putLong("othersHome_userId",
                                        Long.valueOf(items.get(position).getUserId()));
                                intent.setClass(context, OthersHomeActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    }
                });
                break;
            case TYPE_LONG_CONTENT:
                CommentAttachment attach = model.getAttachment();
                // With no attachment, the recycled view keeps whatever it showed last.
                if (attach != null) {
                    if (textLength(attach.getText()) > 0) {
                        longContentHolder.text.setVisibility(View.VISIBLE);
                        longContentHolder.text.setText(attach.getText());
                        // A visible text gets the text-to-image bottom margin. Text that is null
                        // or empty is hidden with GONE.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) longContentHolder.text
                                .getLayoutParams();
                        lp.bottomMargin = context.getResources().getDimensionPixelOffset(
                                R.dimen.ddlc_text_to_img);
                    } else {
                        longContentHolder.text.setVisibility(View.GONE);
                    }
                    if (textLength(attach.getImageUrl()) > 0) {
                        longContentHolder.image.setVisibility(View.VISIBLE);
                        int widthPix = attach.getImageWidth();
                        int heightPix = attach.getImageHeight();
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) longContentHolder.image
                                .getLayoutParams();
                        // The image fills imageWidth, and its height keeps the source aspect
                        // ratio. Multiplying before dividing keeps integer precision: for
                        // imageWidth 1008 and an 800x1200 image, the height is 1008 * 1200 / 800 =
                        // 1512.
                        lp.width = imageWidth;
                        lp.height = imageWidth * heightPix / widthPix;// 按比例显示
                        Uri picUri = Uri.parse(ClickUtils.formatUrl(attach.getImageUrl()));
                        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(picUri);
                        // Decoding is asked for at half the laid-out size, for example 504x756 for
                        // the case above. The old controller is reused so that a recycled view
                        // swaps images in place.
                        ImageRequest request = requestBuilder.setResizeOptions(
                                new ResizeOptions(imageWidth / 2, lp.height / 2)).build();
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setOldController(longContentHolder.image.getController()).setImageRequest(request)
                                .build();
                        longContentHolder.image.setController(controller);
                        // 设置底部间距
                        if (this.items.size() > position + 1
                                && "2".equals(this.items.get(position + 1).getType())// 是长图文
                                && this.items.get(position + 1).getAttachment() != null
                                && textLength(this.items.get(position + 1).getAttachment().getText()) == 0
                                && textLength(this.items.get(position + 1).getAttachment().getImageUrl()) > 0) {// 有图
                            // A tighter image-to-image margin is used only when the next row is
                            // also type "2" and its attachment has no text but has an image URL.
                            // In every other case, including the last row, the text-to-image
                            // margin applies.
                            lp.bottomMargin = context.getResources().getDimensionPixelOffset(
                                    R.dimen.ddlc_img_to_img);
                        } else {
                            lp.bottomMargin = context.getResources().getDimensionPixelOffset(
                                    R.dimen.ddlc_text_to_img);
                        }

                    } else {
                        longContentHolder.image.setVisibility(View.GONE);
                    }
                }
                break;
            case TYPE_HEAD_BOTTOM:
                // The summary bar is filled from the whole dynamic rather than from the row item.
                bindZanSection(headBottomHolder, this.model.getZanUsers(),//
                        this.model.getZanCount(), this.model.getZanId());
                bindCommentSection(headBottomHolder, this.model.getCommentCount());
                break;
            default:
                break;
        }
        return view;
    }

    private int textLength(String text) {
        if (text == null)
            return 0;
        return text.length();

    }

    /**
     * The like count text is always set. When the user list is null or empty, both like layouts
     * are hidden. Otherwise a new ZanAvatarAdapter is set on the grid on every bind.
     */
    private void bindZanSection(HeadBottomHolder holder, ArrayList<UserInfo> array, int zanCount,
                                Long zanStateId) {
        holder.zanText.setText(zanCount + "次点赞  ");
        if (array == null || array.size() == 0) {
            holder.zanLayout.setVisibility(View.GONE);
            holder.zan00Layout.setVisibility(View.GONE);
        } else {
            holder.zanLayout.setVisibility(View.VISIBLE);
            holder.zan00Layout.setVisibility(View.VISIBLE);
            holder.zanGrid.setAdapter(new ZanAvatarAdapter(context, array));
        }

    }

    private void bindCommentSection(HeadBottomHolder holder, int commentCount) {
        holder.commentText.setText(commentCount + "条评论  ");
        // A comment count of 0 hides both comment layouts; any other value shows them.
        if (commentCount == 0) {
            holder.ping1Layout.setVisibility(View.GONE);
            holder.pingLayout.setVisibility(View.GONE);
        } else {
            holder.ping1Layout.setVisibility(View.VISIBLE);
            holder.pingLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 更新数据源
     * @param data
     */
    public void setItems(List<DynamicComment> data) {

        // The new list is used as given, and notifyDataSetChanged makes the list view call
        // getCount and getView again against it.
        this.items = data;
        notifyDataSetChanged();
    }

    /**
     * Views of a comment row, cached in the row's tag.
     */
    class CommentHolder {
        RelativeLayout leftLayout;
        RelativeLayout allLayout;
        LinearLayout entityLayout;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        SimpleDraweeView headImage;
    }

    /**
     * Views of a long-content row: an optional text above an optional image.
     */
    class LongContentHolder {
        TextView text;
        SimpleDraweeView image;
    }

    /**
     * Views of the like and comment summary bar, cached in the row's tag.
     */
    class HeadBottomHolder {
        LinearLayout zan00Layout;
        TextView zanText;
        RelativeLayout zanLayout;
        LinearLayout zanLinearLayout;
        MyGridView zanGrid;
        LinearLayout pingLayout;
        TextView commentText;
        LinearLayout ping1Layout;
    }
}
