/*
 * Declares the model operations for sharing: posting share info for a dynamic, posting a comment
 * and creating a share, with release support.
 */
package com.valtefen.xsoft.x6.features.share.model;

import com.valtefen.xsoft.x6.entity.dynamic.DynamicComment;
import com.android.common.presenter.Releasable;

import java.util.Map;

public interface ShareModel extends Releasable {

    void submitShareInfo(long dynamicId, long timestamp);

    void submitComment(DynamicComment dynamicComment);

    void createShare(Map<String, Object> shareDynamic);

}
