/*
 * View callbacks for search: show string results, an error or a tip, and dismiss.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import java.util.ArrayList;

public interface SearchContract {

    void showResults(ArrayList<String> list);

    void showError(String message);

    void showTip(String message);

    void dismiss();

}
