/*
 * Result callbacks that ActionPresenter implements to hear back from its model.
 */
package com.valtefen.xsoft.x6.features.my.presenter;

public interface ActionView {

    void showEdit();

    void showDelete();

    void showComplete();
}
