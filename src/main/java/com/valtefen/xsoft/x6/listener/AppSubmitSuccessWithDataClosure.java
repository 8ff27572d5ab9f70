/*
 * AspectJ around closure. Its run passes the SimpleJsListener, String and JoinPoint from state to
 * onAppSubmitSuccess_aroundBody12. State must hold them in this order or the casts fail.
 */
package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public final class AppSubmitSuccessWithDataClosure extends AroundClosure {
    public AppSubmitSuccessWithDataClosure(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        SimpleJsListener.onAppSubmitSuccess_aroundBody12((SimpleJsListener) state[0], (String) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
