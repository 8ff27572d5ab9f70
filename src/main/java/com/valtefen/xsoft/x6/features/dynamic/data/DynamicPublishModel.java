/*
 * Model contract behind the feed and editor presenter. It covers paged loading of a user's
 * dynamics, following with a followed flag, and publishing from an Editable and a type code as
 * text, as a BaseDynamic or as images. It also covers editing an existing Dynamic, liking by list
 * position and paged keyword search. Releasable adds teardown, and DynamicListPresenter builds a
 * DynamicPresenterImpl as its implementation.
 */
package com.valtefen.xsoft.x6.features.dynamic.data;

import android.text.Editable;

import com.valtefen.xsoft.x6.entity.dynamic.BaseDynamic;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicLike;
import com.valtefen.xsoft.x6.features.photo.entity.MediaImage;
import com.android.common.presenter.Releasable;

import java.util.ArrayList;

public interface DynamicPublishModel extends Releasable {
    void loadDynamicPage(long userId, int page);
    void followUser(long userId, long followUserId, boolean followed);
    void publishDynamic(Editable editable, int type, BaseDynamic<?> basicDynamic);
    void editDynamic(Editable editable, int type, Dynamic data);
    void publishImageDynamic(Editable editable, int type, ArrayList<MediaImage> images);
    void likeDynamicWithPosition(DynamicLike dynamicLike, int position);
    void searchDynamic(String keyword, int page);
}
