/*
 * Shows a customer's sales team in a RecyclerView with a header card for the claimer, and turns
 * row taps into department, add-member, change-lord and delete actions. CrmPresenter supplies the
 * data: loadTeam asks it for the team, and it calls back showTeamList, showError, showUpdateResult
 * and the loading hooks, which fill TeamAdapter through bindTeam. Each action method is annotated
 * with PermissionCheck and hands PermissionAspect a closure around the matching static Body
 * method. The tapped row index is kept in position, so later results in onActivityResult and
 * showUpdateResult can update that row. That index and the loaded team are both kept across
 * recreation through the saved state.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.CustomerDetailTeamHeaderBinding;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.TeamMember;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.entity.crm.MyCustomerPermission;
import com.valtefen.xsoft.x6.entity.crm.TeamAddMember;
import com.valtefen.xsoft.x6.entity.crm.TeamList;
import com.valtefen.xsoft.x6.entity.crm.TeamMemberClass;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.crm.PermissionAspect;
import com.valtefen.xsoft.x6.features.crm.PermissionCheck;
import com.valtefen.xsoft.x6.features.crm.adapter.TeamAdapter;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmPresenter;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmView;
import com.valtefen.xsoft.x6.features.crm.ui.TeamMemberDecoration;
import com.valtefen.xsoft.x6.features.crm.ui.view.CrmTeamView;
import com.valtefen.xsoft.x6.features.crm.ui.activity.AddTeamMemberActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.ChoiceDepartmentActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.CustomerDetailActivity;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.activity.BaseActivity;
import com.android.common.fragment.BaseFragment;
import com.android.common.listener.ItemTouchListener;
import com.android.common.util.ToastUtil;
import com.android.common.views.LoadingView;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Iterator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CustomerDetailTeamFragment extends BaseFragment implements CrmTeamView, ViewClickListener,
        BaseRecyclerAdapter.OnItemClickListener {
    private View rootView;
    private CustomerDetailTeamHeaderBinding headerBinding;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private ProgressDialog progressDialog;
    /**
     * Last team received from the presenter or restored from saved state; onClick,
     * addTeamMemberBody and onChangeLordBody read it, so it must be loaded before those run.
     */
    private TeamList teamList;
    private Customer customer;
    private CrmView presenter;
    /**
     * Adapter index of the last tapped row, set first thing in onItemClick and saved under
     * "position"; onActivityResult case 1 and showUpdateResult act on this index rather than on a
     * value passed back.
     */
    private int position;
    /**
     * Set by the cast in onAttach, so the fragment can only be hosted by CustomerDetailActivity;
     * its permission and currentUser fields feed the checks in onItemClick and addTeamMemberBody.
     */
    private CustomerDetailActivity activity;
    private TeamAdapter adapter;
    /**
     * Held from onCreate until onCreateView so restoreTeamData can pick up the saved team list.
     */
    private Bundle savedState;
    /**
     * These values match the literal request codes 1, 2 and 3 passed to startActivityForResult and
     * switched on in onActivityResult.
     */
    private static final int REQUEST_DEPARTMENT = 1;
    private static final int REQUEST_ADD_MEMBER = 2;
    private static final int REQUEST_GROUP = 3;

    /**
     * Static join point descriptors built once in the class initializer, split into
     * method-execution parts used inside the annotated methods and method-call parts used at the
     * call sites in onItemClick.
     */
    private static JoinPoint.StaticPart setDepartmentExecution;
    private static JoinPoint.StaticPart addTeamMemberExecution;
    private static JoinPoint.StaticPart deleteTeamMemberExecution;
    private static JoinPoint.StaticPart onChangeLordExecution;
    private static JoinPoint.StaticPart setDepartmentCall;
    private static JoinPoint.StaticPart addTeamMemberCall;
    private static JoinPoint.StaticPart onChangeLordCall;
    private static JoinPoint.StaticPart deleteTeamMemberCall;
    /**
     * Lazily cached PermissionCheck annotations, filled by reflection on first use. The plain
     * fields serve the execution path and the Menu fields serve the call-site path, though each
     * pair is read from the same declared method.
     */
    private static Annotation setDepartmentAnnotation;
    private static Annotation setDepartmentMenuAnnotation;
    private static Annotation addTeamMemberAnnotation;
    private static Annotation addTeamMemberMenuAnnotation;
    private static Annotation deleteTeamMemberAnnotation;
    private static Annotation deleteTeamMemberMenuAnnotation;
    private static Annotation onChangeLordAnnotation;
    private static Annotation onChangeLordMenuAnnotation;

    static {
        initJoinPoints();
    }

    /**
     * Registers one execution and one call descriptor for each of the four permission-checked
     * methods, each carrying the method's name, declaring type, parameter type and name, and void
     * return, so the aspect sees a full signature for the join point.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CustomerDetailTeamFragment.java", CustomerDetailTeamFragment.class);
        setDepartmentExecution = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setDepartment",
                "com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerDetailTeamFragment",
                "com.valtefen.xsoft.x6.entity.crm.TeamMemberClass", "type", "", "void"), 279);
        addTeamMemberExecution = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addTeamMember",
                "com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerDetailTeamFragment",
                "com.valtefen.xsoft.x6.entity.crm.TeamAddMember", "item", "", "void"), 290);
        deleteTeamMemberExecution = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "deleteTeamMember",
                "com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerDetailTeamFragment",
                "com.valtefen.xsoft.x6.entity.contacts.TeamMember", "baseUser", "", "void"), 313);
        onChangeLordExecution = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onChangeLord",
                "com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerDetailTeamFragment", "", "", "", "void"), 318);
        setDepartmentCall = factory.makeSJP("method-call",
                factory.makeMethodSig("2", "setDepartment",
                "com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerDetailTeamFragment",
                "com.valtefen.xsoft.x6.entity.crm.TeamMemberClass", "type", "", "void"), 341);
        addTeamMemberCall = factory.makeSJP("method-call",
                factory.makeMethodSig("2", "addTeamMember",
                "com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerDetailTeamFragment",
                "com.valtefen.xsoft.x6.entity.crm.TeamAddMember", "item", "", "void"), 347);
        onChangeLordCall = factory.makeSJP("method-call",
                factory.makeMethodSig("2", "onChangeLord",
                "com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerDetailTeamFragment", "", "", "", "void"), 351);
        deleteTeamMemberCall = factory.makeSJP("method-call",
                factory.makeMethodSig("2", "deleteTeamMember",
                "com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerDetailTeamFragment",
                "com.valtefen.xsoft.x6.entity.contacts.TeamMember", "baseUser", "", "void"), 364);
    }

    /**
     * The customer is stored under the "user" key, and onCreate reads it back from there; creating
     * the fragment any other way leaves getArguments null and onCreate fails.
     */
    public static CustomerDetailTeamFragment newInstance(Customer customer) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", customer);
        CustomerDetailTeamFragment fragment = new CustomerDetailTeamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onUpdatingChanged(boolean show) {
        if (((BaseActivity) getActivity()) != null) {
            if (show) {
                if (this.progressDialog == null) {
                    this.progressDialog = new ProgressDialog(getContext());
                    this.progressDialog.setMessage(getString(R.string.waiting));
                    this.progressDialog.setCanceledOnTouchOutside(false);
                    this.progressDialog.setCancelable(true);
                }
                this.progressDialog.show();
            } else if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (CustomerDetailActivity) context;
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;
        Bundle args = getArguments();
        this.customer = (Customer) args.getParcelable("user");
        this.presenter = new CrmPresenter(this);
        if (this.savedState != null) {
            this.position = this.savedState.getInt("position");
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", this.position);
        // The team list is saved whole, so restoreTeamData can rebind it after recreation without
        // a network load.
        outState.putParcelable("data", this.teamList);
    }

    @Override // android.support.v4.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept and reused when the view is created again, so initViews and
        // the data load run only once per fragment instance.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_customer_detail_team, container, false);
            initViews();
            restoreTeamData();
        }
        return this.rootView;
    }

    private void initViews() {
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler_view);
        this.loadingView = (LoadingView) this.rootView.findViewById(R.id.v_loading);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.addItemDecoration(new TeamMemberDecoration(getContext()));
        this.recyclerView.addOnItemTouchListener(new ItemTouchListener());
        // The header is inflated against the RecyclerView for layout parameters but not attached;
        // bindTeam attaches it as the adapter header only once there are rows.
        this.headerBinding = (CustomerDetailTeamHeaderBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_customer_detail_team_header, this.recyclerView, false);
        this.headerBinding.setClickListener(this);
        // Binding null here guarantees an adapter exists before any presenter callback, so later
        // bindTeam calls take the replaceAll branch.
        bindTeam(null);
    }

    private void restoreTeamData() {
        // A saved list is preferred; the presenter is asked to load only when there is no saved
        // state or it holds no "data" entry.
        if (this.savedState != null) {
            this.teamList = (TeamList) this.savedState.getParcelable("data");
            if (this.teamList != null) {
                bindTeam(this.teamList);
                return;
            }
        }
        loadTeam();
    }

    /**
     * Asks for the team of the customer from the arguments; the answer comes back through
     * showTeamList or showError.
     */
    public final void loadTeam() {
        if (this.presenter != null) {
            this.presenter.loadTeam(this.customer.getId());
        }
    }

    /**
     * The icon and message appear only when there are no rows, so a failed reload never hides a
     * list that is already shown; with rows present the loading view is simply hidden.
     */
    private void showStatus(@DrawableRes int icon, String message) {
        if (this.adapter == null || this.adapter.isEmpty()) {
            this.loadingView.setMessageWithIcon(icon, message);
        } else {
            this.loadingView.hide();
        }
    }

    /**
     * The first call creates the adapter and registers this fragment as its item listener, and
     * later calls replace its items and update the empty status. A null team gives the adapter
     * null items and skips the header fields.
     */
    private void bindTeam(TeamList team) {
        ArrayList memberItems = null;
        if (this.adapter == null) {
            Context context = getContext();
            if (team != null) {
                memberItems = team.getData();
            }
            this.adapter = new TeamAdapter(context, memberItems);
            this.adapter.itemClickListener = this;
            this.recyclerView.setAdapter(this.adapter);
        } else {
            TeamAdapter teamAdapter = this.adapter;
            if (team != null) {
                memberItems = team.getData();
            }
            teamAdapter.replaceAll(memberItems);
            showStatus(R.drawable.ic_empty_data, getString(R.string.toast_empty_data));
        }
        // When the adapter is empty, no header is set, so an empty team shows only the status
        // view.
        if (!this.adapter.isEmpty()) {
            this.adapter.setHeaderView(this.headerBinding.getRoot());
        }
        if (team != null) {
            // A non-null team is expected to carry both a claimer and a group, since their fields
            // are read without checks.
            TeamMember claimer = team.getClaimer();
            UserGroup group = team.getGroup();
            // The title starts hidden and is shown only if the current user is the claimer or
            // appears as a TeamMember row. With current uid 9, claimer 3 and member rows 4 and 9,
            // the loop finds 9 and shows it.
            this.headerBinding.teamHeaderTitle.setVisibility(View.INVISIBLE);
            this.headerBinding.claimerName.setText(claimer.getNameOrNickname());
            this.headerBinding.claimerDepartment.setText(claimer.getDepartment());
            this.headerBinding.teamMemberCount.setText(getString(R.string.format_member_count, group.getChildCount()));
            ImageLoader.loadAvatarImage(claimer.getLogo(), claimer.getGender(), this.headerBinding.avatar);
            // The adapter's own items are scanned rather than team.getData(), so the check sees
            // exactly the rows being shown.
            ArrayList<Parcelable> memberList = this.adapter.items;
            User user = DaoProvider.getUserDao().loadCurrentUser();
            if (claimer.getUid() != user.getUid()) {
                Iterator<Parcelable> iterator = memberList.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        Parcelable item = iterator.next();
                        if ((item instanceof TeamMember) && user.getUid() == ((TeamMember) item).getUid()) {
                            this.headerBinding.teamHeaderTitle.setVisibility(View.VISIBLE);
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } else {
                this.headerBinding.teamHeaderTitle.setVisibility(View.VISIBLE);
            }
            // The lord row is the adapter's last item
            this.adapter.teamLord = team.getLord();
            this.adapter.notifyItemChanged(this.adapter.getItemCount() - 1);
        }
    }

    /**
     * Repeats the header part of bindTeam (claimer name, department, member count, avatar and
     * title visibility) without touching the adapter's rows or lord.
     */
    private void bindHeader(TeamList team) {
        TeamMember claimer = team.getClaimer();
        UserGroup group = team.getGroup();
        this.headerBinding.teamHeaderTitle.setVisibility(View.INVISIBLE);
        this.headerBinding.claimerName.setText(claimer.getNameOrNickname());
        this.headerBinding.claimerDepartment.setText(claimer.getDepartment());
        this.headerBinding.teamMemberCount.setText(getString(R.string.format_member_count, group.getChildCount()));
        ImageLoader.loadAvatarImage(claimer.getLogo(), claimer.getGender(), this.headerBinding.avatar);
        ArrayList<Parcelable> memberList = this.adapter.items;
        User user = DaoProvider.getUserDao().loadCurrentUser();
        if (claimer.getUid() != user.getUid()) {
            Iterator<Parcelable> iterator = memberList.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Parcelable item = iterator.next();
                    if ((item instanceof TeamMember) && user.getUid() == ((TeamMember) item).getUid()) {
                        this.headerBinding.teamHeaderTitle.setVisibility(View.VISIBLE);
                        return;
                    }
                } else {
                    return;
                }
            }
        } else {
            this.headerBinding.teamHeaderTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override // com.valtefen.xsoft.x6.features.crm.ui.view.CrmTeamView
    public final void showTeamList(TeamList team) {
        if (getActivity() != null) {
            this.teamList = team;
            bindTeam(team);
        }
    }

    @Override // com.valtefen.xsoft.x6.features.crm.ui.view.CrmTeamView
    public final void showError(String message) {
        if (getActivity() != null) {
            showStatus(R.drawable.ic_loading_data_failed, message);
        }
    }

    @Override // com.valtefen.xsoft.x6.features.crm.ui.view.CrmTeamView
    public final void showUpdateResult(boolean success, String errorString) {
        if (((BaseActivity) getActivity()) != null) {
            if (success) {
                this.adapter.remove(this.position);
                this.activity.requestPermission();
                return;
            }
            ((BaseActivity) getActivity()).showToast(errorString, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void onLoadingChanged(boolean visible) {
        // Expects onCreateView to have run, since loadingView is assigned in initViews.
        this.loadingView.setProgressVisible(visible);
    }

    @Override // com.valtefen.xsoft.x6.listener.ViewClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_group_message:
                // Needs teamList to be loaded, because the chat is opened for its group.
                startActivity(ChatActivity.createIntent(getContext(), this.teamList.getGroup(), 2));
                return;
            default:
                return;
        }
    }

    // Bodies of the permission-checked methods, run by the AspectJ closures once the check passes.
    static final void setDepartmentBody(CustomerDetailTeamFragment fragment, TeamMemberClass tmc) {
        // A class whose isModify is 0 only shows a toast. Otherwise the department picker opens
        // with request code 1, and onActivityResult writes the chosen name back into the row at
        // position.
        if (tmc.getIsModify() == 0) {
            ((BaseActivity) fragment.getActivity()).showToast(fragment.getString(R.string.not_modified_department), Toast.LENGTH_SHORT);
        } else {
            fragment.startActivityForResult(ChoiceDepartmentActivity.newIntent(fragment.getContext(), fragment.customer.getId(), tmc.getTeamClass()),
                    1);
        }
    }

    @PermissionCheck(permission = "/m/customer/team/update")
    private void setDepartment(TeamMemberClass tmc) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setDepartmentExecution, this, this, tmc);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, tmc, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new TeamMemberRemoveClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = setDepartmentAnnotation;
            if (annotation == null) {
                // Reflection happens only on the first call; after that the static field is
                // reused.
                annotation = CustomerDetailTeamFragment.class.getDeclaredMethod("setDepartment", TeamMemberClass.class)
                        .getAnnotation(PermissionCheck.class);
                setDepartmentAnnotation = annotation;
            }
            aspect.permissionCheckMethod(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Works out whether the permission's owner is already on the team by checking the claimer,
     * then the lord, then each TeamMember row. With owner 7, claimer 3, lord 5 and a row with uid
     * 7, the result is true. This flag and the permission go to AddTeamMemberActivity, and a
     * successful result reloads the team through request code 2.
     */
    static final void addTeamMemberBody(CustomerDetailTeamFragment fragment, TeamAddMember item) {
        TeamMember claimer = fragment.teamList.getClaimer();
        TeamMember lord = fragment.teamList.getLord();
        MyCustomerPermission permission = fragment.activity.permission;
        // Needs teamList, its claimer and lord, and the activity's permission to be non-null.
        boolean ownerInTeam = permission.getOwnerId() == claimer.getUid();
        if (!ownerInTeam) {
            ownerInTeam = permission.getOwnerId() == lord.getUid();
        }
        if (!ownerInTeam) {
            for (Object parcelable : fragment.adapter.items) {
                if (parcelable instanceof TeamMember) {
                    ownerInTeam = permission.getOwnerId() == ((TeamMember) parcelable).getUid();
                    if (ownerInTeam) {
                        break;
                    }
                }
            }
        }
        fragment.startActivityForResult(AddTeamMemberActivity.newIntent(fragment.getContext(), fragment.customer.getId(),
                item.getTeamClass(), ownerInTeam, fragment.activity.permission), 2);
    }

    @PermissionCheck(permission = "/m/customer/team/add")
    private void addTeamMember(TeamAddMember item) {
        try {
            JoinPoint joinPoint = Factory.makeJP(addTeamMemberExecution, this, this, item);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, item, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new TeamFragmentAddMemberClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = addTeamMemberAnnotation;
            if (annotation == null) {
                annotation = CustomerDetailTeamFragment.class.getDeclaredMethod("addTeamMember", TeamAddMember.class)
                        .getAnnotation(PermissionCheck.class);
                addTeamMemberAnnotation = annotation;
            }
            aspect.permissionCheckMethod(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void deleteTeamMemberBody(CustomerDetailTeamFragment fragment, TeamMember baseUser) {
        // The outcome arrives asynchronously in showUpdateResult, which removes the row at
        // position.
        fragment.presenter.updateTeam(fragment.customer.getId(), baseUser.getUid(), baseUser.getPositionId());
    }

    @PermissionCheck(permission = "/m/customer/team/delete")
    private void deleteTeamMember(TeamMember baseUser) {
        try {
            JoinPoint joinPoint = Factory.makeJP(deleteTeamMemberExecution, this, this, baseUser);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, baseUser, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new TeamFragmentRemoveMemberClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = deleteTeamMemberAnnotation;
            if (annotation == null) {
                annotation = CustomerDetailTeamFragment.class.getDeclaredMethod("deleteTeamMember", TeamMember.class)
                        .getAnnotation(PermissionCheck.class);
                deleteTeamMemberAnnotation = annotation;
            }
            aspect.permissionCheckMethod(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onChangeLordBody(CustomerDetailTeamFragment fragment) {
        // Opens the group picker for the team's group with request code 3; onActivityResult
        // reloads the team and refreshes permission only when the picker returns data.
        fragment.startActivityForResult(GroupPickerActivity.newIntent(fragment.getContext(), fragment.teamList.getGroup().getId(), 4), 3);
    }

    @PermissionCheck(permission = "/m/customer/team/set_owner")
    private void onChangeLord() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onChangeLordExecution, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new TeamFragmentGroupPickerClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = onChangeLordAnnotation;
            if (annotation == null) {
                annotation = CustomerDetailTeamFragment.class.getDeclaredMethod("onChangeLord").getAnnotation(PermissionCheck.class);
                onChangeLordAnnotation = annotation;
            }
            aspect.permissionCheckMethod(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // com.android.common.adapter.BaseRecyclerAdapter.OnItemClickListener
    public void onItemClick(View view, int position, int viewType) {
        try {
            this.position = position;
            MyCustomerPermission permission = this.activity.permission;
            User user = this.activity.currentUser;
            switch (viewType) {
                case 0: {
                    TeamMemberClass tmc = (TeamMemberClass) this.adapter.getItemAt(position);
                    // Without a permission object the department tap does nothing at all.
                    if (permission != null) {
                        // The change is refused when the class belongs to the permission's own
                        // department and the user is not an admin, not its department manager and
                        // not the owner; any one of those roles lets it through.
                        if (permission.getDepartId() == tmc.getDepartmentId() && !permission.isAdmin()
                                && permission.getDeptManagerId() != user.getUid() && permission.getOwnerId() != user.getUid()) {
                            ToastUtil.show(getContext(), R.string.toast_setting_sales_department);
                            break;
                        }
                        // Each call site goes through its own call join point and permission check
                        // before the target method runs, and the target then runs its own
                        // execution check.
                        JoinPoint joinPoint = Factory.makeJP(setDepartmentCall, this, this, tmc);
                        PermissionAspect aspect = PermissionAspect.aspectOf();
                        Object[] args = {this, this, tmc, joinPoint};
                        ProceedingJoinPoint proceedingJoinPoint = new TeamFragmentSetDepartmentClosure(args).linkClosureAndJoinPoint(4112);
                        Annotation annotation = setDepartmentMenuAnnotation;
                        if (annotation == null) {
                            annotation = CustomerDetailTeamFragment.class.getDeclaredMethod("setDepartment", TeamMemberClass.class)
                                    .getAnnotation(PermissionCheck.class);
                            setDepartmentMenuAnnotation = annotation;
                        }
                        aspect.permissionCheckMethod(proceedingJoinPoint, (PermissionCheck) annotation);
                    }
                    break;
                }
                case 2: {
                    TeamAddMember item = (TeamAddMember) this.adapter.getItemAt(position);
                    JoinPoint joinPoint = Factory.makeJP(addTeamMemberCall, this, this, item);
                    PermissionAspect aspect = PermissionAspect.aspectOf();
                    Object[] args = {this, this, item, joinPoint};
                    ProceedingJoinPoint proceedingJoinPoint = new TeamMemberAddClosure(args).linkClosureAndJoinPoint(4112);
                    Annotation annotation = addTeamMemberMenuAnnotation;
                    if (annotation == null) {
                        annotation = CustomerDetailTeamFragment.class.getDeclaredMethod("addTeamMember", TeamAddMember.class)
                                .getAnnotation(PermissionCheck.class);
                        addTeamMemberMenuAnnotation = annotation;
                    }
                    aspect.permissionCheckMethod(proceedingJoinPoint, (PermissionCheck) annotation);
                    break;
                }
                case 3: {
                    JoinPoint joinPoint = Factory.makeJP(onChangeLordCall, this, this);
                    PermissionAspect aspect = PermissionAspect.aspectOf();
                    Object[] args = {this, this, joinPoint};
                    ProceedingJoinPoint proceedingJoinPoint = new TeamFragmentChangeLordClosure(args).linkClosureAndJoinPoint(4112);
                    Annotation annotation = onChangeLordMenuAnnotation;
                    if (annotation == null) {
                        annotation = CustomerDetailTeamFragment.class.getDeclaredMethod("onChangeLord")
                                .getAnnotation(PermissionCheck.class);
                        onChangeLordMenuAnnotation = annotation;
                    }
                    aspect.permissionCheckMethod(proceedingJoinPoint, (PermissionCheck) annotation);
                    break;
                }
                default: {
                    TeamMember member = (TeamMember) this.adapter.getItemAt(position);
                    // On a member row only the delete button acts; other clicks inside the row are
                    // ignored.
                    switch (view.getId()) {
                        case R.id.btn_delete: {
                            // Deleting is refused when the member's position equals this fixed
                            // string, the member is the permission's owner, and the user is not
                            // both an admin and the department manager.
                            if ("\u4e1a\u52a1\u5458".equals(member.getPosition()) && permission != null
                                    && member.getUid() == permission.getOwnerId()
                                    && (!permission.isAdmin() || permission.getDeptManagerId() != user.getUid())) {
                                ToastUtil.show(getContext(), R.string.toast_delete_or_set_customer);
                                return;
                            }
                            JoinPoint joinPoint = Factory.makeJP(deleteTeamMemberCall, this, this, member);
                            PermissionAspect aspect = PermissionAspect.aspectOf();
                            Object[] args = {this, this, member, joinPoint};
                            ProceedingJoinPoint proceedingJoinPoint = new TeamFragmentDeleteMemberClosure(args).linkClosureAndJoinPoint(4112);
                            Annotation annotation = deleteTeamMemberMenuAnnotation;
                            if (annotation == null) {
                                annotation = CustomerDetailTeamFragment.class.getDeclaredMethod("deleteTeamMember", TeamMember.class)
                                        .getAnnotation(PermissionCheck.class);
                                deleteTeamMemberMenuAnnotation = annotation;
                            }
                            aspect.permissionCheckMethod(proceedingJoinPoint, (PermissionCheck) annotation);
                            return;
                        }
                        default:
                            return;
                    }
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Call-site targets used by the AspectJ closures.
    static final void callSetDepartment(CustomerDetailTeamFragment fragment, TeamMemberClass tmc) {
        fragment.setDepartment(tmc);
    }

    static final void callAddTeamMember(CustomerDetailTeamFragment fragment, TeamAddMember item) {
        fragment.addTeamMember(item);
    }

    static final void callOnChangeLord(CustomerDetailTeamFragment fragment) {
        fragment.onChangeLord();
    }

    static final void callDeleteTeamMember(CustomerDetailTeamFragment fragment, TeamMember baseUser) {
        fragment.deleteTeamMember(baseUser);
    }

    @Override // android.support.v4.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled picker leaves the list untouched.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ((TeamMemberClass) this.adapter.getItemAt(this.position)).setDepartmentName(data.getStringExtra("data"));
                    this.adapter.notifyItemChanged(this.position);
                    return;
                case 2:
                    // After adding members, the whole team is loaded again instead of patching
                    // rows.
                    loadTeam();
                    return;
                case 3:
                    if (data != null) {
                        loadTeam();
                        this.activity.requestPermission();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onDetach() {
        if (this.presenter != null) {
            this.presenter.release();
        }
        super.onDetach();
    }

    // Rethrows any throwable from the woven advice without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
