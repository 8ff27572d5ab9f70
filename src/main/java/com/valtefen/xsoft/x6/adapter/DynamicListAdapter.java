/*
 * Feeds a load-more RecyclerView with a mixed list of Topic and Dynamic items, picking one of five
 * row layouts per item from its kind, its shared-dynamic id and whether it carries an original.
 * getDataItemViewType picks the type, createItemViewHolder inflates the matching data-binding
 * layout into a DynamicViewHolder, and bindItemViewHolder casts that binding back by type, fills
 * it and flushes it with executePendingBindings. Image grids keep one DynamicImageGridAdapter per
 * NineGridLayout across rebinds, and every holder sends clicks to onItemClick with its current
 * position and view type. selectedPosition is reset whenever the whole data set is replaced.
 */
package com.valtefen.xsoft.x6.adapter;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.DynamicItemHeaderBinding;
import com.valtefen.xsoft.x6.binding.ListDynamicItemBinding;
import com.valtefen.xsoft.x6.binding.ListDynamicKnowledgeItemBinding;
import com.valtefen.xsoft.x6.binding.ListDynamicShareItemBinding;
import com.valtefen.xsoft.x6.binding.ListDynamicShareNullItemBinding;
import com.valtefen.xsoft.x6.binding.ListDynamicTopicItemBinding;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicImage;
import com.valtefen.xsoft.x6.entity.dynamic.Topic;
import com.valtefen.xsoft.x6.features.dynamic.DynamicContentInputFilter;
import com.valtefen.xsoft.x6.features.dynamic.adapter.DynamicImageGridAdapter;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.PreviewDynamicImagesActivity;
import com.valtefen.xsoft.x6.listener.BackgroundClickSpanTouchListener;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.DateUtils2;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.LoadMoreRecyclerAdapter;
import com.android.common.widget.NineGridLayout;

import java.util.ArrayList;
import java.util.Collection;

public final class DynamicListAdapter extends LoadMoreRecyclerAdapter {

    /**
     * Row type codes returned by getDataItemViewType; createItemViewHolder and bindItemViewHolder
     * both switch on them, so each code must stay distinct and map to the same layout in both.
     */
    public static final int viewTypeNormal = 1;
    public static final int viewTypeShare = 2;
    public static final int viewTypeTopic = 3;
    public static final int viewTypeShareNull = 4;
    public static final int viewTypeKnowledge = 5;

    private static final String TAG = "DynamicListAdapter";

    /**
     * -1 means no row is selected; replaceAll resets it so an index from the old list is not
     * carried into the new one.
     */
    public int selectedPosition = -1;

    private Context mContext;

    public DynamicListAdapter(Context context, ArrayList<? extends Parcelable> data) {
        super(context, data);
        this.mContext = context;
    }

    private void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void replaceAll(Collection collection) {
        selectedPosition = -1;
        super.replaceAll(collection);
    }

    @Override
    public void onHolderDetached(BaseViewHolder holder) {
        super.onHolderDetached(holder);
        // trace message is built but never logged
        new StringBuilder("onViewDetachedFromWindow ").append(holder.getAdapterPosition());
    }

