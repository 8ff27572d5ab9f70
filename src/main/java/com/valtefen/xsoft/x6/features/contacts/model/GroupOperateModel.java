/*
 * Runs group actions against the API: loading, editing, member changes, owner transfer and
 * deletion. Results go to one of two views, and which one is set depends on the constructor used;
 * the other stays null. Only loadGroupDetail chooses between them at run time, while each other
 * callback calls one fixed view directly. Requests are either RxJava observables (subscribed on
 * io, observed on the Android main thread) or Retrofit Calls started with enqueue. Each is
 * registered with addRequest under a tag, and release() runs the parent release and then clears
 * view but not chatView.
 */
package com.valtefen.xsoft.x6.features.contacts.model;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.UserDetail;
import com.valtefen.xsoft.x6.entity.contacts.ContactResponse;
import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.features.chat.callscript.UserGroupView;
import com.valtefen.xsoft.x6.features.chat.group.GroupActionContract;
import com.valtefen.xsoft.x6.features.contacts.presenter.GroupOperationView;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;

import rx.functions.Func2;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public final class GroupOperateModel extends CancellablePresenter implements GroupActionContract, GroupOperations {

    private static final String TAG = "GroupOperateModel";
    private Map<String, Call> requests;
    //for groups manage
    GroupOperationView view;
    //for chat
    UserGroupView chatView;

    /**
     * Chat-side constructor: view stays null, so only loadGroup and loadGroupDetail have a view to
     * report to.
     */
    public GroupOperateModel(UserGroupView userGroupView) {
        this.chatView = userGroupView;
        requests = new HashMap<>(3);
    }

    /**
     * Management-side constructor: chatView stays null, so loadGroup, which reports only to
     * chatView, needs the other constructor.
     */
    public GroupOperateModel(final GroupOperationView view) {
        this.view = view;
        requests = new HashMap<>(3);
    }

    /**
     * The gid is sent under the key uid to two endpoints.
     */
    @Override
    public void loadGroup(long gid) {
        final Map<String, Long> params = new HashMap<>(1);
        params.put("uid", gid);
        rx.Observable userTask = ApiManager.getApi()
                .getChatUserInfo(params);
        rx.Observable userDetailTask = ApiManager.getApi()
                .getChatUserDetail(params);
        // zip emits once both requests have emitted, pairing their responses; subscribeOn below
        // applies to both sources, so both run on io. Example: the basic user has type 3 and the
        // details carry a personal record. The personal record then gets type 3, replaces the
        // data, and the status becomes the detail response's status. Without a personal record the
        // basic response passes through unchanged.
        rx.Observable observable = rx.Observable.zip(userTask, userDetailTask, new Func2<HttpResponse<User>, HttpResponse<UserDetail>, HttpResponse<User>>() {
            @Override
            public HttpResponse<User> call(HttpResponse<User> userHttpResponse, HttpResponse<UserDetail> userDetailHttpResponse) {
                User user = userHttpResponse.getData();
                UserDetail userDetail = userDetailHttpResponse.getData();
                // the personal details replace the user, keeping its type and the detail status
                if (userDetail != null && userDetail.getPersonal() != null) {
                    User personal = userDetail.getPersonal();
                    // If there is no basic user, the personal record keeps its own type.
                    if (user != null) {
                        personal.setType(user.getType());
                    }
                    userHttpResponse.setData(personal);
                    userHttpResponse.setStatus(userDetailHttpResponse.getStatus());
                }
                return userHttpResponse;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        addRequest("getUserInfo", observable.subscribe(new HttpSubscriber<User>() {
            @Override public void onResult(User user, String message) {
                // The merged user reaches chatView; the onStateChanged handler below does nothing,
                // so no message is shown for it.
                chatView.showUser(user);
            }

            @Override public void onStateChanged(String message, boolean success, int reason) {
            }
        }));
    }

    /**
     * Reports to view when it is set and otherwise to chatView. On onStateChanged, view gets the
     * message through showWarning while chatView only gets a refresh. With both null the outcome
     * is dropped.
     */
    @Override
    public void loadGroupDetail(long gid) {
        Map<String, Long> map = new HashMap<>(1);
        map.put("groupid", gid);
        rx.Observable observable = ApiManager.getApi()
                .getGroupDetail(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        addRequest("loadGroupDetail", observable.subscribe(new HttpSubscriber<Group>() {
            @Override public void onResult(Group group, String message) {
                if (view != null) {
                    view.showGroup(group);
                } else if (chatView != null) {
                    chatView.showGroup(group);
                }
            }

            @Override public void onStateChanged(String message, boolean success, int reason) {
                if (view != null) {
                    view.showWarning(message);
                } else if(chatView != null) {
                    chatView.refresh();
                }
            }
        }));
    }

    /**
     * Sends the group's id, name and description together, so all three are posted even if only
     * one changed. The result message goes to showSuccess and the onStateChanged message to
     * showMessage.
     */
    @Override
    public void updateGroupInfo2(Group group) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("groupid", group.getId());
        map.put("gname", group.getName());
        map.put("desc", group.getDesc());
        Call<HttpResponse<Object>> request = ApiManager.getApi().updateGroupInfo(map);
        addRequest("updateGroupInfo", request);
        request.enqueue(new HttpCallback<Object>() {
            @Override public void onResult(Object data, String message) {
                view.showSuccess(message);
            }

            @Override public void onStateChanged(String message, boolean success, int reason) {
                view.showMessage(message);
            }
        });
    }

    @Override
    public void deleteGroup(long gid) {
        Map<String, Long> map = new HashMap<>(1);
        map.put("groupid", gid);
        Call<HttpResponse<Object>> call = ApiManager.getApi().delGroup(map);
        addRequest("delGroup", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override public void onResult(Object data, String message) {
                view.showError(message);
            }

            @Override public void onStateChanged(String message, boolean success, int reason) {
                view.showFailure(message);
            }
        });
    }

    /**
     * Removes uid from groupid; on result only refreshMembers is called and the server message is
     * not shown.
     */
    @Override
    public void removeMember(long groupid, long uid) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("groupid", groupid);
        map.put("uid", uid);
        Call<HttpResponse<Object>> delMemberTask = ApiManager.getApi().delMember(map);
        addRequest("delMember", delMemberTask);
        delMemberTask.enqueue(new HttpCallback<Object>() {
            @Override public void onResult(Object o, String message) {
                view.refreshMembers();
            }

            @Override public void onStateChanged(String message, boolean success, int reason) {
                view.showNotice(message);
            }
        });
    }

    @Override
    public void removeMember(long memberid) {
        loadGroupDetail(memberid);
    }

    @Override
    public void clearGroup() {
    }

    @Override
    public void addMember(Group group) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("groupid", group.getId());
        map.put("users", group.getUsers());
        // Company ids -1 and 0 are both sent as an explicit null entry, which HashMap permits. For
        // example, company 42 is posted as 42 and company 0 as null.
        if (group.getCompany() == -1L || group.getCompany() == 0L) {
            map.put("company", null);
        } else {
            map.put("company", group.getCompany());
        }
        Call<HttpResponse<Object>> addMemberTask = ApiManager.getApi().addGroupMember(map);
        addRequest("addMember", addMemberTask);
        addMemberTask.enqueue(new HttpCallback<Object>() {
            @Override public void onResult(Object data, String message) {
                view.showFormMessage(message);
            }

            @Override public void onStateChanged(String message, boolean success, int reason) {
                view.showNameError(message);
            }
        });
    }

    /**
     * The remark is sent under the key nickname; on result the view refreshes through
     * refreshActivities and the server message is not shown.
     */
    @Override
    public void updateMemberRemark(long groupid, String remark, long uid) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("groupid", groupid);
        map.put("nickname", remark);
        map.put("uid", uid);
        Call<HttpResponse<Object>> modMember = ApiManager.getApi().modMember(map);
        addRequest("modRemark", modMember);
        modMember.enqueue(new HttpCallback<Object>() {
            @Override public void onResult(Object o, String message) {
                view.refreshActivities();
            }

            @Override public void onStateChanged(String message, boolean success, int reason) {
                view.showHint(message);
            }
        });
    }

    /**
     * On result the view shows a fixed success text rather than the server message; the
     * onStateChanged message goes to showSelectWarning.
     */
    @Override
    public void changeOwner2(long gid, long uid) {
        Map<String, Long> map = new HashMap<>(2);
        map.put("groupid", gid);
        map.put("newowner", uid);
        rx.Observable observable = ApiManager.getApi()
                .changeOwner(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        addRequest("changeOwner", observable.subscribe(new HttpSubscriber<Object>() {
            @Override public void onResult(Object object, String message) {
                view.showSelectMessage("转让群主成功");
            }

            @Override public void onStateChanged(String message, boolean success, int reason) {
                view.showSelectWarning(message);
            }
        }));
    }

    /**
     * Same view callbacks as changeOwner2, but through a Retrofit Call, with the group id under
     * the key id instead of groupid and the new owner under uid.
     */
    @Override
    public void changeServerOwner(long gid, long uid) {
        Map<String, Long> map = new HashMap<>(2);
        map.put("id", gid);
        map.put("uid", uid);
        Call<HttpResponse<Object>> request = ApiManager.getApi().changeServerGoupOwner(map);
        addRequest("changeServerOwner", request);
        request.enqueue(new HttpCallback<Object>() {
            @Override public void onResult(Object data, String message) {
                view.showSelectMessage("转让群主成功");
            }

            @Override public void onStateChanged(String message, boolean success, int reason) {
                view.showSelectWarning(message);
            }
        });
    }

    /**
     * Only view is cleared; chatView keeps its reference after release.
     */
    @Override
    public void release() {
        super.release();
        this.view = null;
    }

    private void loadGroupContacts(long uid) {
        Map<String, Long> map = new HashMap<>(1);
        map.put("uid", uid);
        rx.Observable observable = ApiManager.getApi()
                .getContactSchema(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        addRequest("getContactSchema", observable.subscribe(new HttpSubscriber<ContactResponse>() {
            @Override public void onResult(ContactResponse contactResponse, String message) {
                saveGroups(contactResponse);
            }

            @Override public void onStateChanged(String message, boolean success, int reason) {
            }
        }));
    }

    private static void saveGroups(ContactResponse contactResponse) {
        DaoProvider.getUserGroupDao().replaceAll(contactResponse.getGroup());
    }
}
