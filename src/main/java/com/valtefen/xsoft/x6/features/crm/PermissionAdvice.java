package com.valtefen.xsoft.x6.features.crm;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * The woven advice of the two permission aspects, as the permission-checked methods of the CRM
 * screens call it with the closure of their body.
 */
public final class PermissionAdvice {

    private PermissionAdvice() {
    }

    /**
     * PermissionAspect: the closure (the method's body) runs once the user's role grants the
     * method's permission. Returns what the aspect returns: the body's result when it ran at once.
     */
    public static Object checkPermission(ProceedingJoinPoint joinPoint) {
        try {
            PermissionCheck annotation = ((MethodSignature) joinPoint.getSignature()).getMethod()
                    .getAnnotation(PermissionCheck.class);
            return PermissionAspect.aspectOf().permissionCheckMethod(joinPoint, annotation);
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * PermissionActivityAspect: the closure runs at once, and the screen closes when the user's
     * role turns out not to grant the permission.
     */
    public static void checkActivityPermission(ProceedingJoinPoint joinPoint) {
        try {
            ActivityPermissionCheck annotation = ((MethodSignature) joinPoint.getSignature()).getMethod()
                    .getAnnotation(ActivityPermissionCheck.class);
            PermissionActivityAspect.aspectOf().permissionCheckMethod(joinPoint, annotation);
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }
}
