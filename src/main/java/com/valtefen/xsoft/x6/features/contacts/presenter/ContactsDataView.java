package com.valtefen.xsoft.x6.features.contacts.presenter;

import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.ContactResponse;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.Employee;

import java.util.ArrayList;

/**
 * Result callbacks only, with no request methods and no release(). showResult and showStatus share
 * the same shape, where the boolean is true on success.
 */
public interface ContactsDataView {
    /**
     * 显示员工列表
     *
     * @param employees 员工列表
     */
    void showEmployees(ArrayList<Employee> employees);

    /**
     * 显示客户列表
     *
     * @param customers 客户列表
     */
    void showCustomers(ArrayList<Customer> customers);

    /**
     * 显示商家列表
     *
     * @param businesses 商家列表
     */
    void showBusinesses(ArrayList<Business> businesses);

    /**
     * 显示分类列表
     *
     * @param data 分类列表
     */
    void showClasses(ArrayList<ContactsClass> data);

    /**
     * 显示分类信息
     *
     * @param data 分类信息
     */
    void showClass(ContactsClass data);

    /**
     * 显示操作结果
     *
     * @param result  是否成功
     * @param message 消息
     */
    void showGroupStatus(boolean result, String message);

    /**
     * 显示错误信息
     */
    void showClassError(String info);

    /**
     * 显示提示信息
     */
    void showNameError(String info);

    /**
     * 显示消息
     */
    void showMessage(String info);

    /**
     * 显示警告
     *
     * @param info 消息
     */
    void showEmployeeError(String info);

    /**
     * 显示提示
     *
     * @param tip 提示消息
     */
    void showDetailError(String tip);

    /**
     * 显示状态
     *
     * @param result  是否成功
     * @param message 消息
     */
    void showStatus(boolean result, String message);


    void showResponse(ContactResponse response);

    void showFailure(String info);
}
