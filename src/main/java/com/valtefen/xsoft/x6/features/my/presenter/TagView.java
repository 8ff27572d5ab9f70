/*
 * Model callbacks for TagPresenter; each belongs to a single screen and ends the loading state
 * that screen's request started.
 */
package com.valtefen.xsoft.x6.features.my.presenter;

public interface TagView {

    void showTagList();

    void showAddError(String error);

    void showEmptyTags();

    void showRenameError(String s);

    void showUpdateError(String s);

    void showLoading();

    void showSearchResults();

    void showSearchError(String error);

    void onResult(boolean success, String msg);
}
