/*
 * Callbacks the update model uses to present a found update or a text message.
 */
package com.valtefen.xsoft.x6.update;

public interface UpdateView {
    void showUpdate(AppUpdate version);

    void showMessage(String msg);
}
