/*
 * Fragment listing a post's comments and likes below its detail screen, backed by one
 * DynamicInteractionAdapter. The host must be DynamicDetailActivity: onAttach casts to it, comment
 * clicks go to its onCommentClick, and comment deletion goes through its presenter. The post
 * arrives as a parcelable argument from newInstance and is read in onCreate along with the current
 * user. The host pushes rows through setItems, addItem and removeItem, and each of these except
 * the first setItems call refreshes the empty-state message through showError.
 */
package com.valtefen.xsoft.x6.features.dynamic.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.dynamic.BaseDynamic;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicComment;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicLike;
import com.valtefen.xsoft.x6.features.dynamic.adapter.DynamicInteractionAdapter;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.DynamicDetailActivity;
import com.valtefen.xsoft.x6.features.my.ui.activity.UserDetailActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.DividerDecoration;
import com.android.common.views.LoadingView;

import java.util.ArrayList;

@SuppressWarnings({"unchecked"})
public final class DynamicDetailFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemLongClickListener {
    private DynamicDetailActivity activity;
    private BaseDynamic<?> dynamic;
    private RecyclerView recyclerView;
    private DynamicInteractionAdapter adapter;
    private LoadingView loadingView;
    private View rootView;
    private User currentUser;
    private int pendingIndex;
    // Stays -1 until the first row click, then holds the last clicked position and is not cleared
    // when rows change.
    private int selectedPosition = -1;

    // Use this factory rather than the constructor, because onCreate expects the post under the
    // "data" key.
    public static DynamicDetailFragment newInstance(BaseDynamic<?> dynamic) {
        Bundle args = new Bundle();
        args.putParcelable("data", dynamic);
        DynamicDetailFragment fragment = new DynamicDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (DynamicDetailActivity) activity;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUser = DaoProvider.getUserDao().loadCurrentUser();
        dynamic = getArguments().getParcelable("data");
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept when the view is recreated, so the setup below, including
        // adapter creation, runs once per fragment instance.
        if (rootView == null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            rootView = inflater.inflate(R.layout.fragment_dynamic_detail, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            // The minimum height is the screen height less 180 dp; for example, 1920 px at density
            // 3 gives 1920 - 540 = 1380 px.
            recyclerView.setMinimumHeight((int) (metrics.heightPixels - metrics.density * 180));
            loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(layoutManager);
            // With auto-measure on and nested scrolling off, the list measures to its content and
            // does not take part in nested scrolling with its parent.
            recyclerView.setNestedScrollingEnabled(false);
            int color = getResources().getColor(R.color.d9d9d9);
            float height = getResources().getDimension(R.dimen.divider_height);
            recyclerView.addItemDecoration(new DividerDecoration(height, color));
            // Creates the adapter with no rows, so addItem and removeItem work before any data
            // arrives.
            setItems((ArrayList<DynamicComment>) null);
        }
        return rootView;
    }

    // The icon and message appear only when there are no rows; when rows exist the loading view is
    // hidden.
    public void showError(int drawableId, String msg) {
        if (adapter == null || adapter.isEmpty()) {
            loadingView.setMessageWithIcon(drawableId, msg);
        } else loadingView.hide();
    }

    public void setItems(ArrayList<?> comments) {
        // Ignored while detached, so data arriving after the fragment leaves its activity is
        // dropped.
        if (getActivity() != null) {
            if (adapter == null) {
                adapter = new DynamicInteractionAdapter(getContext(), comments);
                adapter.itemClickListener = this;
                adapter.itemLongClickListener = this;
                recyclerView.setAdapter(adapter);
            } else {
                // Only later calls reach this branch: they replace every row and update the empty
                // state, while the first call creates the adapter without touching the loading
                // view.
                adapter.replaceAll(comments);
                showError(R.drawable.ic_dynamic_empty_data, getString(R.string.toast_empty_data));
            }
        }
    }

    // Requires onCreateView to have run, because the adapter is created there.
    public void removeItem(Object data) {
        adapter.remove(data);
        showError(R.drawable.ic_dynamic_empty_data, getString(R.string.toast_empty_data));
    }

    public void addItem(Object item) {
        adapter.add(item);
        showError(R.drawable.ic_dynamic_empty_data, getString(R.string.toast_empty_data));
    }

    @SuppressWarnings("unchecked")
    @Override public void onItemClick(View view, int position, int viewType) {
        selectedPosition = position;
        Object item = adapter.getItem(position);
        switch (view.getId()) {
            // The avatar id is checked before the view type, so avatar taps never reach the row
            // handling below.
            case R.id.avatar:
                // An avatar tap opens the profile of the row's user. Other row types open the post
                // author's profile.
                if (item instanceof DynamicComment) {
                    startActivity(UserDetailActivity.newIntent(getContext(), ((DynamicComment) item).getUid()));
                } else if (item instanceof DynamicLike) {
                    startActivity(UserDetailActivity.newIntent(getContext(), ((DynamicLike) item).getUid()));
                } else {
                    startActivity(UserDetailActivity.newIntent(getContext(), dynamic.getUid()));
                }
                break;
            default:
                // Taps outside the avatar dispatch on view type: 0 is a comment handed to the
                // host, 1 is a like that opens its user's profile, and other types do nothing.
                switch (viewType) {
                    case 0:
                        activity.onCommentClick((DynamicComment) item);
                        return;
                    case 1:
                        DynamicLike like = (DynamicLike) item;
                        startActivity(UserDetailActivity.newIntent(getContext(), like.getUid()));
                        break;
                }
        }
    }

    @SuppressWarnings({"unchecked"}) @Override public boolean onItemLongClick(View view, final int position) {
        Object item = adapter.getItem(position);
        if (item instanceof DynamicComment) {
            final DynamicComment comment = (DynamicComment) item;
            // Only the viewer's own comments get the delete menu. Long presses on other rows are
            // still consumed, because the method always returns true.
            if (currentUser.getId() == comment.getUid()) {
                PopupMenu popupMenu = new PopupMenu(getContext(), view);
                popupMenu.inflate(R.menu.menu_dynamic_detail_item);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override public boolean onMenuItemClick(MenuItem item) {
                        // Any menu item triggers deletion, passing the comment and the host post's
                        // timestamp to the host's presenter.
                        activity.presenter.deleteComment(comment,activity.dynamic.getTimestamp());
                        return true;
                    }
                });
                popupMenu.show();
            }
        }
        return true;
    }

    // Does nothing when called before the view is created.
    public void setLoading(boolean show) {
        if (loadingView != null) {
            loadingView.setProgressVisible(show);
        }
    }
}
