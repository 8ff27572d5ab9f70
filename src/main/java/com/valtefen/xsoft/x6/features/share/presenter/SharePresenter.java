/*
 * Declares the share actions a screen calls on its presenter, mirroring ShareModel's three
 * requests, on top of Clearable.
 */
package com.valtefen.xsoft.x6.features.share.presenter;

import com.valtefen.xsoft.x6.entity.dynamic.DynamicComment;
import com.android.common.presenter.Clearable;

import java.util.Map;

public interface SharePresenter extends Clearable {

    void submitShareInfo(long dynamicid, long timestamp);

    void submitComment(DynamicComment dynamicComment);

    void createShare(Map<String, Object> shareDynamic);

}
