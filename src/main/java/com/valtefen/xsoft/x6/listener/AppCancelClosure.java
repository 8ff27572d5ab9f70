/*
 * AspectJ around closure. Its run ignores its argument, hands the SimpleJsListener and JoinPoint
 * held in state to onAppCancel_aroundBody0, and returns null.
 */
package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public final class AppCancelClosure extends AroundClosure {
    public AppCancelClosure(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        SimpleJsListener.onAppCancel_aroundBody0((SimpleJsListener) state[0], (JoinPoint) state[1]);
        return null;
    }
}
