package com.android.common.presenter;

/**
 * BasePresenter calls this on its presenter when it is itself released.
 */
public interface Releasable
{
    /**
     * Releases held references.
     */
    void release();
}
