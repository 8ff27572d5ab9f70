/*
 * AspectJ around closure. Its run ignores its argument, passes the SimpleJsListener, String and
 * JoinPoint from state to onAppPhoto_aroundBody4, and returns null.
 */
package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public final class AppPhotoClosure extends AroundClosure {
    public AppPhotoClosure(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        SimpleJsListener.onAppPhoto_aroundBody4((SimpleJsListener) state[0], (String) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
