/*
 * Acts as a reusable row holder for list adapters. get either inflates a new row and stores the
 * helper in the row's tag, or takes the helper back out of a recycled row's tag and updates its
 * position. Child views are reached through findView, which caches each lookup by id so repeated
 * binds of a recycled row skip findViewById. Each setter looks up a child, casts it to the widget
 * type it needs and returns this so that calls can be chained.
 */
package com.android.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 通用ViewHolder
 */
public final class BaseAdapterHelper {
    /**
     * Cache of child views keyed by view id. findView fills it lazily, and it lasts as long as the
     * row.
     */
    private final SparseArray<View> views;
    /**
     * Adapter position of the row. It is -1 when the helper came from the overload without a
     * position, which makes getPosition throw.
     */
    private int position;
    View convertView;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<>();
        // Inflates against parent without attaching, so the row picks up the parent's layout
        // params. The tag lets a recycled row lead back to this helper.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    private static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        return get(context, convertView, parent, layoutId, -1);
    }

    /**
     * This method is the only entry point to get a BaseAdapterHelper.
     *
     * @param context     The current context.
     * @param convertView The view to recycle (can be null).
     * @param parent      The parent ViewGroup containing the adapter for rowView.
     * @param layoutId    The view id used to display the item row.
     * @param position    The position of the item in the adapter's data set.
     * @return A new or recycled ViewHolder containing the ItemView.
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        BaseAdapterHelper existingHelper;
        if (convertView == null) {
            existingHelper = new BaseAdapterHelper(context, parent, layoutId, position);
        } else {
            // A non-null convertView must be a row built by this class, or the cast of its tag
            // fails. The cached child views are reused as they are, and only the position changes.
            existingHelper = (BaseAdapterHelper) convertView.getTag();
            existingHelper.position = position;
        }
        return existingHelper;
    }

    private <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    private BaseAdapterHelper setText(int viewId, String value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    private BaseAdapterHelper setText(int viewId, CharSequence value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    private BaseAdapterHelper setImageResource(int viewId, int imageResourceId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageResourceId);
        return this;
    }

    private BaseAdapterHelper setImageDrawable(int viewId, Drawable imageDrawable) {
        ImageView view = findView(viewId);
        view.setImageDrawable(imageDrawable);
        return this;
    }

    private BaseAdapterHelper setImageBitmap(int viewId, Bitmap imageBitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(imageBitmap);
        return this;
    }

    @SuppressLint("NewApi")
    private BaseAdapterHelper setAlpha(int viewId, float value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(viewId).setAlpha(value);
        } else {
            // Pre-honeycomb hack to set Alpha value
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            // Zero duration with fill-after applies the alpha at once and keeps it after the
            // animation ends, standing in for View.setAlpha on older platforms.
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    private BaseAdapterHelper setVisible(int viewId, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    private BaseAdapterHelper linkify(int viewId) {
        TextView view = findView(viewId);
        // Linkify.ALL links web addresses, email addresses, phone numbers and map addresses found
        // in the view's current text.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    private BaseAdapterHelper setTypeface(int viewId, Typeface typeface) {
        TextView view = findView(viewId);
        view.setTypeface(typeface);
        return this;
    }

    private BaseAdapterHelper setTypeface(Typeface typeface, int... viewIds) {
        // Applies the same typeface to every listed id. An empty list changes nothing.
        for (int viewId : viewIds) {
            TextView view = findView(viewId);
            view.setTypeface(typeface);
        }
        return this;
    }

    private BaseAdapterHelper setProgress(int viewId, int progress) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        return this;
    }

    private BaseAdapterHelper setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        view.setMax(max);
        return this;
    }

    private BaseAdapterHelper setMax(int viewId, int max) {
        ProgressBar view = findView(viewId);
        view.setMax(max);
        return this;
    }

    private BaseAdapterHelper setRating(int viewId, float rating) {
        RatingBar view = findView(viewId);
        view.setRating(rating);
        return this;
    }

    private BaseAdapterHelper setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = findView(viewId);
        view.setRating(rating);
        view.setMax(max);
        return this;
    }

    private View getConvertView() {
        return convertView;
    }

    private int getPosition() {
        if (position == -1) {
            throw new IllegalStateException(
                    "Use BaseAdapterHelper constructor " +
                            "with position if you need to retrieve the position.");
        }
        return position;
    }

    /**
     * Retrieve a mView holder using a convertView and its resId
     *
     * @param viewId mView id
     * @param <T>    Type of the View to return
     * @return T, extends mView
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int viewId) {
        // A cached entry is returned directly, and a miss searches the row once and stores the
        // result. If the id is absent, null is stored, so the search runs again on the next call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked. Asking for the wrong widget type fails with ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

}
