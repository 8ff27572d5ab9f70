/*
 * Shows a list of image URI strings in the shared picture viewer. newIntent stores the list under
 * "data" and the start index under "position" for a NoActionBarFragmentActivity host. setupViews
 * reads the list back and passes it to showPictures. The adapter from createAdapter turns each
 * string into a Uri on demand.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.valtefen.xsoft.x6.features.gallery.ImagePagerAdapter;
import com.valtefen.xsoft.x6.features.gallery.PictureViewerFragment;
import com.valtefen.xsoft.x6.features.main.NoActionBarFragmentActivity;
import com.valtefen.xsoft.x6.util.TextHelper;

import java.util.ArrayList;

public class UriListFragment extends PictureViewerFragment<String> {

    public static Intent newIntent(Context context, ArrayList<String> imageUriList, int index) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("data", imageUriList);
        bundle.putInt("position", index);
        return NoActionBarFragmentActivity.createIntent(context, UriListFragment.class, bundle);
    }

    @Override
    public void setupViews() {
        // getArguments is only non-null when arguments were set, as newIntent does. If the "data"
        // key is absent, getStringArrayList returns null.
        ArrayList<String> imageList = getArguments().getStringArrayList("data");
        showPictures(imageList);
    }

    @Override
    public ImagePagerAdapter<String> createAdapter(ArrayList<String> imageList) {
        return new ImagePagerAdapter<String>(this, imageList) {
            @Override
            public Uri getUri(String file) {
                return parseUri(file);
            }

            private Uri parseUri(String uri) {
                // Blank strings map to null. Uri.parse does not validate, so any other string
                // yields a Uri.
                return TextHelper.isBlank(uri) ? null : Uri.parse(uri);
            }
        };
    }
}
