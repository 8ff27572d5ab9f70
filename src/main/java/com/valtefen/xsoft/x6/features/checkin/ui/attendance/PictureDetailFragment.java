/*
 * Full-screen viewer for a list of WebPictureDetail pictures. createIntent puts the list under
 * "data" and the start index under "position" in the arguments of a NoActionBarFragmentActivity.
 * setupViews reads the list back and passes it to the PictureViewerFragment base. The pager
 * adapter built by createAdapter turns each picture into a Uri via WebPictureDetail.getUri with
 * the "common" argument.
 */
package com.valtefen.xsoft.x6.features.checkin.ui.attendance;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.valtefen.xsoft.x6.entity.crm.WebPictureDetail;
import com.valtefen.xsoft.x6.features.gallery.ImagePagerAdapter;
import com.valtefen.xsoft.x6.features.gallery.PictureViewerFragment;
import com.valtefen.xsoft.x6.features.main.NoActionBarFragmentActivity;

import java.util.ArrayList;

public class PictureDetailFragment extends PictureViewerFragment<WebPictureDetail> {

    /**
     * The "data" key written here must match the key setupViews reads, or the viewer receives no
     * list.
     */
    public static Intent createIntent(Context context, ArrayList<WebPictureDetail> pictureDetails, int pos) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", pictureDetails);
        bundle.putInt("position", pos);
        return NoActionBarFragmentActivity.newIntent(context, PictureDetailFragment.class, bundle);
    }

    @Override
    public final void setupViews() {
        ArrayList<WebPictureDetail> pictures = getArguments().getParcelableArrayList("data");
        showPictures(pictures);
    }

    @Override
    public final ImagePagerAdapter<WebPictureDetail> createAdapter(ArrayList<WebPictureDetail> pictures) {
        return new ImagePagerAdapter<WebPictureDetail>(this, pictures) {

            @Override
            public final Uri getUri(WebPictureDetail webPictureDetail) {
                return pictureUri(webPictureDetail);
            }
        };
    }

    /**
     * Every page uses the same "common" argument, so all pictures are loaded from one kind of Uri.
     */
    private static Uri pictureUri(WebPictureDetail detail) {
        return WebPictureDetail.getUri(detail, "common");
    }

}
