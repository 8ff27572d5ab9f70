/*
 * Lets the user pick group members to @-mention in a group chat and passes the choice back to
 * ChatActivity. initPresenter either asks the presenter to load the group by the id in the
 * arguments, with setGroup accepting the result, or takes the group from saved state; both paths
 * run LoadMembersTask. That task's main-thread step gives each member a section letter, sorts them
 * with the group owner first under ☆, adds an "everyone" header, and binds the adapter and the
 * side indexer. Row taps toggle entries in the adapter's selectedMembers, which also drive the OK
 * button. Confirming, or tapping the header, writes alertIds and alertNames into the activity,
 * stores them as the group's draft and goes back.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.Draft;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.entity.contacts.GroupMember;
import com.valtefen.xsoft.x6.features.chat.adapter.GroupMemberAdapter;
import com.valtefen.xsoft.x6.features.chat.callscript.GroupChatPresenter;
import com.valtefen.xsoft.x6.features.chat.callscript.GroupLoadContract;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.chat.ui.view.GroupSelectListener;
import com.valtefen.xsoft.x6.features.contacts.util.AppConfig;
import com.valtefen.xsoft.x6.features.contacts.util.GroupMemberComparator;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.PinyinUtil;
import com.android.common.util.ToastUtil;
import com.android.common.views.FastIndexerView;
import com.android.common.views.LoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择群聊中要提醒（@）的成员
 */
