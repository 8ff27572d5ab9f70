/*
 * Presenter contract for the feed and editor screens, implemented by DynamicListPresenter. Its
 * seven methods match DynamicPublishModel's one for one, so each call can be forwarded with its
 * arguments unchanged. Clearable adds release.
 */
package com.valtefen.xsoft.x6.features.dynamic.presenter;

import android.text.Editable;

import com.valtefen.xsoft.x6.entity.dynamic.BaseDynamic;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicLike;
import com.valtefen.xsoft.x6.features.photo.entity.MediaImage;
import com.android.common.presenter.Clearable;

import java.util.ArrayList;

public interface DynamicEditView extends Clearable {
    void loadDynamicPage(long currentUser, int page);

    void followUser(long currentUser, long followUser, boolean follow);

    void publishDynamic(Editable editable, int dynamicType, BaseDynamic<?> data);

    void editDynamic(Editable editable, int dynamicType, Dynamic data);

    void publishImageDynamic(Editable editable, int dynamicType, ArrayList<MediaImage> selectList);

    void likeDynamicWithPosition(DynamicLike dynamicLike, int position);

    void searchDynamic(String keyword, int page);
}
