/*
 * Shows a list of local image files as swipeable, zoomable pages, starting at a given index.
 * setupViews reads the start position and the FileInfo list from the intent, gives the list to
 * PreviewPagerAdapter and keeps an "n/total" title in step with the current page. The adapter
 * inflates one view per page and loads the image from the file path through ImageLoader, and a
 * confirmed single tap on any image finishes the activity.
 */
package com.valtefen.xsoft.x6.features.file.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.FileInfo;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.activity.BaseActivity;
import com.android.common.views.zoomable.ZoomableDraweeView;

import java.io.File;
import java.util.ArrayList;

public class ChatPicActivity extends BaseActivity {

    ViewPager viewPager;
    TextView titleView;
    PreviewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_images);
        setupViews();
    }

    private void setupViews() {
        // The caller must supply a bundle under "bundle" with "position" and a serializable
        // "list"; if that bundle is missing, getInt is called on null and throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        int position = bundle.getInt("position");
        @SuppressWarnings("unchecked")
        ArrayList<FileInfo> items = (ArrayList<FileInfo>) bundle.getSerializable("list");

        viewPager = (ViewPager) findViewById(R.id.v_images);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        titleView.setTextColor(ContextCompat.getColor(this, R.color.white));

        adapter = new PreviewPagerAdapter(this, items);
        viewPager.setAdapter(adapter);
        // Jumps to the start page without animation; the page listener is attached only after
        // this, so the jump never reaches onPageSelected, and the first title is set separately at
        // the end of this method.
        viewPager.setCurrentItem(position, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Titles are 1-based: the third of five pages shows "3/5".
                titleView.setText((viewPager.getCurrentItem() + 1) + "/" + adapter.items.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        titleView.setText((position + 1) + "/" + items.size());
    }

    /**
     * Holds the activity so that a tap on an image can finish it; the list is the same one the
     * activity counts for its title.
     */
    static final class PreviewPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        ArrayList<FileInfo> items;

        ChatPicActivity activity;

        PreviewPagerAdapter(ChatPicActivity activity, ArrayList<FileInfo> items) {
            this.activity = activity;
            this.items = items;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            // A null list gives no pages.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomableDraweeView draweeView = (ZoomableDraweeView) inflater.inflate(
                    R.layout.list_dynamic_preview_image_item, container, false);
            bindTapListener(draweeView);
            FileInfo item = items.get(position);
            ImageLoader.showImage(Uri.fromFile(new File(item.getFilePath())), draweeView);
            container.addView(draweeView);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity and destroyItem can cast it back to a View.
            return draweeView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        private void bindTapListener(ZoomableDraweeView draweeView) {
            draweeView.setTapListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    activity.finish();
                    return super.onSingleTapConfirmed(e);
                }
            });
        }
    }
}
