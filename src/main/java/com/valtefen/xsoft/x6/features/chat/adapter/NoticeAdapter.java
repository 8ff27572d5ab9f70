/*
 * Displays chat messages as notice rows in one of three layouts, chosen by the layout resource id
 * passed to the constructor and used for every data row. createItemViewHolder picks the holder
 * subclass that matches that layout, and bindItemViewHolder hands each row to the holder's bind,
 * which reads the message at that position through getItem. Feedback and approval holders parse
 * the message's JSON "content" attribute into notice objects and keep them in the adapter's
 * noticeCache, keyed by message id, which getNotice reads back. System alert rows instead use the
 * text body and an integer "type" attribute. Two enums map integer codes to labels and colour or
 * drawable resources, falling back to NONE.
 */
package com.valtefen.xsoft.x6.features.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.ChatNotifier;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.chat.ApprovalMessage;
import com.valtefen.xsoft.x6.entity.chat.FeedbackMessage;
import com.valtefen.xsoft.x6.entity.chat.NoticeMessage;
import com.valtefen.xsoft.x6.features.crm.CrmStage;
import com.valtefen.xsoft.x6.util.DateUtils2;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.valtefen.xsoft.x6.util.TextHelper;
import com.valtefen.xsoft.x6.widget.BracketsTextView;
import com.android.common.adapter.BaseRecyclerAdapter.BaseViewHolder;
import com.android.common.adapter.LoadMoreRecyclerAdapter;
import com.android.common.util.JsonUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NoticeAdapter extends LoadMoreRecyclerAdapter {

    /**
     * Layout resource id that serves both as the view type reported for data rows and as the
     * layout inflated for them.
     */
    private int viewType;
    /**
     * Parsed notices keyed by message id; parseNotice adds only non-null parse results, so a
     * message whose JSON fails to parse is parsed again on each bind.
     */
    private Map<String, NoticeMessage> noticeCache = new HashMap<>();

    public NoticeAdapter(Context context, List<? extends EMMessage> datas, int viewType) {
        super(context, datas);
        this.viewType = viewType;
    }

    @Override
    public int getDataItemViewType(int position) {
        return viewType;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates the field's layout rather than the viewType parameter; the two agree for data
        // rows because getDataItemViewType returns the field.
        View itemView = inflateView(this.viewType, parent);
        NoticeViewHolder itemHolder = null;

        // A layout id other than these three leaves itemHolder null.
        switch (this.viewType) {
            case R.layout.list_approval_notice_item:
                itemHolder = new ApprovalViewHolder(itemView);
                break;
            case R.layout.list_feedback_notice_item:
                itemHolder = new FeedbackViewHolder(itemView);
                break;
            case R.layout.list_sys_alert_item:
                itemHolder = new SysAlertViewHolder(itemView);
                break;
        }

        return itemHolder;
    }

    /**
     * Builds the same holder subclass as createItemViewHolder for the configured layout.
     */
    private NoticeViewHolder createLoadingHolder(ViewGroup parent) {
        View itemView = inflateView(viewType, parent);

        NoticeViewHolder loadingHolder = null;
        switch (viewType) {
            case R.layout.list_approval_notice_item:
                loadingHolder = new ApprovalViewHolder(itemView);
                break;
            case R.layout.list_feedback_notice_item:
                loadingHolder = new FeedbackViewHolder(itemView);
                break;
            case R.layout.list_sys_alert_item:
                loadingHolder = new SysAlertViewHolder(itemView);
                break;
        }

        return loadingHolder;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder itemHolder, int position) {
        ((NoticeViewHolder) itemHolder).bind(this, position);
    }

    private void bindNotice(NoticeViewHolder holder, int position) {
        holder.bind(this, position);
    }

    /**
     * Returns null until the message with this id has been bound by a feedback or approval holder
     * and parsed successfully.
     */
    public NoticeMessage getNotice(String id) {
        return noticeCache.get(id);
    }

    /**
     * Looks up the message, date and avatar views shared by all three layouts; each subclass adds
     * its own views and fills them in bind.
     */
    abstract static class NoticeViewHolder extends BaseViewHolder {

        TextView messageText;
        TextView dateText;
        SimpleDraweeView avatarView;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            messageText = (TextView) itemView.findViewById(R.id.tv_message);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
        }

        public abstract void bind(NoticeAdapter adapter, int position);

        /**
         * On a cache hit the stored object is cast unchecked to T; since one adapter binds only
         * one holder type, entries are read back as the class they were parsed with.
         */
        static <T extends NoticeMessage> T parseNotice(NoticeAdapter adapter, EMMessage message, Class<T> classOfT) {
            T noticeMessage;
            if (!adapter.noticeCache.containsKey(message.getMsgId())) {
                // The "content" attribute is read with a default, so a message without it does not
                // throw here.
                String json = message.getStringAttribute("content", "");
                noticeMessage = JsonUtil.fromJson(json, classOfT);
                // A null result is left out of the cache, so getNotice also returns null for it.
                if (noticeMessage != null) {
                    adapter.noticeCache.put(message.getMsgId(), noticeMessage);
                }
            } else {
                noticeMessage = (T) adapter.noticeCache.get(message.getMsgId());
            }

            return noticeMessage;
        }

        private Context getContext() {
            return itemView.getContext();
        }
    }

    private static final class SysAlertViewHolder extends NoticeViewHolder {

        TextView avatarText;

        SysAlertViewHolder(View itemView) {
            super(itemView);
            avatarText = (TextView) itemView.findViewById(R.id.tv_avatar);
        }

        @Override
        public final void bind(NoticeAdapter helper, int position) {
            // Alert text comes straight from the text body, so the message body must be an
            // EMTextMessageBody or the cast fails.
            EMMessage emMessage = (EMMessage) helper.getItem(position);
            EMTextMessageBody body = (EMTextMessageBody) emMessage.getBody();
            messageText.setText(body.getMessage());

            // A missing "type" attribute falls back to NONE's code, and fromCode maps any unknown
            // code to NONE as well.
            int intType = emMessage.getIntAttribute("type", SysAlertType.NONE.getCode());
            SysAlertType type = SysAlertType.fromCode(intType);

            long time = emMessage.getMsgTime();
            String date;
            // The date header appears on the first row, and on later rows only when isCloseEnough
            // says this message's time is not close to the previous row's; otherwise it is hidden,
            // grouping nearby alerts under one header.
            if (position > 0) {
                if (!DateUtils.isCloseEnough(time, ((EMMessage) helper.getItem(position - 1)).getMsgTime())) {
                    date = DateUtils2.formatRelativeDate(new Date(time), false);
                } else {
                    date = null;
                }
            } else {
                date = DateUtils2.formatRelativeDate(new Date(time), false);
            }

            dateText.setText(date);
            // Visibility is set on both branches because recycled holders may carry the state of
            // an earlier row.
            if (date == null) {
                dateText.setVisibility(View.GONE);
            } else {
                dateText.setVisibility(View.VISIBLE);
            }

            // For entries built with drawIcon false (codes 1 to 5), iconRes is a colour: an oval
            // in that colour behind the label text stands in for the avatar; other entries load
            // iconRes as a drawable into the avatar view.
            if (!type.isIconShown()) {
                ShapeDrawable bgDrawable = new ShapeDrawable(new OvalShape());
                bgDrawable.getPaint().setColor(ContextCompat.getColor(itemView.getContext(), type.getIconRes()));

                avatarText.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.GONE);
                avatarText.setText(type.getLabel());
                avatarText.setBackgroundDrawable(bgDrawable);
            } else {
                avatarText.setVisibility(View.GONE);
                avatarView.setVisibility(View.VISIBLE);
                ImageLoader.showResourceImage(type.getIconRes(), avatarView);
            }
        }
    }

    private static final class FeedbackViewHolder extends NoticeViewHolder {

        TextView usernameText;
        BracketsTextView addressText;
        ImageView unreadIcon;

        FeedbackViewHolder(View itemView) {
            super(itemView);
            usernameText = (TextView) itemView.findViewById(R.id.tv_username);
            addressText = (BracketsTextView) itemView.findViewById(R.id.tv_address);
            unreadIcon = (ImageView) itemView.findViewById(R.id.iv_unread);
        }

        @Override
        public final void bind(NoticeAdapter helper, int position) {
            EMMessage emMessage = (EMMessage) helper.getItem(position);
            FeedbackMessage feedbackMessage = parseNotice(helper, emMessage, FeedbackMessage.class);

            if (feedbackMessage != null) {
                usernameText.setText(feedbackMessage.getUsername());
                addressText.setUnbracketedText(feedbackMessage.getBusiness());
                dateText.setText(DateUtils2.formatRelativeDate(new Date(emMessage.getMsgTime()), true));

                boolean acked = emMessage.isAcked();
                // The unread marker shows only for unread messages that are not acked; INVISIBLE
                // rather than GONE keeps the row layout fixed.
                unreadIcon.setVisibility((!acked && emMessage.isUnread()) ? View.VISIBLE : View.INVISIBLE);

                // the message content is only shown for acked messages,
                // otherwise a highlighted default text is shown
                CrmStage stage = CrmStage.fromCode(feedbackMessage.getStage());
                // An unknown stage code gives an empty label here and resource 0 for the avatar
                // below.
                String label = (stage == null) ? "" : stage.label;
                CharSequence content = buildContent(label, feedbackMessage, acked);
                messageText.setText(content);

                int iconRes = (stage == null) ? 0 : stage.iconRes;
                ImageLoader.showResourceImage(iconRes, avatarView);
            }
        }

        /**
         * Example: stage label of 2 characters and action "go" give label + "：" + "[go]", 7
         * characters. Read with content: index is 7, the content is appended and only those first
         * 7 characters are coloured. Unread: index is 0, the default message is appended and the
         * whole text is coloured. Read with null content: the default message is appended but only
         * the 7-character prefix is coloured.
         */
        private CharSequence buildContent(String stageLabel, FeedbackMessage data, boolean isRead) {
            SpannableStringBuilder sb = new SpannableStringBuilder(stageLabel);
            sb.append("：");
            // The bracketed action is added only when the action text is not blank.
            if (!TextHelper.isBlank(data.getAction())) {
                sb.append("[").append(data.getAction()).append("]");
            }

            int index = isRead ? sb.length() : 0;
            if (isRead && data.getContent() != null) {
                sb.append(data.getContent());
            } else {
                sb.append(itemView.getContext().getString(R.string.feedback_default_message));
            }

            // The span end depends on isRead: the full length when unread, otherwise index, the
            // end of the prefix.
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#5ea4eb")), 0, !isRead ? sb.length() : index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return sb;
        }
    }

    private static final class ApprovalViewHolder extends NoticeViewHolder {

        TextView avatarText;
        TextView titleText;
        TextView usernameText;
        BracketsTextView addressText;
        ImageView unreadIcon;
        BracketsTextView applyDateText;

        ApprovalViewHolder(View itemView) {
            super(itemView);
            avatarText = (TextView) itemView.findViewById(R.id.tv_avatar);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            usernameText = (TextView) itemView.findViewById(R.id.tv_username);
            addressText = (BracketsTextView) itemView.findViewById(R.id.tv_address);
            unreadIcon = (ImageView) itemView.findViewById(R.id.iv_unread);
            applyDateText = (BracketsTextView) itemView.findViewById(R.id.tv_apply_date);
        }

        @Override
        public final void bind(NoticeAdapter helper, int position) {
            // When parsing yields null the method returns before any view is changed.
            EMMessage emMessage = (EMMessage) helper.getItem(position);
            ApprovalMessage approvalMessage = parseNotice(helper, emMessage, ApprovalMessage.class);
            if (approvalMessage == null) {
                return;
            }

            titleText.setText(approvalMessage.getCustomerName());

            long timeValue = emMessage.getMsgTime();
            Date time = new Date(timeValue);

            StringBuilder sb = new StringBuilder("position ");
            sb.append(position).append(" isAcked ").append(emMessage.isAcked()).append(" isUnread ").append(emMessage.isUnread());
            // The date is formatted with true, while system alerts pass false.
            dateText.setText(DateUtils2.formatRelativeDate(time, true));

            // Without a customer object the username and address views are hidden, though their
            // text is still set below.
            int partVisibility = approvalMessage.getCustomer() == null ? View.GONE : View.VISIBLE;
            usernameText.setVisibility(partVisibility);
            addressText.setVisibility(partVisibility);

            addressText.setUnbracketedText(approvalMessage.getCustomerAddress());
            usernameText.setText(approvalMessage.getCustomerName());

            // The unread marker follows the same rule as in feedback rows: unread and not acked.
            unreadIcon.setVisibility(!emMessage.isAcked() && emMessage.isUnread() ? View.VISIBLE : View.INVISIBLE);
            messageText.setText(buildStatusText(emMessage, approvalMessage.getStatus()));

            // Apply time is formatted with a fixed year-month-day pattern.
            applyDateText.setUnbracketedText(DateUtils2.formatParsedDate("yyyy-MM-dd", approvalMessage.getApplyTime()));

            ApprovalType approvalType = ApprovalType.fromCode(approvalMessage.getType());
            // The title is built from the applicant and the type's label and replaces the customer
            // name set earlier.
            titleText.setText(itemView.getContext().getString(R.string.format_approval_type,
                    approvalMessage.getApplicant(), approvalType.getLabel()));

            ShapeDrawable label = new ShapeDrawable(new OvalShape());
            // A colour resource of 0 (NONE) gives a transparent oval instead of a resource lookup.
            label.getPaint().setColor(approvalType.getColorRes() == 0 ? Color.TRANSPARENT
                    : ContextCompat.getColor(itemView.getContext(), approvalType.getColorRes()));

            avatarText.setText(approvalType.label);
            avatarText.setBackgroundDrawable(label);
        }

        /**
         * Status 0 or 1 gives the not-approved text naming the sending user, coloured in full; 2
         * gives the approved text with only the agree part inside the parentheses coloured; 3
         * gives the refused text naming the receiving user, coloured in full; any other status
         * returns null, which clears the message view.
         */
        private CharSequence buildStatusText(EMMessage emMessage, int status) {
            CharSequence text = null;
            switch (status) {
                case 0:
                case 1: {
                    BaseUser user = ChatNotifier.buildSentUser(emMessage);
                    SpannableString sb = new SpannableString(itemView.getContext()
                            .getString(R.string.format_not_approved, user.getName()));
                    sb.setSpan(new ForegroundColorSpan(Color.parseColor("#fe9a2c")), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text = sb;
                    break;
                }
                case 2: {
                    SpannableStringBuilder sb = new SpannableStringBuilder(itemView.getContext().getString(R.string.approved));
                    sb.append("(");
                    // Example: an approved string of 2 characters plus "(" makes index 3; an agree
                    // string of 3 characters makes finalIndex 6, so the span covers 3 to 6. The
                    // ")" appended after lies outside it, since EXCLUSIVE_EXCLUSIVE spans do not
                    // grow with inserted text at their ends.
                    int index = sb.length();
                    sb.append(itemView.getContext().getString(R.string.agree));
                    int finalIndex = sb.length();
                    sb.setSpan(new ForegroundColorSpan(Color.parseColor("#5ea4eb")), index, finalIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.append(")");
                    text = sb;
                    break;
                }
                case 3: {
                    BaseUser user = ChatNotifier.buildReceivedUser(emMessage);
                    SpannableString sb = new SpannableString(itemView.getContext()
                            .getString(R.string.format_approved_refused, user.getName()));
                    sb.setSpan(new ForegroundColorSpan(Color.parseColor("#e5446b")), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text = sb;
                    break;
                }
            }

            return text;
        }
    }

    /**
     * Maps the approval notice's type code to a label and a colour resource for the oval badge;
     * NONE has an empty label and colour 0.
     */
    private enum ApprovalType {
        NONE(0, "", 0),
        VIOLATION(1, "逃单", R.color.approval_violation),
        WORK_START(2, "开工", R.color.approval_work_start),
        REIMBURSEMENT(3, "报销", R.color.approval_reimbursement),
        FAVOURABLE(4, "优惠", R.color.approval_favourable),
        PAYMENT(5, "付款", R.color.approval_payment);

        private int code;
        String label;
        @ColorRes
        int colorRes;

        ApprovalType(int code, String label, @ColorRes int colorRes) {
            this.code = code;
            this.label = label;
            this.colorRes = colorRes;
        }

        private int getCode() {
            return code;
        }

        private String getLabel() {
            return label;
        }

        @ColorRes
        private int getColorRes() {
            return colorRes;
        }

        /**
         * Linear scan over all values; unknown codes return NONE, so callers never get null.
         */
        static ApprovalType fromCode(int code) {
            for (ApprovalType type : values()) {
                if (code == type.code) {
                    return type;
                }
            }

            return NONE;
        }
    }

    /**
     * Maps the system alert "type" code to a label and a resource. For codes 1 to 5 iconRes is a
     * colour and hasIcon is false, so the row draws a coloured oval with the label. For NONE and
     * codes 11 to 18 iconRes is a drawable shown as the avatar.
     */
    private enum SysAlertType {
        NONE(0, "", 0, true),
        VIOLATION(1, "逃单", R.color.approval_violation, false),
        WORK_START(2, "开工", R.color.approval_work_start, false),
        REIMBURSEMENT(3, "报销", R.color.approval_reimbursement, false),
        FAVOURABLE(4, "优惠", R.color.approval_favourable, false),
        PAYMENT(5, "付款", R.color.approval_payment, false),
        RECEIPT(11, "收款", R.drawable.ic_receipt, true),
        CONSTRUCTION(12, "施工", R.drawable.ic_construct, true),
        INSPECTION(13, "巡检", R.drawable.ic_inspect, true),
        ACCEPTANCE(14, "验收", R.drawable.ic_accept, true),
        QUOTED_PRICE(15, "报价", R.drawable.ic_price, true),
        DESIGN(16, "设计", R.drawable.ic_design, true),
        MEASURE_ROOM(17, "量房", R.drawable.ic_mearusre, true),
        CONTRACT(18, "合同", R.drawable.ic_contract, true)
        ;

        private int code;
        String label;
        @ColorRes
        @DrawableRes
        int iconRes;
        /**
         * Chooses the branch in SysAlertViewHolder.bind, and with it whether iconRes is treated as
         * a colour or a drawable.
         */
        boolean hasIcon;

        SysAlertType(int code, String label, @ColorRes @DrawableRes int iconRes, boolean drawIcon) {
            this.code = code;
            this.label = label;
            this.iconRes = iconRes;
            this.hasIcon = drawIcon;
        }

        private int getCode() {
            return code;
        }

        private String getLabel() {
            return label;
        }

        @ColorRes
        @DrawableRes
        private int getIconRes() {
            return iconRes;
        }

        private boolean isIconShown() {
            return hasIcon;
        }

        /**
         * Linear scan like ApprovalType.fromCode; unknown codes fall back to NONE, whose hasIcon
         * is true, so they take the drawable branch with resource 0.
         */
        static SysAlertType fromCode(int code) {
            for (SysAlertType type : values()) {
                if (code == type.code) {
                    return type;
                }
            }

            return NONE;
        }
    }
}
