/*
 * Supplies the CRM home list: an image-ad carousel at adapter position 0, then one data-bound row
 * per CrmItem, with every list index shifted by one. The item's layout id doubles as its view
 * type, so creating and binding a holder both switch on the same resource ids. The carousel runs
 * through an inner PagerAdapter that adds a copy page at each end for endless paging. Its holder
 * keeps a single delayed Runnable on its item view, started when the holder is attached, when a
 * page is selected or when scrolling goes idle, and removed on detach or drag. Each selected page
 * also recolors the status bar from that image's palette.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.crm.CrmItem;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Calendar;
import java.util.List;

public final class CrmHomeAdapter extends BaseRecyclerAdapter {
    /**
     * Time a page stays shown before the next automatic step, and also the wait after each manual
     * swipe, since every reschedule starts the full delay again.
     */
    private static final int AUTO_SCROLL_DELAY_MS = 3000;


    public CrmHomeAdapter(Context context, List items) {
        super(context, items);
    }

    // position 0 is the ads header, data items start at position 1
    @Override
    public final CrmItem getItem(int position) {
        // With the header in front, adapter position 3 reads list index 2, so callers must handle
        // the null returned for position 0.
        return position == 0 ? null : (CrmItem) super.getItem(position - 1);
    }



    /**
     * Pages the ad images with one copy page at each end; finishUpdate jumps off a copy page onto
     * its real twin, so swiping never reaches an end.
     */
    public static final class  AdsPagerAdapter extends PagerAdapter {
        /**
         * Array order sets both the page order and the number of indicator tabs created for the
         * carousel.
         */
        public int[] adImageIds = new int[]{R.drawable.crm_ads_1, R.drawable.crm_ads_2, R.drawable.crm_ads_3};

        /**
         * Keyed by pager position, not image index, so each of the count-plus-two pages keeps its
         * own view across instantiate and destroy.
         */
        private SparseArrayCompat<SimpleDraweeView> viewCache;

        private AdsPagerAdapter() {
            viewCache = new SparseArrayCompat<>(getImageCount());
        }

        private int getImageCount() {
            return adImageIds.length;
        }

        private int getImageResId(int position) {
            return adImageIds[position];
        }

        /**
         * With three images the pager has five pages: page 0 repeats image 0 (real page 3) and
         * page 4 repeats image 1 (real page 1).
         */
        @Override
        public final int getCount() {
            // create two extra pages for endless scroll.
            return getImageCount() + 2;
        }

        @Override
        public final boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key object, so identity
            // comparison is enough here.
            return view == o;
        }

        private SimpleDraweeView createPageView(ViewGroup parent, int position) {
            // A cached view is reused for its position, so each position builds its Drawee
            // hierarchy at most once.
            SimpleDraweeView pageView = viewCache.get(position);
            if (pageView == null) {
                // No fade, so reused pages and wrap jumps show the image at once; focus crop fills
                // the page whatever the image's ratio.
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(parent.getResources())
                        .setFadeDuration(0)
                        .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                        .build();
                ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
                pageView = new SimpleDraweeView(parent.getContext(), hierarchy);
                pageView.setLayoutParams(layoutParams);
                viewCache.put(position, pageView);
            }
            // The view is added on each instantiate, and destroyItem takes it out again, so the
            // cached view can be attached afresh next time.
            parent.addView(pageView);

            // load image, use actual index as image index.
            int index = position % getImageCount();
            // Page 4 of five gives 4 % 3 = 1, which loads the same image as page 1.
            ImageLoader.showResourceImage(getImageResId(index), pageView);
            return pageView;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in viewCache for reuse.
            container.removeView((View) object);
        }

        @Override
        public final void finishUpdate(ViewGroup container) {
            ViewPager pager = (ViewPager) container;
            // Runs after each page change: with three images, landing on page 0 jumps without
            // animation to page 3, and landing on page 4 jumps to page 1.
            int position = pager.getCurrentItem();
            if (position == 0) {
                pager.setCurrentItem(getImageCount(), false);
            } else if (position >= getCount() - 1) {
                pager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public final int getItemCount() {
        // One extra row for the ads header at position 0.
        return super.getItemCount() + 1;
    }

    @Override
    public final int getDataItemViewType(int position) {
        // The layout resource id is the view type, so createItemViewHolder can inflate it
        // directly; CrmItem.getLayout must therefore give a real layout.
        return position == 0 ? R.layout.layout_crm_top_ads : getItem(position).getLayout();
    }

    @Override
    public final void onHolderAttached(BaseViewHolder holder) {
        super.onHolderAttached(holder);
        // Auto scroll only runs while the carousel row is attached to the RecyclerView.
        if (holder.getItemViewType() == R.layout.layout_crm_top_ads)
            ((AdsViewHolder) holder).startAutoScroll();
    }

    @Override
    public final void onHolderDetached(BaseViewHolder holder) {
        super.onHolderDetached(holder);
        // Removes the pending step so nothing keeps paging while the row is off screen.
        if (holder.getItemViewType() == R.layout.layout_crm_top_ads)
            ((AdsViewHolder) holder).stopAutoScroll();
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        switch (viewType) {
            case R.layout.layout_crm_top_ads:
                // The header is inflated plainly; only data rows get a binding.
                return new AdsViewHolder(inflater.inflate(viewType, parent, false));
            case R.layout.list_crm_customer_related_item:
                binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                break;
            case R.layout.list_crm_customer_related_margin_top_item:
                binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                break;
            case R.layout.list_crm_work_report_item:
                binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                break;
            default:
                binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
                break;
        }

        // All non-header layouts share one holder type, so their bindings must accept the variable
        // ids set in bindItemViewHolder.
        return new CrmItemViewHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case R.layout.layout_crm_top_ads:
                AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
                // Adapter and tabs are created once per holder, so binding the same holder again
                // adds no duplicate tabs.
                if (adsViewHolder.adsAdapter == null) {
                    adsViewHolder.adsAdapter = new AdsPagerAdapter();
                    adsViewHolder.viewPager.setAdapter(adsViewHolder.adsAdapter);
                    // One tab per real image, so the copy pages get no tab of their own.
                    int pageCount = adsViewHolder.adsAdapter.getImageCount();
                    for (int i = 0; i < pageCount; i++) {
                        TabLayout.Tab tab = adsViewHolder.indicatorTabs.newTab();
                        // add tab custom view
                        ImageView imageView = new ImageView(adsViewHolder.itemView.getContext());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) adsViewHolder.itemView.getResources().getDimension(R.dimen.circle_indicator_width), ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.gravity = Gravity.TOP;
                        imageView.setLayoutParams(layoutParams);
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        // The image mirrors the tab's state, so the selector drawable shows the
                        // selected tab's dot.
                        imageView.setDuplicateParentStateEnabled(true);
                        imageView.setImageResource(R.drawable.selector_crm_ads_indicator);
                        tab.setCustomView(imageView);
                        // narrow the tab padding and disable the tab view.
                        ViewGroup indicatorParent = (ViewGroup) imageView.getParent();
                        // The parent is the view the tab placed the custom view in; its padding is
                        // in raw pixels, 4 on each side.
                        indicatorParent.setPadding(4, 0, 4, 0);
                        // Disabled so taps do nothing; tabs are selected only from onPageSelected.
                        indicatorParent.setEnabled(false);
                        adsViewHolder.indicatorTabs.addTab(tab);
                    }
                }
                break;

            default:
                CrmItemViewHolder itemViewHolder = (CrmItemViewHolder) holder;
                CrmItem item = getItem(position);
                // Variable 21 takes the item's icon drawable, variable 40 its name and variable 57
                // its summary text.
                itemViewHolder.binding.setVariable(21, ContextCompat.getDrawable(itemViewHolder.itemView.getContext(), item.getIcon()));
                itemViewHolder.binding.setVariable(40, item.getName());
                if (itemViewHolder.getItemViewType() == R.layout.list_crm_work_report_item) {
                    Calendar now = Calendar.getInstance();
                    // Work report rows show today's day of month in place of a summary, e.g. "7"
                    // on the 7th.
                    itemViewHolder.binding.setVariable(57, String.valueOf(now.get(Calendar.DAY_OF_MONTH)));
                } else {
                    itemViewHolder.binding.setVariable(57, item.getSummary());
                }
                // Applies the values at once, so a recycled row never shows the previous item's
                // text for a frame.
                itemViewHolder.binding.executePendingBindings();
                break;
        }
    }

    /**
     * Holds the carousel views, sizes the pager from the first ad image, and links page changes to
     * the tab indicator, status bar color and auto-scroll timer.
     */
    public static final class AdsViewHolder extends BaseViewHolder {
        public AdsPagerAdapter adsAdapter;
        public ViewPager viewPager;
        TabLayout indicatorTabs;
        /**
         * Created on first start and reused afterwards, so removeCallbacks always matches the
         * posted instance.
         */
        private Runnable autoScrollTask;

        AdsViewHolder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.v_pager);
            indicatorTabs = (TabLayout) itemView.findViewById(R.id.v_indicator);

            // update view pager height according to the aspect ratio of image.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Reads only the bounds, giving the width and height without allocating pixels.
            BitmapFactory.decodeResource(itemView.getResources(), R.drawable.crm_ads_1, options);
            float aspectRatio = (float) options.outWidth / (float) options.outHeight;
            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
            // For a 750×300 image (ratio 2.5) on a 1080 px wide screen the pager becomes 432 px
            // tall.
            int adaptiveHeight = (int) ((float) screenWidth / aspectRatio);
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            // Edits the existing params in place before the first layout pass, so no
            // setLayoutParams call is made here.
            layoutParams.height = adaptiveHeight;

            // add page listener for indicator, palette and auto scroll.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public final void onPageSelected(int position) {
                    // Maps pager pages to real images, e.g. page 3 of five with three images
                    // selects tab 0.
                    int pos = position % adsAdapter.getImageCount();
                    indicatorTabs.getTabAt(pos).select();
                    applyPaletteForPage(pos);
                    // Restarts the full delay, so a manual swipe also postpones the next automatic
                    // step.
                    startAutoScroll();
                }

                @Override
                public final void onPageScrollStateChanged(int state) {
                    // Dragging or settling cancels the pending step. Returning to idle starts it
                    // again.
                    if (state != ViewPager.SCROLL_STATE_IDLE) {
                        stopAutoScroll();
                    } else {
                        startAutoScroll();
                    }
                }
            });
        }

        private void refreshPalette() {
            if (viewPager != null) {
                int pos = viewPager.getCurrentItem() % adsAdapter.getImageCount();
                applyPaletteForPage(pos);
            }
        }

        /**
         * Decodes the image for the given real index and builds its palette off the main thread,
         * then sets the status bar to the vibrant color.
         */
        public final void applyPaletteForPage(int position) {
            if (adsAdapter != null && viewPager != null) {
                Bitmap bitmap = BitmapFactory.decodeResource(viewPager.getResources(), adsAdapter.getImageResId(position));
                Palette.Builder builder = new Palette.Builder(bitmap);
                // Shrinks the sampled area to 16 pixels before analysis, keeping palette
                // generation cheap at the cost of accuracy.
                builder.resizeBitmapArea(16);
                builder.generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public final void onGenerated(Palette palette) {
                        int defaultColor = ContextCompat.getColor(viewPager.getContext(), R.color.colorPrimaryDark);
                        // Falls back to colorPrimaryDark when the palette has no vibrant swatch.
                        int statusBarColor = palette.getVibrantColor(defaultColor);
                        // The status bar is only recolored on API level 21 and above.
                        if (Build.VERSION.SDK_INT >= 21) {
                            // Window.setStatusBarColor exists only from API level 21.
                            Window window = AppUtils.getActivityFromContext(viewPager.getContext()).getWindow();
                            window.setStatusBarColor(statusBarColor);
                        }
                    }
                });
            }
        }

        /**
         * create the pager adapter and the indicator tabs.
         */
        private void ensureAdsAdapter() {
            if (adsAdapter == null) {
                adsAdapter = new AdsPagerAdapter();
                viewPager.setAdapter(adsAdapter);
                int pageCount = adsAdapter.getImageCount();
                for (int i = 0; i < pageCount; i++) {
                    TabLayout.Tab tab = indicatorTabs.newTab();
                    // add tab custom view
                    ImageView imageView = new ImageView(itemView.getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) itemView.getResources().getDimension(R.dimen.circle_indicator_width), ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.TOP;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    imageView.setDuplicateParentStateEnabled(true);
                    imageView.setImageResource(R.drawable.selector_crm_ads_indicator);
                    tab.setCustomView(imageView);
                    // narrow the tab padding and disable the tab view.
                    ViewGroup indicatorParent = (ViewGroup) imageView.getParent();
                    indicatorParent.setPadding(4, 0, 4, 0);
                    indicatorParent.setEnabled(false);
                    indicatorTabs.addTab(tab);
                }
            }
        }

        /**
         * Schedules one step after the delay; repeated calls replace the pending post, so at most
         * one step is queued.
         */
        public final void startAutoScroll() {
            if (autoScrollTask == null) {
                autoScrollTask = new Runnable() {
                    @Override
                    public final void run() {
                        int currentItem = viewPager.getCurrentItem();
                        // With three images, page 2 gives 2 % 3 + 1 = 3 and page 3 gives 0 + 1 =
                        // 1.
                        int pos = currentItem % adsAdapter.getImageCount() + 1;
                        if (pos == 0) {
                            pos = adsAdapter.getImageCount();
                        } else if (pos >= adsAdapter.getCount() - 1) {
                            pos = 1;
                        }
                        // Animates only forward moves; the step from page 3 back to page 1 jumps,
                        // so the wrap is not seen.
                        viewPager.setCurrentItem(pos, currentItem < pos);
                    }
                };
            } else {
                // Removing first keeps a second post from doubling the scroll rate.
                itemView.removeCallbacks(autoScrollTask);
            }
            itemView.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY_MS);
        }

        /**
         * Only cancels the pending step; the Runnable is kept for the next start.
         */
        public final void stopAutoScroll() {
            if (autoScrollTask != null) {
                itemView.removeCallbacks(autoScrollTask);
            }
        }
    }

    /**
     * Generic data-bound holder for every non-header row; the binding is reached through
     * setVariable only, so any layout with the expected variables fits.
     */
    private static final class CrmItemViewHolder extends BaseViewHolder {
        ViewDataBinding binding;

        CrmItemViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bindItem(CrmHomeAdapter self, int position) {
            CrmItem item = self.getItem(position);
            binding.setVariable(21, ContextCompat.getDrawable(itemView.getContext(), item.getIcon()));
            binding.setVariable(40, item.getName());
            if (getItemViewType() == R.layout.list_crm_work_report_item) {
                Calendar now = Calendar.getInstance();
                binding.setVariable(57, String.valueOf(now.get(Calendar.DAY_OF_MONTH)));
            } else {
                binding.setVariable(57, item.getSummary());
            }
            binding.executePendingBindings();
        }
    }
}
