package com.valtefen.xsoft.x6.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.PopupWindow;

import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.WebMoreBinding;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.JsChoiceContacts;
import com.valtefen.xsoft.x6.entity.contacts.PhoneContact;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.entity.crm.CrmPermissions;
import com.valtefen.xsoft.x6.entity.crm.CrmWebPicturesUrl;
import com.valtefen.xsoft.x6.entity.crm.JsCallback;
import com.valtefen.xsoft.x6.entity.crm.WebActionbar;
import com.valtefen.xsoft.x6.entity.crm.WebMenuItem;
import com.valtefen.xsoft.x6.entity.crm.WebPhoto;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.project.MessageKnowledge;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.chat.ui.fragment.ChatMessageSender;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.ChoiceContactsActivity;
import com.valtefen.xsoft.x6.features.crm.adapter.WebMenuAdapter;
import com.valtefen.xsoft.x6.features.crm.ui.activity.CustomerRecordActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.UploadPictureActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.WebViewBrowserActivity;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.UriListFragment;
import com.valtefen.xsoft.x6.features.dynamic.ui.fragment.ShareDialogFragment;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.util.TextHelper;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.util.AppInfo;
import com.android.common.util.DividerDecoration;
import com.android.common.util.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript交互基类
 */
public class SimpleJsListener implements AppJsCallback {

    private static final int PHOTO_REQUEST_CODE = 1;//选择本地图片
    private static final int CONTACT_REQUEST_CODE = 2;//选择联系人
    private JsCallback pendingCallback;

    private WeakReference<BaseActivity> activityRef;
    private final Customer customer;
    private User loginUser;
    private List<CrmPermissions> crmPermissions;

    public SimpleJsListener(BaseActivity baseActivity) {
        this(baseActivity, null);
    }

    protected SimpleJsListener(BaseActivity activity, Customer customer) {
        activityRef = new WeakReference<>(activity);
        this.customer = customer;
    }

    public void setLoginUser(User loginUser) {
        this.loginUser = loginUser;
    }

    public void setCrmPermission(List<CrmPermissions> permissions) {
        crmPermissions = permissions;
    }

    @Override
    @JavascriptInterface
    public void onAppCancel() {
        BaseActivity activity = getActivity();
        if (activity != null) {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            activity.finish();
            activityRef.clear();
        }
    }

    @Override
    @JavascriptInterface
    public void onAppLoaded() {
    }

    @JavascriptInterface
    public void onAppPhoto(String obj) {
        BaseActivity activity = getActivity();
        if (activity != null) {
            WebPhoto webPhoto = JsonUtil.fromJson(obj, WebPhoto.class);
            pendingCallback = webPhoto;
            if (webPhoto != null)
                startActivityForResult(
                        UploadPictureActivity.createIntentWithWatermark(activity, webPhoto.isWaterMarker(), webPhoto.getPhotos(), webPhoto.getMaxCount()),
                        PHOTO_REQUEST_CODE);
        }
    }

