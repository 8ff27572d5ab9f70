/*
 * Around-advice closure: run calls SimpleJsListener.onAppGroupChat_aroundBody34 with the captured
 * state and returns null.
 */
package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public final class OnAppGroupChatClosure extends AroundClosure {




    public OnAppGroupChatClosure(Object[] closureState) {
        super(closureState);
    }

    @Override
    public final Object run(Object[] args) {
        // The state layout is the listener at 0, a String argument at 1 and the JoinPoint at 2;
        // run's args are ignored.
        SimpleJsListener simpleJsListener = (SimpleJsListener) state[0];
        SimpleJsListener.onAppGroupChat_aroundBody34(simpleJsListener, (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
