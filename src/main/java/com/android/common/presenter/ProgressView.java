/*
 * The view type BasePresenter holds, told when loading turns on or off.
 */
package com.android.common.presenter;

public interface ProgressView
{
    void onLoadingChanged(boolean active);
}
