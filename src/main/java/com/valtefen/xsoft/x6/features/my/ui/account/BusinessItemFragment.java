/*
 * Renders one page of the switch-business pager. The business comes from the field the adapter
 * sets, or from the arguments when the field is empty, as after the system re-creates the fragment
 * and its fields are lost. A tap on the switch button hands that business to the shared presenter.
 */
package com.valtefen.xsoft.x6.features.my.ui.account;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.FragmentBusinessItemBinding;
import com.valtefen.xsoft.x6.entity.EmployeeDepartment;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.features.login.presenter.BusinessView;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.fragment.BaseFragment;

/**
 * 切换企业中的一页：企业的名称和 logo，我在该企业中的名字、手机、邮箱和部门，以及切换按钮
 */
public final class BusinessItemFragment extends BaseFragment implements ViewClickListener {

    /**
     * Set by the pager adapter on every pass, so the page always shows the business at its
     * position.
     */
    Business business;

    /**
     * The switch fragment's presenter, shared by all pages.
     */
    BusinessView presenter;

    private FragmentBusinessItemBinding binding;

    /**
     * The business goes into the field for immediate use and into the arguments as a Parcelable,
     * so it can be read back after re-creation.
     */
    public static BusinessItemFragment newInstance(Business business) {
        Bundle args = new Bundle();
        args.putParcelable("data", business);

        BusinessItemFragment fragment = new BusinessItemFragment();
        fragment.setArguments(args);
        fragment.business = business;
        return fragment;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The field wins over the arguments, so a business the adapter sets later is shown instead
        // of the one first passed in.
        if (business == null) {
            business = getArguments().getParcelable("data");
        }

        // Inflated fresh on every call, unlike screens that keep their binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_business_item, container, false);
        binding.setClickListener(this);
        showBusiness();

        return binding.getRoot();
    }

    private void showBusiness() {
        binding.businessName.setText(business.getName());
        // A null or empty logo URL shows the bundled default image instead of a network load.
        if (TextUtils.isEmpty(business.getLogo())) {
            ImageLoader.showResourceImage(R.drawable.ic_default_business_logo, binding.avatar);
        } else {
            ImageLoader.loadImage(business.getLogo(), binding.avatar);
        }

        Employee employee = business.getEmployee();
        // Departments are cleared before the employee check, so a business without an employee
        // shows no stale departments; the name, phone and email rows keep whatever they held.
        binding.departmentsLayout.removeAllViews();
        if (employee != null) {
            binding.usernameItem.setText(employee.getName());
            binding.phoneItem.setText(employee.getPhone());
            binding.emailItem.setText(employee.getEmail());
            if (employee.getEmployeeDepartments() != null) {
                for (EmployeeDepartment department : employee.getEmployeeDepartments()) {
                    TextView departmentView = new TextView(getContext());
                    departmentView.setText(department.getName());
                    binding.departmentsLayout.addView(departmentView);
                }
            }
        }
        // Flushes pending data-binding work, such as the click listener, right away instead of on
        // the next frame.
        binding.executePendingBindings();
    }

    @Override
    public void onClick(View view) {
        // 切换到该企业; the rows only show values.
        if (view == binding.actionButton && presenter != null) {
            presenter.selectBusiness(business);
        }
    }
}
