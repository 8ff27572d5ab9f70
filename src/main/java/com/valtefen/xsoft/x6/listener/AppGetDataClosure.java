/*
 * AspectJ around closure. Its run passes the SimpleJsListener, two Strings and the JoinPoint from
 * state, in array order, to onAppGetData_aroundBody14, and returns null.
 */
package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public final class AppGetDataClosure extends AroundClosure {
    public AppGetDataClosure(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        SimpleJsListener.onAppGetData_aroundBody14((SimpleJsListener) state[0], (String) state[1],
                (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