public final class AlertMemberFragment extends BaseFragment implements View.OnClickListener,
        GroupMemberAdapter.OnMemberClickListener, GroupSelectListener {

    private static String ADAPTER_DATA_KEY = "adapterData";
    private View rootView;
    ListView listView;
    private LoadingView loadingView;
    FastIndexerView indexerView;
    private LinearLayout searchViewLayout;
    private View searchBarView;
    EditText searchEditText;
    private TextView titleView;

    /**
     * Dimmed overlay shown behind the search box while searching; tapping it closes the search
     * through hideSearch.
     */
    View backgroundView;

    /**
     * Loaded once in initPresenter. Its emUsername keeps the user from selecting themselves, and
     * it is passed to the adapter.
     */
    private User currentUser;
    private GroupLoadContract presenter;
    /**
     * Created lazily by updateAdapter. Its selectedMembers list holds the current picks and is
     * read when confirming.
     */
    GroupMemberAdapter adapter;

    /**
     * The member whose id equals the group's lord id. When set, buildSections puts ☆ at the front
     * of the section letters.
     */
    private GroupMember ownerMember;
    /**
     * Flat list shown in the ListView. It is rebuilt in buildSections and sorted with the owner
     * first, and searching points the adapter back at it.
     */
    ArrayList<GroupMember> members;
    private Group group;
    private ChatActivity chatActivity;

    InputMethodManager inputMethodManager;
    /**
     * True while the search overlay is open; set on opening and cleared in hideSearch.
     */
    boolean searching;
    private GroupMemberComparator memberComparator;
    /**
     * Kept from onCreateView so that initPresenter, which runs after it, can restore the group.
     */
    private Bundle savedState;
    private String[] sectionLetters = null;

    /**
     * Toolbar OK item. It is enabled only while at least one member is selected, and its text
     * shows the count.
     */
    private ActionMenuItemView okMenuItem;

    /**
     * data is the group id. initPresenter passes it to presenter.loadGroup when no saved group
     * exists.
     */
    public static AlertMemberFragment newInstance(long data) {
        Bundle args = new Bundle();
        args.putLong("data", data);

        AlertMemberFragment fragment = new AlertMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saves the loaded group under "data" so a recreated fragment can skip reloading. The
     * arguments use the same key for the id, but the two bundles are separate. If group is still
     * null, the restore finds nothing and loads by id.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("data", group);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must be stored before initPresenter runs below, because initPresenter reads it.
        savedState = savedInstanceState;
        // The root view is built only once per fragment instance. A later onCreateView, such as
        // when returning from the back stack, reuses it along with its loaded list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_alert_member, container, false);

            initViews();
            initPresenter();
        } else {
            // A view can have only one parent, so the cached root is detached from its old
            // container before it is returned for reattachment.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.list);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
        indexerView = (FastIndexerView) rootView.findViewById(R.id.sidebar);
        searchViewLayout = (LinearLayout) rootView.findViewById(R.id.ll_search_view);
        searchBarView = rootView.findViewById(R.id.ll_search);
        searchEditText = (EditText) rootView.findViewById(R.id.et_search);
        backgroundView = rootView.findViewById(R.id.v_background);
        titleView = (TextView) rootView.findViewById(R.id.action_bar_title);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.v_toolbar);
        TextView tvSearchHint = (TextView) searchBarView.findViewById(R.id.tv_search_hint);
        tvSearchHint.setText(R.string.title_frg_search_member);
        titleView.setText("选择提醒人");
        searchEditText.setHint(R.string.title_frg_search_member);

        listView.setDividerHeight(0);
        Button searchButton = (Button) rootView.findViewById(R.id.btn_search);
        Button cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);

        toolbar.inflateMenu(R.menu.menu_ok);
        okMenuItem = (ActionMenuItemView) toolbar.findViewById(R.id.menu_ok);
        //开始加载初始化为禁用状态
        okMenuItem.setEnabled(false);
        toolbar.setOnMenuItemClickListener(menuItemClickListener);

        if (searchButton != null) {
            searchButton.setOnClickListener(this);
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }

        // Starts with only the tappable search bar visible; the editable search layout appears
        // when the bar is tapped.
        searchViewLayout.setVisibility(View.GONE);
        searchBarView.setVisibility(View.VISIBLE);
        searchBarView.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
        // setAlpha takes 0 to 255, so 90 gives the overlay roughly 35% opacity.
        backgroundView.getBackground().setAlpha(90);
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isHandled = false;
                // Enter runs the search once on key down, and both key events are consumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        searchMembers();
                    }
                    isHandled = true;
                }

                return isHandled;
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the header has been added, getAdapter returns the header-wrapping adapter.
                // Position 0 is then the "everyone" header, whose item is null.
                int currentPosition = listView.getFirstVisiblePosition();
                int currentIndex = indexerView.getSelectedPosition();
                GroupMember member = null;
                if (listView.getAdapter() != null
                        && listView.getAdapter().getItem(currentPosition) != null) {
                    member = (GroupMember) listView.getAdapter().getItem(currentPosition);
                }

                // At the header, or when the indexer has nothing selected, the first letter is
                // highlighted. Otherwise the indexer follows the sort letter of the top visible
                // member, changing only when that letter differs.
                if ((member == null && currentPosition >= 0) || currentIndex == -1) {
                    indexerView.setSelected(0);
                } else if (currentIndex >= 0 && member != null && !indexerView.getSelectedLetter().equals(member.getSortLetters())
                        && currentPosition >= 0) {
                    indexerView.setSelected(member.getSortLetters());
                }
            }
        });
    }

    private void initPresenter() {
        currentUser = DaoProvider.getUserDao().loadCurrentUser();
        presenter = new GroupChatPresenter(this);
        loadingView.setProgressVisible(true);
        chatActivity = (ChatActivity) getActivity();
        memberComparator = new GroupMemberComparator();
        // A fresh start, or a restore with no saved group, loads by the id from the arguments. A
        // restore reuses the saved group, and the list is built only if that group has members.
        if (savedState == null || savedState.getParcelable("data") == null) {
            presenter.loadGroup(getArguments().getLong("data"));
        } else {
            group = (Group) savedState.getParcelable("data");
            if (group != null && group.getMembers() != null) {
                // The restored group goes through the same task that a fresh load uses.
                new LoadMembersTask().execute(0);
            }
        }

    }
    /**
     * 为群成员ListView添加全体成员头部
     */
    private void addAllMembersHeader() {
        View header = View.inflate(getActivity(), R.layout.layout_alert_list_item, null);
        LinearLayout llAll = (LinearLayout) header.findViewById(R.id.ll_all);
        TextView tvAll = (TextView) header.findViewById(R.id.tv_all);
        // The count is one less than the member list size; for example, 10 members show 所有人(9).
        final String content = "所有人" + "(" + (group.getMembers().size() - 1) + ")";
        // Taps on this row reach onClick under R.id.ll_all.
        llAll.setOnClickListener(this);
        tvAll.setText(content);
        // On a first load this only creates the adapter without attaching it. The header is
        // therefore added before updateAdapter(members) calls setAdapter, which older ListView
        // versions require.
        updateAdapter(null);
        listView.addHeaderView(header);
    }
    /**
     * 选择或取消选择成员
     */
    @Override
    public void onMemberClick(GroupMember member) {
        // The current user and members whose activated value is 0 cannot be selected; taps on them
        // do nothing.
        if (!member.getEmUsername().equals(currentUser.getEmUsername()) && member.getActivated() != 0) {
            String text;
            // Toggles the member, so a second tap removes it.
            if (adapter.selectedMembers.contains(member)) {
                adapter.selectedMembers.remove(member);
            } else {
                adapter.selectedMembers.add(member);
            }
            // For example, two picks show (2)确定 and enable OK. Removing the last pick restores 确定
            // and disables OK.
            if (adapter.selectedMembers.size() > 0) {
                text = "(" + adapter.selectedMembers.size() + ")" + "确定";
                okMenuItem.setEnabled(true);
            } else {
                text = "确定";
                okMenuItem.setEnabled(false);
            }

            okMenuItem.setText(text);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setGroup(Group group) {
        // Ignores a group that arrives after the fragment has left its activity, and groups
        // without a member list.
        if (getActivity() != null && group != null && group.getMembers() != null) {
            this.group = group;

            new LoadMembersTask().execute(0);
        }
    }

    @Override
    public void onLoadError(String message) {
        if (getActivity() != null) {
            // If a list is already shown, the error only hides the loading view instead of
            // replacing the content with a failure message.
            if (adapter != null && adapter.members != null && adapter.members.size() != 0) {
                loadingView.hide();
            } else {
                loadingView.setMessageWithIcon(R.drawable.ic_loading_data_failed, message);
            }

            loadingView.setProgressVisible(false);
        }
    }

    /**
     * 构建索引字母
     */
    private void buildSections(String[] contents) {
        // members is reused across loads: it is cleared rather than replaced.
        if (members == null) {
            members = new ArrayList<>();
        } else {
            members.clear();
        }

        ArrayList<String> letterArray = new ArrayList<>();
        for (int i = 0; i < contents.length; i++) {
            // A null entry, meaning a member with neither a name nor a phone, is skipped. That
            // member gets no sort letter and does not appear in the list.
            if (contents[i] == null) {
                continue;
            }

            AppConfig model = new AppConfig();
            model.name = contents[i];
            // The first character of the pinyin decides the member's section.
            String pinyin = PinyinUtil.getPinyin(contents[i]);
            String headString = pinyin.substring(0, 1);
            String firstLetter;
            // The index i is used both for contents and for group.getMembers(). contents must
            // therefore be parallel to the member list, one entry per member, in the same order.
            if (group.getMembers().get(i).getId() == group.getLordId()) {
                // The owner goes under ☆ whatever its name is, and adds no letter to letterArray.
                ownerMember = group.getMembers().get(i);
                members.add(group.getMembers().get(i));
                group.getMembers().get(i).setSortLetters("☆");
            } else {
                // Only an uppercase A to Z first character gets its own section; anything else,
                // lowercase included, is grouped under #. Each letter is added to letterArray only
                // once.
                if (headString.matches("[A-Z]")) {
                    firstLetter = headString.toUpperCase();
                    if (!letterArray.contains(firstLetter)) {
                        letterArray.add(firstLetter);
                    }
                    model.title = headString.toUpperCase();
                } else {
                    model.title = "#";
                    if (!letterArray.contains("#")) {
                        letterArray.add("#");
                    }
                }

                members.add(group.getMembers().get(i));
                group.getMembers().get(i).setSortLetters(model.title);
            }
        }

        // Example: {#, C, A} sorts to {A, C, #}. compare("#", "C") returns 1 and compare("C", "#")
        // returns -1, so # always lands last.
        Collections.sort(letterArray, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // "@" 排在最前，"#" 排在最后
                return !o1.equals("@") && !o2.equals("#")
                        ? (!o1.equals("#") && !o2.equals("@") ? o1.compareTo(o2) : 1)
                        : -1;
            }
        });

        // ☆ is prepended after sorting so it stays first whatever the comparator does. An owner
        // with members under B and # gives [☆, B, #].
        if (ownerMember != null) {
            letterArray.add(0, "☆");
        }
        sectionLetters = new String[letterArray.size()];
        sectionLetters = letterArray.toArray(sectionLetters);
    }

    private void updateAdapter(ArrayList<GroupMember> adapterData) {
        // Only the else branch calls setAdapter, so the first call creates the adapter without
        // attaching it.
        if (adapter == null) {
            adapter = new GroupMemberAdapter(getActivity(), adapterData, this, currentUser);
        } else {
            adapter.setMembers(adapterData);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 显示没有群成员状态
     */
    private void showEmptyState(String message) {
        // Follows the same rule as onLoadError: existing rows hide the loading view, and an empty
        // list shows the message instead.
        if (adapter != null && adapter.members != null && adapter.members.size() != 0) {
            loadingView.hide();
        } else {
            loadingView.setMessageWithIcon(R.drawable.ic_loading_data_failed, message);
        }
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_background:
                hideSearch();
                break;
            case R.id.ll_search:
                // Focus is requested before showSoftInput below, because the keyboard is shown for
                // the focused field.
                searchEditText.requestFocus();
                backgroundView.setVisibility(View.VISIBLE);
                searchViewLayout.setVisibility(View.VISIBLE);
                searchBarView.setVisibility(View.GONE);
                searching = true;

                // The input manager is fetched lazily and cached; the same check repeats wherever
                // it is used.
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                }

                inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
                break;
            // The "everyone" header sets a fixed mention without looking at the selection. Because
            // the map is new and saveDraft overwrites the draft, any draft mentions are replaced
            // rather than appended.
            case R.id.ll_all:
                Map<String, String> map = new HashMap<>();
                map.put("alertIds", "@所有人 ");
                map.put("alertNames", "@所有人");

                // The result is handed back by setting fields on ChatActivity directly, before
                // going back.
                chatActivity.parameters = map;
                chatActivity.loaded = true;
                chatActivity.fragmentTag = "@所有人 ";

                //保存草稿
                saveDraft(map);
                getActivity().onBackPressed();

                break;
            case R.id.btn_search:
                hideSearch();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索群成员
     */
    private void searchMembers() {
        // Empty input only shows a toast and leaves the list unchanged. Non-empty input is trimmed
        // before filtering.
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            ToastUtil.showToast(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT);
        } else {
            // Points the adapter back at the full members list before each filter runs.
            adapter.members = members;
            if (adapter.filter == null) {
                // The filter is created once, as an inner instance of the adapter, and then
                // reused.
                adapter.filter = adapter.new MemberFilter();
            }
            adapter.filter.filter(searchEditText.getText().toString().trim(), new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int count) {
                    // When filtering finishes, the dim overlay goes and the keyboard is hidden.
                    // The search box stays open until hideSearch.
                    backgroundView.setVisibility(View.GONE);
                    if (inputMethodManager == null) {
                        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    }

                    inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                }
            });
        }
    }

    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Every item click is reported as handled, but only menu_ok has an action.
            switch (item.getItemId()) {
                case R.id.menu_ok:
                    confirmSelection();
                    return true;
                default:
                    return true;
            }
        }
    };

    /**
     * 隐藏搜索栏
     */
    private void hideSearch() {
        backgroundView.setVisibility(View.GONE);
        searchViewLayout.setVisibility(View.GONE);
        searchBarView.setVisibility(View.VISIBLE);
        searching = false;

        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        // Restores the full member list after a filtered search.
        updateAdapter(members);
    }

    /**
     * Builds the mention strings from the draft's saved mentions followed by the new picks. It
     * then returns them through ChatActivity and the draft store.
     */
    private void confirmSelection() {
        ChatActivity activity = (ChatActivity) getActivity();
        StringBuilder builder = new StringBuilder();
        StringBuilder nameBuilder = new StringBuilder();

        StringBuilder draftIdBuilder = new StringBuilder();
        StringBuilder draftNameBuilder = new StringBuilder();

        //获取草稿箱中的提醒人，进入时候要拼接进来，避免提醒人丢失
        Draft draft = DaoProvider.getDraftDao().load(group.getGroupInfo().getEmGroupId());
        String draftId;
        String draftName;
        if (draft != null) {
            Map<String, String> map = new HashMap<>();
            draftId = draft.getAlertId();
            draftName = draft.getAlertName();

            // Draft mentions are carried over only when both the id string and the name string are
            // non-empty.
            if (!TextUtils.isEmpty(draftId) && !TextUtils.isEmpty(draftName)) {
                draftIdBuilder.append(draftId);
                draftNameBuilder.append(draftName);
            }
        }

        if (adapter.selectedMembers != null && adapter.selectedMembers.size() > 0) {
            GroupMember member;
            // Example: picks a1 named Ann and b2 with no name and phone 123 give ids "a1,b2," and
            // names "@Ann @123 ". With draft ids "x9,", the stored ids become "x9,a1,b2,".
            for (int i = 0; i < adapter.selectedMembers.size(); i++) {
                member = adapter.selectedMembers.get(i);
                builder.append(member.getEmUsername()).append(",");
                // An empty name falls back to the phone number.
                if (TextUtils.isEmpty(member.getName())) {
                    nameBuilder.append("@").append(member.getPhone());
                } else {
                    nameBuilder.append("@").append(member.getName());
                }

                nameBuilder.append(" ");
            }
        }

        Map<String, String> map = new HashMap<>();

        map.put("alertIds", draftIdBuilder.toString() + builder.toString());
        map.put("alertNames", draftNameBuilder.toString() + nameBuilder.toString());
        activity.parameters = map;
        activity.loaded = true;
        // fragmentTag gets only the newly picked names, without the draft's part.
        activity.fragmentTag = nameBuilder.toString();

        //保存草稿
        saveDraft(map);
        getActivity().onBackPressed();
    }

    /**
     * Filters the same way as searchMembers, but without the empty-input check, so an empty query
     * reaches the filter too.
     */
    private void filterMembers() {
        adapter.members = members;
        if (adapter.filter == null) {
            adapter.filter = adapter.new MemberFilter();
        }
        adapter.filter.filter(searchEditText.getText().toString().trim(), new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                backgroundView.setVisibility(View.GONE);
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                }

                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
        });
    }

    /**
     * 保存提醒人草稿
     */
    private void saveDraft(Map<String, String> map) {
        // Drafts are keyed by the group's emGroupId: one is inserted when none exists, otherwise
        // the existing one is updated.
        String emId = group.getGroupInfo().getEmGroupId();
        String draft = map.get("alertNames");
        String draftId = map.get("alertIds");
        Draft findDraft = DaoProvider.getDraftDao().load(emId);
        if (findDraft == null) {
            Draft insertDraft = new Draft();
            insertDraft.setEmId(emId);
            // The draft text and alertName are both set to the alertNames value.
            insertDraft.setDraft(draft);
            insertDraft.setAlertId(draftId);
            insertDraft.setAlertName(draft);

            DaoProvider.getDraftDao().insert(insertDraft);
        } else {
            findDraft.setDraft(draft);
            findDraft.setAlertName(draft);
            findDraft.setAlertId(draftId);

            DaoProvider.getDraftDao().update(findDraft);
        }

    }

    @Override
    public void onDetach() {
        // Setting the presenter to null after releasing it makes a repeated detach skip the
        // release.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }

        super.onDetach();
    }

    /**
     * 异步加载群成员数据
     */
    final class LoadMembersTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... integers) {
            // The background step only checks that the member list exists, returning 1 if it does
            // and 0 if not.
            return checkMembersLoaded();
        }

        @Override
        protected void onPostExecute(Integer result) {
            // onPostExecute runs on the main thread, so applyMembers can build and update views.
            applyMembers(result);
        }

        /**
         * 校验是否加载完毕群成员
         */
        private Integer checkMembersLoaded() {
            if (group.getMembers() == null) {
                return 0;
            } else {
                return 1;
            }
        }

        private void applyMembers(Integer result) {
            super.onPostExecute(result);
            // A result of 0 does nothing, so the loading view stays as it is.
            if (result == 1) {
                // items is filled in member order so its indexes match group.getMembers(), as
                // buildSections requires. A null or empty name falls back to the phone number.
                String[] items = new String[group.getMembers().size()];
                int index = 0;
                for (GroupMember member : group.getMembers()) {
                    if (member.getName() == null || TextUtils.isEmpty(member.getName())) {
                        items[index] = member.getPhone();
                    } else {
                        items[index] = member.getName();
                    }

                    index++;
                }

                //构建索引字母
                buildSections(items);
                Collections.sort(members, memberComparator);
                // If the sorted list ends with the ☆ owner, it is moved to index 0, so [A...,
                // Z..., owner] becomes [owner, A..., Z...]. This step expects at least one member.
                if (members.get(members.size() - 1).getSortLetters().equals("☆")) {
                    members.add(0, members.get(members.size() - 1));
                    members.remove(members.size() - 1);
                }

                // The header is added before updateAdapter(members) attaches the adapter to the
                // list.
                addAllMembersHeader();
                updateAdapter(members);


                // If no letters were built, the indexer keeps its own letters, and they are copied
                // into sectionLetters.
                if (sectionLetters != null && sectionLetters.length > 0) {
                    indexerView.setLetters(sectionLetters);
                } else {
                    sectionLetters = indexerView.getLetters();
                }

                indexerView.setOnTouchLetterChangedListener(new FastIndexerView.OnTouchLetterChangedListener() {
                    @Override
                    public void onTouchLetterChanged(String s) {
                        // ☆ jumps to the top, but the lookup below still runs for it.
                        if (s.equals("☆")) {
                            indexerView.setSelected(s);
                            listView.setSelection(0);
                        }

                        // The position is shifted by one because the header occupies list position
                        // 0. A result of -1 means no member has that letter, and the list does not
                        // move.
                        int position = adapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            listView.setSelection(position + 1);
                            indexerView.setSelected(s);
                        }
                    }
                });

                // Hiding the progress indicator is the last step of a successful load.
                loadingView.setProgressVisible(false);
            }
        }
    }
}
