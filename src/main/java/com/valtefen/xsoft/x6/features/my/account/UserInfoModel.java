/*
 * Loads a user's detail and changes the current user's nickname, gender, username and avatar
 * through Retrofit calls, reporting each outcome to a TagView. Every call is tracked in a map
 * keyed by operation tag. Starting an operation again cancels its previous pending call,
 * cancelUpload can cancel the avatar upload alone, and release cancels all of them. On success the
 * nickname, username and avatar changes are also written to the locally stored current user;
 * gender is only reported. The instance is single-use, because release nulls the map.
 */
package com.valtefen.xsoft.x6.features.my.account;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.dao.UserDao;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.UserDetail;
import com.valtefen.xsoft.x6.features.my.presenter.TagView;
import com.android.common.entity.HttpResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public final class UserInfoModel implements UserInfoActions {

    private static final String TAG = "UserDetailModel";
    TagView view;
    /**
     * Holds at most one call per operation tag; entries are replaced, never removed, until release
     * clears the map.
     */
    private Map<String, Call> calls;

    public UserInfoModel(TagView view) {
        this.view = view;
        calls = new HashMap<>(3);
    }

    @Override
    public void loadUserDetail(long uid) {
        Map<String, Long> param = new HashMap<>(1);
        param.put("uid", uid);
        Call<HttpResponse<UserDetail>> call = ApiManager.getApi().getUserDetail(param);
        trackCall("loadUserDetail", call);
        // The loaded detail is not passed on: success only calls showLoading and failure calls
        // showSearchResults.
        call.enqueue(new HttpCallback<UserDetail>() {
            @Override
            public void onResult(UserDetail data, String msg) {
                view.showLoading();
            }

            @Override
            public void onStateChanged(String s, boolean result, int state) {
                view.showSearchResults();
            }
        });
    }

    @Override
    public void updateNickname2(final String name) {
        Map<String, String> param = new HashMap<>(1);
        param.put("nickname", name);
        Call<HttpResponse<Object>> call = ApiManager.getApi().updateNickname(param);
        trackCall("updateNickname", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object s, String msg) {
                // The local copy changes only in onResult, so a rejected change leaves the stored
                // nickname untouched; the view is told after the write.
                UserDao dao = DaoProvider.getUserDao();
                User user = dao.loadCurrentUser();
                user.setNickname(name);
                dao.update(user);
                view.showTagList();
            }

            @Override
            public void onStateChanged(String s, boolean result, int state) {

                view.showAddError(s);
            }
        });
    }

    @Override
    public void updateGender2(String gender) {
        Map<String, String> param = new HashMap<>(1);
        param.put("gender", gender);
        Call<HttpResponse<Object>> call = ApiManager.getApi().updateGender(param);
        trackCall("updateGender", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object o, String s) {

                // Gender is not written to the local user, and success reports a fixed message
                // instead of the server's.
                view.onResult(true, "修改成功!");

            }

            @Override
            public void onStateChanged(String s, boolean result, int state) {

                view.onResult(false, s);
            }
        });
    }

    @Override
    public void updateUsername2(final String username) {
        Map<String, String> param = new HashMap<>(1);
        // The username goes under the server field "name".
        param.put("name", username);
        Call<HttpResponse<Object>> call = ApiManager.getApi().updateUsername(param);
        trackCall("updateUsername", call);
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object o, String msg) {
                // As with the nickname, the stored user is updated only on success, and the view
                // is notified after the write.
                UserDao dao = DaoProvider.getUserDao();
                User user = dao.loadCurrentUser();
                user.setName(username);
                dao.update(user);
                view.showEmptyTags();

            }

            @Override
            public void onStateChanged(String s, boolean result, int state) {

                view.showRenameError(s);

            }
        });

    }

    @Override
    public void uploadAvatar2(String path) {

        // The form part is named "file" and typed image/jpeg. Its file name is the current time in
        // milliseconds plus ".jpg", for example "1234.jpg".
        File file = new File(path);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file",
                        System.currentTimeMillis() + ".jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();

        Call<HttpResponse<HashMap<String, Object>>> call = ApiManager
                .getApi()
                .uploadAvatar(body);
        trackCall("uploadAvatar", call);
        call.enqueue(new HttpCallback<HashMap<String, Object>>() {
            @Override
            public void onResult(HashMap<String, Object> avatar, String msg) {
                // The new avatar address is read from the "img" key; String.valueOf turns a
                // missing key into the text "null".
                String newAvatar = String.valueOf(avatar.get("img"));
                // The view receives the new avatar before the local user is updated.
                view.showUpdateError(newAvatar);
                UserDao userDao = DaoProvider.getUserDao();
                User user = DaoProvider.getUserDao().loadCurrentUser();
                user.setLogo(newAvatar);
                userDao.update(user);
            }

            @Override
            public void onStateChanged(String s, boolean result, int state) {
                view.showSearchError(s);
            }
        });

    }

    @Override
    public void cancelUpload() {
        // Only cancels; the entry stays in the map, so release cancels it once more.
        Call call = calls.get("uploadAvatar");
        if (call != null) {
            call.cancel();
        }
    }

    // Cancels any pending call under the same tag before remembering the new one
    private void trackCall(String tag, Call call) {
        // Example: calling updateNickname2 twice quickly cancels the first call and keeps only the
        // second in the map.
        Call tmp = calls.get(tag);
        if (tmp != null) {
            tmp.cancel();
        }
        calls.put(tag, call);
    }

    @Override
    public void release() {

        // Every tracked call is cancelled, finished or not, before the view and map are dropped;
        // any method called after this fails on the null map.
        for (Map.Entry<String, Call> entry : calls.entrySet()) {
            Call c = entry.getValue();
            c.cancel();
        }
        view = null;
        calls.clear();
        calls = null;
    }
}
