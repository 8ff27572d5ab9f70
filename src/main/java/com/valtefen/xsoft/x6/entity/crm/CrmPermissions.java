/*
 * Models one node of the role permission tree sent by the server: a function id, path, name, type
 * and auth type, with child nodes under "func_childs". This lets a whole menu tree be parsed by
 * Gson and parceled in one piece. iconType and parentId have no @Expose, so a Gson instance that
 * excludes unexposed fields never reads or writes them; they are set through the constructor or
 * setters and still travel in the Parcel. The nested abstract classes only group string constants
 * for the main navigation paths.
 */
package com.valtefen.xsoft.x6.entity.crm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 角色权限对象
 */
@SuppressWarnings("unused")
public class CrmPermissions implements Parcelable {
    @Expose
    private long id;

    @Expose
    @SerializedName("func_path")
    private String funcPath;

    @Expose
    @SerializedName("func_name")
    private String funcName;


    @Expose
    @SerializedName("func_type")
    private int funcType;

    @Expose
    @SerializedName("auth_type")
    private int authType;

    /**
     * Not part of the JSON; it is filled locally and kept across parceling.
     */
    private int iconType;

    /**
     * Holds child nodes of the same type; it stays null for a node whose JSON lacks the key.
     */
    @Expose
    @SerializedName("func_childs")
    private ArrayList<CrmPermissions> funcChildes;

    /**
     * Local link to the parent node's id; it stays 0 unless set by the full constructor or
     * setParentId.
     */
    private long parentId;

    public CrmPermissions() {
    }

    /**
     * Builds a node without children; funcChildes stays null here.
     */
    public CrmPermissions(long id, String funcPath, String funcName, int funcType, int authType, int iconType, long parentId) {
        this.id = id;
        this.funcPath = funcPath;
        this.funcName = funcName;
        this.funcType = funcType;
        this.authType = authType;
        this.iconType = iconType;
        this.parentId = parentId;
    }

