/*
 * Feeds a ViewPager with one zoomable image page per list item, leaving the item-to-Uri mapping to
 * subclasses through getUri. When the pager asks for a page, it inflates the view, attaches a tap
 * listener, loads the image through ImageLoader and adds the view to the container. When the pager
 * discards the page, the view is removed again. The inflated view is itself the page key. A
 * confirmed single tap on any page finishes the host fragment's activity.
 */
package com.valtefen.xsoft.x6.features.gallery;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.views.zoomable.ZoomableDraweeView;

import java.util.ArrayList;

public abstract class ImagePagerAdapter<T> extends PagerAdapter {
    /**
     * Package-visible so PictureViewerFragment can read the item under the current page; a null
     * list counts as zero pages.
     */
    ArrayList<T> items;
    private PictureViewerFragment fragment;
    private LayoutInflater inflater;

    public ImagePagerAdapter(PictureViewerFragment fragment, ArrayList<T> items) {
        this.fragment = fragment;
        this.items = items;
        inflater = LayoutInflater.from(fragment.getContext());
    }

    private T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        ZoomableDraweeView view = (ZoomableDraweeView) inflater.inflate(R.layout.list_dynamic_preview_image_item, container, false);
        attachTapListener(view);
        // The Uri comes from the subclass's getUri for the item at this position, so position must
        // be below getCount.
        ImageLoader.showImage(getUri(getItem(position)), view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    private void attachTapListener(ZoomableDraweeView view) {
        view.setTapListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap closes the viewer; the confirmed callback keeps double taps free
                // for zoom gestures.
                fragment.getActivity().finish();
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public final void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }

        });
    }

    public abstract Uri getUri(T item);
}
