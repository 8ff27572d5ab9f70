/*
 * Runs a form screen that collects a category, a description, a date and an ordered list of
 * approvers, then submits them through the presenter. onCreate hands control to
 * PermissionActivityAspect together with the permission named in its annotation, and setupActivity
 * then builds the views and calls restoreState, which fills the fields from the saved Bundle or
 * from the launching intent. Categories arrive through the onApplyTypesLoaded callback and are
 * picked in a cached dialog. Approvers are added through a picker screen and removed through two
 * fixed tiles that always sit last in the grid. The presenter reports progress, errors and success
 * back through the ApprovalView callbacks.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.features.crm.ActivityPermissionCheck;
import com.valtefen.xsoft.x6.features.crm.PermissionActivityAspect;
import com.valtefen.xsoft.x6.features.crm.adapter.ApprovalPersonAdapter;
import com.valtefen.xsoft.x6.features.crm.adapter.DepartmentSelectAdapter;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerFormView;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerListPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.WLTimePicker;
import com.valtefen.xsoft.x6.features.crm.ui.WheelView;
import com.valtefen.xsoft.x6.features.crm.ui.view.ApprovalView;
import com.valtefen.xsoft.x6.util.DateUtils2;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.util.DividerDecoration;
import com.android.common.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * 申请逃单
 */

