/*
 * Around-advice closure: run calls SimpleJsListener.onAppReCorder_aroundBody22 with the captured
 * state and returns null.
 */
package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public final class OnAppReCorderClosure extends AroundClosure
{


    public OnAppReCorderClosure(Object[] closureState)
    {
        super(closureState);
    }

    @Override
    public final Object run(Object[] args)
    {
        // Only two state entries are used here: the listener at 0 and the JoinPoint at 1. The args
        // passed to run are ignored.
        SimpleJsListener simpleJsListener = (SimpleJsListener) state[0];
        SimpleJsListener.onAppReCorder_aroundBody22(simpleJsListener, (JoinPoint) state[1]);
        return null;
    }
}
