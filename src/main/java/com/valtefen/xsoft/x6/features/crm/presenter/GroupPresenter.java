/*
 * Loads a group's details and changes a group or team lord, reporting to one GroupDetailView. The
 * detail load is a single Rx chain that switches threads: the response is fetched on io, members
 * are lettered and sorted on a computation thread, and the group is shown on the main thread. The
 * distinct letters are then gathered on a computation thread, and the letter list reaches the
 * subscriber on the main thread. sortMembers must run before collectLetters because it writes the
 * letters that collectLetters reads. Each subscription is handed to addRequest under a fixed key.
 */
package com.valtefen.xsoft.x6.features.crm.presenter;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.entity.contacts.GroupMember;
import com.valtefen.xsoft.x6.features.crm.ui.view.GroupDetailView;
import com.valtefen.xsoft.x6.util.LetterComparator;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;
import com.android.common.util.LetterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class GroupPresenter extends CancellablePresenter {

    GroupDetailView view;

    public GroupPresenter(GroupDetailView view) {

        this.view = view;
    }

    public void loadGroupDetail(long id) {

        HashMap<String, Long> params = new HashMap<>(1);
        params.put("groupid", id);

        rx.Observable observable = ApiManager.getApi().getGroupDetail(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.computation())
                .map((rx.functions.Func1) response -> sortMembers((HttpResponse<Group>) response))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext((rx.functions.Action1) response -> showGroup((HttpResponse<Group>) response))
                .observeOn(rx.schedulers.Schedulers.computation())
                .map((rx.functions.Func1) response -> collectLetters((HttpResponse<Group>) response))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());


        // The subscriber receives only the letter list; the group itself was already passed to
        // showGroup inside the chain, so showList always follows showGroup.
        addRequest("loadGroupDetail", observable.subscribe(new HttpSubscriber<ArrayList<String>>() {

            @Override
            public void onStateChanged(String message, boolean success, int status) {
                view.showText(message);
                view.onLoadingChanged(false);
            }

            @Override
            public void onResult(ArrayList<String> data, String message) {
                view.showList(data);
                view.onLoadingChanged(false);
            }
        }));
    }

    /**
     * 群主排在最前（☆），其他成员按名字首字母排序
     */
    private static HttpResponse<Group> sortMembers(HttpResponse<Group> response) {
        // Members are lettered only when the status is non-zero and data is present; otherwise the
        // response passes through unchanged.
        if (response.getStatus() != 0) {
            Group group = response.getData();
            if (response.getData() != null) {
                ArrayList<GroupMember> members = group.getMembers();
                for (GroupMember member : members) {
                    // The lord gets the star letter and skips the name lookup; every other member
                    // gets LetterUtil's first letter of the name, with "#" passed as the fallback
                    // argument.
                    if (group.getLordId() == member.getUid()) {
                        member.setLetter("\u2606");
                        continue;
                    }
                    member.setLetter(LetterUtil.getFirstLetter(member.getName(), "#"));
                }
                // Sorting happens in place, so the Group held by the response is already ordered
                // when showGroup and collectLetters see it.
                Collections.sort(members, new LetterComparator("\u2606"));
            }
        }
        return response;
    }

    private void showGroup(HttpResponse<Group> response) {
        // Runs on the main thread. A null or zero-status response shows nothing, but the chain
        // still goes on to collectLetters.
        if (response != null && response.getStatus() != 0) {
            Group group = response.getData();
            view.showGroup(group);
        }
    }

    /**
     * 取出成员的首字母（去重，保持顺序）
     */
    private static HttpResponse<ArrayList<String>> collectLetters(HttpResponse<Group> response) {
        HttpResponse<ArrayList<String>> letters;
        if (response == null) {
            letters = null;
        } else {
            // Status and message are copied, so the subscriber still receives them when no letter
            // list is built.
            letters = new HttpResponse<>(response.getStatus(), response.getMsg());
            if (response.getStatus() != 0) {
                Group group = response.getData();
                if (group != null) {
                    ArrayList<GroupMember> members = group.getMembers();
                    if (members != null) {
                        ArrayList<String> list = new ArrayList<>();
                        for (GroupMember member : members) {
                            // Keeps first occurrences in sorted order; members lettered ☆, A, A, C
                            // give [☆, A, C].
                            if (!list.contains(member.getLetter())) {
                                list.add(member.getLetter());
                            }
                        }
                        letters.setData(list);
                    }
                }
            }
        }
        return letters;
    }


    /**
     * Sends id, and sends tid under uid. Success is reported with an empty message and failure
     * with the server's message, and loading is cleared after either.
     */
    public void changeTeamLord2(long id, long tid) {

        Map<String,Object> params = new HashMap<>(2);

        params.put("id",id);
        params.put("uid", tid);

        // The subscribeOn after doOnSubscribe makes the loading call run on the main thread while
        // the request runs on io.
        rx.Observable observable = ApiManager.getApi()
                .changeTeamLord(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe((rx.functions.Action0) () -> view.showLoading(true))
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());


        addRequest("changeTeamLord", observable.subscribe(new HttpSubscriber<Object>() {


            @Override
            public void onStateChanged(String message,boolean success,int status) {
                view.showResult(false,message);
                view.showLoading(false);
            }


            @Override
            public void onResult(Object result,String message) {
                view.showResult(true, "");
                view.showLoading(false);
            }
        }));


    }

    /**
     * Follows the same flow as changeTeamLord2 against changeOwner, sending groupid and newowner;
     * success shows a fixed text instead of an empty one.
     */
    public void changeOwner3(long id, long uid){

        HashMap<String, Long> params = new HashMap<>(2);

        params.put("groupid", id);
        params.put("newowner", uid);
        rx.Observable observable = ApiManager.getApi().changeOwner(params).subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe((rx.functions.Action0) () -> view.showLoading(true))
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());


        addRequest("changeOwner", observable.subscribe(new HttpSubscriber<Object>() {

            @Override
            public void onStateChanged(String message, boolean success, int status) {

                view.showResult(false, message);
                view.showLoading(false);
            }


            @Override
            public void onResult(Object result,String message) {
                view.showResult(true, "转让群主成功");
                view.showLoading(false);
            }
        }));
    }

    @Override
    public void release() {
        // The base release runs first, then the view reference is dropped.
        super.release();
        view = null;
    }

}
