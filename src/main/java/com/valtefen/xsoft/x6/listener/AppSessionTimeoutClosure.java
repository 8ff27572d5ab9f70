/*
 * AspectJ around closure. Its run ignores its argument, passes the SimpleJsListener and JoinPoint
 * from state to onAppSessionTimeout_aroundBody8, and returns null.
 */
package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public final class AppSessionTimeoutClosure extends AroundClosure {
    public AppSessionTimeoutClosure(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        SimpleJsListener.onAppSessionTimeout_aroundBody8((SimpleJsListener) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}
