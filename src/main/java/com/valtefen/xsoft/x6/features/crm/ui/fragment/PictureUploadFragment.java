/*
 * Edits a set of web photos before they are saved. The page shows the photos from the data
 * argument in a three-column grid and lets the user delete entries or pick more through
 * PhotoSelectFragment. The OK menu item returns a JSON map of the photos to save and the photos to
 * delete. The adapter holds three lists that travel together: items (the shown photos),
 * servicePhotos (photos added from the picker) and selectedPhotos (photos sent as deleted). All
 * three are written to the saved state and read back in restoreState.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.crm.WebPhoto;
import com.valtefen.xsoft.x6.features.crm.adapter.WebPhotoAdapter;
import com.valtefen.xsoft.x6.features.main.NoActionBarFragmentActivity;
import com.valtefen.xsoft.x6.features.photo.AlbumPreviewFragment;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.DividerDecoration;
import com.android.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PictureUploadFragment extends BaseFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    private static final String KEY_DELETED_LIST = "deletedList";
    private static final String KEY_NEW_ADDED_LIST = "newAddedList";
    private static final String KEY_ADD_WATERMARK = "isAddWatermark";
    private static final int REQUEST_PICK = 1;
    WebPhotoAdapter adapter;
    private View rootView;
    private Toolbar toolbar;
    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * Kept from onCreate because the state can only be applied in onCreateView, after the
     * RecyclerView exists.
     */
    private Bundle savedState;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity.getWindow().setBackgroundDrawableResource(R.color.white);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        savedState = savedInstanceState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before the first view is created there is no adapter, and nothing is saved.
        if (adapter != null) {
            outState.putParcelableArrayList(KEY_DELETED_LIST, adapter.selectedPhotos);
            outState.putParcelableArrayList(KEY_NEW_ADDED_LIST, adapter.servicePhotos);
            outState.putParcelableArrayList("data", adapter.items);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept, so a second onCreateView returns it with its adapter and
        // lists intact instead of binding and restoring again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_upload_picture, container, false);
            bindViews();
            restoreState();
        }
        return rootView;
    }

    private void bindViews() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        titleView = (TextView) rootView.findViewById(R.id.toolbar_title);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new DividerDecoration(10.0F));
        titleView.setText(getArguments().getString("title"));
        toolbar.inflateMenu(R.menu.menu_uplaod_piture);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                if (item.getItemId() == R.id.menu_ok) {
                    submitResult();
                }
                return true;
            }
        });
    }

    private void restoreState() {
        if (savedState == null) {
            // With no saved state the grid starts from the caller's photo list.
            showPhotos(getArguments().getParcelableArrayList("data"));
        } else {
            ArrayList<WebPhoto.PhotoItem> items = savedState.getParcelableArrayList("data");
            ArrayList<WebPhoto.PhotoItem> deletedPhotoList = savedState.getParcelableArrayList(KEY_DELETED_LIST);
            ArrayList<WebPhoto.PhotoItem> newAddedList = savedState.getParcelableArrayList(KEY_NEW_ADDED_LIST);
            // showPhotos has to run first because it creates the adapter that the next two lines
            // write into.
            showPhotos(items);
            adapter.addServicePhotos(newAddedList);
            adapter.selectedPhotos = deletedPhotoList;
        }
    }

    private void submitResult() {
        if (adapter == null) {
            getActivity().finish();
        } else {
            // photos is the adapter's own list, not a copy, so addAll appends the picked photos to
            // the adapter's items; the page finishes right after.
            ArrayList<WebPhoto.PhotoItem> photos = adapter.items;
            ArrayList<WebPhoto.PhotoItem> deletedPhotos = adapter.selectedPhotos;
            if (adapter.servicePhotos != null) {
                photos.addAll(adapter.servicePhotos);
            }
            // Replacing null with an empty list keeps a list value under delImages in the result.
            if (deletedPhotos == null) {
                deletedPhotos = new ArrayList<>(0);
            }

            Intent intent = new Intent();
            Map<String, ArrayList<WebPhoto.PhotoItem>> result = new HashMap<>(2);
            result.put("saveImgs", photos);
            result.put("delImages", deletedPhotos);
            // The caller receives the map as a JSON string in resultData: saveImgs holds the shown
            // plus the picked photos, and delImages holds the deleted ones.
            intent.putExtra("resultData", JsonUtil.toJson(result));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    private void showPhotos(final ArrayList<WebPhoto.PhotoItem> result) {
        if (adapter == null) {
            adapter = new WebPhotoAdapter(getContext(), result);
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceAll(result);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(View v, int position, int type) {
        if (v.getId() == R.id.btn_delete) {
            adapter.removePhoto(position);
        }
        switch (type) {
            // Type 1 opens the album picker for up to 9 items of media type 2 and forwards this
            // page's watermark flag. PhotoSelectFragment is the page that uploads the picks and
            // returns them.
            case 1:
                AlbumPreviewFragment.Builder builder = new AlbumPreviewFragment.Builder(getContext());
                builder.mediaType = 2;
                builder.maxChoiceNumber = 9;
                builder.addWatermark = getArguments().getBoolean(KEY_ADD_WATERMARK);
                builder.fragmentClass = PhotoSelectFragment.class;
                startActivityForResult(builder.build(), REQUEST_PICK);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK && data != null) {
            // PhotoSelectFragment returns the uploaded list under resultData, and addServicePhotos
            // adds it to the photos picked in this session.
            ArrayList<WebPhoto.PhotoItem> result = data.getParcelableArrayListExtra("resultData");
            adapter.addServicePhotos(result);
        } else {
            // Results with any other request code, a non-OK outcome or no data go to the base
            // class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Packs the three arguments this page reads: title for the toolbar, data for the initial grid
     * and isAddWatermark for the picker.
     */
    private static Intent createIntent(Context context, String title, boolean isAddWatermark, ArrayList<WebPhoto.PhotoItem> photos) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putParcelableArrayList("data", photos);
        args.putBoolean(KEY_ADD_WATERMARK, isAddWatermark);
        return NoActionBarFragmentActivity.createFragmentIntent(context, PictureUploadFragment.class, args);
    }
}
