package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.features.crm.adapter.SelectDepartmentAdapter;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * Picks one of the given departments. The result carries the department's id under "data".
 */
public class SelectDepartmentActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {

    private SelectDepartmentAdapter adapter;
    private MenuItem okItem;

    public static Intent createIntent(Context context, ArrayList<Department> departments) {
        Intent intent = new Intent(context, SelectDepartmentActivity.class);
        intent.putParcelableArrayListExtra("data", departments);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_department);
        setBackEnabled(true);
        setTitle(R.string.title_activity_choice_department);

        ArrayList<Department> departments = getIntent().getParcelableArrayListExtra("data");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectDepartmentAdapter(this, departments);
        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        okItem = menu.findItem(R.id.menu_ok);
        okItem.setEnabled(adapter.selectedPosition >= 0);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(View view, int position, int itemViewType) {
        int selected = adapter.toggleSelection(position, true);
        if (okItem != null) {
            okItem.setEnabled(selected >= 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_ok) {
            Department department = (Department) adapter.getSelectedItem();
            if (department != null) {
                Intent data = new Intent();
                data.putExtra("data", department.getId());
                setResult(RESULT_OK, data);
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
