/*
 * Sends the check-in screen's attendance requests to the server and passes their results to an
 * AttendanceView. The requests load the attendance summary, check in, check out and punch a field
 * card with a note and photos. Each method builds its parameters, makes an Rx observable from
 * ApiManager's API and turns the view's loading state on at subscription. It then delivers either
 * the result or the failure text on the Android main thread, clearing the loading state on both
 * paths. Every subscription is handed to the CancellablePresenter base through addRequest under a
 * string key, and release() drops the view after the base release.
 */
package com.valtefen.xsoft.x6.features.checkin.presenter;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.crm.Attendance;
import com.valtefen.xsoft.x6.entity.crm.AttendanceResult;
import com.valtefen.xsoft.x6.entity.crm.WebPhoto;
import com.valtefen.xsoft.x6.features.checkin.ui.view.AttendanceView;
import com.android.common.presenter.CancellablePresenter;
import com.baidu.location.BDLocation;

import rx.Observable;
import rx.functions.Action0;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public final class AttendancePresenter extends CancellablePresenter {
    /**
     * Receives every loading, result and error callback from this presenter; release() sets it to
     * null.
     */
    AttendanceView view;

    public AttendancePresenter(AttendanceView view) {
        this.view = view;
    }

    /**
     * Takes no parameters. The request is subscribed on the io scheduler and observed on the main
     * thread. The view's onLoadingChanged(true) fires in doOnSubscribe, and both outcomes call
     * onLoadingChanged(false) before anything is shown.
     */
    public final void loadAttendanceInfo() {
        //加载考勤信息
        Observable observable = ApiManager.getApi().getAttendanceInfo()
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.onLoadingChanged(true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        // The subscription is registered under "getAttendanceInfo". On failure, onStateChanged
        // gets the message as its first argument, and that text is shown through showError.
        addRequest("getAttendanceInfo", observable.subscribe(new HttpSubscriber<AttendanceResult>() {
            @Override
            public void onResult(AttendanceResult result, String s) {
                view.onLoadingChanged(false);
                view.showAttendanceResult(result);
            }

            @Override
            public void onStateChanged(String s, boolean b, int i) {
                view.onLoadingChanged(false);
                view.showError(s);
            }
        }));
    }

    /**
     * Sends the attendance point id with the location's latitude, longitude and address string.
     * location is read directly, so it must not be null. Unlike the summary load, this uses
     * setLoading and showMessage, so a failure appears as a message rather than an error state.
     */
    public final void checkOut(long id, BDLocation location) {
        HashMap<String, Object> params = new HashMap<>(5);
        params.put("point_id", id);
        params.put("latitude", location.getLatitude());
        params.put("longitude", location.getLongitude());
        params.put("addr", location.getAddrStr());
        Observable observable = ApiManager.getApi().checkInOffWork(params)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.setLoading(true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        addRequest("checkInOffWork", observable.subscribe(new HttpSubscriber<Attendance>() {
            @Override
            public void onResult(Attendance attendance, String s) {
                view.setLoading(false);
                view.showCheckOut(attendance);
            }

            @Override
            public void onStateChanged(String s, boolean b, int i) {
                view.setLoading(false);
                view.showMessage(s);
            }
        }));
    }

    /**
     * Uses the same parameter map and loading flow as checkOut, but calls the check-in endpoint
     * and passes the returned Attendance to showAttendance.
     */
    public final void checkIn(long id, BDLocation location) {
        HashMap<String, Object> params = new HashMap<>(5);
        params.put("point_id", id);
        params.put("latitude", location.getLatitude());
        params.put("longitude", location.getLongitude());
        params.put("addr", location.getAddrStr());
        Observable observable = ApiManager.getApi().checkInToWork(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.setLoading(true);
                    }
                });

        addRequest("checkInToWork", observable.subscribe(new HttpSubscriber<Attendance>() {
            @Override
            public void onResult(Attendance attendance, String s) {
                view.setLoading(false);
                view.showAttendance(attendance);
            }

            @Override
            public void onStateChanged(String s, boolean b, int i) {
                view.setLoading(false);
                view.showMessage(s);
            }
        }));
    }

    /**
     * A field punch is not tied to an attendance point, so point_id is sent as 0 along with the
     * location, the comment text and the photo list.
     */
    public final void punchFieldCard(BDLocation location, String comments, ArrayList<WebPhoto.PhotoItem> imgs) {
        HashMap<String, Object> params = new HashMap<>(5);
        params.put("point_id", 0);
        params.put("latitude", location.getLatitude());
        params.put("longitude", location.getLongitude());
        params.put("addr", location.getAddrStr());
        params.put("comments", comments);
        // A null list counts as empty. With count 0, imgArray stays null and "imgs" is put as
        // null. With two photos, "imgs" becomes a two-element array of their getService() values
        // in list order.
        final int count = imgs == null ? 0 : imgs.size();
        String[] imgArray = count == 0 ? null : new String[count];
        for (int i = 0; i < count; i++) {
            imgArray[i] = imgs.get(i).getService();
        }
        params.put("imgs", imgArray);

        Observable observable = ApiManager.getApi().fieldPunchCard(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.setLoading(true);
                    }
                });

        // On success, showResult gets true and the server's string. On failure, it gets false and
        // the failure message.
        addRequest("checkInToWork", observable.subscribe(new HttpSubscriber<String>() {
            @Override
            public void onResult(String result, String code) {
                view.setLoading(false);
                view.showResult(true, result);
            }

            @Override
            public void onStateChanged(String s, boolean b, int i) {
                view.setLoading(false);
                view.showResult(false, s);
            }
        }));
    }

    /**
     * The base release runs first, then the view reference is cleared.
     */
    @Override
    public final void release() {
        super.release();
        view = null;
    }
}
