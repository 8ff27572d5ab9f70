package com.android.common.presenter;

import rx.Subscription;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public abstract class CancellablePresenter<T> implements Releasable
{
    public T model;

    private Map<String, Object> subscriptions = new HashMap<String, Object>();

    public CancellablePresenter()
    {
    }

    public CancellablePresenter(T model)
    {
        this.model = model;
    }

    /**
     * Replacing a key first cancels the Call or unsubscribes the Subscription stored under it, so at most
     * one request per key stays live. Values of other types are stored but never cancelled.
     */
    protected final void addRequest(String key, Object subscriptionOrCall)
    {
        Object current = subscriptions.get(key);
        if (current != null)
        {
            if (current instanceof Call)
            {
                ((Call) current).cancel();
            }
            else if (current instanceof Subscription)
            {
                ((Subscription) current).unsubscribe();
            }
        }

        subscriptions.put(key, subscriptionOrCall);
    }

    @Override
    public void release()
    {
        for (Map.Entry<String, Object> entry : subscriptions.entrySet())
        {
            Object value = entry.getValue();
            if (value instanceof Call)
            {
                ((Call) value).cancel();
            }
            else if (value instanceof Subscription)
            {
                ((Subscription) value).unsubscribe();
            }
        }
        subscriptions.clear();
        // Release is one-shot: afterwards the map is null, so addRequest or a second release
        // throws NullPointerException.
        subscriptions = null;
        model = null;
    }
}
