/*
 * Shows a work-report message. bind builds a styled title from the numeric "status" attribute and
 * the text body, and puts a day-of-month value and a date range into the binding. The click
 * listener set in the constructor opens the report's H5 detail page in CustomerWebFragment, using
 * the message's id and businessid attributes.
 */
package com.valtefen.xsoft.x6.features.chat.message;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.ChatAdapter;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerWebFragment;
import com.valtefen.xsoft.x6.listener.SendMessageCallBack;
import com.valtefen.xsoft.x6.util.DateUtils2;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.Calendar;

import okhttp3.HttpUrl;

/**
 * 工作报告
 */
public final class WorkReportMessageHolder<T extends ViewDataBinding> extends MessageViewHolder<T> {

    View reportView;

    public WorkReportMessageHolder(T binding, final SendMessageCallBack sendMessageCallBack) {
        super(binding, sendMessageCallBack);
        reportView = itemView.findViewById(R.id.v_msg_content);

        // The listener reads the holder's current message at click time, so a recycled holder
        // opens the report it now shows. Missing id or businessid attributes are sent as empty
        // strings.
        binding.setVariable(45, (View.OnClickListener) v -> {
            String id = message.getStringAttribute("id", "");
            String businessid = message.getStringAttribute("businessid", "");

            HttpUrl url = AppConstants.HttpClients.H5.baseUrl.newBuilder()
                    .addPathSegments("H5-client/#/work/report/detail")
                    .addQueryParameter("id", id)
                    .addQueryParameter("from", "msg")
                    .addQueryParameter("businessid", businessid)
                    .build();
            Intent intent = CustomerWebFragment.urlIntent(itemView.getContext(), "工作报告", url);
            itemView.getContext().startActivity(intent);
        });
    }

    @Override
    public void bind(final ChatAdapter chatAdapter, int position) {
        super.bind(chatAdapter, position);

        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        // A missing status attribute yields -1, which getReportTitle maps to the generic 报告 title.
        int reportType = message.getIntAttribute("status", -1);

        SpannableStringBuilder titleBuilder = new SpannableStringBuilder("工作");
        String title = getReportTitle(reportType);
        titleBuilder.append(title);
        // The start and end indexes bracket only the " • " separator, so the 16dip size and the
        // grey colour apply to it and not to the title or the text.
        int startIndex = titleBuilder.length();
        titleBuilder.append(" • ");
        int endIndex = titleBuilder.length();
        titleBuilder.setSpan(new AbsoluteSizeSpan(16, true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#c9c9c9")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String text = body.getMessage();
        // Any 工作报告 in the body is replaced with the specific title. For example, status 1 gives
        // 周报, so the line reads 工作周报 • followed by the rewritten text.
        text = text.replace("工作报告", title);
        titleBuilder.append(text);
        binding.setVariable(66, titleBuilder);

        // The day value comes from the device's current date, not from any attribute of the
        // message.
        Calendar date = Calendar.getInstance();
        binding.setVariable(39, String.valueOf(date.get(Calendar.DAY_OF_MONTH)));

        CharSequence startTime = DateUtils2.formatParsedDate("yyyy-MM-dd", message.getStringAttribute("start_time", null));
        CharSequence endTime = DateUtils2.formatParsedDate("yyyy-MM-dd", message.getStringAttribute("end_time", null));
        // Only status 0 shows a single start date. Every other status, including the -1 default,
        // shows start～end, with both dates formatted as yyyy-MM-dd.
        CharSequence timeRange = reportType != 0 ? String.format("%1$s～%2$s", startTime, endTime) : startTime;
        binding.setVariable(12, timeRange);
    }

    /**
     * Unknown codes fall back to 报告 rather than failing, so any int is accepted.
     */
    private static String getReportTitle(int status) {
        String title;
        switch (status) {
            case 0:
                title = "日报";
                break;
            case 1:
                title = "周报";
                break;
            case 2:
                title = "月报";
                break;
            case 3:
                title = "年报";
                break;
            default:
                title = "报告";
                break;
        }
        return title;
    }

}
