package com.valtefen.xsoft.x6.listener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public final class SendMessageClosure extends AroundClosure {
    public SendMessageClosure(Object[] args) {
        super(args);
    }

    @Override
    public final Object run(Object[] paramArrayOfObject) {
        Object[] arrayOfObject = this.state;
        // State holds the listener, a string, a boxed long unwrapped by Conversions.longValue, two
        // strings and the join point.
        SimpleJsListener.onSendMessage_aroundBody18((SimpleJsListener) arrayOfObject[0], (String) arrayOfObject[1],
                Conversions.longValue(arrayOfObject[2]), (String) arrayOfObject[3], (String) arrayOfObject[4],
                (JoinPoint) arrayOfObject[5]);
        return null;
    }
}
