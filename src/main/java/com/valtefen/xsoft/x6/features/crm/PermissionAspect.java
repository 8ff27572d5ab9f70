/*
 * Intercepts methods annotated with PermissionCheck and holds back their execution until a
 * permission lookup succeeds. When the check is enabled, the permission path is checked through
 * the CRM permissions DAO on an io thread. On the main thread, a positive result runs the original
 * method, and a negative one shows a short toast instead. When the check is disabled, the method
 * runs synchronously and its result is returned. The singleton is set up through the static block
 * and aspectOf().
 */
package com.valtefen.xsoft.x6.features.crm;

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
public class PermissionAspect {

    // Woven aspect: the single instance that the woven call sites reach through aspectOf().
    private static Throwable ajc$initFailureCause;
    public static PermissionAspect ajc$perSingletonInstance;

    static {
        try {
            ajc$perSingletonInstance = new PermissionAspect();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }

    /**
     * Throws NoAspectBoundException with the recorded construction failure, if there was one.
     * Otherwise it returns the single instance.
     */
    public static PermissionAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.valtefen.xsoft.x6.features.crm.PermissionAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    private static final String POINTCUT_METHOD_PERMISSION_CHECK = "@annotation(permissionCheck)";

    @Pointcut(POINTCUT_METHOD_PERMISSION_CHECK)
    public void permissionCheckPoint(PermissionCheck permissionCheck) {

    }

    @Around("permissionCheckPoint(permissionCheck)")
    public Object permissionCheckMethod(final ProceedingJoinPoint joinPoint, PermissionCheck permissionCheck) throws
            Throwable {
        String permission = permissionCheck.permission();
        boolean enabled = permissionCheck.enabled();
        // This path is the only one that returns the method's real value and lets its exceptions
        // reach the caller.
        if (!enabled) {
            return joinPoint.proceed();
        }

        // the method only runs after the permission has been confirmed; null is returned at once
        Observable.just(permission)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String code) {
                        // The query runs on an io scheduler thread, and the result moves to the
                        // main thread before the method is run.
                        return DaoProvider.getCrmPermissionsDao().existsByFuncPath(code);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            try {
                                // The method runs later on the main thread. Its return value is
                                // dropped, and any throwable is printed instead of reaching the
                                // original caller.
                                joinPoint.proceed();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        } else {
                            // When the lookup is negative, the method is not run at all. The toast
                            // is skipped if there is no application instance.
                            BaseApplication application = MainApplication.getInstance();
                            if (application != null) {
                                ToastUtil.showShortRes(application, R.string.dont_permission_perform_operation);
                            }
                        }
                    }
                });
        return null;
    }
}
