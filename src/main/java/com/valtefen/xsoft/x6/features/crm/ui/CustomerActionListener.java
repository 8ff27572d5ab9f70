/*
 * Declares three no-argument callbacks that implementers map to customer actions.
 */
package com.valtefen.xsoft.x6.features.crm.ui;

public interface CustomerActionListener {
    void onFirstAction();

    void onSecondAction();

    void onThirdAction();
}
