/*
 * Loads the city list and saves the user's chosen city through the API, feeding the results to a
 * CityContract view. loadCities runs one reactive chain. It first hands the popular and full city
 * lists to the view on the main thread. It then builds an index of initial letters on a
 * computation thread and delivers that index as suggestions. updateCity2 sends the new city and,
 * on status 1, writes it into the locally stored current user before reporting back. Both
 * subscriptions are registered with the base presenter under a tag, and release detaches the view.
 */
package com.valtefen.xsoft.x6.features.my.account;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.dao.UserDao;
import com.valtefen.xsoft.x6.entity.City;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.my.presenter.CityContract;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CityPresenter extends CancellablePresenter implements CityActions {

    private static final String TAG = "CityMode";
    /**
     * Set in the constructor and nulled in release; the callbacks below use it without a null
     * check.
     */
    CityContract.CityContractView view;

    public CityPresenter(CityContract.CityContractView view) {
        this.view = view;
    }


    @Override
    public void loadCities() {
        new StringBuilder().append(Thread.currentThread());
        // The request starts on an io thread. Each observeOn below moves the following steps to
        // another thread, so the order of the operators decides where each side effect runs.
        Observable<HttpResponse<ArrayList<String>>> observable = ApiManager
                .getApi()
                .getCities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<HttpResponse<HashMap<String, ArrayList<City>>>>() {
                    @Override
                    public void call(HttpResponse<HashMap<String, ArrayList<City>>> response) {
                        // Status 1 is the success code checked here. Any other status skips the
                        // view update but still flows on to the letter mapping.
                        if (response.getStatus() == 1) {
                            HashMap<String, ArrayList<City>> cities = response.getData();
                            if (cities != null) {
                                // The response map carries two lists keyed "popular" and "city"; a
                                // missing key passes null to the view.
                                view.showCities(cities.get("popular"), cities.get("city"));
                            }
                        }
                    }
                })
                .observeOn(Schedulers.computation())
                .map(new Func1<HttpResponse<HashMap<String, ArrayList<City>>>, HttpResponse<ArrayList<String>>>() {
                    @Override
                    public HttpResponse<ArrayList<String>> call(HttpResponse<HashMap<String, ArrayList<City>>> response) {
                        new StringBuilder().append(Thread.currentThread());
                        // Distinct upper-case initials of the city pinyin; anything that is not A-Z becomes "*"
                        ArrayList<String> letters = new ArrayList<>();
                        // "*" is always first, so even a failed or empty response yields a
                        // one-element list.
                        letters.add("*");
                        if (response.getStatus() == 1) {

                            HashMap<String, ArrayList<City>> cities = response.getData();
                            if (cities != null) {
                                ArrayList<City> citiesArrayList = cities.get("city");
                                if (citiesArrayList != null) {
                                    for (City city : citiesArrayList) {
                                        String letter = city.getPinyin().substring(0, 1).toUpperCase();
                                        // Example: pinyins "beijing", "Shanghai", "beihai" and
                                        // "123" give ["*", "B", "S"], because "1" maps to "*",
                                        // which is already present. Letters keep first-seen order,
                                        // not alphabetical order.
                                        letter = letter.matches("[A-Z]") ? letter : "*";
                                        if (!letters.contains(letter)) {
                                            letters.add(letter);
                                        }
                                    }
                                }
                            }
                        }

                        // Status and message are copied from the server response, so the
                        // subscriber sees the original outcome with the letter list as its data.
                        return new HttpResponse<>(response.getStatus(), response.getMsg(), letters);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        // onResult receives the letter list, not the cities; onStateChanged shows its message as
        // an error.
        Subscription subscription = observable.subscribe(new HttpSubscriber<ArrayList<String>>() {
            @Override
            public void onResult(ArrayList<String> result, String msg) {
                showSuggestions(result);
            }

            @Override
            public void onStateChanged(String msg, boolean result, int state) {
                view.showError(msg);
            }
        });

        addRequest("load", subscription);
    }

    @Override
    public Subscription updateCity2(final String city) {
        Map<String, Object> param = new HashMap<>(1);
        param.put("city", city);
        Observable<HttpResponse<Object>> observable = ApiManager
                .getApi()
                .updateCity(param)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<HttpResponse<Object>>() {
                    @Override
                    public void call(HttpResponse<Object> response) {
                        // The local user is changed only when the server reports status 1, so a
                        // failed save leaves the stored city as it was.
                        if (response.getStatus() == 1) {
                            UserDao userDao = DaoProvider.getUserDao();
                            User user = userDao.loadCurrentUser();
                            user.setCity(city);
                            userDao.update(user);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        // Success and failure both go to onSaveResult. The boolean tells them apart and the second
        // argument carries the message.
        Subscription subscription = observable.subscribe(new HttpSubscriber<Object>() {
            @Override
            public void onResult(Object s, String msg) {
                view.onSaveResult(true, msg);
            }

            @Override
            public void onStateChanged(String s, boolean result, int state) {
                view.onSaveResult(false, s);
            }
        });

        addRequest("updateCity", subscription);

        return subscription;

    }

    private void showSuggestions(ArrayList<String> data) {
        view.showSuggestions(data);
    }

    @Override
    public void release() {
        super.release();
        // Cleared after the base release, so the presenter no longer holds the view.
        view = null;
    }
}
