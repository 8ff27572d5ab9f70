/*
 * Detaches the fragment whose tag equals the tab's String tag, if the manager holds one. The
 * commit allows state loss, so it does not throw after state is saved.
 */
package com.valtefen.xsoft.x6.util;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public final class TabFragmentUtils {

    public static void detachTabFragment(FragmentManager manager, TabLayout.Tab tab) {
        Fragment fragment = manager.findFragmentByTag((String) tab.getTag());
        if (fragment != null) {
            manager.beginTransaction().detach(fragment).commitAllowingStateLoss();
        }
    }
}
