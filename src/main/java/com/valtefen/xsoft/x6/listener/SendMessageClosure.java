/*
 * AspectJ around closure for sending a message. Its run unpacks the listener, a String, a long
 * unboxed from state[2] by Conversions.longValue, two Strings and the JoinPoint. It passes them to
 * onSendMessage_aroundBody18 and returns null.
 */
package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public final class SendMessageClosure extends AroundClosure {
    public SendMessageClosure(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] args) {
        SimpleJsListener.onSendMessage_aroundBody18((SimpleJsListener) state[0], (String) state[1],
                Conversions.longValue(state[2]), (String) state[3], (String) state[4],
                (JoinPoint) state[5]);
        return null;
    }
}
