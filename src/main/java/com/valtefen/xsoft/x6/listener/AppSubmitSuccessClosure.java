/*
 * AspectJ around closure. Its run ignores its argument, hands the SimpleJsListener and JoinPoint
 * from state to onAppSubmitSuccess_aroundBody10, and returns null.
 */
package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public final class AppSubmitSuccessClosure extends AroundClosure {
    public AppSubmitSuccessClosure(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        SimpleJsListener.onAppSubmitSuccess_aroundBody10((SimpleJsListener) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}
