/*
 * Fetches and stores contacts for a friend list screen and pushes the results to a FriendListView.
 * Search runs through an enqueued Retrofit call. Adding a friend and loading the contact schema
 * run as RxJava chains that do their database work on the IO scheduler and deliver on the main
 * thread. Each request is registered under a key with the base presenter's addRequest. release
 * must be called when the screen goes away, and after it the view reference is null.
 */
package com.valtefen.xsoft.x6.features.contacts.model;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.dao.ContactClassDao;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.contacts.ContactResponse;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.ContactsTitle;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.features.contacts.presenter.FriendListView;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public final class ContactsModel extends CancellablePresenter implements ContactSelectView {

    FriendListView view;

    private Map<String, Call> pendingCalls;

    public ContactsModel(FriendListView friendListView) {
        this.view = friendListView;
        pendingCalls = new HashMap<>(3);
    }

    @Override
    public void showMessage(final String keyword) {
        Map<String, String> params = new HashMap<>(1);
        // The whole keyword goes under the single "argument" key. Results reach showFriends, and
        // any state change reaches showSearchResults.
        params.put("argument", keyword);
        Call<HttpResponse<ArrayList<Friend>>> call = ApiManager.getApi()
                .searchUser(params);
        addRequest("search", call);
        call.enqueue(new HttpCallback<ArrayList<Friend>>() {

            @Override
            public void onResult(final ArrayList<Friend> data, final String msg) {
                view.showFriends(data);
            }

            @Override
            public void onStateChanged(final String state, final boolean msgOk, final int statusOk) {
                view.showSearchResults(state);
            }
        });
    }

    @Override
    public void onEmployeeSelected(long uid, long classId, final int type) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("uid", uid);
        // uid is sent as a number, while classid is sent as a string.
        params.put("classid", String.valueOf(classId));

        rx.Observable observable = ApiManager.getApi().sendAddFriendRequest(params)
          .subscribeOn(rx.schedulers.Schedulers.io())
          .observeOn(rx.schedulers.Schedulers.io())
          .map(new Func1<HttpResponse<ContactsClass>, HttpResponse<ContactsClass>>() {
              @Override
              public HttpResponse<ContactsClass> call(HttpResponse<ContactsClass> response) {
                  // Local tables are touched only when the status is 1 and contacts came back. Any
                  // other response passes through unchanged to the subscriber.
                  if (response.getStatus() == 1){
                    ContactsClass contactsClass = response.getData();
                    List contactsList = contactsClass.getContacts();
                    if (contactsList != null){
                      ((Friend) contactsList.get(0)).setClassId(contactsClass.getId());
                      DaoProvider.getFriendDao().insertOrReplaceInTx(contactsList);
                      ContactClassDao contactClassDao = DaoProvider.getContactClassDao();
                      ContactsClass dbContactsClass = contactClassDao.load(contactsClass.getId());
                      // The stored class's child count goes up by one to account for the new
                      // friend. This class must already exist in the table.
                      dbContactsClass.setChildCount(dbContactsClass.getChildCount()+1);
                      contactClassDao.update(dbContactsClass);
                    }
                  }
                  return response;
              }
          })
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        addRequest("send", observable.subscribe(new HttpSubscriber<ContactsClass>() {
          @Override
          public void onResult(final ContactsClass data, final String msg) {
            // The type given by the caller is set on the returned class before the loading
            // indicator is hidden.
            data.setType(type);
            view.hideLoading();
          }

          @Override
          public void onStateChanged(final String state, final boolean msgOk, final int statusOk) {
            view.showSearchError(state);
          }
        }));
    }

    @Override
    public void onComplete() {
        Map<String, Long> params = new HashMap<>(1);
        // businessid is always 0 for this request.
        params.put("businessid", 0L);
        rx.Observable observable = ApiManager.getApi().getContactSchema(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<HttpResponse<ContactResponse>, HttpResponse<ArrayList<Contacts>>>() {
                    @Override
                    public HttpResponse<ArrayList<Contacts>> call(HttpResponse
                                                             <ContactResponse> response) {
                        ContactResponse contactResponse = response.getData();
                        ArrayList<Contacts> contactses = new ArrayList<>();
                        // On status 1 the contact class table is cleared first, so the new schema
                        // fully replaces the old rows. A status 1 response with no data leaves the
                        // table empty and forwards null.
                        if (response.getStatus() == 1) {
                            ContactClassDao contactClassDao = DaoProvider.getContactClassDao();
                            contactClassDao.deleteAll();
                            if (contactResponse == null) {
                                return new HttpResponse<>(response.getStatus(), response.getMsg(), null);
                            }
                            List cameraContact = contactResponse.getContact();
                            if (cameraContact != null) {
                                // Each non-null group is preceded by a title row, and its classes
                                // are inserted with a type code: 2 for this group and 1 for the
                                // customer group. With 3 classes here and 2 below, the list holds
                                // 7 entries, titles included.
                                contactses.add(new ContactsTitle("服务提供者"));
                                contactClassDao.assignTypeAndInsert(cameraContact, 2);
                                contactses.addAll(cameraContact);
                            }
                            List employeeContact = contactResponse
                                    .getCustomerContact();
                            if (employeeContact != null) {
                                contactses.add(new ContactsTitle("装友"));
                                contactClassDao.assignTypeAndInsert(employeeContact, 1);
                                contactses.addAll(employeeContact);
                            }
                        }
                        // A status other than 1 skips all of the above and forwards an empty list
                        // with the original status and message.
                        contactses.trimToSize();
                        return new HttpResponse<>(response.getStatus(), response.getMsg(),
                                contactses);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        addRequest("getContactClassList", observable.subscribe(new
                HttpSubscriber<ArrayList<Contacts>>() {

            @Override
            public void onResult(final ArrayList<Contacts> data, final String msg) {
                view.showContacts(data);
            }

            @Override
            public void onStateChanged(final String state, final boolean msgOk,
                                       final int statusOk) {
                // Any state change, not only success, makes the view run loadLetters.
                view.loadLetters();
            }
        }));
    }

    @Override
    public void release() {
        super.release();
        // The base release runs first, then the screen reference is dropped.
        view = null;
    }
}
