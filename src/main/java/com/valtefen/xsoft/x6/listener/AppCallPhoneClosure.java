/*
 * AspectJ around closure. Its run ignores its own argument and passes the SimpleJsListener, String
 * and JoinPoint stored in state to onAppCallPhone_aroundBody16, then returns null.
 */
package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public final class AppCallPhoneClosure extends AroundClosure {
    public AppCallPhoneClosure(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        SimpleJsListener.onAppCallPhone_aroundBody16((SimpleJsListener) state[0], (String) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
