/*
 * Loads the CRM permission tree from the server and turns it into the list of menu items the view
 * shows. loadPermissions makes the request on an io thread, passes the response through
 * buildCrmItems on an io thread, and delivers the list or the error on the main thread.
 * buildCrmItems replaces the cached permission tree in the database, then walks the bundled crm
 * XML resource and keeps each item whose permission the tree grants. The anonymous subscriber
 * reads the view field, which release clears.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.XmlResourceParser;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.crm.CrmItem;
import com.valtefen.xsoft.x6.entity.crm.CrmPermissions;
import com.valtefen.xsoft.x6.entity.crm.CrmResponse;
import com.valtefen.xsoft.x6.features.crm.ui.view.CrmItemsView;
import com.valtefen.xsoft.x6.util.TextHelper;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CrmItemsPresenter extends CancellablePresenter {
    private static final String FEEDBACK_CUSTOMER_FORMAT = "在这可以处理待反馈客户(%1$d)";
    private static final String PENDING_CUSTOMER_FORMAT = "在这可以处理未%1$s客户(%2$d)";
    private Context context;
    /**
     * Holds the current permissions request so that a new loadPermissions call can unsubscribe the
     * previous one first.
     */
    private Subscription subscription;
    CrmItemsView view;

    public CrmItemsPresenter(Context context, CrmItemsView crmItemsView) {
        this.view = crmItemsView;
        this.context = context;
    }

    /**
     * Returns the count stored under str, or 0 when the map is null or has no entry for that key;
     * e.g. with counts {alias → 5}, the key alias gives 5 and any other key gives 0.
     */
    private static int countOf(HashMap<String, Integer> map, String str) {
        return map == null ? 0 : map.get(str) == null ? 0 : map.get(str).intValue();
    }

    // Searches the permission tree recursively; a null path needs no permission.
    private boolean hasPermission(ArrayList<CrmPermissions> arrayList, String str) {
        if (str == null) {
            return true;
        }
        // Depth-first: each node's funcPath is checked before its children, and the first match
        // ends the search. arrayList must not be null; the callers keep this by passing only the
        // non-empty role tree and non-null child lists.
        Iterator<CrmPermissions> it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                return false;
            }
            CrmPermissions crmPermissions = it.next();
            if (str.equals(crmPermissions.getFuncPath())) {
                return true;
            }
            ArrayList<CrmPermissions> funcChildes = crmPermissions.getFuncChildes();
            if (funcChildes != null && hasPermission(funcChildes, str)) {
                return true;
            }
        }
    }

    public final void loadPermissions() {
        Map<String, String> hashMap = new HashMap<>(1);
        hashMap.put("type", "2");
        // Cancelling the previous subscription keeps one permission load in flight, so an older
        // response cannot overwrite a newer list.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
        // The subscribeOn(mainThread) placed after doOnSubscribe switches the loading indicator on
        // the main thread, while the network call itself runs on io. The following observeOn(io)
        // keeps the database and XML work in buildCrmItems off the main thread.
        Observable observable = ApiManager.getApi().getCrmPermissions(hashMap).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public final void call() {
                CrmItemsPresenter.this.view.onLoadingChanged(true);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).map(new Func1<HttpResponse<CrmResponse>, HttpResponse<ArrayList<CrmItem>>>() {
            @Override
            @SuppressLint({"DefaultLocale"})
            public final HttpResponse<ArrayList<CrmItem>> call(HttpResponse<CrmResponse> httpResponse) {
                return CrmItemsPresenter.this.buildCrmItems(httpResponse);
            }
        }).observeOn(AndroidSchedulers.mainThread());
        // Both outcomes clear the loading state before they show the list or the error message.
        this.subscription = observable.subscribe(new HttpSubscriber<ArrayList<CrmItem>>() {
            @Override
            public final void onResult(ArrayList<CrmItem> arrayList, String str) {
                CrmItemsPresenter.this.view.onLoadingChanged(false);
                CrmItemsPresenter.this.view.showCrmItems(arrayList);
            }

            @Override
            public final void onStateChanged(String str, boolean z, int i) {
                CrmItemsPresenter.this.view.onLoadingChanged(false);
                CrmItemsPresenter.this.view.showError(str);
            }
        });
        // Registers the subscription with CancellablePresenter under the key loadCrmPermissions.
        addRequest("loadCrmPermissions", this.subscription);
    }

    @SuppressLint({"DefaultLocale"})
    final HttpResponse<ArrayList<CrmItem>> buildCrmItems(HttpResponse<CrmResponse> httpResponse) {
        // The cached tree is deleted before the status is checked, so a failed or empty response
        // also leaves no stored permissions.
        DaoProvider.getCrmPermissionsDao().deleteAll();
        CrmResponse crmResponse = httpResponse.getData();
        ArrayList<CrmItem> list;
        // A status other than 1, or a missing body, gives a response with a null list that still
        // carries the server's status and message.
        if (httpResponse.getStatus() != 1 || crmResponse == null) {
            list = null;
        } else {
            ArrayList<CrmPermissions> roleTree = crmResponse.getRoleTree();
            // An empty or missing role tree returns early with a null list; the old tree is
            // already deleted and nothing new is inserted.
            if (roleTree == null || roleTree.isEmpty()) {
                return new HttpResponse<>(httpResponse.getStatus(), httpResponse.getMsg(), null);
            }
            DaoProvider.getCrmPermissionsDao().insertTree(roleTree);
            ArrayList<CrmItem> arrayList = new ArrayList<>(roleTree.size());
            HashMap<String, Integer> counts = crmResponse.getCounts();
            // Items come from the crm XML resource in document order, so the list follows the
            // order of that file, not the order of the permission tree.
            XmlResourceParser xml = this.context.getResources().getXml(R.xml.crm);
            try {
                // Event type 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG; only start tags
                // named item produce entries.
                for (int eventType = xml.getEventType(); eventType != 1; eventType = xml.next()) {
                    String name = xml.getName();
                    switch (xml.getEventType()) {
                        case 2:
                            if ("item".equals(name)) {
                                CrmItem crmItem = new CrmItem();
                                String attributeValue = xml.getAttributeValue(null, "permission");
                                // An item without a permission attribute is always included,
                                // because hasPermission returns true for null.
                                if (hasPermission(roleTree, attributeValue)) {
                                    crmItem.setName(xml.getAttributeValue(null, "name"));
                                    crmItem.setPermission(attributeValue);
                                    // A missing icon gives 0, and a missing layout falls back to
                                    // list_crm_item.
                                    crmItem.setIcon(xml.getAttributeResourceValue(null, "icon", 0));
                                    crmItem.setLayout(xml.getAttributeResourceValue(null, "layout", R.layout.list_crm_item));
                                    crmItem.setPath(xml.getAttributeValue(null, "path"));
                                    String attributeValue2 = xml.getAttributeValue(null, "class");
                                    if (!TextHelper.isBlank(attributeValue2)) {
                                        // An unknown class name throws ClassNotFoundException. The
                                        // catch below turns it into a RuntimeException, which
                                        // fails the whole stream instead of skipping the item.
                                        crmItem.setClazz(Class.forName(attributeValue2));
                                    }
                                    // name is reused for the summary; the next loop pass reads the
                                    // tag name again, so later events are not affected.
                                    name = xml.getAttributeValue(null, "summary");
                                    if (name != null) {
                                        // The summary attribute is a format string filled with the
                                        // count for the item's alias attribute; e.g. "Pending(%d)"
                                        // with counts {alias → 3} gives "Pending(3)", and a
                                        // missing alias or count gives 0.
                                        crmItem.setSummary(String.format(name, new Object[]{Integer.valueOf(countOf(counts, xml.getAttributeValue(null, "alias")))}));
                                    }
                                    arrayList.add(crmItem);
                                    break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                xml.close();
                throw new RuntimeException(e);
            }
            // This runs when parsing completes; the catch closes the parser itself when parsing
            // stops early.
            xml.close();
            list = arrayList;
        }
        return new HttpResponse<>(httpResponse.getStatus(), httpResponse.getMsg(), list);
    }

    @Override
    public final void release() {
        super.release();
        // Clears the view after the base release, so the presenter no longer references it.
        this.view = null;
    }
}
