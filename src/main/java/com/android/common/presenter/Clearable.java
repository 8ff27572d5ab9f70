package com.android.common.presenter;

/**
 * Has the same signature as Releasable; BasePresenter implements this one.
 */
public interface Clearable
{
    /**
     * Releases held references.
     */
    void release();
}
