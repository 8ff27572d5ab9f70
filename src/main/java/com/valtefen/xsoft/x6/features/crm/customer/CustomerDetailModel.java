/*
 * Supplies a customer's detail screen with data from the server and reports each outcome to a
 * CrmView.CrmResultView. Each public method builds a small parameter map, sends one request
 * through ApiManager.getApi(), registers it with the inherited addRequest under a fixed tag, and
 * then calls one show method on the view. Simple requests are Retrofit calls enqueued with an
 * HttpCallback. The team and member requests are RxJava pipelines that reshape the response before
 * an HttpSubscriber sees it. Results arrive through onResult, failures through onStateChanged with
 * a code, and release() hands off to the superclass before clearing the view.
 */
package com.valtefen.xsoft.x6.features.crm.customer;

import android.os.Parcelable;
import android.text.TextUtils;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.UserPosition;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.TeamMember;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.entity.crm.MyCustomerPermission;
import com.valtefen.xsoft.x6.entity.crm.OperationLog;
import com.valtefen.xsoft.x6.entity.crm.TeamAddMember;
import com.valtefen.xsoft.x6.entity.crm.TeamList;
import com.valtefen.xsoft.x6.entity.crm.TeamMemberClass;
import com.valtefen.xsoft.x6.entity.crm.TeamResponse;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmView;
import com.valtefen.xsoft.x6.util.LetterComparator;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;
import com.android.common.util.PinyinUtil;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public final class CustomerDetailModel extends CancellablePresenter implements TeamModel {
    /**
     * Receives every result and error below; set by the constructor and nulled by release(), so
     * each callback depends on it still being set.
     */
    CrmView.CrmResultView view;

    public CustomerDetailModel(CrmView.CrmResultView view) {
        this.view = view;
    }

    /**
     * Requests the operation log for one customer, sent as customer_id, and passes the
     * OperationLog to the view. On any failure the view's customer list is cleared; the code and
     * flags are not used.
     */
    @Override
    public void loadTeamDetail(long customerId) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("customer_id", customerId);

        Call<HttpResponse<OperationLog>> call = ApiManager.getApi().getOperationLog(map);
        // The tag is registered before enqueue, so the call is tracked from the moment it starts.
        addRequest("loadOperationLog", call);
        call.enqueue(new HttpCallback<OperationLog>() {
            @Override
            public void onResult(OperationLog data, String msg) {
                showOperationLog(data);
            }

            private void showOperationLog(OperationLog data) {
                view.showOperationLog(data);
            }

            @Override
            public void onStateChanged(String code, boolean success, int position) {
                view.clearCustomers();
            }
        });
    }

    /**
     * Requests the department list with no parameters. Success passes the list to showDepartments,
     * and failure passes only the code to showDepartmentError.
     */
    @Override
    public void loadTeams() {
        Call<HttpResponse<ArrayList<Department>>> call = ApiManager.getApi().getDepartment();
        addRequest("loadDepartment",call);
        call.enqueue(new HttpCallback<ArrayList<Department>>() {
            @Override
            public void onResult(ArrayList<Department> data, String msg) {
                showDepartments(data);
            }

            private void showDepartments(ArrayList<Department> data) {
                view.showDepartments(data);
            }

            @Override
            public void onStateChanged(String code, boolean success, int position) {
                view.showDepartmentError(code);
            }
        });
    }

    /**
     * Sends type and customer_id and shows the returned UserPosition list; errors go to
     * showPositionError with their code.
     */
    @Override
    public void searchTeam(String type, long customerId) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("type", type);
        map.put("customer_id", customerId);
        Call<HttpResponse<ArrayList<UserPosition>>> call = ApiManager.getApi().getUserPositionList(map);
        addRequest("loadPosition",call);
        call.enqueue(new HttpCallback<ArrayList<UserPosition>>() {
            @Override
            public void onResult(ArrayList<UserPosition> data, String msg) {
                showPositions(data);
            }

            private void showPositions(ArrayList<UserPosition> data) {
                view.showPositions(data);
            }

            @Override
            public void onStateChanged(String code, boolean success, int position) {
                view.showPositionError(code);
            }
        });
    }

    /**
     * Loads the team detail for customer_id and reshapes it into a TeamList in the map step before
     * the subscriber sees it.
     */
    @Override
    public void dissolveTeam(long customerId) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("customer_id", customerId);

        // The Observable and Func1 are raw types, so the map's input and output are untyped, and
        // the cast inside depends on getTeamDetail emitting HttpResponse<TeamResponse>.
        rx.Observable observable = ApiManager.getApi().getTeamDetail(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new Func1() {
                    @Override
                    public Object call(Object input) {
                        return convertTeamResponse((HttpResponse<TeamResponse>) input);
                    }

                    // Status and message are copied unchanged, so a failed response still reaches
                    // the subscriber with its own status. Data is set only when the server sent a
                    // TeamResponse; otherwise the new response carries no data.
                    private HttpResponse<TeamList> convertTeamResponse(HttpResponse<TeamResponse> response) {
                        TeamResponse data = response.getData();
                        HttpResponse<TeamList> httpResponse = new HttpResponse<>();
                        httpResponse.setStatus(response.getStatus());
                        httpResponse.setMsg(response.getMsg());
                        if (data != null) {
                            // The group header takes its fields from the response, and the member
                            // count becomes the group's child count.
                            UserGroup group = new UserGroup();
                            group.setName(data.getGroupName());
                            group.setChildCount(data.getMemberCount());
                            group.setId(data.getGroupId());
                            group.setEmGroupId(data.getEmGroupId());
                            group.setLogo(data.getGroupLogo());
                            group.setType(data.getGroupType());

                            // Flattened as: class header, its members, then an "add member" entry
                            ArrayList<Parcelable> unionList = new ArrayList<>();
                            // Example: class A with members m1 and m2, then class B with a null
                            // member list, gives [A, m1, m2, add(A), B, add(B)]. A class with no
                            // members still gets its header and its add entry.
                            ArrayList<TeamMemberClass> classList = data.getMembers();
                            if (classList != null) {
                                for (TeamMemberClass memberClass : classList) {
                                    ArrayList<TeamMember> members = memberClass.getMembers();
                                    unionList.add(memberClass);
                                    if (members != null) {
                                        unionList.addAll(members);
                                    }
                                    unionList.add(new TeamAddMember(memberClass.getTeamClass()));
                                    // Runs after the members were copied into the flat list, so
                                    // the class header entry no longer carries them nested inside
                                    // it.
                                    memberClass.setMembers(null);
                                }
                            }

                            TeamList teamList = new TeamList();
                            teamList.setGroup(group);
                            teamList.setData(unionList);
                            teamList.setClaimer(data.getClaimer());
                            teamList.setLord(data.getTeamLord());
                            httpResponse.setData(teamList);
                        }
                        return httpResponse;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        // Registered under loadTeam. The subscriber gets the converted TeamList on success, or the
        // error code through showTeamError.
        addRequest("loadTeam", observable.subscribe(new HttpSubscriber<TeamList>() {
            @Override
            public void onResult(TeamList data, String msg) {
                showTeam(data);
            }

            private void showTeam(TeamList data) {
                view.showTeamList(data);
            }

            @Override
            public void onStateChanged(String code, boolean success, int position) {
                view.showTeamError(code);
            }
        }));
    }

    /**
     * Loads the members for one position and delivers twice from one response: first the sorted
     * member list through doOnNext, then the distinct index letters through the subscriber.
     */
    @Override
    public void quitTeam(long positionId) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("postion_id", positionId);
        // Thread hops: the response is fetched on io, and letters are assigned and sorted on
        // computation. The member list is then shown on the main thread, letters are collected
        // back on computation, and the subscriber runs on the main thread.
        rx.Observable observable = ApiManager.getApi().getTeamUserList(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.computation())
                .map(new Func1() {
                    @Override
                    public Object call(Object input) {
                        return assignLetters((HttpResponse<ArrayList<TeamMember>>) input);
                    }

                    // Changes the members in place and returns the same response object. A null
                    // member, or one with an empty name, gets no setLetter call and keeps whatever
                    // letter it already had.
                    private HttpResponse<ArrayList<TeamMember>> assignLetters(HttpResponse<ArrayList<TeamMember>> response) {
                        ArrayList<TeamMember> list = response.getData();
                        if (list != null && !list.isEmpty()) {
                            for (TeamMember member : list) {
                                if (member != null) {
                                    String name = member.getName();
                                    if (!TextUtils.isEmpty(name)) {
                                        // Index letter from the pinyin of the name, anything else under "*"
                                        String index = PinyinUtil.toPinyin(name).substring(0, 1);
                                        // Only a single uppercase A–Z character is kept. Example:
                                        // a pinyin starting with "Z" gives "Z", while one starting
                                        // with a digit or a lowercase letter gives "*". The inner
                                        // substring(0, 1) on a one-character string returns it
                                        // unchanged.
                                        member.setLetter(index.matches("[A-Z]") ? index.substring(0, 1) : "*");
                                    }
                                }
                            }
                            // "*" is passed as the catch-all bucket. Sorting here, before either
                            // delivery, means both the shown list and the collected letters follow
                            // the comparator's order.
                            Collections.sort(list, new LetterComparator("*"));
                        }
                        return response;
                    }
                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new rx.functions.Action1() {
                    @Override
                    public void call(Object input) {
                        showTeamMembers((HttpResponse<ArrayList<TeamMember>>) input);
                    }

                    // The view is updated only when status equals 1. With any other status the
                    // view is left untouched, and the response still continues down the chain.
                    private void showTeamMembers(HttpResponse<ArrayList<TeamMember>> response) {
                        if (response.getStatus() == 1) {
                            ArrayList<TeamMember> list = response.getData();

                            view.showTeamMembers(list);
                        }
                    }
                }).observeOn(rx.schedulers.Schedulers.computation())
                .map(new Func1() {
                    @Override
                    public Object call(Object input) {
                        return collectLetters((HttpResponse<ArrayList<TeamMember>>) input);
                    }

                    // Builds the distinct letters in first-seen order, which after the sort
                    // follows the member order. Example: members lettered A, A, B, * give [A, B,
                    // *]. A null or empty member list gives an empty list, and status and message
                    // are carried over so the subscriber sees the original outcome.
                    private HttpResponse<ArrayList<String>> collectLetters(HttpResponse<ArrayList<TeamMember>> response) {

                        ArrayList<TeamMember> members = response.getData();
                        ArrayList<String> letters = new ArrayList<>();

                        if (members != null && !members.isEmpty()) {
                            for (TeamMember member : members) {
                                if (!letters.contains(member.getLetter()))
                                    letters.add(member.getLetter());
                            }
                        }

                        return new HttpResponse<>(response.getStatus(), response.getMsg(), letters);
                    }
                }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        // Receives the letter list built by collectLetters; failures report their code through
        // showMemberError.
        addRequest("loadUserList", observable.subscribe(new HttpSubscriber<ArrayList<String>>() {
            @Override
            public void onResult(ArrayList<String> data, String msg) {
                showMemberNames(data);
            }

            private void showMemberNames(ArrayList<String> data) {
                view.showMemberNames(data);
            }

            @Override
            public void onStateChanged(String code, boolean success, int position) {
                view.showMemberError(code);
            }
        }));
    }

    /**
     * Sends customer_id, class and department_id through setDepartment. Both outcomes use
     * showDepartmentResult: true with the server message, or false with the error code.
     */
    @Override
    public void sendTeamNotice(long customerId, String teamClass, long departmentId) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("customer_id", customerId);
        map.put("class", teamClass);
        map.put("department_id", departmentId);

        Call<HttpResponse<Object>> call = ApiManager.getApi().setDepartment(map);
        addRequest("setDepartment", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object data, String msg) {
                view.showDepartmentResult(true, msg);
            }

            @Override
            public void onStateChanged(String code, boolean success, int position) {
                view.showDepartmentResult(false, code);
            }
        });
    }

    /**
     * Posts all five values to addTeamMember under the tag addTeamMember. The outcome reaches
     * showOperationResult as a success flag plus the message, or the code on failure.
     */
    @Override
    public void updateTeamMember(long customerId, long positionId, long departmentId, long uid, String teamClass) {
        Map<String, Object> map = new HashMap<>(5);
        map.put("customer_id", customerId);
        map.put("position_id", positionId);
        map.put("department_id", departmentId);
        map.put("uid", uid);
        map.put("class", teamClass);

        Call<HttpResponse<Object>> apply = ApiManager.getApi().addTeamMember(map);
        addRequest("addTeamMember",apply);
        apply.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object data, String msg) {
                view.showOperationResult(true, msg);
            }

            @Override
            public void onStateChanged(String code, boolean success, int position) {
                view.showOperationResult(false, code);
            }
        });
    }

    /**
     * Sends customer_id, uid and position_id to deleteTeamMember. showTeamResult gets true and the
     * message, or false and the code.
     */
    @Override
    public void updateTeam(long customerId, long uid, long positionId) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("customer_id", customerId);
        map.put("uid", uid);
        map.put("position_id", positionId);

        Call<HttpResponse<Object>> quit = ApiManager.getApi().deleteTeamMember(map);
        addRequest("deleteMember",quit);
        quit.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object data, String msg) {
                view.showTeamResult(true, msg);
            }

            @Override
            public void onStateChanged(String code, boolean success, int position) {
                view.showTeamResult(false, code);
            }
        });
    }

    /**
     * Fetches the MyCustomerPermission for the customer, subscribed on io and delivered on the
     * main thread; failures report their code through showCustomerError.
     */
    @Override
    public void removeTeamMember(long customerId) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("customer_id", customerId);

        rx.Observable observable = ApiManager.getApi().getCustomerPermission(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        addRequest("getCustomerPermission", observable.subscribe(new HttpSubscriber<MyCustomerPermission>() {
            @Override
            public void onResult(MyCustomerPermission data, String msg) {
                showCustomerPermission(data);
            }

            private void showCustomerPermission(MyCustomerPermission data) {
                view.showCustomerPermission(data);
            }

            @Override
            public void onStateChanged(String code, boolean success, int position) {
                view.showCustomerError(code);
            }
        }));
    }

    /**
     * Sends customer_id and the byte type to concernedCustomer. On success the view receives the
     * returned string data, not the message, together with true.
     */
    @Override
    public void setTeamStatus(long customerId, byte type) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("customer_id", customerId);
        map.put("type", type);

        rx.Observable observable = ApiManager.getApi().concernedCustomer(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        addRequest("concernedCustomer", observable.subscribe(new HttpSubscriber<String>() {
            @Override
            public void onResult(String data, String msg) {
                view.showCustomerResult(true, data);
            }

            @Override
            public void onStateChanged(String code, boolean success, int position) {
                view.showCustomerResult(false, code);
            }
        }));
    }

    /**
     * Runs the superclass release first, then drops the view reference that every callback above
     * reads, so no request should be started on this model afterwards.
     */
    @Override
    public void release() {
        super.release();
        view = null;
    }
}
