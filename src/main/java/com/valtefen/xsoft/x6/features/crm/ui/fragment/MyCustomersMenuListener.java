/*
 * A toolbar menu handler for the customer list whose clicks run through a permission aspect.
 * onMenuItemClick builds an AspectJ join point and a MenuItemClosure, then passes them to
 * PermissionAspect together with the PermissionCheck annotation. handleMenuItem, which does the
 * real handling, is reached only when the aspect proceeds through the closure. For the add item it
 * opens the add-customer screen.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.crm.PermissionAspect;
import com.valtefen.xsoft.x6.features.crm.PermissionCheck;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 权限回调
 */
class MyCustomersMenuListener implements Toolbar.OnMenuItemClickListener {

    /**
     * The cached PermissionCheck annotation of onMenuItemClick, looked up by reflection on the
     * first click.
     */
    private static Annotation ajc$anno$1;
    private static JoinPoint.StaticPart ajc$tjp_0;

    final MyCustomersFragment fragment;

    static {
        initJoinPoint();
    }

    /**
     * Built once when the class loads, this static part describes the execution of
     * onMenuItemClick.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("MyCustomersFragment.java", MyCustomersMenuListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1",
                "onMenuItemClick",
                "com.valtefen.xsoft.x6.features.crm.ui.fragment.MyCustomersFragment$2",
                "android.view.MenuItem",
                "item", "", "boolean"), 72);

    }

    MyCustomersMenuListener(MyCustomersFragment fragment) {
        this.fragment = fragment;
    }

    static final boolean handleMenuItem(MyCustomersMenuListener thisJoinPoint, MenuItem item) {
        if (item.getItemId() == R.id.menu_add/*添加客户*/) {
            thisJoinPoint.fragment.startActivityForResult(CustomerWebFragment.addCrmIntent(thisJoinPoint.fragment.getContext()
                    , thisJoinPoint.fragment.getString(R.string.title_activity_add_customer)
                    , 0L
                    , "customer")
                    , 4099);
        }
        // Every item counts as handled, including items other than menu_add.
        return true;
    }

    @PermissionCheck(permission = "/m/customer/add_claim")
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, item);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // Slot order matters: MenuItemClosure.run reads the listener from slot 0 and the item
            // from slot 1.
            Object[] state = {this, item, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new MenuItemClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                annotation = MyCustomersMenuListener.class.getDeclaredMethod("onMenuItemClick", MenuItem.class)
                        .getAnnotation(PermissionCheck.class);
                ajc$anno$1 = annotation;
            }
            // The aspect's Object result is unboxed to the boolean that the toolbar expects.
            return Conversions.booleanValue(aspect.permissionCheckMethod(proceedingJoinPoint, (PermissionCheck) annotation));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Throws any Throwable unchecked through the generic cast, so checked exceptions from
     * reflection or the aspect leave unchanged, without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
