/*
 * Hosts a fragment, expected to be a WebViewFragment, under a custom toolbar whose title,
 * subtitle, back and cancel views stand in for the action bar's own title. createFragmentIntent
 * packs the fragment class and its argument Bundle as extras under a fixed action. onCreate binds
 * the toolbar views and wires both buttons to onBackPressed, which lets the current fragment
 * consume the press before the default back runs.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.WebViewFragment;
import com.android.common.activity.BaseActivity;

public class WebViewBrowserActivity extends BaseActivity {

    private Toolbar toolbar;

    /**
     * Null until onCreate binds it, which is why both setTitle overrides check it first.
     */
    private TextView titleView;
    public TextView subtitleView;
    public TextView cancelButton;
    public ImageButton backButton;

    /**
     * Shortcut with no fragment arguments, so the "fragment_arguments" extra is stored as null.
     */
    private static Intent createFragmentIntent(Context context, Class<? extends Fragment> clazz) {
        return createFragmentIntent(context, clazz, null);
    }

    public static Intent createFragmentIntent(Context context, Class<? extends Fragment> clazz, Bundle args) {
        Intent intent = new Intent(context, WebViewBrowserActivity.class);
        // The fixed action and the default category travel with the "fragment_class" and
        // "fragment_arguments" extras. The class goes in as a Serializable extra.
        intent.setAction("com.android.common.intent.action.FRAGMENT_VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.putExtra("fragment_arguments", args);
        intent.putExtra("fragment_class", clazz);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        subtitleView = (TextView) findViewById(R.id.toolbar_subtitle);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        // Back and cancel both route to onBackPressed, so they share the same handling that asks
        // the fragment first.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setSupportActionBar(toolbar);
        // The title shows in titleView only, not a second time as the action bar's own.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Title
        titleView.setText(getTitle());
    }

    /**
     * Binds the same views as onCreate but shares one listener between both buttons. It does not
     * turn off the action bar's own title.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        subtitleView = (TextView) findViewById(R.id.toolbar_subtitle);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        backButton = (ImageButton) findViewById(R.id.btn_back);

        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };

        backButton.setOnClickListener(l);
        cancelButton.setOnClickListener(l);

        setSupportActionBar(toolbar);

        // Title
        titleView.setText(getTitle());
    }

    /**
     * Keeps the custom title view in step with the activity title. Before onCreate binds
     * titleView, only the framework title changes.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Same as the CharSequence overload, but for a string resource id.
     */
    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);

        if (titleView != null) {
            titleView.setText(titleId);
        }
    }

    @Override
    public final void setBackEnabled(boolean enabled) {

    }

    /**
     * A null or empty subtitle hides the view so it takes no space. Any text makes it visible.
     */
    private void setSubtitle(CharSequence subtitle) {
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * After each call exactly one of back and cancel is visible. Passing true swaps the back arrow
     * for the cancel text.
     */
    private void showCancelButton(boolean visible) {
        if (visible) {
            backButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the press first, and the default back only runs when its onBackPressed
        // returns false. The cast requires the hosted fragment to be a WebViewFragment.
        if (currentFragment != null && !((WebViewFragment) currentFragment).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
