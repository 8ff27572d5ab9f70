/*
 * Shows a group's members in a list sorted by the pinyin initial of each name, with a side letter
 * indexer and, when a group manager is known, that manager pinned in a header row. State comes
 * either from the fragment arguments or from saved instance state in loadArguments, which then
 * runs LoadMembersTask; its onPostExecute builds a name array, sortMembers derives sort letters
 * and sections, and setAdapterData fills the list. Item clicks either confirm an owner transfer
 * through the presenter or open GroupMemberActivity, and deletes go through a dialog to
 * presenter.removeMember. Results return through onActivityResult and the presenter callbacks,
 * which edit members and sortedMembers and cast the host to GroupOperationActivity to call its
 * bindViews.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.choice;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.GroupMember;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.features.contacts.adapter.GroupMemberAdapter;
import com.valtefen.xsoft.x6.features.contacts.presenter.GroupActionListener;
import com.valtefen.xsoft.x6.features.contacts.presenter.GroupPresenter;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.AddGroupActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.GroupMemberActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.GroupOperationActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.view.GroupManageView;
import com.valtefen.xsoft.x6.features.contacts.util.GroupMemberComparator;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.util.PinyinUtil;
import com.android.common.util.ToastUtil;
import com.android.common.views.FastIndexerView;
import com.android.common.views.LoadingView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Receives row, delete and remove clicks from GroupMemberAdapter and owner-transfer, delete and
 * error outcomes from GroupPresenter through the GroupSelectView callbacks.
 */
