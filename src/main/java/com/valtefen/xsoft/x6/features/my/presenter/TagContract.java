/*
 * Presenter operations for tags: remove, add, rename, update, load and search, plus release from
 * Clearable.
 */
package com.valtefen.xsoft.x6.features.my.presenter;

import com.android.common.presenter.Clearable;

public interface TagContract extends Clearable {


    void removeTag(long id);

    void addTag(String s);

    void renameTag(String newName);

    void updateTag(String newTag);

    void loadTags();

    void searchTag(String s);
}
