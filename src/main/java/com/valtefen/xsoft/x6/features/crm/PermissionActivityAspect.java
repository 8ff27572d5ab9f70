/*
 * Intercepts each method annotated with ActivityPermissionCheck. When the check is enabled, it
 * starts an asynchronous lookup of the permission path and still runs the method at once on the
 * caller's thread. The lookup goes through the CRM permissions DAO on an io scheduler thread, and
 * its result comes back on the Android main thread. If the path is not found, the advice finishes
 * the intercepted object's screen, either the Activity itself or a support Fragment's host
 * Activity, and shows a short toast. The static block creates the single instance, and aspectOf()
 * hands it out.
 */
package com.valtefen.xsoft.x6.features.crm;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.android.common.BaseApplication;
import com.android.common.util.ToastUtil;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Aspect
public class PermissionActivityAspect {

    // Woven aspect: the single instance that the woven call sites reach through aspectOf().
    private static Throwable ajc$initFailureCause;
    public static PermissionActivityAspect ajc$perSingletonInstance;

    static {
        try {
            ajc$perSingletonInstance = new PermissionActivityAspect();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }

    /**
     * Throws NoAspectBoundException, carrying the throwable recorded by the static block, when
     * construction failed. Otherwise it returns the one instance.
     */
    public static PermissionActivityAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.valtefen.xsoft.x6.features.crm.PermissionActivityAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    private static final String POINTCUT_METHOD_PERMISSION_CHECK = "@annotation(permissionActivityCheck)";

    @Pointcut(POINTCUT_METHOD_PERMISSION_CHECK)
    public void permissionCheckPoint(ActivityPermissionCheck permissionActivityCheck) {

    }

    @Around("permissionCheckPoint(permissionActivityCheck)")
    public Object permissionCheckMethod(final ProceedingJoinPoint joinPoint, ActivityPermissionCheck permissionActivityCheck) throws
            Throwable {
        String permission = permissionActivityCheck.permission();
        boolean enabled = permissionActivityCheck.enabled();
        // the message is built but not written anywhere
        new StringBuilder("permissionCheckMethod ").append(permission);
        if (!enabled) {
            return joinPoint.proceed();
        }

        // the method runs at once; the screen is closed later if the permission is missing
        Observable.just(permission)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String code) {
                        // This call runs on an io scheduler thread, so the DAO query does not
                        // block the main thread. It answers whether the stored permissions contain
                        // this path.
                        return DaoProvider.getCrmPermissionsDao().existsByFuncPath(code);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (!aBoolean) {
                            BaseApplication application = MainApplication.getInstance();
                            // getTarget() is the object the annotated method was called on. For a
                            // static method it is null, so neither branch applies and only the
                            // toast is shown.
                            Object target = joinPoint.getTarget();
                            if (target instanceof Activity) {
                                ((Activity) target).finish();
                            } else if (target instanceof Fragment) {
                                // A Fragment that is not attached has no Activity, so nothing is
                                // finished in that case, but the toast still appears.
                                Activity activity = ((Fragment) target).getActivity();
                                if (activity != null) {
                                    activity.finish();
                                }
                            }
                            if (application != null) {
                                ToastUtil.showShortRes(application, R.string.dont_permission_perform_operation);
                            }
                        }
                    }
                });
        // The method's return value and any exception it throws pass straight to the caller,
        // regardless of the lookup that is still pending.
        return joinPoint.proceed();
    }
}
