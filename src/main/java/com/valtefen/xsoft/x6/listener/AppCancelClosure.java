package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public final class AppCancelClosure extends AroundClosure {
    public AppCancelClosure(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] paramArrayOfObject) {
        Object[] arrayOfObject = this.state;
        // State holds the listener and the join point; always returns null.
        SimpleJsListener.onAppCancel_aroundBody0((SimpleJsListener) arrayOfObject[0], (JoinPoint) arrayOfObject[1]);
        return null;
    }
}
