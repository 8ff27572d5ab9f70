package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public final class AppSubmitSuccessClosure extends AroundClosure {
    public AppSubmitSuccessClosure(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] paramArrayOfObject) {
        Object[] arrayOfObject = this.state;
        // State holds the listener and the join point; the no-data submit variant returns null.
        SimpleJsListener.onAppSubmitSuccess_aroundBody10((SimpleJsListener) arrayOfObject[0],
                (JoinPoint) arrayOfObject[1]);
        return null;
    }
}
