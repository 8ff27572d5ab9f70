package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public final class AppSetNaviBarClosure extends AroundClosure {
    public AppSetNaviBarClosure(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] paramArrayOfObject) {
        // State holds the listener, the navigation-bar JSON string and the join point; always
        // returns null.
        Object[] arrayOfObject = this.state;
        SimpleJsListener.onAppSetNaviBar_aroundBody6((SimpleJsListener) arrayOfObject[0], (String) arrayOfObject[1],
                (JoinPoint) arrayOfObject[2]);
        return null;
    }
}
