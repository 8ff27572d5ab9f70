/*
 * Reuses DynamicListFragment for a topic's posts, with list type 3 and the topic key under "data",
 * and adds a header showing the topic's post count. setupViews adds the header with a count of 0,
 * and showTopicDynamics fills in the real count after the base class has shown the list.
 */
package com.valtefen.xsoft.x6.features.dynamic.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.dynamic.TopicDynamicResponse;

public final class TopicDynamicFragment extends DynamicListFragment {

    private View headerView;
    private TextView numberView;

    public static TopicDynamicFragment newInstance(String pk) {
        Bundle args = new Bundle();
        args.putInt("type", 3);
        args.putString("data", pk);
        TopicDynamicFragment fragment = new TopicDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    final void setupViews() {
        super.setupViews();
        // Inflated against recyclerView without attaching, so it gets list layout params while the
        // adapter adds it as the header.
        headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_topic_detail_header, recyclerView, false);
        numberView = (TextView) headerView.findViewById(R.id.tv_number);
        numberView.setText(getString(R.string.format_topic_number, 0));
        adapter.setHeaderView(headerView);
    }

    @Override
    public final void showTopicDynamics(TopicDynamicResponse response) {
        // Skipped when detached, since getString needs an attached fragment.
        if (getActivity() != null) {
            super.showTopicDynamics(response);
            numberView.setText(getString(R.string.format_topic_number, response.getNum()));
        }
    }

}
