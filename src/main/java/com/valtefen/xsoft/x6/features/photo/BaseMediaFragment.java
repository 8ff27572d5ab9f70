/*
 * Shows a pager of full-size media previews where the user toggles which items stay selected, then
 * returns that selection to the launching activity. The arguments supply the item list under
 * "data" and the limit under "maxChoiceNumber". The adapter starts with every item checked, or
 * with the list saved in the instance state. One shared checkbox reflects the current page: a page
 * change pushes that page's state into the box, and a box change writes back into the adapter and
 * refreshes the OK menu title. Both the OK action and back finish the activity with RESULT_OK and
 * the checked list, and only OK adds the click flag.
 */
package com.valtefen.xsoft.x6.features.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.photo.entity.MediaItem;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.fragment.BaseFragment;
import com.android.common.views.zoomable.ZoomableDraweeView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BaseMediaFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Set to true in the result only by finishWithResult, so the caller can tell the OK action
     * from a back press, which also returns RESULT_OK.
     */
    public static final String KEY_CLICK_OK = "isClickOk";
    private static final String KEY_CHECKED_PICTURE = "checkedPicture";

    private ViewPager viewPager;
    private CheckBox originalCheckBox;
    PreviewAdapter adapter;
    CheckBox pictureCheckBox;
    private int maxChoiceNumber;
    /**
     * Kept from onCreate because bindViews, which runs later from onCreateView, restores the
     * checked list from it.
     */
    private Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view and adapter are built only once per fragment instance, and a later call returns
        // the same root, so checked state survives.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_image_preview, container, false);
            bindViews();
            loadMaxChoiceNumber();
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter's live checked list, which bindViews puts back when the fragment is
        // recreated.
        outState.putParcelableArrayList(KEY_CHECKED_PICTURE, adapter.checkedItems);
    }

    private View rootView;
    private MenuItem okMenuItem;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_ok, menu);
        okMenuItem = menu.findItem(R.id.menu_ok);
        // The menu may be created after the first check change, so the title is also set here from
        // the current count.
        updateOkButton();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_ok:
                finishWithResult();
                break;
            default:
                break;
        }

        // Falls through to the superclass even after handling OK.
        return super.onOptionsItemSelected(item);
    }

    private void bindViews() {
        originalCheckBox = (CheckBox) rootView.findViewById(R.id.cbtn_original_image);
        viewPager = (ViewPager)rootView. findViewById(R.id.v_pager);
        pictureCheckBox = (CheckBox) rootView.findViewById(R.id.cbtn_picture);
        // The adapter copies this list as its initial checked list, so each item starts selected
        // until it is unchecked.
        adapter = new PreviewAdapter(getContext(), getArguments().<MediaItem>getParcelableArrayList("data"));
        if (savedState != null) {
            // Replaces the initial all-checked list with the one saved before recreation.
            adapter.setCheckedItems(savedState.<MediaItem>getParcelableArrayList(KEY_CHECKED_PICTURE));
        }
        // Attached before the setChecked below, so that call reaches onCheckedChanged for
        // page 0 when the box changes state.
        pictureCheckBox.setOnCheckedChangeListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // By the time this runs, getCurrentItem already returns position, so the
                // setChecked below reaches onCheckedChanged for this same page and only re-stores
                // that page's own state.
                boolean checked = adapter.isItemChecked(position);
                pictureCheckBox.setChecked(checked);
                setTitle(getString(R.string.format_preview_title, position + 1, adapter.getCount()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager takes this margin in pixels.
        viewPager.setPageMargin(8);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The guard is needed because isItemChecked calls items.get(0), which throws on an empty
        // list.
        if (adapter.getCount() > 0) {
            pictureCheckBox.setChecked(adapter.isItemChecked(0));
        }
    }

    private void loadMaxChoiceNumber() {
        maxChoiceNumber = getArguments().getInt("maxChoiceNumber");
    }

    @Nullable
    public final ArrayList<MediaItem> getCheckedItems() {
        return adapter == null ? null : adapter.getCheckedItems();
    }


    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(KEY_CLICK_OK, true);
        intent.putExtra("resultData", getCheckedItems());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is the one-based page and the total, so page index 2 of 5 items passes 3 and
        // 5.
        setTitle(getString(R.string.format_preview_title, viewPager.getCurrentItem() + 1, adapter.getCount()));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes to whichever page is current, so it relies on the pager having already switched
        // pages.
        adapter.updateChecked(viewPager.getCurrentItem(), isChecked);
        updateOkButton();
    }

    private void updateOkButton() {
        // okMenuItem is null until onCreateOptionsMenu runs, so early calls from bindViews only
        // read the count. For example, 3 checked with a limit of 9 formats menu_ok_format with 3
        // and 9 and enables the item, while 0 checked disables it and shows the plain ok string.
        int count = adapter.getCheckedItems().size();
        if (okMenuItem != null) {
            okMenuItem.setEnabled(count > 0);
            okMenuItem.setTitle(count > 0 ? getString(R.string.menu_ok_format, count, maxChoiceNumber) : getString(R.string.ok));
        }
    }

    @Override
    public final boolean onBackPressed() {
        Intent intent = new Intent();

        // Gives the same result as finishWithResult but without KEY_CLICK_OK, and returning true
        // marks the back press as handled.
        intent.putExtra("resultData", adapter.getCheckedItems());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        return true;
    }

    /**
     * Shows one zoomable image per item and keeps the checked subset, matched by MediaItem.equals.
     */
    static final class PreviewAdapter extends PagerAdapter {

        /**
         * Layout inflater
         */
        private LayoutInflater inflater;

        /**
         * List of files
         */
        ArrayList<MediaItem> items;

        /**
         * Starts as a copy of items; setCheckedItems may replace it wholesale, after which it is
         * the restored list itself.
         */
        ArrayList<MediaItem> checkedItems;

        /**
         * Page views are cached by position and reused whenever that page is instantiated again.
         */
        private SparseArray<ZoomableDraweeView> views;

        public PreviewAdapter(Context context, ArrayList<MediaItem> items) {
            this.items = items;
            this.checkedItems = items == null ? new ArrayList<MediaItem>() : new ArrayList<MediaItem>(items);
            // items is assigned first because getCount reads it to size this cache.
            views = new SparseArray<>(getCount());
            inflater = LayoutInflater.from(context);
        }

        private void setCheckedItems(ArrayList<MediaItem> items) {
            checkedItems = items;
        }

        private ArrayList<MediaItem> getCheckedItems() {
            return checkedItems;
        }

        private boolean isItemChecked(int position) {
            return checkedItems.contains(items.get(position));
        }

        private void updateChecked(int position, boolean checked) {
            MediaItem path = items.get(position);
            if (checked) {
                // The contains check keeps each item at most once, so repeated checks of one page
                // do not raise the count.
                if (!checkedItems.contains(path)) {
                    checkedItems.add(path);
                }
            } else {
                // Removes the first equal element, and does nothing if the item is absent.
                checkedItems.remove(path);
            }
        }

        private ZoomableDraweeView createPageView(ViewGroup container, int position) {
            ZoomableDraweeView view = views.get(position);
            MediaItem item = items.get(position);
            if (view == null) {
                view = (ZoomableDraweeView) inflater.inflate(R.layout.list_preview_picture_item, container, false);
                views.append(position, view);
            }
            // destroyItem only detaches the view, so a cached view is re-added here and its image
            // is loaded again.
            container.addView(view);
            // An empty or null path sends a null Uri to the loader.
            ImageLoader.showZoomableImage(TextUtils.isEmpty(item.path) ? null : Uri.fromFile(new File(item.path)), view);
            return view;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            ZoomableDraweeView view = createPageView(container, position);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public final int getCount() {
            // A missing "data" list acts as zero pages.
            return items == null ? 0 : items.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == object;
        }
    }

    /**
     * Sets a radio button's text from the loaded image's quality value.
     */
    static final class ImageListener extends BaseControllerListener {
        private static final String TAG = "ImageListener";
        /**
         * Held weakly so a pending image load does not keep the button alive; the text is set only
         * while the button still exists.
         */
        private WeakReference<RadioButton> buttonRef;


        private ImageListener(RadioButton original) {
            buttonRef = new WeakReference<>(original);
        }


        @Override
        public final void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
            ImageInfo info = (ImageInfo) imageInfo;
            super.onFinalImageSet(id, info, animatable);
            RadioButton button = buttonRef.get();
            if (button != null) {
                button.setText(button.getContext().getString(R.string.original_image_format, info.getQualityInfo().getQuality()));
            }
            new StringBuilder("quality ").append(info.getQualityInfo().getQuality());
        }

    }
}