public final class GroupMemberFragment extends com.android.common.fragment.BaseFragment implements OnClickListener, GroupMemberAdapter.GroupMemberListener, GroupManageView.GroupSelectView {
    ListView listView;
    GroupMemberAdapter adapter;
    private View rootView;
    private LoadingView loadingView;
    /**
     * Shows the add-member menu item, becomes the adapter's editMode and gates both delete paths.
     */
    private boolean isAdmin;
    private ProgressDialog progressDialog;
    /**
     * Kept out of sortedMembers and shown only in the header row.
     */
    GroupMember groupManager;
    UserGroup groupInfo;
    /**
     * Member the last click, delete or result refers to; the delete dialog and the result handlers
     * read it later.
     */
    private GroupMember selectedMember;
    private User loginUser;
    /**
     * Sent on to GroupMemberActivity and decides which presenter call an owner transfer uses.
     */
    int type;
    /**
     * Index into sortedMembers of the last clicked row, or -1 when the header row was clicked.
     */
    private int selectedPosition;
    /**
     * Remark text of the header row, rewritten when the manager's nickname changes.
     */
    private TextView remarkView;
    /**
     * Selection mode: a row click asks to transfer ownership instead of opening details, and no
     * header or add-member item is shown.
     */
    private boolean isChangeOwner;
    FastIndexerView indexerView;
    /**
     * Kept from onCreate because loadArguments runs later, from onCreateView, and must choose
     * between this and the arguments.
     */
    private Bundle savedState;
    /**
     * Stores the same keys loadArguments reads; sortedMembers and sectionLetters are not stored
     * because LoadMembersTask rebuilds them from members.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isAdmin", isAdmin);
        outState.putParcelableArrayList("member", members);
        outState.putParcelable("groupManager", groupManager);
        outState.putParcelable("mGroupInfo", groupInfo);
        outState.putParcelable("loginUser", loginUser);
        outState.putInt("type", type);
        outState.putBoolean("isChangeOwner", isChangeOwner);
    }
    /**
     * Created in onCreate and released in onDetach.
     */
    GroupActionListener presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new GroupPresenter(this);
        setTitle("群成员");
        savedState = savedInstanceState;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated and loaded once per instance; on later calls the cached view is
        // detached from its old parent first, because Android refuses to add a view that still has
        // a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_group_member_list, container, false);
            listView = (ListView) rootView.findViewById(R.id.list);
            loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
            indexerView = (FastIndexerView) rootView.findViewById(R.id.sidebar);
            listView.setDividerHeight(0);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    int first = listView.getFirstVisiblePosition();
                    int position = indexerView.getSelectedPosition();
                    GroupMember user = null;
                    // Through a ListView with a header, the list's adapter returns null data for
                    // the header row, so with the manager row on top user stays null.
                    if (listView.getAdapter() != null && listView.getAdapter().getItem(first) != null) {
                        user = (GroupMember) listView.getAdapter().getItem(first);
                    }
                    // A null row at the top or no letter selected (-1) resets the indexer to its
                    // first letter, which is "☆" when a manager header exists.
                    if (((user == null && first >= 0) ||
                            (position == -1))) {
                        indexerView.setSelected(0);
                    } else {
                        if ((position >= 0 &&
                                user != null &&
                                !indexerView.getSelectedLetter().equals(user.getSortLetters())) && first>=0) {
                            indexerView.setSelected(user.getSortLetters());
                        }

                    }
                }
            });
            loadArguments();
        }else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Kept so later code can reach the inflated menu.
     */
    public Menu menu;
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_group_member_operation, menu);
        menu.getItem(0).setVisible(true);
        this.menu = menu;
        // The add-member item is hidden for non-admins and in change-owner mode.
        if (!isAdmin || isChangeOwner) {
            this.menu.getItem(0).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Opens AddGroupActivity with the full members list under request code 1; its answer
            // arrives in onActivityResult.
            case R.id.menu_more:
                Intent intent = new Intent(getContext(), AddGroupActivity.class);
                intent.putExtra("type", "addMember");
                intent.putExtra("member", members);
                intent.putExtra("isAddMember", true);
                intent.putExtra("groupId", groupInfo.getId());
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up the list, loading view and indexer in rootView and installs the same scroll
     * listener as onCreateView.
     */
    private void bindViews() {
        listView = (ListView) rootView.findViewById(R.id.list);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
        indexerView = (FastIndexerView) rootView.findViewById(R.id.sidebar);
        listView.setDividerHeight(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int first = listView.getFirstVisiblePosition();
                int position = indexerView.getSelectedPosition();
                GroupMember user = null;
                if (listView.getAdapter() != null && listView.getAdapter().getItem(first) != null) {
                    user = (GroupMember) listView.getAdapter().getItem(first);
                }
                if (((user == null && first >= 0) ||
                        (position == -1))) {
                    indexerView.setSelected(0);
                } else {
                    if ((position >= 0 &&
                            user != null &&
                            !indexerView.getSelectedLetter().equals(user.getSortLetters())) && first>=0) {
                        indexerView.setSelected(user.getSortLetters());
                    }

                }
            }
        });
    }

    /**
     * Saved state wins over the arguments; when there is no saved state, getArguments must be
     * non-null or the first read throws.
     */
    private void loadArguments() {
        sortComparator = new GroupMemberComparator();
        if (savedState == null) {
            Bundle args = getArguments();
            isAdmin = args.getBoolean("isAdmin");
            members = args.getParcelableArrayList("member");
            groupManager = args.getParcelable("groupManager");
            groupInfo = args.getParcelable("mGroupInfo");
            loginUser = args.getParcelable("loginUser");
            type = args.getInt("type");
            isChangeOwner = args.getBoolean("isChangeOwner", false);
        }else {
            isAdmin = savedState.getBoolean("isAdmin");
            members = savedState.getParcelableArrayList("member");
            groupManager = savedState.getParcelable("groupManager");
            groupInfo = savedState.getParcelable("mGroupInfo");
            loginUser = savedState.getParcelable("loginUser");
            type = savedState.getInt("type");
            isChangeOwner = savedState.getBoolean("isChangeOwner", false);
        }
                // The dialog stays up until LoadMembersTask's onPostExecute turns it off.
                onLoadingChanged(true);
        // The parameter 0 is not read by doInBackground; onPostExecute runs on the main thread
        // after this method returns, so the header below is added before setAdapter attaches the
        // adapter.
        new com.valtefen.xsoft.x6.features.contacts.ui.choice.GroupMemberFragment.LoadMembersTask().execute(0);
        if (!isChangeOwner){
            View headView = View.inflate(getActivity(), R.layout.layout_member_list_item, null);
            headView.findViewById(R.id.ll_delete).setVisibility(View.GONE);
            RelativeLayout layout = (RelativeLayout)headView.findViewById(R.id.rl_view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // The header row's height comes from a dimension resource instead of the row layout's
            // own height.
            params.height = (int) getResources().getDimension(R.dimen.btn_fab_margins);
            SimpleDraweeView avatar = (SimpleDraweeView) headView.findViewById(R.id.iv_member);
            TextView name = (TextView)headView.findViewById(R.id.tv_name);
            TextView manager = (TextView)headView.findViewById(R.id.tv_manager);
            remarkView = (TextView)headView.findViewById(R.id.tv_remark);
            LinearLayout ll_member = (LinearLayout)headView.findViewById(R.id.ll_contact);
            ll_member.setOnClickListener(this);
            // The name shown falls back to the phone when the name is empty, and a non-empty
            // nickname is shown in parentheses.
            if (groupManager != null) {
                ImageLoader.loadAvatarImage(groupManager.getLogo(), null, avatar);
                if (!TextUtils.isEmpty(groupManager.getName())) {
                    name.setText(groupManager.getName());
                }else if (!TextUtils.isEmpty(groupManager.getPhone())) {
                    name.setText(groupManager.getPhone());
                }
                if (!TextUtils.isEmpty(groupManager.getNickname())) {
                    remarkView.setText("(" + groupManager.getNickname() + ")");
                }
            }
            manager.setText("群主");
            // The header is added only when a manager exists, which matches the "☆" section and
            // the +1 offset in the indexer listener.
            if (groupManager != null) {
                listView.addHeaderView(headView);
            }
        }
    }

    /**
     * Builds and adds the same manager header row as loadArguments does when not in change-owner
     * mode.
     */
    private void addGroupManagerHeader() {
        View headView = View.inflate(getActivity(), R.layout.layout_member_list_item, null);
        headView.findViewById(R.id.ll_delete).setVisibility(View.GONE);
        RelativeLayout layout = (RelativeLayout)headView.findViewById(R.id.rl_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.height = (int) getResources().getDimension(R.dimen.btn_fab_margins);
        SimpleDraweeView avatar = (SimpleDraweeView) headView.findViewById(R.id.iv_member);
        TextView name = (TextView)headView.findViewById(R.id.tv_name);
        TextView manager = (TextView)headView.findViewById(R.id.tv_manager);
        remarkView = (TextView)headView.findViewById(R.id.tv_remark);
        LinearLayout ll_member = (LinearLayout)headView.findViewById(R.id.ll_contact);
        ll_member.setOnClickListener(this);
        if (groupManager != null) {
            ImageLoader.loadAvatarImage(groupManager.getLogo(), null, avatar);
            if (!TextUtils.isEmpty(groupManager.getName())) {
                name.setText(groupManager.getName());
            }else if (!TextUtils.isEmpty(groupManager.getPhone())) {
                name.setText(groupManager.getPhone());
            }
            if (!TextUtils.isEmpty(groupManager.getNickname())) {
                remarkView.setText("(" + groupManager.getNickname() + ")");
            }
        }
        manager.setText("群主");
        if (groupManager != null) {
            listView.addHeaderView(headView);
        }
    }

    /**
     * Full list as received, manager included; sortedMembers holds the displayed members without
     * the manager.
     */
    private ArrayList<GroupMember> members;
    private GroupMemberComparator sortComparator;
    private ArrayList<GroupMember> sortedMembers;
    private String[] sectionLetters = null;


    /**
     * data[i] must be the display name of members.get(i), so both have the same length. Each
     * member gets a section from the first character of its name's pinyin: a pinyin starting with
     * "L" gives section "L", one starting with "1" gives "#". sectionString collects each section
     * once.
     */
    private void sortMembers(String[] data) {
        if (sortedMembers == null) {
            sortedMembers = new ArrayList<>();
        }else {
            sortedMembers.clear();
        }
        List<String> sectionString = new ArrayList();

        for(int i = 0; i < data.length; ++i) {
            // A null name skips the member entirely, so it appears neither in sortedMembers nor in
            // the sections.
            if (data[i] == null) {
            }else {
                // AppConfig serves only as a holder for the name and its section title here.
                com.valtefen.xsoft.x6.features.contacts.util.AppConfig app = new com.valtefen.xsoft.x6.features.contacts.util.AppConfig();
                app.name = data[i];
                String first = PinyinUtil.getPinyin(data[i]).substring(0, 1);
                if (first.matches("[A-Z]")) {
                    String upperCase = first.toUpperCase();
                    if (!sectionString.contains(upperCase)) {
                        sectionString.add(upperCase);
                    }
                    app.title = first.toUpperCase();
                } else {
                    app.title = "#";
                    if (!sectionString.contains("#")) {
                        sectionString.add("#");
                    }
                }
                // The manager is dropped by comparing uid, so it is shown only in the header.
                if (groupManager == null) {
                    sortedMembers.add(members.get(i));
                    // setSortLetters changes the shared GroupMember object, so the same letter is
                    // visible through members as well.
                    sortedMembers.get(sortedMembers.size()-1).setSortLetters(app.title);
                }else {
                    if (members.get(i).getUid() != groupManager.getUid()) {
                        sortedMembers.add(members.get(i));
                        sortedMembers.get(sortedMembers.size()-1).setSortLetters(app.title);
                    }
                }
            }
        }

        // "@" sorts first, "#" last, the other letters alphabetically
        Collections.sort(sectionString, new Comparator<String>() {
            @Override
            public int compare(String str1, String str2) {
                if (str1.equals("@") || str2.equals("#")) {
                    return -1;
                } else if (str1.equals("#") || str2.equals("@")) {
                    return 1;
                } else {
                    // For example, sections [#, M, B] end up as [B, M, #].
                    return str1.compareTo(str2);
                }
            }
        });

        // "☆" is added after sorting so it always stays first and stands for the header row.
        if (groupManager != null) {
            sectionString.add(0, "☆");
        }
        this.sectionLetters = new String[sectionString.size()];
        sectionString.toArray(this.sectionLetters);
    }


    /**
     * doInBackground only checks whether members is null; a result of 0 makes onPostExecute do
     * nothing, and 1 runs the whole build of the list.
     */
    final class LoadMembersTask extends AsyncTask<Integer, Void, Integer> {
        private LoadMembersTask() {
        }

        @Override
        protected Integer doInBackground(Integer[] params) {
            Integer actualLoadCount = -1;
            if ((members == null)) {
                actualLoadCount = 0;
            } else {
                actualLoadCount = 1;
            }

            return actualLoadCount;
        }

        @Override
        protected void onPostExecute(Integer actualLoadCount) {
            super.onPostExecute(actualLoadCount);
            if (actualLoadCount == 1) {
                // localGroupNames is filled in the same order as members, as sortMembers requires.
                String[] localGroupNames = new String[members.size()];
                int gindex = 0;

                String str;
                for(Iterator group = members.iterator(); group.hasNext(); ++gindex) {
                    GroupMember grp = (GroupMember)group.next();
                    if (!TextUtils.isEmpty((grp).getName())) {
                        str = grp.getName();
                    } else {
                        str = grp.getPhone();
                        // An empty name is replaced by the phone on the member itself, so later
                        // display and sorting see the phone as the name.
                        members.get(gindex).setName(grp.getPhone());
                    }

                    localGroupNames[gindex] = str;
                }
                // sortMembers must run first, because it fills sortedMembers and sets the sort
                // letters the comparator uses.
                sortMembers(localGroupNames);
                Collections.sort(sortedMembers, sortComparator);
                setAdapterData(sortedMembers);
                // 设置索引
                if (sectionLetters != null && sectionLetters.length > 0) {
                    indexerView.setLetters(sectionLetters);
                } else {
                    sectionLetters = indexerView.getLetters();
                }
                indexerView.setOnTouchLetterChangedListener(new FastIndexerView.OnTouchLetterChangedListener() {
                    @Override
                    public void onTouchLetterChanged(String s) {
                        // "☆" scrolls to row 0, the header; the lookup below still runs for it.
                        if (s.equals("☆")) {
                            indexerView.setSelected(s);
                            listView.setSelection(0);
                        }
                        // If the adapter maps section "C" to position 3, the list row is 4 with
                        // the header present and 3 without.
                        int position = adapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            if (groupManager != null) {
                                // skip the group manager header
                                listView.setSelection(position+1);
                            }else {
                                listView.setSelection(position);
                            }
                            indexerView.setSelected(s);
                        }
                    }
                });
                if (groupManager != null) {
                    // Tells the adapter which member is the manager.
                    adapter.currentMember = groupManager;
                }
                onLoadingChanged(false);
            }
        }
    }

    /**
     * The first call creates the adapter and attaches it to the list; later calls swap in the new
     * data and either hide the loading view or show the empty-data message.
     */
    private void setAdapterData(ArrayList<GroupMember> members) {
        if (adapter == null) {
            adapter = new GroupMemberAdapter(getActivity(), members, this);
        }else {
            adapter.setMembers(members);
        }
        if (listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        }else {
            String message = getString(R.string.toast_empty_data);
            if(adapter != null && !adapter.isEmpty()) {
                loadingView.hide();
            } else {
                loadingView.setMessage(message);
            }
        }

        // Set after the data, so an admin gets the adapter's edit mode.
        adapter.editMode = isAdmin;
    }

    /**
     * Hides the loading view when the adapter has rows, otherwise shows message in it.
     */
    private void showEmptyView(String message) {
        if(adapter != null && !adapter.isEmpty()) {
            loadingView.hide();
        } else {
            loadingView.setMessage(message);
        }
    }

    /**
     * The presenter's success path after removeMember: the member in selectedMember is removed
     * from both lists, the adapter is refreshed and the host activity rebinds. The cast needs the
     * host to be GroupOperationActivity.
     */
    @Override
    public void hideLoading() {
        if (getActivity() != null) {
            ToastUtil.showToast(getActivity(), "删除该成员成功", 0);
            members.remove(selectedMember);
            sortedMembers.remove(selectedMember);
            adapter.setMembers(sortedMembers);
            ((GroupOperationActivity)getActivity()).bindViews();
        }
    }

    @Override
    public void showError(String msg) {
        if (getActivity() != null) {
            ToastUtil.showToast(getActivity(), msg, 0);
        }
    }

    /**
     * Used after an owner transfer: shows the message, rebinds the host and leaves the screen
     * through onBackPressed.
     */
    @Override
    public void showMessage(String msg) {
        if (getActivity() != null) {
            ToastUtil.showToast(getContext(), msg, 0);
            GroupOperationActivity act = (GroupOperationActivity) getActivity();
            act.bindViews();
            act.onBackPressed();
        }
    }

    @Override
    public void showWarning(String msg) {
        if (getActivity() != null) {
            ToastUtil.showToast(getContext(), msg, 0);
        }
    }

    /**
     * One ProgressDialog is created once and reused; back cancels it, an outside touch does not.
     * Nothing happens while the fragment is detached.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (getActivity() != null) {
            if(isLoading) {
                if(progressDialog == null) {
                    progressDialog = ProgressDialog.show(getContext(), null, getResources().getString(R.string.waiting));
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                } else {
                    progressDialog.show();
                }
            } else {
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * In change-owner mode the click only asks for confirmation; otherwise details open under
     * request code 1. position is later used as an index into sortedMembers, so it must match the
     * adapter's order.
     */
    @Override
    public void onItemClick(final GroupMember item, int position) {
        if (isChangeOwner) {
            new AlertDialog.Builder(getContext())
                    .setTitle("转让群组")
                    .setMessage("确定转让管理员吗？")
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Type 4 uses changeServerOwner and any other type changeOwner2, both
                            // with the group id and the chosen member's id.
                            if (type == 4) {
                                presenter.changeServerOwner(groupInfo.getId(), item.getId());
                            }else {
                                presenter.changeOwner2(groupInfo.getId(), item.getId());
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return;
        }

        Intent intent = new Intent(getActivity(), GroupMemberActivity.class);
        intent.putExtra("groupMember", item);
        intent.putExtra("isAdmin", isAdmin);
        intent.putExtra("groupId", groupInfo.getId());
        intent.putExtra("type", type);
        this.selectedMember = item;
        this.selectedPosition = position;
        startActivityForResult(intent, 1);
    }

    /**
     * Both delete and remove clicks lead to the same confirmation, and only admins get it.
     */
    @Override
    public void onDeleteClick(GroupMember item) {
        selectedMember = item;
        if (isAdmin) {
            showDeleteMemberDialog();
        }else {
            ToastUtil.showToast(getActivity(), "你不是管理员", 0);
        }
    }

    @Override
    public void onRemoveClick(GroupMember item) {
        selectedMember = item;
        if (isAdmin) {
            showDeleteMemberDialog();
        }else {
            ToastUtil.showToast(getActivity(), "你不是管理员", 0);
        }
    }

    /**
     * Shows the same transfer confirmation as the change-owner branch of onItemClick.
     */
    private void showTransferOwnerDialog(final GroupMember item) {
        new AlertDialog.Builder(getContext())
                .setTitle("转让群组")
                .setMessage("确定转让管理员吗？")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 4) {
                            presenter.changeServerOwner(groupInfo.getId(), item.getId());
                        }else {
                            presenter.changeOwner2(groupInfo.getId(), item.getId());
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
    
    /**
     * Only the header row's contact area is wired here; selectedPosition -1 tells onActivityResult
     * to update the header's remark instead of a list entry.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_contact:
                Intent intent = new Intent(getActivity(), GroupMemberActivity.class);
                intent.putExtra("groupMember", groupManager);
                intent.putExtra("isAdmin", isAdmin);
                intent.putExtra("groupId", groupInfo.getId());
                GroupMemberFragment.this.selectedMember = groupManager;
                selectedPosition = -1;
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }

    }

    /**
     * Confirming calls removeMember for selectedMember, read when the button is pressed; the
     * removal from the lists happens later, in hideLoading.
     */
    private void showDeleteMemberDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_del_member, null);
        TextView tv_message_alert = (TextView) dialogView.findViewById(R.id.tv_message_alert);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        tv_message_alert.setText("确定删除" + selectedMember.getName() + "吗？");
        tv_title.setText("删除群成员");
        builder.setView(dialogView);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.removeMember(groupInfo.getId(), selectedMember.getId(), "mGroupMemberView");
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Every request here uses code 1, so the reply is told apart only by its "result" extra;
     * requestCode and resultCode are not read, and missing data or a finishing activity ends
     * handling early.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || getActivity().isFinishing()) {
            return;
        }
        String obj = data.getExtras().getString("result");
        if (obj == null) {
            return;
        }
        switch (obj){
            // Drops the member from both lists and refreshes, the same steps as hideLoading.
            case "delMember":
                members.remove(selectedMember);
                sortedMembers.remove(selectedMember);
                adapter.setMembers(sortedMembers);
                ((GroupOperationActivity)getActivity()).bindViews();
                break;
            // The detail screen finished an action that ends this list: rebind the host and go
            // back.
            case "success":
                GroupOperationActivity act = (GroupOperationActivity) getActivity();
                act.bindViews();
                act.onBackPressed();
                break;
            case "modNickname":
                // A new non-empty nickname goes to the header remark for selectedPosition -1,
                // otherwise to that entry of sortedMembers; the adapter is refreshed either way.
                if (data.getExtras().getBoolean("isModNickname")) {
                    String nickname = data.getExtras().getString("nickname");
                    if (!TextUtils.isEmpty(nickname)) {
                        if (selectedPosition == -1) {
                            remarkView.setText("(" + nickname + ")");
                        }else {
                            sortedMembers.get(selectedPosition).setNickname(nickname);
                        }
                    }
                    adapter.setMembers(sortedMembers);
                    ((GroupOperationActivity)getActivity()).bindViews();
                }
                break;
            // Passes the group deletion on as RESULT_OK with the same extra and closes the host
            // activity.
            case "delGroupSuccess":
                Intent intent = new Intent();
                intent.putExtra("result", "delGroupSuccess");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
        }
    }
    /**
     * Releases the presenter before detaching so it no longer holds this view.
     */
    @Override
    public void onDetach() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDetach();
    }
}
