package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public final class AppGetDataClosure extends AroundClosure {
    public AppGetDataClosure(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] paramArrayOfObject) {
        Object[] arrayOfObject = this.state;
        // State holds the listener, two string arguments in call order and the join point; returns
        // null.
        SimpleJsListener.onAppGetData_aroundBody14((SimpleJsListener) arrayOfObject[0], (String) arrayOfObject[1],
                (String) arrayOfObject[2], (JoinPoint) arrayOfObject[3]);
        return null;
    }
}
