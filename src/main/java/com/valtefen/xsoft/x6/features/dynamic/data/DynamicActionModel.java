/*
 * Model contract for deleting a dynamic by id and forbidding an author's dynamics by user id;
 * Clearable adds teardown.
 */
package com.valtefen.xsoft.x6.features.dynamic.data;

import com.android.common.presenter.Clearable;

public interface DynamicActionModel extends Clearable {
    void deleteDynamic2(long id);
    void forbidAuthorDynamic(long userId);
}
