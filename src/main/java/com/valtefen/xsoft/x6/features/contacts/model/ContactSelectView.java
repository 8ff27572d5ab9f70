/*
 * Callback contract for a selector: an employee picked by business, department and list position,
 * plain messages, and completion.
 */
package com.valtefen.xsoft.x6.features.contacts.model;

import com.android.common.presenter.Releasable;

public interface ContactSelectView extends Releasable {

    void onEmployeeSelected(long businessId, long departmentId, int position);

    void showMessage(String message);

    void onComplete();
}
