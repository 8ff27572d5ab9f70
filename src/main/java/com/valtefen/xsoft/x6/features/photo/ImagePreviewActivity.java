/*
 * Builds and hosts the preview of chosen images. createIntent puts the items and the choice limit
 * into an arguments bundle, then adds that bundle, the fragment class and the fragment-view action
 * to the intent. newIntent calls it with BaseMediaFragment itself. onCreate only sets the
 * container layout and the up arrow.
 */
package com.valtefen.xsoft.x6.features.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.photo.entity.MediaItem;
import com.android.common.IntentActions;
import com.android.common.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 已选图片预览页面。承载 BaseMediaFragment（或其子类），参数 "data" 为要预览的图片，
 * "maxChoiceNumber" 为最多可选数量；结果由 Fragment 以 "resultData" 返回。
 */
public class ImagePreviewActivity extends BaseActivity {

    public static Intent newIntent(Context context, ArrayList<? extends MediaItem> selectedData, int maxChoiceNumber) {
        // Uses the base fragment class; callers who need a subclass call createIntent directly.
        return createIntent(context, BaseMediaFragment.class, selectedData, maxChoiceNumber);
    }

    public static Intent createIntent(Context context, Class<? extends BaseMediaFragment> fragmentClass,
                                      ArrayList<? extends MediaItem> selectedData, int maxChoiceNumber) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", selectedData);
        args.putInt("maxChoiceNumber", maxChoiceNumber);

        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The action and the two extra keys are what BaseActivity reads to create the fragment;
        // the extra-key constants are inherited, not declared here.
        intent.setAction(IntentActions.FragmentActions.ACTION_FRAGMENT_VIEW);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass);
        intent.putExtra(EXTRA_FRAGMENT_ARGUMENTS, args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fragment);
        // The up arrow is turned on here, unlike in AlbumPreviewActivity.
        setDisplayHomeAsUpEnabled(true);
    }
}
