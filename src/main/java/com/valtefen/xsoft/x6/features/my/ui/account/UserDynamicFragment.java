/*
 * Shows a static layout, inflating it anew on each view creation and keeping no state.
 */
package com.valtefen.xsoft.x6.features.my.ui.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.android.common.fragment.BaseFragment;

public final class UserDynamicFragment extends BaseFragment {

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_user_dynamic, container, false);
    }
}
