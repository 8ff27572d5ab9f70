/*
 * Around-advice closure: run calls SimpleJsListener.onAppKnowlegeLibShare_aroundBody30 with the
 * captured state and returns null.
 */
package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public final class OnAppKnowlegeLibShareClosure extends AroundClosure
{


    public OnAppKnowlegeLibShareClosure(Object[] closureState)
    {
        super(closureState);
    }

    @Override
    public final Object run(Object[] args)
    {
        // The state layout is the listener at 0, a String argument at 1 and the JoinPoint at 2;
        // run's args are ignored.
        SimpleJsListener simpleJsListener = (SimpleJsListener)this.state[0];
        SimpleJsListener.onAppKnowlegeLibShare_aroundBody30(simpleJsListener, (String)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
