/*
 * Around-advice closure: run unpacks its captured state array, calls
 * SimpleJsListener.onAppCancel_aroundBody24 with it, and returns null.
 */
package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public final class OnAppCancelClosure extends AroundClosure {




    public OnAppCancelClosure(Object[] closureState) {
        super(closureState);
    }

    @Override
    public final Object run(Object[] args) {
        SimpleJsListener simpleJsListener = (SimpleJsListener) state[0];
        // Index 1 is cast to SimpleJsListener, not String; the args passed to run are ignored.
        SimpleJsListener.onAppCancel_aroundBody24(simpleJsListener, (SimpleJsListener) state[1], (JoinPoint) state[2]);
        return null;
    }
}
