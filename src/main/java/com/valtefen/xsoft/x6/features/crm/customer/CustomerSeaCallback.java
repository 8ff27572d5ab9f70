/*
 * Handles the customer sea query response. On success it takes the customer_sea entry from the
 * result map, serializes it back to JSON and has Gson rebuild it as CustomerSea objects through
 * CustomerSeaTypeToken, then shows that list on the owning model's view. State changes forward
 * only the code and the success flag.
 */
package com.valtefen.xsoft.x6.features.crm.customer;

import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.android.common.util.JsonUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

@SuppressWarnings("unchecked")
final class CustomerSeaCallback extends HttpCallback<Map<String, Object>> {

    final CustomerSeaModel model;

    CustomerSeaCallback(CustomerSeaModel model) {
        this.model = model;
    }

    @Override
    public void onResult(Map<String, Object> result, String msg) {
        parseCustomerSea(result);
    }

    /**
     * The entry is only known as a raw ArrayList, so it is written back to JSON and parsed against
     * the token's List<CustomerSea> type to get typed elements.
     */
    private void parseCustomerSea(Map<String, Object> data) {
        ArrayList list = (ArrayList) data.get("customer_sea");

        ArrayList<CustomerSea> seaList = new Gson().fromJson(JsonUtil.toJson(list), new CustomerSeaTypeToken(this).getType());

        model.view.showCustomerSea(seaList);
    }

    @Override
    public void onStateChanged(String code, boolean success, int position) {
        model.view.showCustomerSeaState(code, success);
    }
}
