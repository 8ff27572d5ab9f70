/*
 * Serves five different screens through one class. Each constructor stores only the screen it is
 * given, and every request method drives one fixed screen, so a method is usable only on a
 * presenter built for that screen. Each request turns that screen's loading indicator on and calls
 * a UserInfoModel method. The model reports back through TagView callbacks, each of which turns
 * the same screen's indicator off.
 */
package com.valtefen.xsoft.x6.features.my.presenter;

import com.valtefen.xsoft.x6.features.my.account.UserInfoActions;
import com.valtefen.xsoft.x6.features.my.ui.screen.DeleteScreen;
import com.valtefen.xsoft.x6.features.my.ui.screen.EditScreen;
import com.valtefen.xsoft.x6.features.my.ui.screen.NameScreen;
import com.valtefen.xsoft.x6.features.my.ui.screen.SyncScreen;
import com.valtefen.xsoft.x6.features.my.ui.screen.TagScreen;

public final class TagPresenter implements TagContract, TagView {

    private UserInfoActions model;
    /**
     * Only one of these screen fields is set per instance, except that the SyncScreen constructor
     * fills both syncView and deleteView.
     */
    private TagScreen tagView;
    private NameScreen nameView;
    private DeleteScreen deleteView;
    private EditScreen editView;
    private SyncScreen syncView;

    public TagPresenter(TagScreen view) {
        tagView = view;
        model = new com.valtefen.xsoft.x6.features.my.account.UserInfoModel(this);
    }

    public TagPresenter(NameScreen view) {
        nameView = view;
        model = new com.valtefen.xsoft.x6.features.my.account.UserInfoModel(this);
    }

    /**
     * The view is stored as both the sync screen and the delete screen, so this instance handles
     * removeTag and updateTag along with their callbacks; SyncScreen must therefore be assignable
     * to DeleteScreen.
     */
    public TagPresenter(SyncScreen view) {
        deleteView = syncView = view;
        model = new com.valtefen.xsoft.x6.features.my.account.UserInfoModel(this);
    }

    public TagPresenter(DeleteScreen view) {
        deleteView = view;
        model = new com.valtefen.xsoft.x6.features.my.account.UserInfoModel(this);
    }

    public TagPresenter(EditScreen view) {
        editView = view;
        model = new com.valtefen.xsoft.x6.features.my.account.UserInfoModel(this);
    }

    @Override
    public final void removeTag(long id) {
        // Needs a presenter built with a SyncScreen; the loading ends in showLoading or
        // showSearchResults.
        syncView.onLoadingChanged(true);
        model.loadUserDetail(id);
    }

    @Override
    public final void addTag(String tag) {
        // Requires the TagScreen constructor; showTagList or showAddError ends the loading.
        tagView.onLoadingChanged(true);
        model.updateNickname2(tag);
    }

    @Override
    public final void renameTag(String tag) {
        // Requires the NameScreen constructor; the loading is cleared by showEmptyTags or
        // showRenameError.
        nameView.onLoadingChanged(true);
        model.updateUsername2(tag);
    }

    @Override
    public final void updateTag(String tag) {
        // Works with the SyncScreen or DeleteScreen constructor; the loading is cleared by
        // showUpdateError or showSearchError.
        deleteView.onLoadingChanged(true);
        model.uploadAvatar2(tag);
    }

    @Override
    public final void loadTags() {
        // Touches no screen, so it can be called on an instance built for any screen.
        model.cancelUpload();
    }

    @Override
    public final void searchTag(String keyword) {
        // Requires the EditScreen constructor; onResult clears the loading.
        editView.onLoadingChanged(true);
        model.updateGender2(keyword);
    }

    @Override
    public final void release() {
        if (model != null) {
            model.release();
        }
        model = null;
        nameView = null;
        tagView = null;
        deleteView = null;
        syncView = null;
        editView = null;
    }

    @Override
    public final void showTagList() {
        tagView.onLoadingChanged(false);
        tagView.hideEmpty();
    }

    @Override
    public final void showAddError(String s) {
        tagView.onLoadingChanged(false);
        tagView.showMessage(s);
    }

    @Override
    public final void showEmptyTags() {
        nameView.onLoadingChanged(false);
        nameView.hideEmpty();
    }

    @Override
    public final void showRenameError(String s) {
        nameView.onLoadingChanged(false);
        nameView.showError(s);
    }

    @Override
    public final void showLoading() {
        syncView.onLoadingChanged(false);
        syncView.hideEmpty();
    }

    @Override
    public final void showSearchResults() {
        syncView.onLoadingChanged(false);
        syncView.refreshDetail();
    }

    @Override
    public final void showUpdateError(String s) {
        deleteView.onLoadingChanged(false);
        deleteView.onAvatarUploaded(s);
    }

    @Override
    public final void showSearchError(String s) {
        deleteView.onLoadingChanged(false);
        deleteView.showError(s);
    }

    @Override
    public final void onResult(boolean success, String msg) {
        editView.onLoadingChanged(false);
        editView.showResult(success,msg);
    }
}
