/*
 * Moves each method annotated with the platform's JavascriptInterface onto the Android main
 * thread. WebView script bridge calls arrive on a background thread, and views may only be touched
 * on the main thread. The advice wraps the original call in an Observable, subscribes on the
 * main-thread scheduler and returns null straight away, so the caller never receives the method's
 * return value. Failures are caught and logged, and never rethrown.
 */
package com.valtefen.xsoft.x6.features.crm;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

@Aspect
public class RunOnUiThreadAspect {

    // Woven aspect: the single instance that the woven call sites reach through aspectOf().
    private static Throwable ajc$initFailureCause;
    public static RunOnUiThreadAspect ajc$perSingletonInstance;

    static {
        try {
            ajc$perSingletonInstance = new RunOnUiThreadAspect();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }

    /**
     * Returns the single instance, or throws NoAspectBoundException with the recorded cause if the
     * static block failed to create it.
     */
    public static RunOnUiThreadAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.valtefen.xsoft.x6.features.crm.RunOnUiThreadAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    private static final String POINTCUT_RUN_ON_UI_THREAD = "@annotation(javascriptInterface)";

    @Pointcut(POINTCUT_RUN_ON_UI_THREAD)
    public void runOnUiThreadPoint(JavascriptInterface javascriptInterface) {

    }

    @Around("runOnUiThreadPoint(javascriptInterface)")
    public Object permissionCheckMethod(final ProceedingJoinPoint joinPoint, JavascriptInterface javascriptInterface) throws
            Throwable {
        // The OnSubscribe only runs the method and never calls onNext, onCompleted or onError, so
        // the empty subscribe() below receives no signals.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    joinPoint.proceed();
                } catch (Throwable e) {
                    // errors of the called method are logged
                    Log.e("RunOnUiThreadAspect", "Error in " + joinPoint.getSignature(), e);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe();
        return null;
    }
}
