/*
 * Full-screen pager over the dynamic images passed in the intent, opening at the given index. Each
 * page is a zoomable image: a single tap closes the screen. A long press, or the toolbar "more"
 * item, opens PreviewImageMoreDialog for that image. Choosing to send in the dialog starts
 * ShareToChatActivity with the image URL as text.
 */
package com.valtefen.xsoft.x6.features.dynamic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicImage;
import com.valtefen.xsoft.x6.features.dynamic.ui.PreviewImageMoreDialog;
import com.valtefen.xsoft.x6.features.share.ui.activity.ShareToChatActivity;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.activity.BaseActivity;
import com.android.common.views.zoomable.TapGestureListener;
import com.android.common.views.zoomable.ZoomableDraweeView;

import java.util.ArrayList;

/**
 * 图片查看
 */
public class PreviewDynamicImagesActivity extends BaseActivity {

    private ViewPager viewPager;
    private ImagePagerAdapter adapter;

    /**
     * The list travels as a parcelable extra under "data"; position is the index of the page to
     * open first.
     */
    public static Intent createIntent(Context context, ArrayList<DynamicImage> imageList, int position) {
        Intent intent = new Intent(context, PreviewDynamicImagesActivity.class);
        intent.putExtra("data", imageList);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_images);

        // Clears the title and makes the toolbar transparent so it sits over the image.
        setTitle(null);
        getToolbar().setBackgroundResource(R.color.transparent);

        viewPager = (ViewPager) findViewById(R.id.v_images);

        ArrayList<DynamicImage> images = getIntent().getParcelableArrayListExtra("data");
        // Without an extra, the pager starts on the first image.
        int position = getIntent().getIntExtra("position", 0);

        adapter = new ImagePagerAdapter(this, images);

        viewPager.setAdapter(adapter);
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.v_images);

        ArrayList<DynamicImage> images = getIntent().getParcelableArrayListExtra("data");
        int position = getIntent().getIntExtra("position", 0);

        adapter = new ImagePagerAdapter(this, images);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position, false);
    }

    /**
     * The dialog's send callback shares the URL passed here, as text, through ShareToChatActivity.
     */
    private void showShareDialog(String url) {
        PreviewImageMoreDialog dialog = new PreviewImageMoreDialog(this, url);
        dialog.listener = new PreviewImageMoreDialog.ImageSendListener() {
            @Override
            public void onImageSend(String url) {
                // Uses the application context to build the intent, then starts it from this
                // activity.
                startActivity(ShareToChatActivity.createTextIntent(getApplicationContext(), url));
            }
        };
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_preview_image_more, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_more) {
            // Shares the image of the page currently shown.
            showShareDialog(adapter.getImage(viewPager.getCurrentItem()).getImg());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static, so it keeps the activity only through the explicit field, which it uses to finish
     * the screen and open the share dialog.
     */
    static final class ImagePagerAdapter extends PagerAdapter {

        PreviewDynamicImagesActivity activity;

        private ArrayList<DynamicImage> images;
        private LayoutInflater inflater;

        public ImagePagerAdapter(PreviewDynamicImagesActivity activity, ArrayList<DynamicImage> images) {
            this.activity = activity;
            this.images = images;
            inflater = LayoutInflater.from(activity);
        }

        public DynamicImage getImage(int position) {
            return images.get(position);
        }

        @Override
        public int getCount() {
            // A null list gives a pager with no pages.
            return images == null ? 0 : images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without attaching, because the view is added to the container below. The
            // view itself is returned as the page key, which isViewFromObject compares by
            // identity.
            ZoomableDraweeView imageView = (ZoomableDraweeView) inflater.inflate(R.layout.list_dynamic_preview_image_item, container, false);
            imageView.setTapListener(new TapGestureListener(imageView) {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    // A single tap closes the preview, then defers to the base listener.
                    activity.finish();
                    return super.onSingleTapConfirmed(event);
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    // The final position captured for this page picks the image to share.
                    DynamicImage dynamicImage = getImage(position);
                    activity.showShareDialog(dynamicImage.getImg());
                    super.onLongPress(event);
                }
            });

            ImageLoader.showImage(ImageLoader.buildPicUri(images.get(position).getImg(), "img"), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        private void bindTapListener(ZoomableDraweeView drawee, final int position) {
            drawee.setTapListener(new TapGestureListener(drawee) {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    activity.finish();
                    return super.onSingleTapConfirmed(event);
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    DynamicImage dynamicImage = getImage(position);
                    activity.showShareDialog(dynamicImage.getImg());
                    super.onLongPress(event);
                }
            });
        }
    }
}