public class ApplyEscapeChargeActivity extends BaseActivity implements  View.OnClickListener,
        ApprovalView, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Serves as the request code for the approver picker, is passed into that picker's intent, and
     * is checked again in onActivityResult.
     */
    public static final int REQUEST_CODE = 2;

    /**
     * These keys are shared by onSaveInstanceState and restoreState. The object id instead uses
     * the literal "data", the same key createIntent writes into the intent.
     */
    private static final String APPROVAL_KEY = "approval";
    private static final String ADD_KEY = "add";
    private static final String ESCAPE_DESC_KEY = "escapeDesc";
    private static final String ESCAPE_TIME_KEY = "escapeTime";
    private static final String APPLY_TYPE_INDEX_KEY = "applyTypeIndex";
    private static final String APPLY_TYPES_KEY = "applyTypes";

    private RecyclerView recyclerView;
    TextView timeView;
    TextView typeView;
    private EditText descEdit;
    DepartmentSelectAdapter applyTypeAdapter;

    private ApprovalPersonAdapter employeeAdapter;

    /**
     * Holds the two fixed tiles that are appended after the approvers in every list shown, so
     * position arithmetic in onItemClick depends on it keeping exactly two items.
     */
    private ArrayList<Employee> addedEmployees;
    /**
     * Holds only real picks, in the order they were added, and supplies the uids sent on submit.
     */
    private ArrayList<Employee> approvers;
    private CustomerFormView presenter;
    private AlertDialog applyTypeDialog;
    /**
     * Filled only by onApplyTypesLoaded or from the saved state.
     */
    ArrayList<String> applyTypes;
    /**
     * -1 means no category has been confirmed yet. Any other value indexes applyTypes.
     */
    int applyTypeIndex = -1;

    //进度条
    private ProgressDialog progressDialog;

    /**
     * Kept so restoreState, which takes no arguments, can tell a recreation from a fresh start.
     */
    private Bundle savedState;

    /**
     * Read from the "data" extra, which defaults to -1 when the intent lacks it. It is sent as
     * approval_obj_id.
     */
    private long approvalObjId;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("data", approvalObjId);
        outState.putParcelableArrayList(ADD_KEY, addedEmployees);
        outState.putParcelableArrayList(APPROVAL_KEY, approvers);
        outState.putStringArrayList(APPLY_TYPES_KEY, applyTypes);
        outState.putInt(APPLY_TYPE_INDEX_KEY, applyTypeIndex);
        // The description and date are stored trimmed. A blank date is replaced with today's date
        // on restore.
        outState.putString(ESCAPE_DESC_KEY, descEdit.getText().toString().trim());
        outState.putString(ESCAPE_TIME_KEY, timeView.getText().toString().trim());
    }

    /**
     * Writes the id under "data", the key restoreState reads back on a fresh start.
     */
    private static Intent createIntent(Context context, long sid) {
        Intent intent = new Intent(context, ApplyEscapeChargeActivity.class);
        intent.putExtra("data", sid);
        return intent;
    }

    @ActivityPermissionCheck(permission = "/m/customer/approval/create")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the runtime join point from the static part set in the static block, so the
        // aspect can read this method's signature and annotation.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        try {
            // Reads the permission path from this method's own ActivityPermissionCheck annotation
            // through the reflected Method.
            ActivityPermissionCheck annotation = ((MethodSignature) joinPoint.getSignature()).getMethod()
                    .getAnnotation(ActivityPermissionCheck.class);
            PermissionActivityAspect.aspectOf().permissionCheckMethod(
                    new ApplyEscapeChargeClosure(new Object[]{this, savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69648),
                    annotation);
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked ones included, is rethrown unchecked so
            // onCreate keeps its signature.
            throw new RuntimeException(throwable);
        }
    }

    // Join point of onCreate, which PermissionActivityAspect checks.
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Describes the execution of onCreate(Bundle), which is declared protected and returns
        // void. onCreate uses this static part for each join point it makes.
        Factory factory = new Factory("ApplyEscapeChargeActivity.java", ApplyEscapeChargeActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate",
                "com.valtefen.xsoft.x6.features.crm.ui.activity.ApplyEscapeChargeActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 112);
    }

    /**
     * Static forwarder that lets code outside the instance reach the private setupActivity.
     */
    static final void setupActivity(ApplyEscapeChargeActivity activity, Bundle savedInstanceState) {
        activity.setupActivity(savedInstanceState);
    }

    private void setupActivity(Bundle savedInstanceState) {
        // This is the class's only call to BaseActivity.onCreate, so the base setup runs here and
        // not in onCreate itself.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_escape_charge);

        // The saved state must be stored, and the views found, before restoreState runs, because
        // restoreState reads this field and writes into those views.
        savedState = savedInstanceState;
        initViews();

        restoreState();
    }

    private void initViews() {
        descEdit = (EditText) findViewById(R.id.et_desc);
        typeView = (TextView) findViewById(R.id.tv_type);
        timeView = (TextView) findViewById(R.id.tv_time);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayout applyTypeLayout = (LinearLayout) findViewById(R.id.ll_type);
        LinearLayout escapeTimeLayout = (LinearLayout) findViewById(R.id.ll_time);

        Toolbar toolbar = (Toolbar) findViewById(R.id.v_toolbar);
        TextView titleText = (TextView) findViewById(R.id.action_bar_title);
        Button cancelBtn = (Button) findViewById(R.id.btn_cancel);

        // Each optional view is null-checked, so a layout without it still works. recyclerView is
        // not checked and must exist.
        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.menu_submit);
            toolbar.setOnMenuItemClickListener(menuItemClickListener);
        }
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApplyEscapeChargeActivity.this.onBackPressed();
                }
            });
        }

        if (titleText != null) {
            titleText.setText(R.string.title_activity_apply_escape);
        }

        if (applyTypeLayout != null) {
            applyTypeLayout.setOnClickListener(this);
        }
        if (escapeTimeLayout != null) {
            escapeTimeLayout.setOnClickListener(this);
        }

        // Five columns, so approvers followed by the two tiles wrap every five items.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
    }

    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_submit:
                    //保存
                    if (TextUtils.isEmpty(typeView.getText().toString())){
                        ToastUtil.showToast(ApplyEscapeChargeActivity.this, "请选择逃单类别！", Toast.LENGTH_SHORT);
                        break;
                    }
                    if (TextUtils.isEmpty(descEdit.getText().toString())){
                        ToastUtil.showToast(ApplyEscapeChargeActivity.this, "请输入逃单描述！", Toast.LENGTH_SHORT);
                        break;
                    }
                    if (approvers == null || approvers.size() == 0){
                        ToastUtil.showToast(ApplyEscapeChargeActivity.this, "请选择审批人！", Toast.LENGTH_SHORT);
                        break;
                    }
                    // Only approver uids are sent, in list order. The fixed tiles are never part
                    // of approvers.
                    ArrayList<Long> uids = new ArrayList<>();
                    for (int i = 0 ; i < approvers.size(); i++){
                        uids.add(approvers.get(i).getUid());
                    }
                    Map<String, Object> params = new HashMap<>();
                    // The date is sent as the text shown in timeView, in the yyyy-MM-dd form that
                    // restoreState and the date picker write.
                    params.put("type", 1);
                    params.put("comment_class", typeView.getText().toString());
                    params.put("approval_obj_id", approvalObjId);
                    params.put("comment", descEdit.getText().toString());
                    params.put("approvers", uids);
                    params.put("apply_time", timeView.getText().toString());

                    presenter.saveCustomerSea(params);
                    break;
            }
            // Returns true for every item, so each click counts as handled whether or not it
            // submitted.
            return true;
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN can hide the keyboard. Every other action goes straight to the window
        // and then to onTouchEvent.
        boolean consumeEvent = false;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // The keyboard is hidden only when the focused view is an EditText and the press lands
            // outside its bounds. The event is still dispatched normally afterwards.
            if (v != null && isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            consumeEvent = super.dispatchTouchEvent(ev);
        } else
            consumeEvent = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);

        return consumeEvent;
    }

    private static boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (v != null && v instanceof EditText) {
            // Bounds come from the view's position in the window, compared with the event
            // coordinates. For example, a view at left 20 with width 100 spans 20 to 120, so x =
            // 150 counts as outside.
            int[] l = {0, 0};
            v.getLocationInWindow(l);

            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // The comparisons are strict, so a touch exactly on an edge counts as outside. A
            // focused view that is not an EditText always returns false.
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        } else
            return false;
    }

    private void restoreState() {
        // A new presenter is made on every creation, whether or not state is restored.
        presenter = new CustomerListPresenter(this);
        if (savedState != null) {
            approvalObjId = savedState.getLong("data");
            addedEmployees = savedState.getParcelableArrayList(ADD_KEY);
            approvers = savedState.getParcelableArrayList(APPROVAL_KEY);
            applyTypes = savedState.getStringArrayList(APPLY_TYPES_KEY);
            String escapeDesc = savedState.getString(ESCAPE_DESC_KEY);
            String escapeTime = savedState.getString(ESCAPE_TIME_KEY);
            applyTypeIndex = savedState.getInt(APPLY_TYPE_INDEX_KEY);

            // Approvers come first and the two tiles last, the same order onActivityResult builds,
            // so onItemClick's offsets still hold.
            List<Employee> temp = new ArrayList<>();
            temp.addAll(approvers);
            temp.addAll(addedEmployees);
            refreshEmployeeList(temp);

            if (!TextUtils.isEmpty(escapeDesc))
                descEdit.setText(escapeDesc);

            if (!TextUtils.isEmpty(escapeTime))
                timeView.setText(escapeTime);
            else
                timeView.setText(DateUtils2.formatDateWithPattern("yyyy-MM-dd", new Date()));

            // The saved category is shown only when the list was restored and an index was
            // confirmed.
            if (applyTypes != null && applyTypes.size() > 0 && applyTypeIndex != -1)
                typeView.setText(applyTypes.get(applyTypeIndex));
        } else {
            // On a fresh start the date defaults to today, both lists start empty, and the two
            // tiles are created.
            approvalObjId = getIntent().getLongExtra("data", -1);
            timeView.setText(DateUtils2.formatDateWithPattern("yyyy-MM-dd", new Date()));
            approvers = new ArrayList<>();
            addedEmployees = new ArrayList<>();
            // The tile ids -1 and -2 and the null names mark these entries apart from real
            // employees. The first ends up second-to-last in the grid (add), the second last
            // (remove).
            Employee e1 = new Employee();
            e1.setId(-1);
            e1.setName(null);
            e1.setLogo("2130837735");
            addedEmployees.add(e1);
            Employee e2 = new Employee();
            e2.setId(-2);
            e2.setName(null);
            e2.setLogo("2130837739");
            addedEmployees.add(e2);

            refreshEmployeeList(addedEmployees);

            // Called only on a fresh start, and again from onClick when no categories are loaded
            // yet.
            presenter.resetForm();
        }
    }

    private void refreshEmployeeList(List<Employee> employeeList) {
        if (employeeAdapter != null) {
            // The old adapter is emptied and dropped before a new one takes the list.
            employeeAdapter.clear();
            employeeAdapter = null;
        }

        employeeAdapter = new ApprovalPersonAdapter(this, employeeList);
        // Grid taps are routed to this activity's onItemClick.
        employeeAdapter.itemClickListener = this;
        recyclerView.setAdapter(employeeAdapter);
    }

    private void setupApplyTypeAdapter() {
        if (applyTypeAdapter == null) {
            applyTypeAdapter = new DepartmentSelectAdapter(this, applyTypes);
        }else {
            applyTypeAdapter.replaceAll(applyTypes);
        }
        // The highlight is set to the confirmed index, so reopening the dialog shows the last
        // confirmed category, or nothing when the index is -1.
        applyTypeAdapter.toggleSelection(applyTypeIndex, false);
        // Reassigned on every setup call. A tap on the already highlighted row leaves the highlight
        // unchanged.
        applyTypeAdapter.itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, int viewType) {
                // A tap on a different row moves the highlight. The choice is only confirmed by
                // the dialog's OK button.
                if (position != applyTypeAdapter.selectedPosition)
                    applyTypeAdapter.toggleSelection(position, false);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_type:
                descEdit.clearFocus();
                hideKeyboard();
                showApplyTypeDialog();
                // The dialog opens even when it is empty. The reload then fills it through
                // onApplyTypesLoaded, which refreshes the adapter while the dialog is showing.
                if (applyTypes == null || applyTypes.size() == 0)
                    presenter.resetForm();
                break;
            case R.id.ll_time:
                // A new date dialog is built on every tap, unlike the category dialog.
                showTimePickerDialog();
                descEdit.clearFocus();
                hideKeyboard();
                break;
        }
    }

    private void showApplyTypeDialog() {
        // The dialog and its adapter are built once and then reused, so later calls only show it
        // again.
        if (applyTypeDialog == null) {
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_apply_type, null);

            setupApplyTypeAdapter();

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_type);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new DividerDecoration(
                    getResources().getDimension(R.dimen.divider_height)
                    , getResources().getColor(R.color.d9d9d9)));

            recyclerView.setAdapter(applyTypeAdapter);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setView(view);
            builder.setTitle("选择逃单类别")
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // OK copies the highlighted row into applyTypeIndex. If nothing is
                            // highlighted, the index becomes -1 and the shown text is left
                            // unchanged.
                            applyTypeIndex = applyTypeAdapter.selectedPosition;
                            if (applyTypeIndex != -1)
                                typeView.setText(applyTypes.get(applyTypeIndex));
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The tentative highlight is reset to the confirmed choice, or cleared
                            // if nothing was ever confirmed.
                            applyTypeAdapter.toggleSelection(applyTypeIndex, false);
                        }
                    });
            applyTypeDialog = builder.create();
        }

        applyTypeDialog.show();
    }

    private void showTimePickerDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_time_picker, null);

        final WheelView yearPicker = (WheelView) view.findViewById(R.id.year);
        final WheelView monthPicker = (WheelView) view.findViewById(R.id.month);
        final WheelView dayPicker = (WheelView) view.findViewById(R.id.day);

        builder.setTitle("选择日期")
                .setView(view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //了去掉"年"，"月"，"日"的文字
                        dialog.dismiss();
                        // Each wheel item ends with one unit character that is cut off, so a month
                        // item such as "12月" becomes "12" before the pieces are joined with
                        // dashes.
                        String month = monthPicker.getItemText(monthPicker.getSelected());
                        month = month.substring(0, month.length() - 1);
                        String day = dayPicker.getItemText(dayPicker.getSelected());
                        day = day.substring(0, day.length() - 1);
                        String dateStr = yearPicker.getItemText(yearPicker.getSelected()) + "-" + month + "-" + day;

                        // The joined text may have one-digit parts. Parsing and then formatting
                        // with the same pattern rewrites it in DateUtils2's yyyy-MM-dd form. If
                        // parsing fails, the text goes to formatParsedDate instead.
                        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        try {
                            Date date = parser.parse(dateStr);
                            timeView.setText(DateUtils2.formatDateWithPattern("yyyy-MM-dd", date));
                        } catch (ParseException e) {
                            timeView.setText(DateUtils2.formatParsedDate("yyyy-MM-dd", dateStr));
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null);
        builder.show();

        WLTimePicker timePicker = (WLTimePicker) view.findViewById(R.id.time_picker);

        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Date date;
        try {
            // The wheels start at the date shown in timeView. If that text does not parse, they
            // start at the current time.
            date = parser.parse(timeView.getText().toString());
            if (date != null)
                timePicker.setDate(date.getTime());
        } catch (ParseException e) {
            timePicker.setDate(new Date().getTime());
        }

    }

    @Override
    public void onItemClick(View itemView, int position, int viewType) {
        // The last two items are always the tiles. With approvers A and B, the count is 4:
        // position 2 opens the picker, and position 3 removes B.
        if (position == employeeAdapter.getItemCount() - 2) {
            //添加审批人
            Business business = new Business(Long.valueOf(UserPreferences.instance.getLong("businessId")),
                    UserPreferences.instance.getString("businessName"), null, null);
            // The current approvers are passed to the picker together with the business id and
            // name from UserPreferences.
            Intent staffIntent = DispatchCustomerFromSeaListActivity.createIntent(this, business, approvers, null, REQUEST_CODE);
            startActivityForResult(staffIntent, REQUEST_CODE);
        }else if (position == employeeAdapter.getItemCount() - 1){
            //删除审批人
            if (employeeAdapter.getItemCount() > 2) {
                // The last approver is dropped from both lists. Index count-3 is the last approver
                // in the adapter's items, just before the two tiles. With only the tiles present
                // (count 2), nothing is removed.
                approvers.remove(approvers.size() - 1);
                employeeAdapter.items.remove(employeeAdapter.getItemCount() - 3);
                employeeAdapter.notifyDataSetChanged();//刷新删除后最后一个View
            }
        }
    }

    @Override
    public final void onApprovalCreated() {
        // Each presenter callback is ignored once the activity is finishing, so no toast or dialog
        // appears on a closing screen.
        if (!isFinishing()){
            ToastUtil.showToast(this, "审批创建成功", Toast.LENGTH_SHORT);
            finish();
        }
    }

    @Override
    public final void showToast(String msg) {
        if (!isFinishing())
            ToastUtil.showToast(ApplyEscapeChargeActivity.this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public final void onApplyTypesLoaded(ArrayList<String> applyTypes) {
        if (!isFinishing()){
            this.applyTypes = applyTypes;
            if (this.applyTypes != null && this.applyTypes.size() > 0){
                // While the dialog is open, only its rows are refreshed and the current choice is
                // kept. Otherwise the first category is selected and shown, replacing any earlier
                // choice.
                if (applyTypeDialog != null && applyTypeDialog.isShowing()){
                    setupApplyTypeAdapter();
                }else {
                    applyTypeIndex = 0;
                    typeView.setText(applyTypes.get(applyTypeIndex));
                    if (applyTypeAdapter != null)
                        setupApplyTypeAdapter();
                }
            }else {
                // A null or empty result shows a failure toast and leaves the category unset.
                ToastUtil.showToast(ApplyEscapeChargeActivity.this, "获取逃单类别失败", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public final void showErrorToast(String msg) {
        if (!isFinishing())
            ToastUtil.showToast(ApplyEscapeChargeActivity.this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public final void onLoadingChanged(boolean isShow) {
        if (!isFinishing()) {
            if (isShow) {
                // A single progress dialog is made on first use and reused after that. Back can
                // cancel it, but a touch outside cannot.
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(this, null, this.getResources().getString(R.string.waiting));
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                } else
                    progressDialog.show();
            } else {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            // Each accepted result appends one approver from the "contact" extra and rebuilds the
            // grid so the tiles stay last.
            Employee employee = data.getParcelableExtra("contact");
            approvers.add(employee);
            List<Employee> temp = new ArrayList<>();
            temp.addAll(approvers);
            temp.addAll(addedEmployees);
            refreshEmployeeList(temp);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first, then the lists are cleared.
        presenter.release();
        presenter = null;

        if (approvers != null)
            approvers.clear();
        if (addedEmployees != null)
            addedEmployees.clear();
        if (applyTypes != null)
            applyTypes.clear();

        // Dismissing here keeps the progress dialog from staying attached to a window that is
        // being destroyed.
        if (progressDialog != null)
            progressDialog.dismiss();

        super.onDestroy();
    }

}
