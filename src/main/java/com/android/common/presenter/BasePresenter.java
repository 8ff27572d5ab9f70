/*
 * Holds a view and a releasable helper; release() releases the helper, nulls both references, and
 * is final so subclasses cannot skip it.
 */
package com.android.common.presenter;

public abstract class BasePresenter<T extends ProgressView, M extends Releasable> implements Clearable
{
    public M presenter;
    public T view;

    public BasePresenter(T view)
    {
        this.view = view;
    }

    @Override
    public final void release()
    {
        if (presenter != null)
        {
            presenter.release();
            presenter = null;
        }
        view = null;
    }
}
