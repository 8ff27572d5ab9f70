/*
 * Shows a tabbed panel of call scripts inside the chat screen. Each tab is backed by a child
 * CallScriptFragment, tagged with the tab's text, which is created on its first selection and
 * detached and re-attached on later switches. When the view is first built, the presenter loads
 * the script classes and hands them back through setCallScriptData. That method fills any children
 * that already exist, and children created later read the same data from responseData. The
 * expanded flag is shared with every child. It is set by the expand button and cleared by the
 * toolbar navigation or the child listener, and it drives this toolbar, the chat bottom toolbar's
 * full-screen mode and each child's list weight.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.script.CallScriptClassResponse;
import com.valtefen.xsoft.x6.features.chat.callscript.CallScriptClassPresenter;
import com.valtefen.xsoft.x6.features.chat.ui.view.CallScriptClassView;
import com.valtefen.xsoft.x6.util.TabFragmentUtils;
import com.valtefen.xsoft.x6.widget.ChatBottomToolbar;
import com.android.common.fragment.BaseFragment;
import com.android.common.views.LoadingView;

/**
 * 使用 {@link TabLayout} 加载数据
 */
public final class CallScriptFragment2 extends BaseFragment implements View.OnClickListener,
        CallScriptClassView {
    public static final String EXTRA_IS_EXPANDED = "isExpended";

    /**
     * Latest classes from the presenter, stored even when null. While it is null, children created
     * by showTabFragment receive null data and are filled once setCallScriptData runs.
     */
    CallScriptClassResponse responseData;

    /**
     * True while the panel is full-screen. It is passed to each newly created child, and
     * setExpanded compares against it to skip calls that change nothing.
     */
    boolean expanded = false;
    /**
     * Read from the "contact" argument in onCreate and handed to every child fragment.
     */
    Contacts contacts;

    private View rootView;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    /**
     * Looked up in the host activity rather than in this fragment's layout, so the hosting
     * activity must contain the chat_toolbar view.
     */
    ChatBottomToolbar bottomToolbar;
    private View expandButton;
    private LoadingView loadingView;

    private CallScriptClassPresenter presenter;
    /**
     * Kept from onCreate because the tab to restore is read from it later, when the view is built.
     */
    private Bundle savedState;

    public static CallScriptFragment2 newInstance(Contacts contacts) {
        Bundle args = new Bundle();
        // The "contact" key must match the key onCreate reads back.
        args.putParcelable("contact", contacts);
        CallScriptFragment2 fragment = new CallScriptFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        // Created once per fragment instance and released in onDestroy.
        presenter = new CallScriptClassPresenter(this);

        Bundle args = getArguments();
        if (args != null) {
            contacts = args.getParcelable("contact");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is cached, so tabs, listeners and the initial load are set up only
        // once per fragment instance, even if onCreateView runs again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_service_call_script, container, false);

            bottomToolbar = (ChatBottomToolbar) getActivity().findViewById(R.id.chat_toolbar);
            loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
            expandButton = rootView.findViewById(R.id.btn_expanded);
            toolbar = (Toolbar) rootView.findViewById(R.id.call_script_toolbar);
            tabLayout = (TabLayout) rootView.findViewById(R.id.call_script_tabs);

            // Each tab's tag is its text, which is also used as the child fragment's tag, so tab
            // texts must be distinct. Tabs are added unselected so nothing is shown before the
            // selection listener is registered.
            for (String text : getResources().getStringArray(R.array.call_script)) {
                TabLayout.Tab tab = tabLayout.newTab().setText(text).setTag(text);
                tabLayout.addTab(tab, false);
            }
            // Navigation tap collapses the panel, then asks the bottom toolbar to detach its
            // fragments.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setExpanded(false);
                    bottomToolbar.detachFragments();
                }
            });

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    showTabFragment(tab);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Detaching rather than removing keeps the child in the manager, so
                    // showTabFragment finds it by tag and re-attaches it.
                    TabFragmentUtils.detachTabFragment(getChildFragmentManager(), tab);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            expandButton.setOnClickListener(this);
            expandButton.setVisibility(expanded ? View.GONE : View.VISIBLE);

            // Selecting a tab here fires onTabSelected and so showTabFragment. The restored
            // "position" is used after a state save, and tab 0 on first launch. This runs before
            // the load below, so the first child starts without data.
            if (savedState != null) {
                int position = savedState.getInt("position");
                tabLayout.getTabAt(position).select();
            } else {
                tabLayout.getTabAt(0).select();
            }
            // The load starts only when no data has arrived yet; the result comes back through
            // setCallScriptData.
            if (responseData == null) {
                presenter.loadClasses();
            }
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the selected tab under "position", the key that onCreateView reads back from
        // savedState.
        outState.putInt("position", tabLayout.getSelectedTabPosition());
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("服务话术");
    }

    /**
     * Performs the same lookups, tab creation and listener wiring as the first-inflation branch of
     * onCreateView. It needs rootView already inflated and the fragment attached to an activity.
     */
    private void initViews() {
        bottomToolbar = (ChatBottomToolbar) getActivity().findViewById(R.id.chat_toolbar);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
        expandButton = rootView.findViewById(R.id.btn_expanded);
        toolbar = (Toolbar) rootView.findViewById(R.id.call_script_toolbar);
        tabLayout = (TabLayout) rootView.findViewById(R.id.call_script_tabs);

        for (String text : getResources().getStringArray(R.array.call_script)) {
            TabLayout.Tab tab = tabLayout.newTab().setText(text).setTag(text);
            tabLayout.addTab(tab, false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(false);
                bottomToolbar.detachFragments();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabFragment(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabFragmentUtils.detachTabFragment(getChildFragmentManager(), tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        expandButton.setOnClickListener(this);
        expandButton.setVisibility(expanded ? View.GONE : View.VISIBLE);
    }

    /**
     * Performs the same selection and conditional load as the end of onCreateView, so calling it
     * also triggers showTabFragment for the chosen tab.
     */
    private void restoreTabPosition() {
        if (savedState != null) {
            int position = savedState.getInt("position");
            tabLayout.getTabAt(position).select();
        } else {
            tabLayout.getTabAt(0).select();
        }
        if (responseData == null) {
            presenter.loadClasses();
        }
    }

    private void addTab(String title) {
        // As with the tabs built in onCreateView, the tag equals the title, and the tab is added
        // without being selected.
        TabLayout.Tab tab = tabLayout.newTab().setText(title).setTag(title);
        tabLayout.addTab(tab, false);
    }

    /**
     * Finds the child by the tab's tag. On a miss it builds the child for that index: 0 gets the
     * personal classes, 1 business and 2 standard, each with the current contacts and expanded
     * flag. On a hit it only re-attaches the existing child.
     */
    private void showTabFragment(TabLayout.Tab tab) {
        final String tag = tab.getTag().toString();
        CallScriptFragment fragment = (CallScriptFragment)
                getChildFragmentManager().findFragmentByTag(tag);
        int position = tab.getPosition();

        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = CallScriptFragment.newInstance(0,
                            responseData == null ? null : responseData.getPersonal(),
                            contacts, expanded);
                    break;
                case 1:
                    fragment = CallScriptFragment.newInstance(1,
                            responseData == null ? null : responseData.getBusiness(),
                            contacts, expanded);
                    break;
                case 2:
                    fragment = CallScriptFragment.newInstance(2,
                            responseData == null ? null : responseData.getStandard(),
                            contacts, expanded);
                    break;
            }
            trans.add(R.id.v_script_content, fragment, tag);
        } else {
            trans.attach(fragment);
        }
        // Allowing state loss lets a tab selection made after the state is saved go ahead without
        // throwing.
        trans.commitAllowingStateLoss();
        // The listener is assigned on every show, to new and re-attached children alike, so every
        // child reports to this fragment's tabListener.
        fragment.listener = tabListener;
    }

    final void setExpanded(boolean expanded) {
        // Returning early on no change avoids repeating visibility and layout updates. For
        // example, the navigation tap after an onBackClick finds expanded already false.
        if (this.expanded == expanded) return;

        this.expanded = expanded;

        // When expanded, the panel's own toolbar is shown and the expand button is hidden; when
        // collapsed, the reverse.
        toolbar.setVisibility(expanded ? View.VISIBLE : View.GONE);
        expandButton.setVisibility(expanded ? View.GONE : View.VISIBLE);
        bottomToolbar.setBottomMenuFullScreen(expanded);

        final int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            Object value = tab.getTag();
            String tag = (String) value;

            CallScriptFragment fragment = (CallScriptFragment) getChildFragmentManager().
                    findFragmentByTag(tag);

            // Only existing children whose flag differs are touched. Children created later take
            // the flag from newInstance instead.
            if (fragment != null && fragment.expanded != expanded) {
                fragment.expanded = expanded;
                Context context = fragment.getContext();
                // A child without a context has its flag updated but its layout left alone.
                if (context != null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                            fragment.scriptList.getLayoutParams();
                    // Weight 1 lets the script list take the spare height in its LinearLayout
                    // parent, and weight 0 returns it to its own size.
                    layoutParams.weight = expanded ? 1f : 0f;
                    fragment.scriptList.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_expanded:
                // The expand button toggles the panel; in practice it opens it, since the button
                // is hidden while the panel is expanded.
                setExpanded(!expanded);
                break;
        }
    }


    @Override
    public void setCallScriptData(CallScriptClassResponse response) {
        // Stored before the UI updates so that children created on later tab switches get this
        // data.
        responseData = response;

        if (response == null) {
            // A null response shows the empty-data icon and message in the loading view instead of
            // hiding it.
            loadingView.setMessageWithIcon(R.drawable.ic_empty_data,
                    getString(R.string.toast_empty_data));
        } else {
            loadingView.hide();
        }
        if (response != null) {
            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                Object value = tab.getTag();
                String tag = value.toString();
                CallScriptFragment fragment = (CallScriptFragment)
                        getChildFragmentManager().findFragmentByTag(tag);
                if (fragment != null) {
                    // The tab index picks the slice, matching showTabFragment's mapping: 0
                    // personal, 1 business, 2 standard. Tabs whose child does not exist yet are
                    // skipped.
                    switch (i) {
                        case 0:
                            fragment.setScriptClasses(response.getPersonal());
                            break;
                        case 1:
                            fragment.setScriptClasses(response.getBusiness());
                            break;
                        case 2:
                            fragment.setScriptClasses(response.getStandard());
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        loadingView.setProgressVisible(loading);
    }

    @Override
    public void onReloadRequested() {

    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy, and the null check guards against a
        // second release.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * One listener instance is shared by every child fragment.
     */
    CallScriptFragment.OnScriptActionListener tabListener =
            new CallScriptFragment.OnScriptActionListener() {

        @Override
        public void onScriptChosen(CharSequence text) {
            // The chosen script goes into the bottom toolbar's input. The panel then collapses,
            // the fragments are detached and the keyboard is shown after a delay.
            bottomToolbar.setText(text);
            setExpanded(false);
            bottomToolbar.detachFragments();
            bottomToolbar.showKeyboardDelayed();
        }

        @Override
        public void onAddScriptClick() {
            // Detaches the panel without resetting expanded.
            bottomToolbar.detachFragments();
        }

        @Override
        public void onBackClick() {
            setExpanded(false);
            bottomToolbar.detachFragments();
        }
    };
}