    /**
     * Builds a node that carries only an id, with every other field at its default.
     */
    public CrmPermissions(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFuncPath() {
        return funcPath;
    }

    public void setFuncPath(String funcPath) {
        this.funcPath = funcPath;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public int getFuncType() {
        return funcType;
    }

    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public ArrayList<CrmPermissions> getFuncChildes() {
        return funcChildes;
    }

    public void setFuncChildes(ArrayList<CrmPermissions> funcChildes) {
        this.funcChildes = funcChildes;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.funcPath);
        dest.writeString(this.funcName);
        dest.writeInt(this.funcType);
        dest.writeInt(this.authType);
        dest.writeInt(this.iconType);
        // Writing the children list calls writeToParcel on each child, which writes its own
        // children, so the subtree is stored depth first and parentId follows the whole subtree.
        dest.writeTypedList(this.funcChildes);
        dest.writeLong(this.parentId);
    }

    protected CrmPermissions(Parcel in) {
        this.id = in.readLong();
        this.funcPath = in.readString();
        this.funcName = in.readString();
        this.funcType = in.readInt();
        this.authType = in.readInt();
        this.iconType = in.readInt();
        // Reuses this class's CREATOR recursively, so reading rebuilds the subtree depth first
        // before parentId is read. For example, a root with two leaf children writes the root
        // fields, a list size of 2, each leaf with a null marker for its child list, and then the
        // root's parentId.
        this.funcChildes = in.createTypedArrayList(CrmPermissions.CREATOR);
        this.parentId = in.readLong();
    }

    public static final Creator<CrmPermissions> CREATOR = new Creator<CrmPermissions>() {
        public CrmPermissions createFromParcel(Parcel source) {
            return new CrmPermissions(source);
        }

        public CrmPermissions[] newArray(int size) {
            return new CrmPermissions[size];
        }
    };

    /*--------------------------------------主导航Item路径常量-----------------------------*/
    /**
     * 我的客户
     */
    public abstract static class MyCustomer {
        /**
         * Absolute paths for customer features; most actions sit under "/m/customer/application".
         */
        public static final String CUSTOMER = "/m/customer";
        public static final String APPLY = "/m/customer/applications/apply";
        public static final String APP = "/m/customer/application";
        public static final String CONSTRUCTION = "/m/customer/application/construction";
        public static final String FILE = "/m/customer/application/file";
        public static final String ACCEPTANCE = "/m/customer/application/acceptance";
        public static final String RECORD = "/m/customer/record";
        public static final String PROFILE = "/m/customer/profile";
        public static final String DETAIL = "/m/customer/detail";
        public static final String DELETE = "/m/customer/delete";
        public static final String HOUSE_SURVEY = "/m/customer/application/house-survey";
        public static final String PRICE = "/m/customer/application/price";
        public static final String METERIALS = "/m/customer/application/materials";
        public static final String CHANGE_ORDER = "/m/customer/application/change";
        public static final String UPDATE = "/m/customer/update";
        public static final String ADD_CLAIM = "/m/customer/add_claim";
        public static final String RETURN_TO_SEA = "/m/customer/return_to_sea";
        public static final String PAYMENT = "/m/customer/application/payment";
        public static final String DESIGN = "/m/customer/application/design";
        public static final String INSPECTION = "/m/customer/application/inspection";
        public static final String PROCEED = "/m/customer/application/proceed";


        /**
         * 合同
         */
        public static abstract class Contract {
            /**
             * CONTRACT is an absolute path, while ADD, DELETE, TELL_CUSTOMER and CANCEL_SIGN are
             * short relative strings with no leading slash.
             */
            public static final String CONTRACT = "/m/customer/application/contract";
            public static final String ADD = "contract/add";
            /**
             * Inside Contract this DELETE shadows MyCustomer.DELETE, so code there sees the
             * relative value; elsewhere it must be qualified.
             */
            public static final String DELETE = "contract/delete";
            public static final String TELL_CUSTOMER = "contract/tellcustomer";
            public static final String CANCEL_SIGN = "contract/cancelSign";
        }

        public static abstract class Team {
            /**
             * Team paths share the "/m/customer/team" prefix; CHANGE_LORD maps to the "set_owner"
             * segment.
             */
            public static final String TEAM = "/m/customer/team";
            public static final String ADD = "/m/customer/team/add";
            public static final String DELETE = "/m/customer/team/delete";
            public static final String UPDATE = "/m/customer/team/update";
            public static final String CHANGE_LORD = "/m/customer/team/set_owner";
        }

        /**
         * 逃单审批
         */
        public static abstract class EscapeApproval {
            /**
             * ESCAPE_CUSTOMERS and RECOVER live under "/m/escape", while the approval actions live
             * under "/m/customer/approval".
             */
            public static final String ESCAPE_CUSTOMERS = "/m/escape";
            public static final String APPROVAL = "/m/customer/approval";
            public static final String DETAIL = "/m/customer/approval/detail";
            public static final String UPDATE = "/m/customer/approval/update";
            public static final String AGREE = "/m/customer/approval/agree";
            public static final String REFUSE = "/m/customer/approval/refuse";
            public static final String CREATE = "/m/customer/approval/create";
            public static final String RECOVER = "/m/escape/recover";
        }
    }

    /**
     * 审批
     */
    public abstract static class ApprovalList {
        /**
         * Inside CrmPermissions the simple name ApprovalList means this nested class, not the
         * entity in the same package, so that entity must be written with its full name here.
         */
        public static final String LIST = "/m/approval";
    }

    /**
     * 审批申请
     */
    public abstract static class ApprovalApplyList {
        /**
         * A single root path whose segment keeps its mixed case, as the ChangedOrder and CheckIn
         * roots below also do.
         */
        public static final String ROOT = "/m/approvalForApply";
    }

    /**
     * 变更单
     */
    public abstract static class ChangedOrderList {
        public static final String ROOT = "/m/ChangedOrder";
    }

    /**
     * 出勤
     */
    public abstract static class CheckIn {
        public static final String ROOT = "/m/CheckIn";
    }

    /**
     * 工作汇报
     */
    public abstract static class WorkReport {
        public static final String ROOT = "/m/workReport";
    }

    /**
     * Customer sea paths all extend "/m/customer_sea", covering listing, detail, editing,
     * distribution, claim and records.
     */
    public abstract static class CustomerSea {
        public static final String CUSTOMER_SEA = "/m/customer_sea";
        public static final String DETAIL = "/m/customer_sea/detail";
        public static final String ADD = "/m/customer_sea/add";
        public static final String DELETE = "/m/customer_sea/delete";
        public static final String UPDATE = "/m/customer_sea/update";
        public static final String LIST = "/m/customer_sea/list";
        public static final String DISTRIBUTE = "/m/customer_sea/distribute";
        public static final String CLAIM = "/m/customer_sea/claim";
        public static final String RECORD = "/m/customer_sea/record";
    }

    /**
     * Complain and Repair each hold only one root path.
     */
    public abstract static class Complain {
        public static final String COMPLAIN = "/m/complain";
    }

    public abstract static class Repair {
        public static final String REPAIR = "/m/repair";
    }
}
