/*
 * Hosts a full-screen picture pager whose toolbar offers a share option for the picture on screen.
 * The view tree is inflated only while rootView is null and is then kept, so a later onCreateView
 * returns the same tree without binding again. Subclasses fill the pager from setupViews or later
 * by calling showPictures, which builds their adapter through createAdapter and jumps to the index
 * in the "position" argument. The more menu item opens PreviewImageMoreDialog for the current
 * item's Uri, and its send callback starts a text share into chat.
 */
package com.valtefen.xsoft.x6.features.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.dynamic.ui.PreviewImageMoreDialog;
import com.valtefen.xsoft.x6.features.share.ui.activity.ShareToChatActivity;
import com.android.common.fragment.BaseFragment;

import java.util.ArrayList;

public abstract class PictureViewerFragment<T> extends BaseFragment implements Toolbar.OnMenuItemClickListener {
    private View rootView;
    private ViewPager pager;
    private ImagePagerAdapter<T> adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_crm_pictures, container, false);
            // The pager must be bound before setupViews, since subclasses may call showPictures
            // from there.
            bindPager();
            // The toolbar over the pictures carries the more item; this fragment handles its clicks.
            Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
            toolbar.inflateMenu(R.menu.menu_preview_image_more);
            toolbar.setOnMenuItemClickListener(this);
            setupViews();
        }
        return rootView;
    }

    private void bindPager() {
        pager = (ViewPager) rootView.findViewById(R.id.v_images);
    }

    public abstract void setupViews();

    public final void showPictures(ArrayList<T> images) {
        // getArguments must be non-null here; with no "position" key the pager opens at page 0.
        int defaultIndex = getArguments().getInt("position", 0);
        adapter = createAdapter(images);
        pager.setAdapter(adapter);
        // false jumps straight to the start page without a scroll animation.
        pager.setCurrentItem(defaultIndex, false);
    }

    public abstract ImagePagerAdapter<T> createAdapter(ArrayList<T> items);

    private void showShareDialog(T item) {
        // The dialog gets the item's Uri as a string, the same Uri the adapter used to load the
        // page.
        PreviewImageMoreDialog dialog = new PreviewImageMoreDialog(getContext(), adapter.getUri(item).toString());
        dialog.listener = new PreviewImageMoreDialog.ImageSendListener() {
            @Override
            public void onImageSend(String imageUri) {
                startActivity(ShareToChatActivity.createTextIntent(getContext(), imageUri));
            }
        };
        dialog.show();
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // adapter stays null until showPictures has run, so the more item does nothing before
        // then; the click is reported as handled either way.
        if (id == R.id.menu_more && adapter != null) {
            showShareDialog(adapter.items.get(pager.getCurrentItem()));
        }
        return true;
    }
}
