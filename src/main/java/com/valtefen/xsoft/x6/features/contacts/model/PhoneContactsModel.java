/*
 * Reads the device's phone contacts through ContactsLoader with the given ContentResolver, and
 * feeds the presenter either all of them or the subset whose number starts with a typed prefix.
 * Each public method builds one Rx chain and registers it with addRequest under its own key.
 * Loading and filtering run on IO threads, the letter list is built on a computation thread, and
 * every presenter call runs on the Android main thread. onFinish and showError deliver twice per
 * run: first the contacts, then the distinct letters of those same contacts.
 */
package com.valtefen.xsoft.x6.features.contacts.model;

import android.content.ContentResolver;
import android.text.TextUtils;

import com.valtefen.xsoft.x6.entity.contacts.PhoneContact;
import com.valtefen.xsoft.x6.features.contacts.presenter.PhoneContactView;
import com.valtefen.xsoft.x6.util.ContactsLoader;
import com.android.common.presenter.CancellablePresenter;

import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;

import java.util.ArrayList;

public final class PhoneContactsModel
        extends CancellablePresenter
        implements ContactEditView {
    private static final String TAG = "PhoneContactsModel";

    /**
     * Receives contact lists and letter lists; set to null by release.
     */
    PhoneContactView.PhoneContactCallback presenter;
    /**
     * Used for every load, including each filter call; set to null by release.
     */
    ContentResolver contentResolver;

    public PhoneContactsModel(PhoneContactView.PhoneContactCallback presenter,
                              ContentResolver resolver) {
        this.presenter = presenter;
        contentResolver = resolver;
    }

    @Override
    public void onFinish() {
        // Loads all contacts, shows them, then derives their letter list. For each load the two
        // presenter calls happen in that order.
        addRequest("loadAllContactsAndLetter",
                Observable.create(
                        new Observable.OnSubscribe<ArrayList<PhoneContact>>() {
                            @Override
                            public void call(Subscriber<? super ArrayList<PhoneContact>> subscriber) {
                                new StringBuilder("loadAllContactsAndLetter ").append(Thread.currentThread());
                                // subscribeOn makes this query run on an IO thread.
                                subscriber.onNext(ContactsLoader.loadPhoneContacts(contentResolver));
                            }
                        })
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnNext(
                                new rx.functions.Action1<ArrayList<PhoneContact>>() {
                                    @Override
                                    public void call(ArrayList<PhoneContact> phoneContacts) {
                                        // Runs on the main thread after the first observeOn; the
                                        // same list then moves to a computation thread for
                                        // letterMapper.
                                        presenter.showMoreContacts(phoneContacts);
                                    }
                                })
                        .observeOn(rx.schedulers.Schedulers.computation())
                        .map(letterMapper())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                new rx.functions.Action1<ArrayList<String>>() {
                                    @Override
                                    public void call(ArrayList<String> strings) {
                                        // Receives the distinct letters in contact order, back on
                                        // the main thread.
                                        presenter.showInvitedPhones(strings);
                                    }
                                }));
    }

    @Override
    public void onSuccess() {
        // Does the same load as onFinish, but only the contacts are delivered, and the stream
        // completes after them.
        addRequest("loadAllContacts",
                Observable.create(
                        new Observable.OnSubscribe<ArrayList<PhoneContact>>() {
                            @Override
                            public void call(Subscriber<? super ArrayList<PhoneContact>> subscriber) {
                                subscriber.onNext(ContactsLoader
                                        .loadPhoneContacts(contentResolver));
                                // Completion follows the single emitted list.
                                subscriber.onCompleted();
                            }
                        })
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                new rx.functions.Action1<ArrayList<PhoneContact>>() {
                                    @Override
                                    public void call(ArrayList<PhoneContact> phoneContacts) {
                                        presenter.showMoreContacts(phoneContacts);
                                    }
                                }));
    }

    @Override
    public void showTip(String phone) {
        // Searches by number prefix only, with no letter list. The filter and the full reload it
        // performs both run on an IO thread.
        addRequest("queryByPhone",
                Observable.just(phone)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.schedulers.Schedulers.io())
                        .map(phoneFilter())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                new rx.functions.Action1<ArrayList<PhoneContact>>() {
                                    @Override
                                    public void call(ArrayList<PhoneContact> phoneContacts) {
                                        // Example: with contacts numbered 13800001111 and
                                        // 15900002222, the text "138" delivers only the first.
                                        presenter.showPhoneContacts(phoneContacts);
                                    }
                                }));
    }

    @Override
    public void showError(String keyword) {
        // Applies the same prefix filter as showTip; the letters of the matches then go to
        // showInvitedPhones after the matches themselves.
        addRequest("queryByPhoneAndLetter",
                Observable.just(keyword)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .map(phoneFilter())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnNext(
                                new rx.functions.Action1<ArrayList<PhoneContact>>() {
                                    @Override
                                    public void call(ArrayList<PhoneContact> phoneContacts) {
                                        presenter.showPhoneContacts(phoneContacts);
                                    }
                                })
                        .observeOn(rx.schedulers.Schedulers.computation())
                        .map(letterMapper())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                new rx.functions.Action1<ArrayList<String>>() {
                                    @Override
                                    public void call(ArrayList<String> strings) {
                                        // The letters come from the filtered matches only, not
                                        // from every contact.
                                        presenter.showInvitedPhones(strings);
                                    }
                                }));
    }

    // Collects each contact's letter once, in list order
    private Func1<ArrayList<PhoneContact>, ArrayList<String>> letterMapper() {
        // Keeps the first occurrence of each letter: letters A, B, A, C yield [A, B, C]. contains
        // scans the list, so cost grows with the number of contacts times the number of distinct
        // letters. A null letter is kept once, like any other value.
        return new Func1<ArrayList<PhoneContact>, ArrayList<String>>() {
            @Override
            public ArrayList<String> call(ArrayList<PhoneContact> contacts) {
                new StringBuilder("queryByPhoneAndLetter map( ").append(Thread.currentThread());
                ArrayList<String> list = new ArrayList<>();
                for (PhoneContact contact: contacts) {
                    String letter = contact.getLetter();
                    if (!list.contains(letter)) {
                        list.add(letter);
                    }
                }
                return list;
            }
        };
    }

    // Keeps the phone contacts whose number starts with the given text
    private Func1<String, ArrayList<PhoneContact>> phoneFilter() {
        return new Func1<String, ArrayList<PhoneContact>>() {
            @Override
            public ArrayList<PhoneContact> call(String text) {
                new StringBuilder("queryByPhone map ").append(Thread.currentThread());
                // Every call queries the resolver again; no earlier load is reused.
                ArrayList<PhoneContact> allContacts =
                        ContactsLoader.loadPhoneContacts(contentResolver);
                ArrayList<PhoneContact> filteredList = new ArrayList<>();
                for (PhoneContact contact: allContacts) {
                    String phone = contact.getPhone();
                    // isEmpty covers both null and empty numbers, so startsWith never receives a
                    // null number here. An empty text matches every contact that has a number, and
                    // a null text makes startsWith throw.
                    if (!TextUtils.isEmpty(phone)) {
                        if (phone.startsWith(text)) {
                            filteredList.add(contact);
                        }
                    }
                }
                return filteredList;
            }
        };
    }

    @Override
    public void release() {
        // The base release runs before the references are cleared.
        super.release();
        presenter = null;
        contentResolver = null;
    }
}
