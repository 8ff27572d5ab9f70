package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public final class AppPhotoClosure extends AroundClosure {
    public AppPhotoClosure(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] paramArrayOfObject) {
        // State holds the listener, the string argument and the join point; always returns null.
        Object[] arrayOfObject = this.state;
        SimpleJsListener.onAppPhoto_aroundBody4((SimpleJsListener) arrayOfObject[0], (String) arrayOfObject[1],
                (JoinPoint) arrayOfObject[2]);
        return null;
    }
}
