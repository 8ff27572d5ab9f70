/*
 * Handles the customer sea search response. On success it takes the customer_sea entry from the
 * result map, serializes it back to JSON and has Gson parse it as CustomerSea objects through
 * SearchCustomerSeaTypeToken, then shows the list on the owning model's view. State changes
 * forward only the code and the success flag to the same view.
 */
package com.valtefen.xsoft.x6.features.crm.customer;

import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.android.common.util.JsonUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

@SuppressWarnings("unchecked")
final class SearchCustomerSeaCallback extends HttpCallback<Map<String, Object>> {

    final CustomerSeaModel model;

    SearchCustomerSeaCallback(CustomerSeaModel model) {
        this.model = model;
    }

    @Override
    public void onResult(Map<String, Object> result, String msg) {
        parseSearchResult(result);
    }

    /**
     * The raw list is written back to JSON and parsed against the token's List<CustomerSea> type,
     * so the view receives typed elements.
     */
    private void parseSearchResult(Map<String, Object> data) {
        ArrayList list = (ArrayList) data.get("customer_sea");

        ArrayList<CustomerSea> seaList = new Gson().fromJson(JsonUtil.toJson(list), new SearchCustomerSeaTypeToken(this).getType());

        model.view.showCustomerSea(seaList);
    }

    @Override
    public void onStateChanged(String code, boolean success, int position) {
        model.view.showCustomerSeaState(code, success);
    }
}
