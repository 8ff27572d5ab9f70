/*
 * Serves two screens through one DynamicPresenterImpl model built with this presenter as its
 * callback. A feed view handles loading, following, search and display, and an operation view
 * handles publishing and editing. Requests turn the matching screen's loading indicator on, and
 * most results turn it off before forwarding. Only the screen passed to the constructor is stored,
 * so each method must be called only by the screen type whose field it uses. release releases the
 * model and nulls all three fields.
 */
package com.valtefen.xsoft.x6.features.dynamic.presenter;

import android.text.Editable;

import com.valtefen.xsoft.x6.entity.dynamic.BaseDynamic;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicLike;
import com.valtefen.xsoft.x6.entity.dynamic.MainDynamicResponse;
import com.valtefen.xsoft.x6.entity.dynamic.TopicDynamicResponse;
import com.valtefen.xsoft.x6.features.dynamic.data.DynamicPresenterImpl;
import com.valtefen.xsoft.x6.features.dynamic.data.DynamicPublishModel;
import com.valtefen.xsoft.x6.features.dynamic.ui.view.DynamicFeedView;
import com.valtefen.xsoft.x6.features.dynamic.ui.view.OperationView;
import com.valtefen.xsoft.x6.features.photo.entity.MediaImage;

import java.util.ArrayList;

public final class DynamicListPresenter implements DynamicEditView, DynamicListCallback {
    /**
     * Feed screen. Only the DynamicFeedView constructor sets it, and it stays null when the
     * OperationView constructor is used.
     */
    private DynamicFeedView view;
    private DynamicPublishModel model;
    /**
     * Publish and edit screen. Only the OperationView constructor sets it, and publish, edit and
     * onOperationDone rely on it.
     */
    private OperationView editView;

    public DynamicListPresenter(DynamicFeedView view) {
        this.view = view;
        this.model = new DynamicPresenterImpl(this);
    }

    public DynamicListPresenter(OperationView editView) {
        this.editView = editView;
        this.model = new DynamicPresenterImpl(this);
    }

    @Override
    public void loadDynamicPage(long currentUser, int page) {
        view.onLoadingChanged(true);
        model.loadDynamicPage(currentUser, page);
    }

    @Override
    public void followUser(long currentUser, long followUser, boolean follow) {
        view.onLoadingChanged(true);
        model.followUser(currentUser, followUser, follow);
    }

    @Override
    public void searchDynamic(String keyword, int page) {
        view.onLoadingChanged(true);
        model.searchDynamic(keyword, page);
    }

    @Override
    public void publishDynamic(Editable editable, int dynamicType, BaseDynamic<?> data) {
        editView.onLoadingChanged(true);
        model.publishDynamic(editable, dynamicType, data);
    }

    @Override
    public void likeDynamicWithPosition(DynamicLike dynamicLike, int position) {
        // This method touches neither screen field, so it works with either constructor.
        model.likeDynamicWithPosition(dynamicLike, position);
    }

    @Override
    public void publishImageDynamic(Editable editable, int dynamicType, ArrayList<MediaImage> selectList) {
        editView.onLoadingChanged(true);
        model.publishImageDynamic(editable, dynamicType, selectList);
    }

    @Override
    public void editDynamic(Editable editable, int dynamicType, Dynamic data) {
        editView.onLoadingChanged(true);
        model.editDynamic(editable, dynamicType, data);
    }


    @Override
    public void showDynamicList(ArrayList<Dynamic> data) {
        view.onLoadingChanged(false);
        view.showDynamicList(data);
    }

    @Override
    public void showTopicError(String error, int page) {
        view.onLoadingChanged(false);
        view.showTopicError(error, page);
    }


    @Override
    public void showMainDynamics(MainDynamicResponse response, boolean operation) {
        // With operation true the loading indicator is left as it is and the response is only
        // forwarded. With false it is turned off first.
        if(!operation) {
            view.onLoadingChanged(false);
        }
        view.showMainDynamics(response, operation);
    }

    @Override
    public void onOperationDone(boolean done, String msg) {
        // Ends the loading started by publishDynamic, publishImageDynamic or editDynamic.
        editView.onLoadingChanged(false);
        editView.onOperationDone(done, msg);
    }

    @Override
    public void showDynamicCounts(int count, int commentCount, int shareCount) {
        // Counts pass through without any change to the loading indicator.
        view.showDynamicCounts(count, commentCount, shareCount);
    }

    @Override
    public void showTopicDynamics(TopicDynamicResponse response) {
        view.onLoadingChanged(false);
        view.showTopicDynamics(response);
    }

    @Override
    public void onRefreshDone() {
        // Refresh completion is reported without touching onLoadingChanged.
        view.refreshDone();
    }

    @Override
    public void release() {
        // The null check keeps a second release from failing on the already-nulled model.
        if (model != null) {
            model.release();
        }
        view = null;
        editView = null;
        model = null;
    }
}
