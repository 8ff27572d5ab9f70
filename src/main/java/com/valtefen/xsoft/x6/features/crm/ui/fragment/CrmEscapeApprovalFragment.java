/*
 * Gates the escape-approval screen and its actions behind approval permission paths while reusing
 * all of ApplyEscapeFragment's behaviour. Each of the five overrides builds an AspectJ join point
 * from a static part prepared at class load. It wraps that join point and the fragment in an
 * AjcClosure with its own index and passes the closure to PermissionAdvice. The parent's code is
 * reached only through AjcClosure.run, which uses the index to pick one of the private super
 * bridges. newIntent2 is the entry point that builds the hosting intent.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valtefen.xsoft.x6.entity.EscapeChat;
import com.valtefen.xsoft.x6.features.crm.ActivityPermissionCheck;
import com.valtefen.xsoft.x6.features.crm.PermissionAdvice;
import com.valtefen.xsoft.x6.features.crm.PermissionCheck;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Every override only delegates to ApplyEscapeFragment. Each exists to carry a permission
 * annotation, so the approval screen is gated on approval-specific permission paths rather than
 * the parent's; the overrides run woven, through the permission aspects.
 */
public class CrmEscapeApprovalFragment extends ApplyEscapeFragment {

    /**
     * The chat goes into the arguments under "data", and the fragment is hosted in
     * CommonFragmentActivity.
     */
    // Join points of the permission-checked methods below.
    private static JoinPoint.StaticPart ajc$tjp_0, ajc$tjp_1, ajc$tjp_2, ajc$tjp_3, ajc$tjp_4;

    static {
        // The static parts are built once, when the class loads, so every override can read its
        // join-point descriptor without null checks. Each makeSJP records a method-execution
        // signature: modifiers, name, declaring type, parameter types and names, and return type.
        Factory factory = new Factory("CrmEscapeApprovalFragment.java", CrmEscapeApprovalFragment.class);
        String type = "com.valtefen.xsoft.x6.features.crm.ui.fragment.CrmEscapeApprovalFragment";
        // Suffixes 0 to 4 line up with the closure indices used below: onCreate, getApplyDetail,
        // clickAgree, clickRefuse, clickAdd. Changing one side without the other calls the wrong
        // parent method.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", type,
                "android.os.Bundle", "savedInstanceState", "", "void"), 33);
        // The modifier string "4" is java.lang.reflect.Modifier.PROTECTED, matching
        // getApplyDetail's visibility. The others use "1", PUBLIC.
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getApplyDetail", type,
                "", "", "", "void"), 39);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clickAgree", type,
                "", "", "", "void"), 45);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clickRefuse", type,
                "", "", "", "void"), 51);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clickAdd", type,
                "", "", "", "void"), 57);
    }

    /**
     * Closure of the methods above: runs the body, the parent's method, of the one it was made for.
     */
    static final class AjcClosure extends AroundClosure {
        /**
         * Selects the parent method that run invokes. Values 0 to 3 have explicit cases, and any
         * other value, including 4, falls through to clickAdd.
         */
        private final int method;

        AjcClosure(Object[] state, int method) {
            super(state);
            this.method = method;
        }

        @Override
        public Object run(Object[] args) {
            // State layout: index 0 is always the fragment. For onCreate, index 1 is the Bundle
            // and index 2 the join point. The other closures keep the join point at index 1. The
            // args parameter is not read.
            CrmEscapeApprovalFragment fragment = (CrmEscapeApprovalFragment) state[0];
            switch (method) {
                case 0:
                    fragment.superOnCreate((Bundle) state[1]);
                    break;
                case 1:
                    fragment.superGetApplyDetail();
                    break;
                case 2:
                    fragment.superClickAgree();
                    break;
                case 3:
                    fragment.superClickRefuse();
                    break;
                default:
                    fragment.superClickAdd();
                    break;
            }
            // Every wrapped method is void, so there is no result to pass back.
            return null;
        }
    }

    /**
     * A static nested class cannot invoke super on the fragment, so these private bridges expose
     * the parent implementations to AjcClosure.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void superGetApplyDetail() {
        super.getApplyDetail();
    }

    private void superClickAgree() {
        super.clickAgree();
    }

    private void superClickRefuse() {
        super.clickRefuse();
    }

    private void superClickAdd() {
        super.clickAdd();
    }

    /**
     * Only builds the intent; the caller must start it. No permission is checked here, because the
     * check happens in onCreate once the fragment is hosted.
     */
    public static Intent newIntent2(Context context, EscapeChat data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        return CommonFragmentActivity.createIntent(context,
                CrmEscapeApprovalFragment.class, bundle);
    }

    @ActivityPermissionCheck(permission = "/m/customer/approval")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragment is passed as both this and target, plus the savedInstanceState argument.
        // The closure state also holds the Bundle so run can forward it to super.onCreate.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        // Uses checkActivityPermission rather than checkPermission, matching this method's
        // @ActivityPermissionCheck annotation. The flag passed to linkClosureAndJoinPoint is the
        // same in all five overrides.
        PermissionAdvice.checkActivityPermission(new AjcClosure(new Object[]{this, savedInstanceState, joinPoint}, 0)
                .linkClosureAndJoinPoint(69648));
    }

    @PermissionCheck(permission = "/m/customer/approval/detail")
    @Override
    protected void getApplyDetail() {
        // Same pattern with no arguments; closure index 1 routes to the parent's getApplyDetail.
        PermissionAdvice.checkPermission(new AjcClosure(new Object[]{this, Factory.makeJP(ajc$tjp_1, this, this)}, 1)
                .linkClosureAndJoinPoint(69648));
    }

    @PermissionCheck(permission = "/m/customer/approval/agree")
    @Override
    public void clickAgree() {
        // Closure index 2 routes to the parent's clickAgree.
        PermissionAdvice.checkPermission(new AjcClosure(new Object[]{this, Factory.makeJP(ajc$tjp_2, this, this)}, 2)
                .linkClosureAndJoinPoint(69648));
    }

    @PermissionCheck(permission = "/m/customer/approval/refuse")
    @Override
    public void clickRefuse() {
        // Closure index 3 routes to the parent's clickRefuse.
        PermissionAdvice.checkPermission(new AjcClosure(new Object[]{this, Factory.makeJP(ajc$tjp_3, this, this)}, 3)
                .linkClosureAndJoinPoint(69648));
    }

    @PermissionCheck(permission = "/m/customer/approval/update")
    @Override
    public void clickAdd() {
        // Index 4 has no explicit case in run and is handled by its default branch.
        PermissionAdvice.checkPermission(new AjcClosure(new Object[]{this, Factory.makeJP(ajc$tjp_4, this, this)}, 4)
                .linkClosureAndJoinPoint(69648));
    }
}
