/*
 * Builds intents for a generic host activity that carry a Fragment class and its arguments, and
 * sets the shared layout when that activity is created. The class and arguments travel as the
 * "fragment_class" and "fragment_arguments" extras, with a fixed action and the default category.
 */
package com.valtefen.xsoft.x6.features.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valtefen.xsoft.x6.R;
import com.android.common.activity.BaseActivity;

/**
 * Represent a common Activity
 */
public class CommonFragmentActivity extends BaseActivity {
    public static Intent createIntent(Context context, Class<? extends Fragment> fragment) {
        // Passes null arguments, so the arguments extra is stored with a null Bundle.
        return createIntent(context, fragment, null);
    }

    public static Intent createIntent(Context context,
                                      Class<? extends Fragment> fragment,
                                      Bundle args) {
        // The target component is named explicitly, so the action and category only add
        // information for whatever reads the intent and do not select the target.
        Intent intent = new Intent(context, CommonFragmentActivity.class);
        intent.setAction("com.android.common.intent.action.FRAGMENT_VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.putExtra("fragment_arguments", args);
        // Class implements Serializable, so the fragment class is stored as a serializable extra.
        intent.putExtra("fragment_class", fragment);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_fragment);
    }
}
