/*
 * Renders a chat message that carries a shared project record as a card, and opens the shared page
 * in a web view when the card is tapped. bind reads the nested JSON under the message's "content"
 * attribute and picks a loader by its integer stage. Each loader sets the stage icon, and when
 * data is present it also sets a title line and three detail slots on the binding, then returns
 * the parsed envelope, which bind stores in the content field. The click listener installed in the
 * constructor reads that field, so a tap does nothing until a bind has parsed a supported stage.
 * Stages 1 to 4 and 6 to 8 have loaders, and any other stage leaves the card cleared.
 */
package com.valtefen.xsoft.x6.features.chat.message;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.ChatAdapter;
import static com.valtefen.xsoft.x6.AppConstants.HttpClients.H5UrlBuilder;
import com.valtefen.xsoft.x6.entity.project.Acceptance;
import com.valtefen.xsoft.x6.entity.project.ChatMessageContent;
import com.valtefen.xsoft.x6.entity.project.ConstructionPlan;
import com.valtefen.xsoft.x6.entity.project.Contract;
import com.valtefen.xsoft.x6.entity.project.Design;
import com.valtefen.xsoft.x6.entity.project.Inspection;
import com.valtefen.xsoft.x6.entity.project.Measure;
import com.valtefen.xsoft.x6.entity.project.QuotedPrice;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerWebFragment;
import com.valtefen.xsoft.x6.listener.SendMessageCallBack;
import com.valtefen.xsoft.x6.util.DateUtils2;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.util.JsonUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic over the binding class so any card layout can be used, because every slot is written
 * through setVariable with a numeric id rather than a generated setter.
 */
public final class ProjectShareHolder<T extends ViewDataBinding> extends MessageViewHolder<T> {

    /**
     * Envelope of the last successfully parsed share, held as a raw type so any stage's data fits.
     * It is reset to null at the start of each bind so that a recycled view never shares the
     * previous item.
     */
    private ChatMessageContent content;

