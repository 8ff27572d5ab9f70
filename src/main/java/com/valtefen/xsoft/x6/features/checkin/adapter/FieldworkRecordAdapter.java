/*
 * Lists fieldwork check-in records under an optional header row that shows the employee, the
 * business, a logo and the check-in count. When record is set, position 0 is the header and every
 * record index moves down by one; getItem, getItemCount and getDataItemViewType all apply that
 * offset. Each record row shows address, time, an optional remark and a nested three-column
 * picture grid. Tapping a picture opens the picture detail screen with the row's pictures and the
 * tapped index.
 */
package com.valtefen.xsoft.x6.features.checkin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.crm.FieldworkRecord;
import com.valtefen.xsoft.x6.entity.crm.WebPictureDetail;
import com.valtefen.xsoft.x6.features.checkin.ui.attendance.PictureDetailFragment;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.adapter.LoadMoreRecyclerAdapter;
import com.android.common.util.DividerDecoration;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public final class FieldworkRecordAdapter extends LoadMoreRecyclerAdapter<Object, BaseRecyclerAdapter.BaseViewHolder> {
    private static final int TYPE_ITEM = 1;
    /**
     * The header type is 0 and only appears at position 0 when a record is set; every other row
     * uses TYPE_ITEM.
     */
    private static final int TYPE_HEADER2 = 0;

    /**
     * Setting this adds or removes the header row and shifts every index, so the list needs
     * refreshing after a change.
     */
    public FieldworkRecord record;

    public FieldworkRecordAdapter(Context ctx) {
        super(ctx, null);
    }

    private void setRecord(FieldworkRecord data) {
        this.record = data;
    }

    @Override
    public boolean isEmpty() {
        // Reported empty whenever no record is set, even if record rows exist.
        return record == null || super.isEmpty();
    }

    // The header row takes position 0 when a record is set
    @Override
    public Object getItem(int position) {
        // For example, with a record set, position 3 maps to data index 2.
        return record != null ? super.getItem(position - 1) : super.getItem(position);
    }

    @Override
    public int getDataItemViewType(int position) {
        if (position == 0 && record != null) return TYPE_HEADER2;
        return TYPE_ITEM;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_HEADER2:
                holder = new HeaderViewHolder(inflater.inflate(
                        R.layout.list_fieldwork_records_header_item, parent, false));
                break;
            case TYPE_ITEM:
            default:
                holder = new RecordViewHolder(inflater.inflate(R.layout.list_fieldwork_records_item,
                        parent, false));
        }
        return holder;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case TYPE_HEADER2:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                headerViewHolder.bind(record);
                break;
            case TYPE_ITEM:
            default:
                RecordViewHolder holder = (RecordViewHolder) viewHolder;
                // Position is compared with getItemCount, which includes the header. The last row
                // shows the full-width divider instead of the inset one.
                boolean isLast = position == getItemCount() - 1;
                holder.fullDivider.setVisibility(isLast ? View.VISIBLE : View.GONE);
                holder.divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
                // With a header, position 1 is the first record row, which draws a full-width top
                // divider.
                holder.topFullDivider.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

                FieldworkRecord.RecordInfo info = (FieldworkRecord.RecordInfo) getItem(position);
                holder.addressView.setText(info.getAddress());
                holder.timeView.setText(info.getDate());
                holder.remarkView.setText(info.getRemark());
                // The remark line is hidden when the remark is null or empty.
                holder.remarkView.setVisibility(TextUtils.isEmpty(info.getRemark()) ?
                        View.GONE : View.VISIBLE);

                ArrayList<WebPictureDetail> pictures = info.getImages();
                holder.pictureList.setVisibility(pictures == null || pictures.size() == 0 ?
                        View.GONE : View.VISIBLE);

                // Each holder creates its picture adapter once and reuses it via replaceAll when
                // recycled for another row. The click handler reads the adapter's items at tap
                // time, so it opens the list currently shown.
                if (holder.pictureAdapter == null) {
                    holder.pictureAdapter = new PictureGridAdapter(holder.itemView.getContext(),
                            pictures);
                    holder.pictureAdapter.itemClickListener = new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, int viewType) {
                            Context ctx = view.getContext();
                            ctx.startActivity(PictureDetailFragment.createIntent(ctx,
                                    holder.pictureAdapter.items, position));
                        }
                    };
                    holder.pictureList.setAdapter(holder.pictureAdapter);
                } else {
                    holder.pictureAdapter.replaceAll(pictures);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        if (record != null) {
            // For example, 5 records plus a header give a count of 6.
            count++;
        }
        return count;
    }

    private static final class HeaderViewHolder extends BaseViewHolder {
        TextView userNameView;
        TextView countView;
        SimpleDraweeView avatarView;
        TextView businessNameView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            userNameView = (TextView) itemView.findViewById(R.id.tv_username);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            businessNameView = (TextView) itemView.findViewById(R.id.tv_business_name);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
        }

        private void bind(FieldworkRecord record) {
            userNameView.setText(record.getEmployeeName());
            businessNameView.setText(record.getBusinessName());

            // Builds the count text as this prefix, the count and a trailing suffix. Only the
            // number is styled: 16 dip, with the given color.
            SpannableStringBuilder builder = new SpannableStringBuilder("外勤签到 ");
            SpannableString count = new SpannableString(String.valueOf(record.getCount()));
            count.setSpan(new AbsoluteSizeSpan(16, true), 0, count.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            count.setSpan(new ForegroundColorSpan(Color.parseColor("#33B894")),
                    0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(count).append(" 次");
            countView.setText(builder);
            // The logo is loaded into the avatar view.
            ImageLoader.loadImage(record.getLogo(), avatarView);
        }
    }

    /**
     * The row holds its own picture grid and adapter, so binding a recycled row only swaps the
     * picture list.
     */
    static final class RecordViewHolder extends BaseViewHolder {

        TextView timeView;
        TextView addressView;
        TextView remarkView;
        View topDivider;
        View divider;
        View topFullDivider;
        View fullDivider;
        RecyclerView pictureList;
        PictureGridAdapter pictureAdapter;

        RecordViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
            remarkView = (TextView) itemView.findViewById(R.id.tv_remark);
            divider = itemView.findViewById(R.id.v_divider);
            topDivider = itemView.findViewById(R.id.top_divider);
            topFullDivider = itemView.findViewById(R.id.v_top_full_divider);
            fullDivider = itemView.findViewById(R.id.v_full_divider);
            pictureList = (RecyclerView) itemView.findViewById(R.id.picture_list);
            // Spacing comes from the margin dimension, and the grid has three columns.
            // Auto-measure lets the nested list wrap its content height, and nested scrolling is
            // off so only the outer list scrolls.
            pictureList.addItemDecoration(new DividerDecoration(
                    itemView.getResources().getDimension(R.dimen.list_picture_item_margin)));
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3);
            layoutManager.setAutoMeasureEnabled(true);
            pictureList.setLayoutManager(layoutManager);
            pictureList.setNestedScrollingEnabled(false);
        }

        /**
         * Does the same as the picture part of bindItemViewHolder: hides the grid when the list is
         * null or empty, creates the adapter once, then replaces its items on later binds.
         */
        private void bindPictures(ArrayList<WebPictureDetail> pictures) {
            pictureList.setVisibility(pictures == null || pictures.size() == 0 ?
                    View.GONE : View.VISIBLE);

            if (pictureAdapter == null) {
                pictureAdapter = new PictureGridAdapter(itemView.getContext(), pictures);
                pictureAdapter.itemClickListener = new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, int viewType) {
                        Context ctx = view.getContext();
                        ctx.startActivity(PictureDetailFragment.createIntent(ctx,
                                pictureAdapter.items, position));
                    }
                };
                pictureList.setAdapter(pictureAdapter);
            } else {
                pictureAdapter.replaceAll(pictures);
            }
        }

        /**
         * Does the same as the record branch of bindItemViewHolder. The position counts the header
         * row, so adapter.getItem applies the one-row offset.
         */
        private void bindItem(FieldworkRecordAdapter adapter, int position) {
            boolean isLast = position == adapter.getItemCount() - 1;
            fullDivider.setVisibility(isLast ? View.VISIBLE : View.GONE);
            divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
            topFullDivider.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

            FieldworkRecord.RecordInfo info = (FieldworkRecord.RecordInfo) adapter.getItem(position);
            addressView.setText(info.getAddress());
            timeView.setText(info.getDate());
            remarkView.setText(info.getRemark());
            remarkView.setVisibility(TextUtils.isEmpty(info.getRemark()) ?
                    View.GONE : View.VISIBLE);

            ArrayList<WebPictureDetail> pictures = info.getImages();
            pictureList.setVisibility(pictures == null || pictures.size() == 0 ?
                    View.GONE : View.VISIBLE);

            if (pictureAdapter == null) {
                pictureAdapter = new PictureGridAdapter(itemView.getContext(), pictures);
                pictureAdapter.itemClickListener = new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, int viewType) {
                        Context ctx = view.getContext();
                        ctx.startActivity(PictureDetailFragment.createIntent(
                                ctx, pictureAdapter.items, position));
                    }
                };
                pictureList.setAdapter(pictureAdapter);
            } else {
                pictureAdapter.replaceAll(pictures);
            }
        }
    }
}
