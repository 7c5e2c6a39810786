/*
 * Drives an animated expandable list of payment methods. Each group is a payment type with an
 * icon, a title and an optional tip, and its children are input forms for a bank card or a
 * recharge card. Raw type codes from PayTypeGroup are mapped onto view type indices, so recycled
 * rows are reused for matching layouts. A form's commit button reads its fields and validates
 * them. On success it posts the card info to the handler; on failure the validator posts an error
 * text instead. Groups of the arrow type rotate their arrow with an animation as they open and
 * close.
 */
package cn.pelderix.meetoftuhao.module.pay.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.R;
import cn.pelderix.meetoftuhao.bean.BankCardInfo;
import cn.pelderix.meetoftuhao.bean.RechargeCardInfo;
import cn.pelderix.meetoftuhao.module.pay.model.PayTypeGroup;
import cn.pelderix.meetoftuhao.module.pay.view.AnimatedExpandableListView;

import java.util.List;

public class PayTypeExpandableAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Child view type indices returned by getChildViewType; they must stay below
     * getChildViewTypeCount.
     */
    private final int TYPE_BANK_CARD = 0;
    private final int TYPE_RECHARGE_CARD = 1;
    private final int TYPE_UNKNOWN = 2;
    /**
     * Group view type indices returned by getGroupType.
     */
    private final int GROUP_TYPE_NORMAL = 0;
    private final int GROUP_TYPE_ARROW = 1;
    private final int GROUP_TYPE_OTHER = 2;
    private Context context;
    private Handler handler;
    /**
     * Each group holds its own children list and raw type codes; both are read directly by
     * position.
     */
    private List<PayTypeGroup> groups;

    /**
     * Kept for callers through isExpanded and setExpanded; getGroupView uses the isExpanded
     * argument the list passes in instead.
     */
    private boolean expanded = false;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public PayTypeExpandableAdapter(Context context, List<PayTypeGroup> groups, Handler handler) {
        this.context = context;
        this.groups = groups;
        this.handler = handler;
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getGroupChildCount(int groupPosition) {
        // Tells the animated list how many child rows to lay out for this group.
        return groups.get(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions within the group, and hasStableIds reports false, so the list
        // does not rely on them.
        return childPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Raw code 1 maps to GROUP_TYPE_NORMAL and 2 to GROUP_TYPE_ARROW; any other code is
        // returned as it stands.
        int type = groups.get(groupPosition).type;
        if (type == 1) {
            type = GROUP_TYPE_NORMAL;
        } else if (type == 2) {
            type = GROUP_TYPE_ARROW;
        }
        return type;
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // Raw code 1 selects the bank card form and 2 the recharge card form; other codes pass
        // through unchanged, and getChildContentView binds nothing for them.
        int type = groups.get(groupPosition).children.get(childPosition).type;
        if (type == 1) {
            type = TYPE_BANK_CARD;
        } else if (type == 2) {
            type = TYPE_RECHARGE_CARD;
        }
        return type;
    }

    @Override
    public int getGroupTypeCount() {
        // Two group layouts are declared, one per mapped code.
        return 2;
    }

    @Override
    public int getChildViewTypeCount() {
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_header, null);
            holder = new GroupHolder();
            holder.iconView = (ImageView)convertView.findViewById(R.id.header_pay_type_img);
            holder.titleView = (TextView)convertView.findViewById(R.id.header_pay_type_tx);
            holder.tipsView = (TextView)convertView.findViewById(R.id.header_pay_type_tips_tv);
            holder.arrowView = (ImageView)convertView.findViewById(R.id.header_pay_type_arrow_img);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        PayTypeGroup g = (PayTypeGroup) getGroup(groupPosition);
        holder.titleView.setText(g.title);
        holder.iconView.setBackgroundResource(g.iconRes);
        // The tip is hidden when empty so that a reused header does not keep an earlier group's
        // tip.
        if (!TextUtils.isEmpty(g.tips)) {
            holder.tipsView.setVisibility(View.VISIBLE);
            holder.tipsView.setText(g.tips);
        } else {
            holder.tipsView.setVisibility(View.GONE);
        }
        // 列表项带有展开箭头图标时
        if (getGroupType(groupPosition) == GROUP_TYPE_ARROW) {
            // 列表项展开状态时
            if (isExpanded && holder.arrowView.getTag() == null) {
                // The arrow's tag records that the open animation has already run; without it,
                // every rebind of an open group would replay the rotation.
                holder.arrowView.setTag(new Object());
                animateArrow(holder.arrowView, R.anim.arrow_show);
            }
            // 列表项收起状态时
            else if (!isExpanded && holder.arrowView.getTag() != null) {
                // Clearing the tag lets the next expansion animate again. A header that was never
                // opened has a null tag and gets no close animation.
                holder.arrowView.setTag(null);
                animateArrow(holder.arrowView, R.anim.arrow_hide);
            }
        }
        return convertView;
    }

    private void animateArrow(ImageView view, int animRes) {
        Animation anim = AnimationUtils.loadAnimation(context, animRes);
        // fillAfter keeps the arrow at the animation's end position instead of snapping back.
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

    @Override
    public View getChildContentView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The type decides both the layout to inflate and the holder class the recycled view's tag
        // is cast to. This relies on the list passing back only views of the same child type.
        int type = getChildViewType(groupPosition, childPosition);
        RechargeCardHolder rechargeHolder = null;
        BankCardHolder bankHolder = null;
        if (convertView == null) {
            switch (type) {

                case TYPE_BANK_CARD:
                    convertView = LayoutInflater.from(context).inflate(R.layout.view_content_bank_card, null);
                    bankHolder = new BankCardHolder();
                    bankHolder.commitButton = (Button) convertView.findViewById(R.id.content_bank_card_data_commit_btn);
                    bankHolder.cardNumberInput = (EditText) convertView.findViewById(R.id.content_bank_card_num_et);
                    bankHolder.mobileInput = (EditText) convertView.findViewById(R.id.content_bank_card_mobile_et);
                    bankHolder.idInput = (EditText) convertView.findViewById(R.id.content_bank_card_id_et);
                    bankHolder.nameInput = (EditText) convertView.findViewById(R.id.content_bank_card_name_et);
                    convertView.setTag(bankHolder);
                    break;
                case TYPE_RECHARGE_CARD:
                    convertView = LayoutInflater.from(context).inflate(R.layout.view_content_rechange_card, null);
                    rechargeHolder = new RechargeCardHolder();
                    rechargeHolder.commitButton = (Button) convertView.findViewById(R.id.content_rechange_card_data_commit_btn);
                    rechargeHolder.cardNumberInput = (EditText) convertView.findViewById(R.id.content_rechange_card_num_et);
                    rechargeHolder.passwordInput = (EditText) convertView.findViewById(R.id.content_rechange_card_password_et);
                    convertView.setTag(rechargeHolder);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {

                case TYPE_BANK_CARD:
                    bankHolder = (BankCardHolder) convertView.getTag();
                    break;
                case TYPE_RECHARGE_CARD:
                    rechargeHolder = (RechargeCardHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }
        switch (type) {

            case TYPE_BANK_CARD:
                // Copied into a final local so the anonymous listener can read it. The listener is
                // set on every bind and replaces any earlier one.
                final BankCardHolder holder = bankHolder;
                bankHolder.commitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String num = holder.cardNumberInput.getText().toString();
                        String idNo = holder.idInput.getText().toString();
                        String name = holder.nameInput.getText().toString();
                        String mobile = holder.mobileInput.getText().toString();
                        // On success, posts message 114 with a BankCardInfo; on failure,
                        // validateBankCardInput has already posted its error.
                        if (validateBankCardInput(num, idNo, name, mobile)) {
                            BankCardInfo info = new BankCardInfo(num, idNo, name, mobile);
                            handler.obtainMessage(114, info).sendToTarget();
                        }
                    }
                });
                break;
            case TYPE_RECHARGE_CARD:
                final RechargeCardHolder rechargeCardHolder = rechargeHolder;
                rechargeHolder.commitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String num = rechargeCardHolder.cardNumberInput.getText().toString();
                        String pw = rechargeCardHolder.passwordInput.getText().toString();
                        // Same flow as the bank card form, posting message 115 with the card
                        // number and password.
                        if (validateRechargeCardInput(num, pw)) {
                            RechargeCardInfo info = new RechargeCardInfo(num, pw);
                            handler.obtainMessage(115, info).sendToTarget();
                        }
                    }
                });
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Checks the number first, then the password, and stops at the first problem. An empty field
     * gives a prompt to enter it, and anything other than digits gives an "incorrect" message.
     * matches needs the whole string to be digits, so "1234a" fails. The error text goes to the
     * handler as message 444 and false is returned.
     */
    protected boolean validateRechargeCardInput(String num, String pw) {
        String err = null;
        if (TextUtils.isEmpty(num)) {
            err = "请输入序列号";
        } else if (!num.matches("[0-9]+")) {
            err = "序列号不正确";
        } else if (TextUtils.isEmpty(pw)) {
            err = "请输入密码";
        } else if (!pw.matches("[0-9]+")) {
            err = "密码不正确";
        }
        if (!TextUtils.isEmpty(err)) {
            handler.obtainMessage(444, err).sendToTarget();
            return false;
        }
        return true;
    }

    /**
     * Same pattern, in the order card number, mobile, ID number, name. The first three must be
     * non-empty and digits only; for example, a mobile of "138-0000" fails because of the dash.
     * The name is only checked for being non-empty.
     */
    protected boolean validateBankCardInput(String cardNo, String idNo, String name, String mobile) {
        String err = null;
        if (TextUtils.isEmpty(cardNo)) {
            err = "请输入银行卡号";
        } else if (!cardNo.matches("[0-9]+")) {
            err = "银行卡号只能是纯数字";
        } else if (TextUtils.isEmpty(mobile)) {
            err = "请输入手机号码";
        } else if (!mobile.matches("[0-9]+")) {
            err = "填写手机号码不正确";
        } else if (TextUtils.isEmpty(idNo)) {
            err = "请输入开卡人身份证号";
        } else if (!idNo.matches("[0-9]+")) {
            err = "填写的身份证号不正确";
        } else if (TextUtils.isEmpty(name)) {
            err = "请输入开卡人姓名";
        }
        if (!TextUtils.isEmpty(err)) {
            handler.obtainMessage(444, err).sendToTarget();
            return false;
        }
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so the list does not treat a tap on a form as a child
        // click; input goes through the form's own fields and button.
        return false;
    }

    /**
     * Stored in a bank card form view's tag so that recycling skips the findViewById lookups.
     */
    class BankCardHolder {
        Button commitButton;
        EditText cardNumberInput;
        EditText mobileInput;
        EditText idInput;
        EditText nameInput;
    }

    class RechargeCardHolder {
        Button commitButton;
        EditText cardNumberInput;
        EditText passwordInput;
    }

    /**
     * Header views for one group row; the arrow view's tag doubles as the "already opened" flag.
     */
    class GroupHolder {
        ImageView iconView;
        TextView titleView;
        TextView tipsView;
        ImageView arrowView;
    }
}
