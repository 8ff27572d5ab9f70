/*
 * Fragment, hosted through CommonFragmentActivity, that lists a group's members and hands the
 * group to a member the user picks. newIntent packs groupId and groupType as arguments; onCreate
 * reads them and creates the GroupPresenter, and onCreateView builds the views once, attaches an
 * empty TeamMemberAdapter and starts the load with onRefresh. The GroupDetailView callbacks then
 * fill the screen: showGroup passes the group to the adapter, showList sets the fast indexer's
 * letters, and showResult closes the screen with RESULT_OK after a successful change.
 * LetterChangeListener and MemberScrollListener read the package-private adapter, layoutManager
 * and indexerView.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.entity.contacts.GroupMember;
import com.valtefen.xsoft.x6.features.contacts.ui.ContactItemDecoration;
import com.valtefen.xsoft.x6.features.crm.adapter.TeamMemberAdapter;
import com.valtefen.xsoft.x6.features.crm.presenter.GroupPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.view.GroupDetailView;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.fragment.BaseFragment;
import com.android.common.views.FastIndexerView;
import com.android.common.views.LoadingView;

import java.util.ArrayList;

public class GroupPickerActivity extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        GroupDetailView, BaseRecyclerAdapter.OnItemClickListener {
    private final static String GROUP_ID_KEY = "groupId";
    private final static String GROUP_TYPE_KEY = "groupType";
    /**
     * Package-private so that MemberScrollListener can mark the letter of the top visible row.
     */
    FastIndexerView indexerView;
    /**
     * Read by both listener classes to look up members by position.
     */
    TeamMemberAdapter adapter;
    /**
     * Used by LetterChangeListener to jump to the first member under a letter.
     */
    LinearLayoutManager layoutManager;
    private View rootView;
    private RecyclerView recyclerView;
    private AppSwipeRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private GroupPresenter presenter;
    private long groupId;
    private int groupType;
    private Group group;
    private ProgressDialog progressDialog;
    /**
     * -1 until a member is tapped; kept across recreation through the saved state.
     */
    private int clickPosition = -1;

    /**
     * Builds an intent for CommonFragmentActivity that names this fragment class and carries its
     * arguments.
     */
    public static Intent newIntent(Context context, long groupId, int groupType) {
        Bundle args = new Bundle();
        args.putLong(GROUP_ID_KEY, groupId);
        args.putInt(GROUP_TYPE_KEY, groupType);
        return CommonFragmentActivity.createIntent(context, GroupPickerActivity.class, args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle((CharSequence) getString(R.string.title_change_team_lord));
        setHasOptionsMenu(true);
        // 获取设置信息
        Bundle bundle = getArguments();
        // getArguments is read without a null check, so the fragment must be started with these
        // arguments, as newIntent provides.
        groupId = bundle.getLong(GROUP_ID_KEY);
        groupType = bundle.getInt(GROUP_TYPE_KEY);
        // The presenter exists before any view is built, so the onRefresh call in onCreateView can
        // use it.
        presenter = new GroupPresenter(this);
        if (savedInstanceState != null) {
            clickPosition = savedInstanceState.getInt("clickPosition");
        }
        ((BaseActivity) getActivity()).setBackEnabled(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The views are built and the first load started only once; later calls reuse rootView
        // without reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_change_team_lord, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            indexerView = (FastIndexerView) rootView.findViewById(R.id.v_fast);
            refreshLayout = (AppSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
            loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new ContactItemDecoration(getContext(),
                    (int) getResources().getDimension(R.dimen.contact_item_line_margin_left)));
            refreshLayout.setOnRefreshListener(this);
            indexerView.setOnTouchLetterChangedListener(new LetterChangeListener(this));
            recyclerView.addOnScrollListener(new MemberScrollListener(this));
            // Attaches an empty adapter with a null group so the list has an adapter before data
            // arrives; onRefresh then asks for the group detail.
            updateAdapter(null);
            onRefresh();
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("clickPosition", clickPosition);
    }

    @Override
    public void onDestroy() {
        // Any progress dialog is dismissed before the presenter is released and cleared.
        showLoading(false);
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化配置view
     */
    private void initViews() {
        // Same view setup as the first onCreateView call, without creating the adapter or starting
        // a load.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        indexerView = (FastIndexerView) rootView.findViewById(R.id.v_fast);
        refreshLayout = (AppSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ContactItemDecoration(getContext(),
                (int) getResources().getDimension(R.dimen.contact_item_line_margin_left)));
        refreshLayout.setOnRefreshListener(this);
        indexerView.setOnTouchLetterChangedListener(new LetterChangeListener(this));
        recyclerView.addOnScrollListener(new MemberScrollListener(this));
    }

    /**
     * 初始化并加载数据
     */
    private void reload() {
        // When the adapter already exists, this clears its group and re-checks the empty message
        // before reloading.
        updateAdapter(null);
        onRefresh();
    }

    /**
     * 显示提醒信息
     */
    private void showStatus(int messageIcon, String message) {
        // The message shows only when AppUtils.isInvalid accepts the adapter; otherwise the
        // loading view is removed from the layout with GONE.
        if (AppUtils.isInvalid(adapter)) {
            loadingView.setMessageWithIcon(messageIcon, message);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 列表加载完毕
     */
    private void updateAdapter(Group group) {
        if (adapter == null) {
            adapter = new TeamMemberAdapter(getContext(), group);
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            // Later calls swap in the new group and then re-check whether the empty-data message
            // should show.
            adapter.setGroup(group);
            showStatus(R.drawable.ic_empty_data, getString(R.string.toast_empty_data));
        }
    }

    @Override
    public void onItemClick(View view, final int position, int dataPosition) {
        final GroupMember member = (GroupMember) adapter.getItem(position);
        // Tapping the current lord does nothing and leaves clickPosition unchanged.
        if (adapter.group.getLordId() == member.getUid()) {
            return;
        }
        clickPosition = position;
        // Nothing changes until the user confirms; member is final so the button listener can read
        // it.
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.alert))
                .setMessage("确定要更换群主")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // groupType 4 uses changeTeamLord2 and every other type uses changeOwner3;
                        // both receive the group id and the chosen member's uid.
                        switch (groupType) {
                            case 4:
                                presenter.changeTeamLord2(groupId, member.getUid());
                                break;
                            default:
                                presenter.changeOwner3(groupId, member.getUid());
                                break;
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        if (getContext() == null) {
            return;
        }
        if (loading) {
            // Loading shows the swipe spinner and hides the status view; when loading ends, only
            // the spinner is stopped.
            refreshLayout.setRefreshing(true);
            loadingView.setVisibility(View.GONE);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Each pull and the initial load fetch the whole group detail again, with no paging.
        presenter.loadGroupDetail(groupId);
    }

    @Override
    public final void showGroup(Group group) {
        // Callbacks that arrive after the fragment is detached are ignored.
        if (getActivity() == null) {
            return;
        }
        this.group = group;
        updateAdapter(group);
    }

    @Override
    public final void showList(ArrayList<String> titles) {
        if (getActivity() == null) {
            return;
        }
        // toArray with a presized array returns a String[] for the indexer, in the same order as
        // titles.
        String[] array = new String[titles.size()];
        indexerView.setLetters(titles.toArray(array));
    }

    @Override
    public final void showResult(boolean success, String message) {
        if (getActivity() == null) {
            return;
        }
        if (success) {
            // On success, RESULT_OK with an empty intent goes back to the caller and the host
            // activity closes.
            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            ((BaseActivity) getActivity()).showToast(message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void showText(String text) {
        // Errors use the failure icon, which shows only while showStatus finds the adapter
        // invalid.
        showStatus(R.drawable.ic_loading_data_failed, text);
    }

    @Override
    public final void showLoading(boolean loading) {
        // One ProgressDialog is created lazily and reused; the back key can cancel it, but touches
        // outside cannot.
        if (loading) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage(getString(R.string.waiting));
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
