/*
 * Fragment whose view is a single inflated layout, with no behaviour beyond what the base class
 * supplies.
 */
package com.valtefen.xsoft.x6.features.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.android.common.fragment.BaseFragment;

public final class LookForServicesFragment extends BaseFragment {

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // The result of the superclass call is ignored and this inflated view is returned instead;
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View v = inflater.inflate(R.layout.fragment_look_for_services, container, false);
    return v;
  }

}
