/*
 * Models an employee of a business on top of the shared BaseUser fields, adding its own id,
 * department, business, position and the list of departments it belongs to. Two constructors
 * rebuild it from the EMPLOYEE and BUSINESS_EMPLOYEE row layouts, and Gson fills the exposed
 * fields from JSON. The Parcel pair carries it between components, with the BaseUser part always
 * written and read before the Employee fields.
 */
package com.valtefen.xsoft.x6.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.EmployeeDepartment;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 员工. Stored in EMPLOYEE (the contact list of a business) and, as the logged-in user's own
 * record in a business, in BUSINESS_EMPLOYEE with its departments in EMPLOYEE_DEPARTMENT.
 */
public class Employee extends BaseUser {

    @Expose
    private long id;
    @Expose
    private Long departmentId;
    @Expose
    private String departmentCode;
    @Expose
    private Long businessId;
    @Expose
    private String position;
    /**
     * Neither row constructor sets this list. It stays null until setEmployeeDepartments is called
     * or Gson fills it.
     */
    @Expose
    private ArrayList<EmployeeDepartment> employeeDepartments;

    public Employee() {
    }

    /**
     * The column order of EMPLOYEE.
     */
    public Employee(Long id, Long uid, String phone, String name, Long departmentId, String departmentCode,
                    Long businessId, String logo, String emUsername, String nickname, String gender,
                    Short activated, String uRemark, String position, String birthday, String city,
                    String email) {
        // BaseUser takes the user values in its own parameter order rather than this constructor's
        // column order, so phone and logo move position when passed on. id is unboxed and must not
        // be null.
        super(uid, name, emUsername, nickname, phone, logo, gender, activated, uRemark, birthday, city, email);
        this.id = id;
        this.departmentId = departmentId;
        this.departmentCode = departmentCode;
        this.businessId = businessId;
        this.position = position;
    }

    /**
     * The column order of BUSINESS_EMPLOYEE.
     */
    public Employee(Long id, String name, String position, String email, Long businessId) {
        // Only these five fields are filled here. All other BaseUser fields keep their defaults,
        // and a null id throws on unboxing.
        this.id = id;
        setName(name);
        this.position = position;
        setEmail(email);
        this.businessId = businessId;
    }

    /**
     * An employee keeps an id of its own, apart from its uid.
     */
    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public Long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Long businessId) {
        this.businessId = businessId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public ArrayList<EmployeeDepartment> getEmployeeDepartments() {
        return employeeDepartments;
    }

    public void setEmployeeDepartments(ArrayList<EmployeeDepartment> employeeDepartments) {
        this.employeeDepartments = employeeDepartments;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The BaseUser part goes first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeValue(this.departmentId);
        dest.writeString(this.departmentCode);
        dest.writeValue(this.businessId);
        dest.writeString(this.position);
        // writeTypedList accepts a null list. createTypedArrayList in the Parcel constructor then
        // gives back null, not an empty list.
        dest.writeTypedList(this.employeeDepartments);
    }

    /**
     * Each read mirrors one write in writeToParcel. A change to either method needs the same
     * change in the other.
     */
    protected Employee(Parcel in) {
        super(in);
        this.id = in.readLong();
        this.departmentId = (Long) in.readValue(Long.class.getClassLoader());
        this.departmentCode = in.readString();
        this.businessId = (Long) in.readValue(Long.class.getClassLoader());
        this.position = in.readString();
        this.employeeDepartments = in.createTypedArrayList(EmployeeDepartment.CREATOR);
    }

    public static final Parcelable.Creator<Employee> CREATOR = new Parcelable.Creator<Employee>() {
        @Override
        public Employee createFromParcel(Parcel source) {
            return new Employee(source);
        }

        @Override
        public Employee[] newArray(int size) {
            return new Employee[size];
        }
    };
}
