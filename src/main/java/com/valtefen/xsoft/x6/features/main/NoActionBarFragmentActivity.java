/*
 * Builds the launch intents for this fragment host and gives it its content layout. Every factory
 * ends in the three-argument createIntent, so the action, category and extra keys are set in one
 * place only.
 */
package com.valtefen.xsoft.x6.features.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valtefen.xsoft.x6.R;
import com.android.common.activity.BaseActivity;

/**
 * Hosts one fragment without an action bar (its theme has none). The fragment class and its
 * arguments come in the intent, and BaseActivity puts the fragment into the layout's container.
 */
public class NoActionBarFragmentActivity extends BaseActivity {

    /**
     * Same as passing null arguments; the arguments extra is still put, holding null.
     */
    public static Intent createIntent(Context context, Class<?> fragment) {
        return createIntent(context, fragment, null);
    }

    public static Intent createIntent(Context context,
                                      Class<?> fragment,
                                      Bundle args) {
        Intent intent = new Intent(context, NoActionBarFragmentActivity.class);
        // These strings are the only link between the caller and whatever reads the extras, so
        // they must stay in step with it; nothing checks a typo.
        intent.setAction("com.android.common.intent.action.FRAGMENT_VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("fragment_arguments", args);
        // The Class object goes in as a Serializable extra.
        intent.putExtra("fragment_class", fragment);
        return intent;
    }

    /**
     * Passes straight through to createIntent with arguments, as newIntent does.
     */
    public static Intent createFragmentIntent(Context context,
                                              Class<?> fragment,
                                              Bundle args) {
        return createIntent(context, fragment, args);
    }

    public static Intent newIntent(Context context,
                                   Class<?> fragment,
                                   Bundle args) {
        return createIntent(context, fragment, args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fragment);
    }
}