    public ProjectShareHolder(T binding, SendMessageCallBack sendMessageCallBack) {
        super(binding, sendMessageCallBack);

        // binding variable 45: click handler of the share card
        binding.setVariable(45, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // content is null until a bind parses a supported stage, and it stays null after a
                // failed parse, so taps on an unreadable card are ignored.
                if (content != null) {
                    shareProject(v.getContext());
                }
            }
        });
    }

    @Override
    public void bind(ChatAdapter adapter, int position) {
        super.bind(adapter, position);

        content = null;
        try {
            // The payload is nested twice: the "content" attribute holds an object whose own
            // "content" key holds the record, including its integer stage. A missing key makes
            // getJSONObject or getInt throw JSONException, which reaches the catch with content
            // still null.
            JSONObject stringAttribute = message.getJSONObjectAttribute("content");
            JSONObject jsonObject = stringAttribute.getJSONObject("content");

            int stage = jsonObject.getInt("stage");
            // The inner object is turned back into a string so that each loader can parse it into
            // its own stage-specific envelope type.
            String json = jsonObject.toString();

            content = null;
            // Stage 5 and any unlisted value match no case, so content stays null and the block
            // below clears the card; stage 5, for example, shows no icon and no text.
            switch (stage) {
                case 1:
                    content = loadMeasure(json);
                    break;
                case 2:
                    content = loadDesign(json);
                    break;
                case 3:
                    content = loadQuotedPrice(json);
                    break;
                case 4:
                    content = loadContract(json);
                    break;
                case 6:
                    content = loadConstruction(json);
                    break;
                case 7:
                    content = loadInspection(json);
                    break;
                case 8:
                    content = loadAcceptance(json);
                    break;
            }

        } catch (HyphenateException | JSONException e) {
            // The failure is only logged, so content stays null and the clearing block below still
            // runs.
            e.printStackTrace();
        }

        // clear the card when no share content could be read
        if (content == null || content.getData() == null) {
            // Slot 21 is cleared as well, because every loader sets its icon before it knows
            // whether parsing succeeded.
            binding.setVariable(21, null);
            binding.setVariable(66, null);
            binding.setVariable(60, null);
            binding.setVariable(61, null);
            binding.setVariable(62, null);
        }

    }

    /**
     * The icon is set before parsing, while the title and detail slots are set only when the
     * envelope and its data are non-null; the same order holds in every loader below.
     */
    private ChatMessageContent<Measure> loadMeasure(String json) {
        binding.setVariable(21, ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_mearusre));
        ChatMessageContent<Measure> content = JsonUtil.fromJson(json, new TypeToken<ChatMessageContent<Measure>>() {
        }.getType());
        if (content != null && content.getData() != null) {
            Measure measure = content.getData();

            // Slot 66 gets the title built by formatSharePrefix from the stage label and the
            // customer name.
            binding.setVariable(66, formatSharePrefix(getString2(R.string.measure_room), measure.getCustomerName()));

            SpannableStringBuilder areaBuilder = new SpannableStringBuilder(getString2(R.string.format_measure_area));
            areaBuilder.append(String.valueOf(measure.getActualArea()));
            areaBuilder.append("m2");
            // unitStart is the full length of the text, so both spans cover only the last
            // character, the "2" of "m2". An area of 85.5 therefore renders as "85.5m" followed by
            // a raised 10sp "2".
            final int unitStart = areaBuilder.length();
            areaBuilder.setSpan(new SuperscriptSpan(), unitStart - 1, unitStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            areaBuilder.setSpan(new AbsoluteSizeSpan(10, true),
                    unitStart - 1, unitStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            binding.setVariable(60, areaBuilder);
            binding.setVariable(61, getFormattedString(R.string.format_measure_unit, measure.getHouseType()));
            // The completion date goes through formatDate with the yyyy-MM-dd pattern before it
            // fills the resource placeholder.
            binding.setVariable(62, getFormattedString(R.string.format_measure_completed_date, formatDate(measure.getCompleteDate())));
        }
        return content;
    }

    private ChatMessageContent<Design> loadDesign(String json) {
        binding.setVariable(21, ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_design));
        ChatMessageContent<Design> content = JsonUtil.fromJson(json, new TypeToken<ChatMessageContent<Design>>() {
        }.getType());

        if (content != null && content.getData() != null) {
            Design design = content.getData();

            binding.setVariable(66, formatSharePrefix(getString2(R.string.design), design.getCustomerName()));

            binding.setVariable(60, getFormattedString(R.string.format_project_share_name, design.getDesignName()));
            binding.setVariable(61, getFormattedString(R.string.format_design_style, design.getStyle()));
            // Design shares have only two detail lines. Slot 62 is set to null explicitly so that
            // a recycled card does not keep the third line of an earlier item.
            binding.setVariable(62, null);
        }
        return content;
    }

    private ChatMessageContent<QuotedPrice> loadQuotedPrice(String json) {
        binding.setVariable(21, ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_price));
        ChatMessageContent<QuotedPrice> content = JsonUtil.fromJson(json, new TypeToken<ChatMessageContent<QuotedPrice>>() {
        }.getType());
        this.content = content;
        if (content != null && content.getData() != null) {
            QuotedPrice quotedPrice = content.getData();

            binding.setVariable(66, formatSharePrefix(getString2(R.string.quoted_price), quotedPrice.getCustomerName()));
            binding.setVariable(60, getFormattedString(R.string.format_project_share_name, quotedPrice.getName()));
            binding.setVariable(61, getFormattedString(R.string.format_project_share_type, quotedPrice.getTemplateName()));
            // The total price is passed unformatted as a format argument, so the string resource
            // decides how it is printed.
            binding.setVariable(62, getFormattedString(R.string.format_quote_total, quotedPrice.getTotalPrices()));

        }
        return content;
    }

    private ChatMessageContent<Contract> loadContract(String json) {
        binding.setVariable(21, ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_contract));
        ChatMessageContent<Contract> content = JsonUtil.fromJson(json, new TypeToken<ChatMessageContent<Contract>>() {
        }.getType());
        this.content = content;
        if (content != null && content.getData() != null) {
            Contract contract = content.getData();

            binding.setVariable(66, formatSharePrefix(getString2(R.string.contract), contract.getCustomerName()));
            binding.setVariable(60, getFormattedString(R.string.format_project_share_name, contract.getName()));
            binding.setVariable(61, getFormattedString(R.string.format_project_share_type, contract.getType()));
            binding.setVariable(62, getFormattedString(R.string.format_contract_amount, contract.getFinalAmount()));

        }
        return content;
    }

    private ChatMessageContent<ConstructionPlan> loadConstruction(String json) {
        binding.setVariable(21, ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_construct));
        ChatMessageContent<ConstructionPlan> content = JsonUtil.fromJson(json, new TypeToken<ChatMessageContent<ConstructionPlan>>() {
        }.getType());
        this.content = content;
        if (content != null && content.getData() != null) {
            ConstructionPlan construction = content.getData();

            binding.setVariable(66, formatSharePrefix(getString2(R.string.construction), construction.getCustomerName()));

            // All four dates are formatted up front, although each status branch uses only two of
            // them.
            CharSequence planStartDate = formatDate(construction.getPlanStartDate());
            CharSequence planEndDate = formatDate(construction.getPlanEndDate());
            CharSequence startDate = formatDate(construction.getStartDate());
            CharSequence endDate = formatDate(construction.getEndDate());

            // The status chooses which dates are shown. Status 0 shows the planned start and
            // planned end, and status 1 shows the actual start and planned end. Any other value,
            // including a negative one, shows the actual start and end with the completed text.
            int status = construction.getStatus();
            switch (status) {
                case 0: //未施工
                    binding.setVariable(60, getFormattedString(R.string.format_construct_plan_start_date, planStartDate));
                    binding.setVariable(61, getFormattedString(R.string.format_construct_plan_end_date, planEndDate));

                    // An overdue count of 0 uses the plain status text. Any other count, for
                    // example 3, is formatted into the overdue resource and run through
                    // Html.fromHtml so that markup in that resource is rendered.
                    if (construction.getOverDays() == 0) {
                        binding.setVariable(62, getString2(R.string.construct_not_started));
                    } else {
                        binding.setVariable(62, Html.fromHtml(getFormattedString(R.string.format_construct_not_started_overdue,
                                construction.getOverDays())));
                    }
                    break;

                case 1: //已开工
                    binding.setVariable(60, getFormattedString(R.string.format_construct_start_date, startDate));
                    binding.setVariable(61, getFormattedString(R.string.format_construct_plan_end_date, planEndDate));

                    if (construction.getOverDays() == 0) {
                        binding.setVariable(62, getString2(R.string.construct_has_started));
                    } else {
                        binding.setVariable(62, Html.fromHtml(getFormattedString(R.string.format_construct_has_started_overdue,
                                construction.getOverDays())));
                    }
                    break;

                default:             //已竣工
                    binding.setVariable(60, getFormattedString(R.string.format_construct_start_date, startDate));
                    binding.setVariable(61, getFormattedString(R.string.format_construct_end_date, endDate));
                    binding.setVariable(62, getString2(R.string.construct_construct_completed));
            }
        }
        return content;
    }

    private ChatMessageContent<Inspection> loadInspection(String json) {
        binding.setVariable(21, ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_inspect));

        ChatMessageContent<Inspection> content = JsonUtil.fromJson(json, new TypeToken<ChatMessageContent<Inspection>>() {
        }.getType());
        this.content = content;
        if (content != null && content.getData() != null) {
            Inspection inspection = content.getData();

            binding.setVariable(66, formatSharePrefix(getString2(R.string.inspection), inspection.getCustomerName()));
            binding.setVariable(60, getFormattedString(R.string.format_project_share_type, inspection.getTypeName()));
            binding.setVariable(61, getFormattedString(R.string.format_project_share_name, inspection.getName()));
            // Type comes before name here, the reverse of the quote and contract cards, and the
            // problem count is rendered through Html.fromHtml.
            binding.setVariable(62, Html.fromHtml(getFormattedString(R.string.format_inspection_problem, inspection.getNumber())));
        }
        return content;
    }

    private ChatMessageContent<Acceptance> loadAcceptance(String json) {
        binding.setVariable(21, ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_accept));

        ChatMessageContent<Acceptance> content = JsonUtil.fromJson(json, new TypeToken<ChatMessageContent<Acceptance>>() {
        }.getType());
        this.content = content;
        if (content != null && content.getData() != null) {
            Acceptance acceptance = content.getData();

            binding.setVariable(66, formatSharePrefix(getString2(R.string.acceptance), acceptance.getCustomerName()));
            binding.setVariable(60, getFormattedString(R.string.format_project_share_type, acceptance.getTypeName()));
            binding.setVariable(61, getFormattedString(R.string.format_project_share_name, acceptance.getName()));
            // The qualified and unqualified counts fill the two placeholders of one resource, in
            // that order.
            binding.setVariable(62, Html.fromHtml(getFormattedString(R.string.format_acceptance_qualified,
                    acceptance.getQualifiedNum(), acceptance.getUnQualifiedNum())));
        }

        return content;
    }

    /**
     * Builds the title as the label, a grey 16sp " • " separator, the customer name, "的", then the
     * label again. Label "T" with customer "N" gives "T • N的T", and a null customer name gives "T
     * • 的T".
     */
    private static CharSequence formatSharePrefix(String title, String type) {
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        //style with bullet
        SpannableString bullet = new SpannableString(" • ");
        // Both spans cover the whole separator, spaces included, and SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps them from spreading onto the text appended after it.
        bullet.setSpan(new AbsoluteSizeSpan(16, true), 0, bullet.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bullet.setSpan(new ForegroundColorSpan(Color.parseColor("#c9c9c9")), 0, bullet.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(bullet).append(type == null ? "" : type).append("的").append(title);

        return builder;
    }

    /**
     * Every date on the card goes through this single pattern, so changing it changes the dates of
     * all stages at once.
     */
    private static CharSequence formatDate(String date) {
        return DateUtils2.formatParsedDate("yyyy-MM-dd", date);
    }

    /**
     * Data-binding adapter for the actualImageUri attribute. A null URI is replaced by
     * Uri.parse("") instead of being passed on, and the image is requested resized to 180 by 180.
     */
    @BindingAdapter("actualImageUri")
    public static void setActualImage(SimpleDraweeView view, String imageUri) {
        ImageLoader.showResizedImage(imageUri == null ? Uri.parse("") : Uri.parse(imageUri), view,
                180, 180);
    }

    /**
     * Resolves resources through the item view's context. formatArgs follow Context.getString,
     * which formats the resource string as a String.format pattern.
     */
    private String getFormattedString(int resId, Object... formatArgs) {
        return itemView.getContext().getString(resId, formatArgs);
    }

    private String getString2(int resId) {
        return itemView.getContext().getString(resId);
    }

    /**
     * Opens the shared-project H5 page for the stored content. It is called only from the click
     * handler after that handler's null check, so content is non-null here. The token and business
     * id come from the "tk" and "businessid" message attributes, with empty strings when they are
     * absent.
     */
    private void shareProject(Context context) {
        String token = message.getStringAttribute("tk", "");
        String businessId = message.getStringAttribute("businessid", "");
        // The intent comes from CustomerWebFragment.urlIntent, titled with the project-sharing
        // string. Its URL carries the record id, stage and customer id from content, plus the
        // business id and token, as query parameters.
        context.startActivity(CustomerWebFragment.urlIntent(itemView.getContext(), getString2(R.string.title_project_sharing),
                H5UrlBuilder.newBuilder()
                        .addPathSegments("H5-client/#/shared/project")
                        .addQueryParameter("id", String.valueOf(content.getId()))
                        .addQueryParameter("stage", String.valueOf(content.getStage()))
                        .addQueryParameter("customerID", content.getCustomerId())
                        .addQueryParameter("businessid", businessId)
                        .addQueryParameter("tk", token)
                        .build()));
    }

}
