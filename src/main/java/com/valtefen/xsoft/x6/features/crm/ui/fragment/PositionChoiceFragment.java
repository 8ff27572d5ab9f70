/*
 * Lists the positions available for a customer, using the selectable list from
 * ChoiceMemberPositionFragment. onRefresh asks a CrmPresenter for positions matching the "type"
 * and "customerId" arguments. The presenter answers through showPositions or showError. The "next"
 * menu item passes the adapter's selected position to the activity's ChoiceCallback. Taps on the
 * position named "业务员" are checked against the permission and "isClerk" extras of the activity's
 * intent before the base class may select them.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.UserPosition;
import com.valtefen.xsoft.x6.entity.crm.MyCustomerPermission;
import com.valtefen.xsoft.x6.features.crm.adapter.PositionAdapter;
import com.valtefen.xsoft.x6.features.crm.adapter.SelectableAdapter;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmPresenter;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmView;
import com.valtefen.xsoft.x6.features.crm.ui.view.ChoiceCallback;
import com.valtefen.xsoft.x6.features.crm.ui.view.CrmPositionView;
import com.android.common.activity.BaseActivity;
import com.android.common.util.ToastUtil;

import java.util.ArrayList;

/**
 * 选择职位列表
 */
public final class PositionChoiceFragment
        extends ChoiceMemberPositionFragment<UserPosition>
        implements CrmPositionView {

    /**
     * Created in onCreate and released in onDetach.
     */
    private CrmView presenter;
    private ChoiceCallback listener;

    private User currentUser;
    private long customerId;

    /**
     * 创建选择职位页面实例
     *
     * @param type       选择类型
     * @param customerId 客户ID
     * @return 选择职位页
     */
    public static PositionChoiceFragment newInstance(String type, long customerId) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putLong("customerId", customerId);

        PositionChoiceFragment fragment = new PositionChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the activity to implement ChoiceCallback; otherwise attaching throws
        // ClassCastException.
        this.listener = (ChoiceCallback) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CrmPresenter(this);
        currentUser = DaoProvider.getUserDao().loadCurrentUser();
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        customerId = getArguments().getLong("customerId");
        setTitle(getString(R.string.choice_position));
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            // Saves the current items under "data" so the list can be written into saved state.
            outState.putParcelableArrayList("data", adapter.items);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_next, menu);
        bindMenuItem(menu.findItem(R.id.menu_next));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_next) {
            // Passes whatever the adapter reports as selected, without checking it here.
            listener.selectPosition(adapter.getSelectedItem());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public SelectableAdapter<UserPosition, ?> createAdapter(ArrayList<UserPosition> positions) {
        return new PositionAdapter(getContext(), positions);
    }

    @Override
    public void onItemClick(View view, int position, int groupPosition) {
        UserPosition position1 = adapter.getItem(position);
        // Only this position name goes through the checks below. Every other row goes straight to
        // the base selection.
        if ("业务员".equals(position1.getName())) {
            MyCustomerPermission customerPermission = getActivity()
                    .getIntent().getParcelableExtra("data");
            // A missing permission extra skips this check. With one, the tap is refused unless the
            // permission is admin or its department manager id equals the current user's uid.
            if (customerPermission != null
                    && !customerPermission.isAdmin()
                    && customerPermission.getDeptManagerId() != currentUser.getUid()) {
                ToastUtil.showToast(getContext(),
                        getString(R.string.toast_delete_or_set_customer),
                        Toast.LENGTH_SHORT);
                return;
            }

            // Even when permitted, the tap is refused if the intent marks the member as a clerk,
            // and a different toast is shown.
            boolean isClerk = getActivity().getIntent()
                    .getBooleanExtra("isClerk", false);
            if (isClerk) {
                ToastUtil.showLongRes(getContext(), R.string.toast_add_team_member_clerk);
                return;
            }
        }
        super.onItemClick(view, position, groupPosition);
    }

    @Override
    public void onRefresh() {
        String type = getArguments().getString("type");
        presenter.searchPositions(type, customerId);
    }

    @Override
    public void showPositions(ArrayList<UserPosition> userPositions) {
        // A result that arrives after the fragment has left its activity is dropped.
        if (getActivity() != null) {
            setListData(userPositions);
        }
    }

    @Override
    public void showError(String message) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDetach() {
        // Released before super.onDetach, so the presenter stops holding this view before the
        // fragment is detached.
        if (presenter != null) {
            presenter.release();
        }
        super.onDetach();
    }
}