    @Override
    public int getDataItemViewType(int position) {
        int viewType;
        Object item = getItem(position);
        if (item instanceof Topic){
            viewType = viewTypeTopic;
        } else {
            Dynamic dynamic = (Dynamic) item;
            long sharedDynamicId = dynamic.getSharedDynamicId();
            Dynamic original = dynamic.getOriginal();
            if (sharedDynamicId ==0){
                viewType = original == null ? viewTypeNormal : viewTypeKnowledge;
            }else {
                viewType = original == null ? viewTypeShareNull : viewTypeShare;
            }
        }
        return viewType;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        // Normal and any unknown type fall to the default branch and get list_dynamic_item; the
        // holder keeps the generic ViewDataBinding so binding can later cast it to the concrete
        // class for its type.
        switch (viewType) {
            case viewTypeTopic:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_dynamic_topic_item, parent, false);
                break;
            case viewTypeShare:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_dynamic_share_item, parent, false);
                break;
            case viewTypeKnowledge:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_dynamic_knowledge_item, parent, false);
                break;
            case viewTypeShareNull:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_dynamic_share_null_item, parent, false);
                break;
            default:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_dynamic_item, parent, false);
                break;
        }
        return new DynamicViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        DynamicViewHolder holder1 = (DynamicViewHolder) holder;
        // Switches on the holder's view type rather than re-deriving it from the item, so each
        // cast below relies on createItemViewHolder having inflated the layout for that same type.
        switch (holder1.getItemViewType()) {
            case viewTypeNormal:
                ListDynamicItemBinding bindingNormal = (ListDynamicItemBinding) holder1.binding;
                Dynamic dynamic = (Dynamic) getItem(position);

                bindingNormal.contentLayout.bind(this,dynamic,position);
                bindingNormal.setDynamic(dynamic);
                bindImages(bindingNormal.imageGrid, dynamic.getImgs());
                bindUserInfo(bindingNormal.itemHeader, dynamic);
                break;
            case viewTypeKnowledge:
                ListDynamicKnowledgeItemBinding bindingShareKnowledge = (ListDynamicKnowledgeItemBinding) holder1.binding;
                Dynamic dynamic1 = (Dynamic) getItem(position);
                bindingShareKnowledge.setDynamic(dynamic1);
                bindUserInfo(bindingShareKnowledge.itemHeader, dynamic1);
                Dynamic original = dynamic1.getOriginal();

                // The text view gets the formatted dynamic but is hidden whenever the raw content
                // is empty, whatever formatDynamic returns.
                bindingShareKnowledge.nameText.setText(DynamicContentInputFilter.formatDynamic(context, dynamic1));
                bindingShareKnowledge.nameText.setVisibility(TextUtils.isEmpty(dynamic1.getContent()) ? View.GONE : View.VISIBLE);
                bindingShareKnowledge.knowledgeTitle.setText(original == null ? null : original.getTitle());
                bindingShareKnowledge.knowledgeContent.setText(original == null ? null : original.getContent());
                bindingShareKnowledge.clickArea.setVisibility(original == null ? View.GONE : View.VISIBLE);
                // Falls back to img_url when img is unset and writes it into the original item, so
                // later binds of the same item find it in img directly.
                if(original.getImg()==null&&original.getImg_url()!=null){
                    original.setImg(original.getImg_url());
                }
                // An absent original or empty image path loads Uri.EMPTY rather than parsing an
                // empty string.
                ImageLoader.showImage(original == null? Uri.EMPTY : (TextUtils.isEmpty(original.getImg()))? Uri.EMPTY:Uri.parse(original.getImg()),
                        bindingShareKnowledge.picture);

                break;
            case viewTypeShare:
                ListDynamicShareItemBinding bindingShare = (ListDynamicShareItemBinding) holder1.binding;
                Dynamic dynamic2 = (Dynamic) getItem(position);
                bindingShare.setDynamic(dynamic2);
                bindingShare.tvContent.setText(DynamicContentInputFilter.formatDynamic(context, dynamic2));
                bindingShare.tvContent.setVisibility(TextUtils.isEmpty(dynamic2.getContent()) ? View.GONE : View.VISIBLE);
                Dynamic original2 = dynamic2.getOriginal();
                // Share rows show the original's images; with no original the grid gets null,
                // which bindImages counts as zero images and hides.
                bindImages(bindingShare.shareContent.imageGrid, original2 == null ? null : original2.getImgs());
                bindingShare.shareContent.vContent.bind(this,original2,position);
                bindUserInfo(bindingShare.headerItem, dynamic2);
                break;
            case viewTypeShareNull:
                ListDynamicShareNullItemBinding bindingShareNull = (ListDynamicShareNullItemBinding) holder1.binding;
                Dynamic dynamic4 = (Dynamic) getItem(position);
                bindingShareNull.setDynamic(dynamic4);
                bindingShareNull.tvContent.setText(DynamicContentInputFilter.formatDynamic(context, dynamic4));
                bindingShareNull.tvContent.setVisibility(TextUtils.isEmpty(dynamic4.getContent()) ? View.GONE : View.VISIBLE);
                bindUserInfo(bindingShareNull.headerItem, dynamic4);
                break;
            case viewTypeTopic:
                final ListDynamicTopicItemBinding topicBinding = (ListDynamicTopicItemBinding) holder1.binding;
                final Topic topic = (Topic) getItem(position);
                topicBinding.tvCount.setText(context.getString(R.string.format_topic_number, topic.getNum()));
                topicBinding.tvDate.setText(DateUtils2.formatSmartTime(topic.getCreateTime()));
                DynamicImage img = topic.getImg();
                ImageLoader.showImage(img == null ? null : ImageLoader.buildPicUri(img.getImg(), "thumb"), topicBinding.ivImage);
                // Truncation needs tvName's laid-out width, so it waits for the next pre-draw pass
                // and removes the listener on its first call so it runs once per bind.
                topicBinding.tvName.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        topicBinding.tvName.getViewTreeObserver().removeOnPreDrawListener(this);
                        String text = topic.getTopic();
                        TextPaint textPaint = topicBinding.tvName.getPaint();
                        int paddingLeft = topicBinding.tvName.getPaddingLeft();
                        int paddingRight = topicBinding.tvName.getPaddingRight();
                        // Reserves about two characters (twice the text size) for the closing "#".
                        // For example, a 300 px view with 10 px padding each side and 14 px text
                        // gives 300 - 10 - 10 - 28 = 252 px per line, and the ellipsize budget is
                        // 504 px across two lines.
                        int moreTextWidth = (int) textPaint.getTextSize() * 2;
                        int ellipsizeWidth = topicBinding.tvName.getWidth() - paddingLeft - paddingRight - moreTextWidth;
                        if (!TextUtils.isEmpty(text)) {
                            // at most two lines, always closed by "#"
                            CharSequence ellipsized = TextUtils.ellipsize(text, topicBinding.tvName.getPaint(), ellipsizeWidth * 2, TextUtils.TruncateAt.END);
                            topicBinding.tvName.setText(!ellipsized.toString().endsWith("#") ? TextUtils.concat(ellipsized, "#") : ellipsized);
                        }
                        // Returning true lets the pending draw go ahead with the new text.
                        return true;
                    }
                });
                break;
        }
        // Applies the variables set above immediately so the row is drawn with this item's values
        // rather than on a later frame.
        holder1.binding.executePendingBindings();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Routes RecyclerView's detach callback into the base class's onHolderDetached hook
        // overridden above.
        onHolderDetached((BaseViewHolder) holder);
    }

    private static void bindUserInfo(DynamicItemHeaderBinding itemHeader, Dynamic dynamic) {
        itemHeader.avatar.setUid(dynamic.getUid());
        itemHeader.tvBusinessName.setText(dynamic.getBusinessName());
        itemHeader.tvDate.setText(DateUtils2.formatSmartTime(dynamic.getCreateTime()));
        ImageLoader.loadAvatarImage(dynamic.getLogo(), dynamic.getGender(), itemHeader.avatar);
    }

    // 相册多图
    public static void bindImages(NineGridLayout gridLayout, ArrayList<DynamicImage> dynamicImages) {
        // A null list counts as size 0, which hides the grid at the end.
        int size = dynamicImages == null ? 0 : dynamicImages.size();

        final DynamicImageGridAdapter adapter;
        // A grid gets its adapter and click listener only on first bind; recycled grids swap
        // images into the existing adapter. The listener reads adapter.images at click time, so
        // the preview opens with whatever list was set last, at the clicked index.
        if (gridLayout.getAdapter() == null) {
            adapter = new DynamicImageGridAdapter(gridLayout.getContext(), dynamicImages);
            gridLayout.setAdapter(adapter);
            gridLayout.setOnItemClickListener(new NineGridLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    itemView.getContext().startActivity(PreviewDynamicImagesActivity.createIntent(itemView.getContext(), adapter.images, position));
                }
            });
        } else {
            adapter = (DynamicImageGridAdapter) gridLayout.getAdapter();
            adapter.setImages(dynamicImages);
        }
        gridLayout.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Replaces every input filter already on the view with just the given one.
     */
    private static void setContentFilter(TextView textView, DynamicContentInputFilter filter) {
        textView.setFilters(new InputFilter[]{
                filter
        });
    }

    /**
     * Binding adapter for the linkMovementListener layout attribute; the listener becomes the
     * TextView's touch listener, replacing any earlier one.
     */
    @BindingAdapter("linkMovementListener")
    public static void setLinkMovementListener(TextView textView, BackgroundClickSpanTouchListener listener) {
        textView.setOnTouchListener(listener);
    }

    static final class DynamicViewHolder extends BaseViewHolder {

        /**
         * Kept as the generic type; bindItemViewHolder casts it to the concrete binding class
         * chosen by view type.
         */
        public ViewDataBinding binding;

        DynamicViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Each holder gets its own filter, touch listener and click listener once, at
            // creation, through numeric binding variable ids; setVariable returns false and has no
            // effect for a layout that does not declare the variable, so every layout type can
            // receive all three.
            binding.setVariable(46, new DynamicContentInputFilter(binding.getRoot().getContext()));
            binding.setVariable(36, new BackgroundClickSpanTouchListener());
            binding.setVariable(44, new ViewClickListener() {
                @Override
                public void onClick(View view) {
                    // Position and view type are read when the click happens, so the callback
                    // reports the row the holder shows now, even after recycling or moves.
                    onItemClick(view, getAdapterPosition(), getItemViewType());
                }
            });

        }
    }
}
