package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public final class AppCallPhoneClosure extends AroundClosure {
    public AppCallPhoneClosure(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] paramArrayOfObject) {
        Object[] arrayOfObject = this.state;
        // State holds the listener, the phone string argument and the join point; always returns
        // null.
        SimpleJsListener.onAppCallPhone_aroundBody16((SimpleJsListener) arrayOfObject[0], (String) arrayOfObject[1],
                (JoinPoint) arrayOfObject[2]);
        return null;
    }
}
