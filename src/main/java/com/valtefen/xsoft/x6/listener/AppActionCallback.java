/*
 * Declares callbacks for clearing, for picking a location, a list item, a labelled item or plain
 * text, and for query and keyword changes.
 */
package com.valtefen.xsoft.x6.listener;

import com.valtefen.xsoft.x6.entity.LatLngAddress;

public interface AppActionCallback {

    void onClear();

    void onLocationPicked(LatLngAddress address);

    void onItemPicked(String address, int position);

    void onItemPickedWithLabel(String address, String label, int position);

    void onTextPicked(String address);

    void onQueryChanged(String query);

    void onKeywordChanged(String keyword);
}
