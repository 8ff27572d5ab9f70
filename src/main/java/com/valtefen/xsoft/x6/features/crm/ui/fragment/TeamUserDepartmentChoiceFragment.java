/*
 * Shows a fixed list of TeamUserDepartment entries passed to newInstance, in the selectable list
 * of ChoiceMemberPositionFragment, using its own layout and a TeamPositionAdapter. No presenter is
 * used: loadData reads the list straight from the arguments. The complete menu item hands the
 * selected entry to the activity's ChoiceCallback.selectDepartment.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.crm.TeamUserDepartment;
import com.valtefen.xsoft.x6.features.crm.adapter.SelectableAdapter;
import com.valtefen.xsoft.x6.features.crm.adapter.TeamPositionAdapter;
import com.valtefen.xsoft.x6.features.crm.ui.view.ChoiceCallback;

import java.util.ArrayList;

/**
 * 选择部门列表
 */
public final class TeamUserDepartmentChoiceFragment
        extends ChoiceMemberPositionFragment<TeamUserDepartment> {

    private ChoiceCallback listener;

    /**
     * 创建部门选择页面
     *
     * @param positions 部门列表
     * @return 部门选择页面
     */
    public static TeamUserDepartmentChoiceFragment newInstance(ArrayList<TeamUserDepartment> positions) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", positions);

        TeamUserDepartmentChoiceFragment fragment = new TeamUserDepartmentChoiceFragment();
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
        setTitle(getString(R.string.title_activity_choice_department));
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_complete, menu);
        // The menu_complete resource supplies the item with id menu_ok, which
        // onOptionsItemSelected also checks.
        bindMenuItem(menu.findItem(R.id.menu_ok));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_ok) {
            listener.selectDepartment(adapter.getSelectedItem());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadData() {
        // Replaces any fetching with the list given to newInstance, so getArguments must be
        // non-null.
        setListData(getArguments().getParcelableArrayList("data"));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_choice_member_user;
    }

    @Override
    public SelectableAdapter<TeamUserDepartment, ?> createAdapter(ArrayList<TeamUserDepartment> positions) {
        return new TeamPositionAdapter(getContext(), positions);
    }
}