    @Override
    @JavascriptInterface
    public void onAppSetNaviBar(String s) {
        BaseActivity activity = getActivity();
        if (activity != null && !TextUtils.isEmpty(s)) {
            WebActionbar webActionbar = JsonUtil.fromJson(s, WebActionbar.class);
            BaseActivity activity1 = getActivity();
            if (activity1 != null && webActionbar != null) {
                if (!TextUtils.isEmpty(webActionbar.getTitle())) {
                    activity1.setTitle(webActionbar.getTitle());
                }
                if (activity1 instanceof WebViewBrowserActivity) {
                    WebViewBrowserActivity activity2 = (WebViewBrowserActivity) activity1;
                    String subTitle = webActionbar.getSubTitle();
                    if (activity2.subtitleView != null) {
                        activity2.subtitleView.setText(subTitle);
                        activity2.subtitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
                    }
                    String left = webActionbar.getLeft();
                    if ("取消".equals(left)) {
                        activity2.backButton.setVisibility(View.GONE);
                        activity2.cancelButton.setVisibility(View.VISIBLE);
                    } else {
                        activity2.cancelButton.setVisibility(View.GONE);
                        activity2.backButton.setVisibility(View.VISIBLE);
                    }
                }
                final WebMenuItem right = webActionbar.getRight();
                activity1.clearMenu();
                if (right != null) {
                    String type = right.getType();
                    String textContent = right.getTextContent();
                    int iconResId = 0;
                    if (!TextUtils.isEmpty(right.getIcon())) {
                        iconResId = getActivity().getResources().getIdentifier("ic_menu_" + right.getIcon(), "drawable", getActivity().getPackageName());
                    }

                    if ("menu".equals(type)) {
                        List<WebMenuItem> subMenus = right.getSub();
                        if (subMenus != null && !subMenus.isEmpty()) {
                            activity1.addMenuItem(textContent, iconResId == 0 ? R.drawable.ic_menu_more : iconResId)
                                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                        @Override
                                        public boolean onMenuItemClick(MenuItem item) {
                                            View v = getActivity().getToolbar();
                                            showPopupMenu(v, right.getSub());
                                            return true;
                                        }
                                    });

                        } else {
                            activity1.clearMenu();
                        }
                    } else {
                        MenuItem mItem = activity1.addMenuItem(textContent, iconResId);
                        mItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                String callback = right.getCallback();
                                onExecuteCallback(TextHelper.isBlank(callback) ? "onSubmit" : callback);
                                getActivity().hideSoftInput();
                                return true;
                            }
                        });
                    }

                }
            }
        }
    }

    @JavascriptInterface
    @Override
    public void onAppSessionTimeout() {
        if (getActivity() != null) {
            MainApplication.setReady(true);
        }
    }

    @Override
    @JavascriptInterface
    public void onAppSubmitSuccess() {
        submitSuccess();
    }

    @JavascriptInterface
    public void onAppSubmitSuccess(String customer) {
        submitSuccess();
    }

    private void submitSuccess() {
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }


    @JavascriptInterface
    public void onAppGetData(String type, final String callback) {
        if (getActivity() != null) {
            if ("employee".equals(type)) {
                final String version = AppInfo.getVersionName(getActivity());
                try {
                    final JSONObject jsonObject = new JSONObject(JsonUtil.toJson(loginUser));
                    jsonObject.put("version", version);
                    onExecuteCallback(callback, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("customer".equals(type)) {
                onExecuteCallback(callback, JsonUtil.toJson(customer));
            } else if ("auth".equals(type)) {
                onExecuteCallback(callback, JsonUtil.toJson((Object) crmPermissions));
            } else if ("refresh".equals(type)) {
                onRefreshEnabled("on".equals(callback));
            }
        }
    }

    @JavascriptInterface
    public void onAppCallPhone(String phoneNum) {
        BaseActivity activity = getActivity();
        if (activity != null) AppUtils.dialPhone(activity, phoneNum);
    }

    @JavascriptInterface
    public void onSendMessage(String hxUser, long uid, String uName, String logo) {
        BaseActivity activity = getActivity();
        if (activity != null) {
            Customer customer = new Customer();
            customer.setUid(uid);
            customer.setEmUsername(hxUser);
            customer.setLogo(logo);
            customer.setName(uName);
            getActivity().startActivity(ChatActivity.createIntent(activity, customer, 1));
        }
    }

    @JavascriptInterface
    public void onAppPreviewImage(String obj) {
        BaseActivity activity = getActivity();
        if (activity != null) {
            CrmWebPicturesUrl crmWebPicturesUrl = JsonUtil.fromJson(obj, CrmWebPicturesUrl.class);
            if (crmWebPicturesUrl != null) {
                activity.startActivity(UriListFragment.newIntent(activity, crmWebPicturesUrl.getUrlList(), crmWebPicturesUrl.getIndex()));
            }
        }
    }

    @JavascriptInterface
    public void onAppReCorder() {
        BaseActivity activity = getActivity();
        if (activity != null) {
            activity.startActivity(CustomerRecordActivity.newIntent(activity, customer.getId()));
        }
    }


    @JavascriptInterface
    public void onAppSendMessage(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String content = getJsonString(object, "msg");
            EMMessage emMessage = null;
            if (!object.isNull("toHx")) {
                emMessage = EMMessage.createTxtSendMessage(content, getJsonString(object, "toHx"));
                emMessage.setChatType(EMMessage.ChatType.Chat);
            } else if (!object.isNull("hxGroupId")) {
                String groupId = getActivity().getIntent().getStringExtra("hxGroupId");
                object.put("hxGroupId", groupId);
                emMessage = EMMessage.createTxtSendMessage(content, groupId);
                emMessage.setChatType(EMMessage.ChatType.GroupChat);
            }
            if (emMessage == null) return;
            emMessage.setStatus(EMMessage.Status.CREATE);
            JSONArray names = object.names();
            int l = names.length();
            for (int i = 0; i < l; i++) {
                String name = names.getString(i);
                Object o = object.get(name);
                if (o instanceof JSONObject) {
                    emMessage.setAttribute(name, (JSONObject) o);
                } else if (o instanceof JSONArray) {
                    emMessage.setAttribute(name, (JSONArray) o);
                } else {
                    emMessage.setAttribute(name, o.toString());
                }
            }

            EMClient.getInstance().chatManager().sendMessage(emMessage);
            ChatMessageSender.forwardMessage(getActivity(), emMessage);
            onAppCancel();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onAppContactPerson(String obj) {
        BaseActivity activity = getActivity();
        if (activity != null) {
            JsChoiceContacts webChoiceContacts = JsonUtil.fromJson(obj, JsChoiceContacts.class);
            if (webChoiceContacts != null) {
                pendingCallback = webChoiceContacts;
                ChoiceContactsActivity.ChoiceContactsBuilder builder = new ChoiceContactsActivity.ChoiceContactsBuilder(activity);
                builder.onlySystemContact = true;
                builder.choiceMode = webChoiceContacts.getChoiceMode();
                startActivityForResult(builder.build(), CONTACT_REQUEST_CODE);
            }
        }
    }

    @JavascriptInterface
    public void onAppKnowlegeLibShare(String obj) {
        BaseActivity activity = getActivity();
        if (activity != null) {
            Dynamic dynamic = JsonUtil.fromJson(obj, Dynamic.class);
            if (dynamic != null) {
                dynamic.setType(MessageKnowledge.getDynamicType(dynamic.getType()));
                ShareDialogFragment.newInstance(activity.getSupportFragmentManager(), dynamic);
            }
        }
    }

    @JavascriptInterface
    public void onAppShare(String obj) {
        BaseActivity activity = getActivity();
        if (activity != null) {
            Dynamic dynamic = JsonUtil.fromJson(obj, Dynamic.class);
            if (dynamic != null) {
                ShareDialogFragment.newInstance(activity.getSupportFragmentManager(), dynamic);
            }
        }
    }

    @JavascriptInterface
    public void onAppGroupChat(String obj) {
        BaseActivity activity = getActivity();
        if (activity != null) {
            UserGroup userGroup = JsonUtil.fromJson(obj, UserGroup.class);
            getActivity().startActivity(ChatActivity.createIntent(activity, userGroup, 2));
        }
    }

    public BaseActivity getActivity() {
        return activityRef.get();
    }

    private PopupWindow popupWindow;
    private WebMenuAdapter menuAdapter;

    /**
     * 显示右上的的Menu方法
     */
    final void showPopupMenu(View view, List<WebMenuItem> menuItemList) {
        Context context = view.getContext();
        Resources resources = context.getResources();
        if (popupWindow == null) {
            Drawable background = resources.getDrawable(R.drawable.bg_my_more);
            WebMoreBinding binding = DataBindingUtil.inflate(LayoutInflater.from(view.getContext()), R.layout.layout_web_more, null, false);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            int colorResId = resources.getColor(R.color.menu_divider);
            float dividerHeight = resources.getDimension(R.dimen.divider_height);
            DividerDecoration divider = new DividerDecoration(dividerHeight, colorResId);
            binding.recyclerView.addItemDecoration(divider);
            menuAdapter = new WebMenuAdapter(context, menuItemList);
            menuAdapter.itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int id) {
                    WebMenuItem webMenuItem = menuAdapter.getItem(position);
                    onExecuteCallback(webMenuItem.getCallback());
                    popupWindow.dismiss();
                }
            };
            binding.recyclerView.setAdapter(menuAdapter);
            AppUtils.measureView(binding.menuContainer);
            int measuredWidth = binding.menuContainer.getMeasuredWidth();
            int minWidth = background.getIntrinsicWidth();
            if (measuredWidth < minWidth) measuredWidth = minWidth;
            popupWindow = new PopupWindow(measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(binding.menuContainer);
            popupWindow.setBackgroundDrawable(background);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.Animation_Crm_PopupMenu);
        } else {
            menuAdapter.setItems(menuItemList);
        }

        int[] location = new int[2];
        view.getLocationInWindow(location);
        float margin = resources.getDimension(R.dimen.margin);
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, (int) margin, location[1] + view.getHeight() - 16);
    }

    private String getJsonString(JSONObject object, String key) {
        String text = "";
        try {
            text = object.isNull(key) ? "" : object.getString(key);
        } catch (JSONException e) {
        }
        return text;
    }

    public void startActivityForResult(Intent intent, int requestCode) {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK&&pendingCallback!=null) {
            switch (requestCode) {
                case PHOTO_REQUEST_CODE:
                    if (data != null) {
                        ArrayList<Parcelable> arrayList = data.getParcelableArrayListExtra("resultData");
                        Map<String, Object> map = new HashMap<>(2);
                        map.put("saveImgs", arrayList);
                        map.put("delImages", null);
                        String json = JsonUtil.toJson((Object) map);
                        onExecuteCallback(pendingCallback.getCallback(), json);
                    }
                    break;
                case CONTACT_REQUEST_CODE:
                    if (data != null) {
                        ArrayList<BaseUser> arrayList = data.getParcelableArrayListExtra("data");
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.registerTypeHierarchyAdapter(BaseUser.class, new TypeAdapter() {
                            @Override
                            public void write(JsonWriter writer, Object t) throws IOException {
                                writeUser(writer, (BaseUser) t);
                            }

                            @Override
                            public Object read(JsonReader reader) throws IOException {
                                return createPhoneContact();
                            }

                            private PhoneContact createPhoneContact() throws IOException {
                                return null;
                            }


                            private void writeUser(JsonWriter writer, BaseUser user) throws IOException {
                                writer.beginObject();
                                writer.name("name").value(user.getName());
                                writer.name("phone").value(user.getPhone());
                                writer.endObject();
                            }
                        });
                        Gson gson = gsonBuilder.create();
                        onExecuteCallback(pendingCallback.getCallback(), gson.toJson(arrayList));
                    }
                    break;
            }
        }
    }

    final void onExecuteCallback(String callback) {
        onExecuteCallback(callback, "");
    }

    public void onExecuteCallback(String callback, String data) {
    }

    public void onRefreshEnabled(boolean enabled) {
    }
}
