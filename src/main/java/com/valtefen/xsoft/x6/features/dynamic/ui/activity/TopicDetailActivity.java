package com.valtefen.xsoft.x6.features.dynamic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.dynamic.ui.fragment.TopicDynamicFragment;
import com.android.common.activity.BaseActivity;

/**
 * Shows the dynamics of one topic; the topic text (with its '#' marks) comes from the extra set in
 * newIntent.
 */
public class TopicDetailActivity extends BaseActivity {

    public static Intent newIntent(Context context, String topic) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topic", topic);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);

        setContentView(R.layout.activity_common_fragment);

        String topic = getIntent().getStringExtra("topic");
        setTitle(topic);
        // After recreation the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, TopicDynamicFragment.newInstance(topic))
                    .commitAllowingStateLoss();
        }
    }
}
