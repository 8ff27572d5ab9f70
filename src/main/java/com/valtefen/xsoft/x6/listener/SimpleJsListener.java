/*
 * Bridges calls from a web page's JavaScript to an Android activity. Each @JavascriptInterface
 * method packs its arguments and a JoinPoint into a closure and hands it to runOnUiThread, while
 * the matching static *_aroundBody method holds the actual work on a BaseActivity reached through
 * a weak reference. Page requests drive navigation-bar setup, data lookups answered through named
 * JavaScript callbacks, phone calls, chats, sharing, image preview and closing the page. Photo and
 * contact picks take two steps: the request is kept in pendingCallback, an activity is launched
 * with a request code, and onActivityResult later serializes the result into that request's
 * callback. Activity launching, callback delivery and refresh toggling are empty hooks here that a
 * subclass fills in.
 */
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
import com.valtefen.xsoft.x6.features.crm.RunOnUiThreadAspect;
import com.valtefen.xsoft.x6.features.crm.adapter.WebMenuAdapter;
import com.valtefen.xsoft.x6.features.crm.ui.activity.AddCustomerRecordActivity;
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript交互基类
 */
public class SimpleJsListener implements AppJsCallback {

    private static final int PHOTO_REQUEST_CODE = 1;//选择本地图片
    private static final int CONTACT_REQUEST_CODE = 2;//选择联系人
    /**
     * The JSON request (a WebPhoto or JsChoiceContacts) whose callback name onActivityResult
     * answers. Each new photo or contact request overwrites it, so only the latest request ever
     * gets a result.
     */
    private JsCallback pendingCallback;

    /**
     * Held weakly so the bridge, which the WebView keeps alive, does not pin a finished activity.
     * Once the activity is collected or onAppCancel clears the reference, getActivity returns null
     * and every body that checks it does nothing.
     */
    private WeakReference<BaseActivity> activityRef;
    /**
     * Null when built through the public constructor. In that case the "customer" data request
     * returns the serialized null, and onAppReCorder does nothing.
     */
    private final Customer customer;
    private User loginUser;
    private List<CrmPermissions> crmPermissions;

    // Join points of the bridge methods, which RunOnUiThreadAspect runs on the main thread.
    private static JoinPoint.StaticPart ajc$tjp_0, ajc$tjp_1, ajc$tjp_2, ajc$tjp_3, ajc$tjp_4, ajc$tjp_5, ajc$tjp_6, ajc$tjp_7, ajc$tjp_8, ajc$tjp_9, ajc$tjp_10, ajc$tjp_11, ajc$tjp_12, ajc$tjp_13, ajc$tjp_14, ajc$tjp_15, ajc$tjp_16, ajc$tjp_17;

    static {
        // Each static part records one bridge method's name, parameter types and names, and return
        // type. ajc$tjp_17 alone is a "method-call" part, for the onAppCancel call made at the end
        // of onAppSendMessage; the rest are "method-execution" parts.
        Factory factory = new Factory("SimpleJsListener.java", SimpleJsListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAppCancel", "com.valtefen.xsoft.x6.listener.SimpleJsListener", "", "", "", "void"), 105);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAppLoaded", "com.valtefen.xsoft.x6.listener.SimpleJsListener", "", "", "", "void"), 119);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAppPhoto", "com.valtefen.xsoft.x6.listener.SimpleJsListener", "java.lang.String", "obj", "", "void"), 123);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAppSetNaviBar", "com.valtefen.xsoft.x6.listener.SimpleJsListener", "java.lang.String", "s", "", "void"), 137);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAppSessionTimeout", "com.valtefen.xsoft.x6.listener.SimpleJsListener", "", "", "", "void"), 208);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAppSubmitSuccess", "com.valtefen.xsoft.x6.listener.SimpleJsListener", "", "", "", "void"), 216);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAppSubmitSuccess", "com.valtefen.xsoft.x6.listener.SimpleJsListener", "java.lang.String", "customer", "", "void"), 221);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAppGetData", "com.valtefen.xsoft.x6.listener.SimpleJsListener", "java.lang.String:java.lang.String", "type:callback", "", "void"), 234);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAppCallPhone", "com.valtefen.xsoft.x6.listener.SimpleJsListener", "java.lang.String", "phoneNum", "", "void"), 256);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSendMessage", "com.valtefen.xsoft.x6.listener.SimpleJsListener", "java.lang.String:long:java.lang.String:java.lang.String", "hxUser:uid:uName:logo", "", "void"), 262);
        ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAppPreviewImage", "com.valtefen.xsoft.x6.listener.SimpleJsListener", "java.lang.String", "obj", "", "void"), 275);
        ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAppReCorder", "com.valtefen.xsoft.x6.listener.SimpleJsListener", "", "", "", "void"), 286);
        ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAppSendMessage", "com.valtefen.xsoft.x6.listener.SimpleJsListener", "java.lang.String", "data", "", "void"), 295);
        ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAppContactPerson", "com.valtefen.xsoft.x6.listener.SimpleJsListener", "java.lang.String", "obj", "", "void"), 334);
        ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAppKnowlegeLibShare", "com.valtefen.xsoft.x6.listener.SimpleJsListener", "java.lang.String", "obj", "", "void"), 349);
        ajc$tjp_15 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAppShare", "com.valtefen.xsoft.x6.listener.SimpleJsListener", "java.lang.String", "obj", "", "void"), 361);
        ajc$tjp_16 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAppGroupChat", "com.valtefen.xsoft.x6.listener.SimpleJsListener", "java.lang.String", "obj", "", "void"), 372);
        ajc$tjp_17 = factory.makeSJP("method-call", factory.makeMethodSig("1", "onAppCancel", "com.valtefen.xsoft.x6.listener.SimpleJsListener", "", "", "", "void"), 327);
    }

    /**
     * The woven around advice of a bridge method: the aspect runs the closure (the method's body)
     * on the main thread.
     */
    private static void runOnUiThread(ProceedingJoinPoint joinPoint, JoinPoint.StaticPart staticPart) {
        // Reads the @JavascriptInterface annotation from the method named by the static part's
        // signature, then passes it together with the closure's join point to
        // RunOnUiThreadAspect.permissionCheckMethod.
        try {
            JavascriptInterface annotation = ((MethodSignature) staticPart.getSignature()).getMethod()
                    .getAnnotation(JavascriptInterface.class);
            RunOnUiThreadAspect.aspectOf().permissionCheckMethod(joinPoint, annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown as a RuntimeException, so the bridge
            // methods need no throws clause.
            throw new RuntimeException(throwable);
        }
    }

    public SimpleJsListener(BaseActivity baseActivity) {
        // Pages opened this way have no customer context; see the customer field.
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

    /**
     * Every bridge method follows this pattern: build a JoinPoint from this and the arguments,
     * wrap the same values in a closure array, and pass both to runOnUiThread. The closure runs
     * the static body that follows the method. To change behaviour, edit the body method, not this
     * wrapper.
     */
    @Override
    @JavascriptInterface
    public void onAppCancel() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        runOnUiThread(new AppCancelClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), ajc$tjp_0);
    }

    static final void onAppCancel_aroundBody0(SimpleJsListener ajc$this, JoinPoint joinPoint) {
        BaseActivity activity = ajc$this.getActivity();
        if (activity != null) {
            // The popup is dismissed before finishing so it does not outlive the activity's
            // window. It is then nulled so any later showPopupMenu builds a fresh one.
            if (ajc$this.popupWindow != null) {
                ajc$this.popupWindow.dismiss();
                ajc$this.popupWindow = null;
            }
            activity.finish();
            // Clearing the reference makes later bridge calls from the still-loaded page find no
            // activity and return without doing anything.
            ajc$this.activityRef.clear();
        }
    }

    @Override
    @JavascriptInterface
    public void onAppLoaded() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
        runOnUiThread(new OnAppLoadedClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), ajc$tjp_1);
    }

    static final void onAppLoaded_aroundBody2(SimpleJsListener ajc$this, JoinPoint joinPoint) {
    }

    @JavascriptInterface
    public void onAppPhoto(String obj) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, obj);
        runOnUiThread(new AppPhotoClosure(new Object[]{this, obj, joinPoint}).linkClosureAndJoinPoint(69648), ajc$tjp_2);
    }

    /**
     * Parses the page's photo request, remembers it, and asks for UploadPictureActivity with the
     * request's watermark flag, existing photos and maximum count. The request is tagged
     * PHOTO_REQUEST_CODE so onActivityResult can send the chosen images back to the request's
     * callback.
     */
    static final void onAppPhoto_aroundBody4(SimpleJsListener ajc$this, String obj, JoinPoint joinPoint) {
        BaseActivity activity = ajc$this.getActivity();
        if (activity != null) {
            WebPhoto webPhoto = JsonUtil.fromJson(obj, WebPhoto.class);
            // Assigned even when parsing gives null, which drops any earlier pending request.
            ajc$this.pendingCallback = webPhoto;
            if (webPhoto != null)
                ajc$this.startActivityForResult(
                        UploadPictureActivity.createIntentWithWatermark(activity, webPhoto.isWaterMarker(), webPhoto.getPhotos(), webPhoto.getMaxCount()),
                        PHOTO_REQUEST_CODE);
        }
    }

    @Override
    @JavascriptInterface
    public void onAppSetNaviBar(String s) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, s);
        runOnUiThread(new AppSetNaviBarClosure(new Object[]{this, s, joinPoint}).linkClosureAndJoinPoint(69648), ajc$tjp_3);
    }

    /**
     * Applies the page's navigation-bar JSON: title, plus subtitle and the back/cancel choice on a
     * WebViewBrowserActivity, plus one right-hand menu item. An empty string or unparsable JSON
     * leaves the bar unchanged.
     */
    static final void onAppSetNaviBar_aroundBody6(SimpleJsListener ajc$this, String s, JoinPoint joinPoint) {
        BaseActivity activity = ajc$this.getActivity();
        if (activity != null && !TextUtils.isEmpty(s)) {
            WebActionbar webActionbar = JsonUtil.fromJson(s, WebActionbar.class);
            BaseActivity activity1 = ajc$this.getActivity();
            if (activity1 != null && webActionbar != null) {
                // A blank title keeps the current one rather than clearing it.
                if (!TextUtils.isEmpty(webActionbar.getTitle())) {
                    activity1.setTitle(webActionbar.getTitle());
                }
                if (activity1 instanceof WebViewBrowserActivity) {
                    WebViewBrowserActivity activity2 = (WebViewBrowserActivity) activity1;
                    String subTitle = webActionbar.getSubTitle();
                    if (activity2.subtitleView != null) {
                        activity2.subtitleView.setText(subTitle);
                        // An empty or null subtitle hides the view, so its old text does not take
                        // up space.
                        activity2.subtitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
                    }
                    String left = webActionbar.getLeft();
                    // Only a left value equal to this literal shows the cancel button. Any other
                    // value, including null, shows the back button.
                    if ("取消".equals(left)) {
                        activity2.backButton.setVisibility(View.GONE);
                        activity2.cancelButton.setVisibility(View.VISIBLE);
                    } else {
                        activity2.cancelButton.setVisibility(View.GONE);
                        activity2.backButton.setVisibility(View.VISIBLE);
                    }
                }
                final WebMenuItem right = webActionbar.getRight();
                // Cleared first so that each call replaces the right-hand item instead of adding
                // to it. A bar without a right item therefore ends up with no menu.
                activity1.clearMenu();
                if (right != null) {
                    String type = right.getType();
                    String textContent = right.getTextContent();
                    int iconResId = 0;
                    if (!TextUtils.isEmpty(right.getIcon())) {
                        // Looks the icon name up as a drawable called "ic_menu_" plus the name,
                        // for example icon "add" gives ic_menu_add. getIdentifier returns 0 when
                        // no such drawable exists.
                        iconResId = ajc$this.getActivity().getResources().getIdentifier("ic_menu_" + right.getIcon(), "drawable", ajc$this.getActivity().getPackageName());
                    }

                    if ("menu".equals(type)) {
                        List<WebMenuItem> subMenus = right.getSub();
                        if (subMenus != null && !subMenus.isEmpty()) {
                            // With no matching icon, the overflow item falls back to
                            // R.drawable.ic_menu_more.
                            MenuItem moreItem = activity1.addMenuItem(textContent, iconResId == 0 ? R.drawable.ic_menu_more : iconResId);
                            if (moreItem != null)
                                    moreItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                        @Override
                                        public boolean onMenuItemClick(MenuItem item) {
                                            View v = ajc$this.getActivity().getToolbar();
                                            // The submenu list is read from right at click time,
                                            // and the popup is anchored to the toolbar.
                                            ajc$this.showPopupMenu(v, right.getSub());
                                            return true;
                                        }
                                    });

                        } else {
                            activity1.clearMenu();
                        }
                    } else {
                        MenuItem mItem = activity1.addMenuItem(textContent, iconResId);
                        if (mItem != null)
                        mItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                String callback = right.getCallback();
                                // A blank callback name falls back to "onSubmit". The keyboard is
                                // hidden after the callback is dispatched.
                                ajc$this.onExecuteCallback(TextHelper.isBlank(callback) ? "onSubmit" : callback);
                                ajc$this.getActivity().hideSoftInput();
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
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this);
        runOnUiThread(new AppSessionTimeoutClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), ajc$tjp_4);
    }

    /**
     * Sets the application-wide ready flag to true, but only while an activity is still attached.
     */
    static final void onAppSessionTimeout_aroundBody8(SimpleJsListener ajc$this, JoinPoint joinPoint) {
        if (ajc$this.getActivity() != null) {
            MainApplication.setReady(true);
        }
    }

    @Override
    @JavascriptInterface
    public void onAppSubmitSuccess() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this);
        runOnUiThread(new AppSubmitSuccessClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), ajc$tjp_5);
    }

    /**
     * Both onAppSubmitSuccess overloads end in submitSuccess, so the page's String argument does
     * not affect the result.
     */
    static final void onAppSubmitSuccess_aroundBody10(SimpleJsListener ajc$this, JoinPoint joinPoint) {
        ajc$this.submitSuccess();
    }

    @JavascriptInterface
    public void onAppSubmitSuccess(String customer) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, this, customer);
        runOnUiThread(new AppSubmitSuccessWithDataClosure(new Object[]{this, customer, joinPoint}).linkClosureAndJoinPoint(69648), ajc$tjp_6);
    }

    static final void onAppSubmitSuccess_aroundBody12(SimpleJsListener ajc$this, String customer, JoinPoint joinPoint) {
        ajc$this.submitSuccess();
    }

    private void submitSuccess() {
        if (getActivity() != null) {
            // The result is set before finish so the calling activity's onActivityResult sees
            // RESULT_OK.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }


    @JavascriptInterface
    public void onAppGetData(String type, final String callback) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_7, this, this, type, callback);
        runOnUiThread(new AppGetDataClosure(new Object[]{this, type, callback, joinPoint}).linkClosureAndJoinPoint(69648), ajc$tjp_7);
    }

    /**
     * Chooses by type. "employee" returns the login user's JSON with a "version" key added,
     * "customer" returns this listener's customer, and "auth" returns the CRM permissions list,
     * each through the named callback. "refresh" toggles refresh instead, and unknown types are
     * ignored.
     */
    static final void onAppGetData_aroundBody14(SimpleJsListener ajc$this, String type, String callback, JoinPoint joinPoint) {
        if (ajc$this.getActivity() != null) {
            if ("employee".equals(type)) {
                final String version = AppInfo.getVersionName(ajc$this.getActivity());
                try {
                    // Example: a login user serialized as {"id":5} with app version "2.1" becomes
                    // {"id":5,"version":"2.1"}. If a JSONException occurs, it is only printed and
                    // the callback is never called.
                    final JSONObject jsonObject = new JSONObject(JsonUtil.toJson(ajc$this.loginUser));
                    jsonObject.put("version", version);
                    ajc$this.onExecuteCallback(callback, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("customer".equals(type)) {
                ajc$this.onExecuteCallback(callback, JsonUtil.toJson(ajc$this.customer));
            } else if ("auth".equals(type)) {
                ajc$this.onExecuteCallback(callback, JsonUtil.toJson((Object) ajc$this.crmPermissions));
            } else if ("refresh".equals(type)) {
                // For "refresh" the callback argument is a switch, not a function name: "on"
                // enables refresh, and any other value, including null, disables it.
                ajc$this.onRefreshEnabled("on".equals(callback));
            }
        }
    }

    @JavascriptInterface
    public void onAppCallPhone(String phoneNum) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_8, this, this, phoneNum);
        runOnUiThread(new AppCallPhoneClosure(new Object[]{this, phoneNum, joinPoint}).linkClosureAndJoinPoint(69648), ajc$tjp_8);
    }

    static final void onAppCallPhone_aroundBody16(SimpleJsListener ajc$this, String phoneNum, JoinPoint joinPoint) {
        BaseActivity activity = ajc$this.getActivity();
        if (activity != null) AppUtils.dialPhone(activity, phoneNum);
    }

    @JavascriptInterface
    public void onSendMessage(String hxUser, long uid, String uName, String logo) {
        // The long uid is boxed with Conversions.longObject because the join point arguments and
        // the closure array are Object arrays.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_9, this, this, new Object[]{hxUser, Conversions.longObject(uid), uName, logo});
        runOnUiThread(new SendMessageClosure(new Object[]{this, hxUser, Conversions.longObject(uid), uName, logo, joinPoint}).linkClosureAndJoinPoint(69648), ajc$tjp_9);
    }

    /**
     * Builds a temporary Customer from the page's chat id, uid, name and logo, and opens
     * ChatActivity with it using the constant 1. onAppGroupChat passes 2 instead.
     */
    static final void onSendMessage_aroundBody18(SimpleJsListener ajc$this, String hxUser, long uid, String uName, String logo, JoinPoint joinPoint) {
        BaseActivity activity = ajc$this.getActivity();
        if (activity != null) {
            Customer customer = new Customer();
            customer.setUid(uid);
            customer.setEmUsername(hxUser);
            customer.setLogo(logo);
            customer.setName(uName);
            ajc$this.getActivity().startActivity(ChatActivity.createIntent(activity, customer, 1));
        }
    }

    @JavascriptInterface
    public void onAppPreviewImage(String obj) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_10, this, this, obj);
        runOnUiThread(new AppPreviewImageClosure(new Object[]{this, obj, joinPoint}).linkClosureAndJoinPoint(69648), ajc$tjp_10);
    }

    static final void onAppPreviewImage_aroundBody20(SimpleJsListener ajc$this, String obj, JoinPoint joinPoint) {
        BaseActivity activity = ajc$this.getActivity();
        if (activity != null) {
            CrmWebPicturesUrl crmWebPicturesUrl = JsonUtil.fromJson(obj, CrmWebPicturesUrl.class);
            if (crmWebPicturesUrl != null) {
                // Opens the image list at the index the page chose, so the viewer starts on the
                // tapped picture.
                activity.startActivity(UriListFragment.newIntent(activity, crmWebPicturesUrl.getUrlList(), crmWebPicturesUrl.getIndex()));
            }
        }
    }

    @JavascriptInterface
    public void onAppReCorder() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_11, this, this);
        runOnUiThread(new OnAppReCorderClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), ajc$tjp_11);
    }

    static final void onAppReCorder_aroundBody22(SimpleJsListener ajc$this, JoinPoint joinPoint) {
        BaseActivity activity = ajc$this.getActivity();
        // Needs both a live activity and a customer. The record screen is opened for that
        // customer's id.
        if (activity != null && ajc$this.customer != null) {
            activity.startActivity(AddCustomerRecordActivity.newIntent(activity, ajc$this.customer.getId()));
        }
    }

    /**
     * Takes the call target separately from ajc$this, matching the "method-call" static part
     * ajc$tjp_17. It calls the public onAppCancel, so cancelling passes through runOnUiThread
     * again.
     */
    static final void onAppCancel_aroundBody24(SimpleJsListener ajc$this, SimpleJsListener target, JoinPoint joinPoint) {
        target.onAppCancel();
    }


    @JavascriptInterface
    public void onAppSendMessage(String data) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_12, this, this, data);
        runOnUiThread(new OnAppSendMessageClosure(new Object[]{this, data, joinPoint}).linkClosureAndJoinPoint(69648), ajc$tjp_12);
    }

    /**
     * Sends a text message described by the page's JSON, then closes the page. Example:
     * {"msg":"hi","toHx":"u1","n":3} sends "hi" as a single chat to u1, with attributes msg="hi",
     * toHx="u1" and n="3".
     */
    static final void onAppSendMessage_aroundBody26(SimpleJsListener ajc$this, String data, JoinPoint joinPoint) {
        try {
            JSONObject object = new JSONObject(data);
            String content = ajc$this.getJsonString(object, "msg");
            EMMessage emMessage = null;
            // isNull is true for both a missing key and a JSON null, so "toHx" takes priority
            // whenever it holds a value.
            if (!object.isNull("toHx")) {
                emMessage = EMMessage.createTxtSendMessage(content, ajc$this.getJsonString(object, "toHx"));
                emMessage.setChatType(EMMessage.ChatType.Chat);
            } else if (!object.isNull("hxGroupId")) {
                // For group chats the recipient comes from the activity's intent extra, not from
                // the page. It is written back into the JSON so the copied attribute matches the
                // real recipient.
                String groupId = ajc$this.getActivity().getIntent().getStringExtra("hxGroupId");
                object.put("hxGroupId", groupId);
                emMessage = EMMessage.createTxtSendMessage(content, groupId);
                emMessage.setChatType(EMMessage.ChatType.GroupChat);
            }
            // If neither recipient key is present, nothing is sent and the page stays open.
            if (emMessage == null) return;
            emMessage.setStatus(EMMessage.Status.CREATE);
            JSONArray names = object.names();
            int l = names.length();
            // Copies every top-level key onto the message. Nested objects and arrays stay JSON;
            // every other value is stored as its toString, so numbers and booleans become strings.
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
            ChatMessageSender.forwardMessage(ajc$this.getActivity(), emMessage);
            // After sending and forwarding, the page is closed through onAppCancel, which finishes
            // the activity.
            JoinPoint cancelJoinPoint = Factory.makeJP(ajc$tjp_17, ajc$this, ajc$this);
            runOnUiThread(new OnAppCancelClosure(new Object[]{ajc$this, ajc$this, cancelJoinPoint}).linkClosureAndJoinPoint(4112), ajc$tjp_17);
        } catch (JSONException e) {
            // A JSON error before sendMessage means nothing is sent and the activity stays open.
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onAppContactPerson(String obj) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_13, this, this, obj);
        runOnUiThread(new OnAppContactPersonClosure(new Object[]{this, obj, joinPoint}).linkClosureAndJoinPoint(69648), ajc$tjp_13);
    }

    /**
     * Opens the contact picker with phone contacts enabled and the page's choice mode. It stores
     * the request and tags the launch CONTACT_REQUEST_CODE so onActivityResult can answer it.
     */
    static final void onAppContactPerson_aroundBody28(SimpleJsListener ajc$this, String obj, JoinPoint joinPoint) {
        BaseActivity activity = ajc$this.getActivity();
        if (activity != null) {
            JsChoiceContacts webChoiceContacts = JsonUtil.fromJson(obj, JsChoiceContacts.class);
            if (webChoiceContacts != null) {
                // Set only after a successful parse, unlike onAppPhoto, so a bad request keeps any
                // earlier pending one.
                ajc$this.pendingCallback = webChoiceContacts;
                ChoiceContactsActivity.ChoiceContactsBuilder builder = new ChoiceContactsActivity.ChoiceContactsBuilder(activity);
                builder.choicePhoneContacts = true;
                builder.choiceMode = webChoiceContacts.getChoiceMode();
                ajc$this.startActivityForResult(builder.build(), CONTACT_REQUEST_CODE);
            }
        }
    }

    @JavascriptInterface
    public void onAppKnowlegeLibShare(String obj) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_14, this, this, obj);
        runOnUiThread(new OnAppKnowlegeLibShareClosure(new Object[]{this, obj, joinPoint}).linkClosureAndJoinPoint(69648), ajc$tjp_14);
    }

    static final void onAppKnowlegeLibShare_aroundBody30(SimpleJsListener ajc$this, String obj, JoinPoint joinPoint) {
        BaseActivity activity = ajc$this.getActivity();
        if (activity != null) {
            Dynamic dynamic = JsonUtil.fromJson(obj, Dynamic.class);
            if (dynamic != null) {
                // Knowledge items have their type mapped through MessageKnowledge.getDynamicType
                // before the share dialog opens. onAppShare shows the dialog with the parsed
                // Dynamic unchanged.
                dynamic.setType(MessageKnowledge.getDynamicType(dynamic.getType()));
                ShareDialogFragment.newInstance(activity.getSupportFragmentManager(), dynamic);
            }
        }
    }

    @JavascriptInterface
    public void onAppShare(String obj) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_15, this, this, obj);
        runOnUiThread(new OnAppShareClosure(new Object[]{this, obj, joinPoint}).linkClosureAndJoinPoint(69648), ajc$tjp_15);
    }

    static final void onAppShare_aroundBody32(SimpleJsListener ajc$this, String obj, JoinPoint joinPoint) {
        BaseActivity activity = ajc$this.getActivity();
        if (activity != null) {
            Dynamic dynamic = JsonUtil.fromJson(obj, Dynamic.class);
            if (dynamic != null) {
                ShareDialogFragment.newInstance(activity.getSupportFragmentManager(), dynamic);
            }
        }
    }

    @JavascriptInterface
    public void onAppGroupChat(String obj) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_16, this, this, obj);
        runOnUiThread(new OnAppGroupChatClosure(new Object[]{this, obj, joinPoint}).linkClosureAndJoinPoint(69648), ajc$tjp_16);
    }

    static final void onAppGroupChat_aroundBody34(SimpleJsListener ajc$this, String obj, JoinPoint joinPoint) {
        BaseActivity activity = ajc$this.getActivity();
        if (activity != null) {
            UserGroup userGroup = JsonUtil.fromJson(obj, UserGroup.class);
            // Opens ChatActivity with the parsed group and the constant 2.
            ajc$this.getActivity().startActivity(ChatActivity.createIntent(activity, userGroup, 2));
        }
    }

    public BaseActivity getActivity() {
        // Returns null after the activity is collected or after onAppCancel clears the reference.
        // Every caller must handle that case.
        return activityRef.get();
    }

    /**
     * Created lazily by showPopupMenu and reused by later calls. onAppCancel dismisses it and sets
     * it to null.
     */
    private PopupWindow popupWindow;
    /**
     * Created together with popupWindow. Later popups reuse it through replaceAll.
     */
    private WebMenuAdapter menuAdapter;

    /**
     * 显示右上的的Menu方法
     */
    final void showPopupMenu(View view, List<WebMenuItem> menuItemList) {
        // The first call builds the list, window, background and click handling. Later calls only
        // swap the items, so the width measured on the first build stays in place.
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
                    WebMenuItem webMenuItem = (WebMenuItem) menuAdapter.getItem(position);
                    // Runs the tapped item's callback with empty data, then closes the popup.
                    onExecuteCallback(webMenuItem.getCallback());
                    popupWindow.dismiss();
                }
            };
            binding.recyclerView.setAdapter(menuAdapter);
            AppUtils.measureView(binding.recyclerView);
            int measuredWidth = binding.recyclerView.getMeasuredWidth();
            int minWidth = background.getIntrinsicWidth();
            // The width is the measured list width, but never less than the background's intrinsic
            // width. For example, a list 180 px wide over a 240 px background gives a 240 px
            // popup.
            if (measuredWidth < minWidth) measuredWidth = minWidth;
            popupWindow = new PopupWindow(measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(binding.recyclerView);
            popupWindow.setBackgroundDrawable(background);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.Animation_Crm_PopupMenu);
        } else {
            menuAdapter.replaceAll(menuItemList);
        }

        int[] location = new int[2];
        view.getLocationInWindow(location);
        float margin = resources.getDimension(R.dimen.margin);
        // Placed from the window's top-right corner: x is the margin dimension in from the right
        // edge, and y is the anchor's top plus its height minus 16 px.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, (int) margin, location[1] + view.getHeight() - 16);
    }

    /**
     * Returns "" when the key is missing, holds JSON null, or cannot be read as a string. For
     * example, {"msg":null} gives "".
     */
    private String getJsonString(JSONObject object, String key) {
        String text = "";
        try {
            text = object.isNull(key) ? "" : object.getString(key);
        } catch (JSONException e) {
        }
        return text;
    }

    /**
     * The body is empty here. Photo and contact requests only open a picker if a subclass
     * overrides this and routes results back to onActivityResult.
     */
    public void startActivityForResult(Intent intent, int requestCode) {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, or results with no pending request, are dropped, so the page gets no
        // callback for them.
        if (resultCode == Activity.RESULT_OK&&pendingCallback!=null) {
            switch (requestCode) {
                case PHOTO_REQUEST_CODE:
                    if (data != null) {
                        ArrayList<Parcelable> arrayList = data.getParcelableArrayListExtra("resultData");
                        // Answers the photo request as an object whose "saveImgs" entry is the
                        // returned parcelables and whose "delImages" entry is null.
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
                        // Each BaseUser in the list is written through this adapter as just
                        // {"name":...,"phone":...}. For example, two picks give
                        // [{"name":"A","phone":"1"},{"name":"B","phone":"2"}].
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
        // For callbacks that need no data, such as menu items, "" is passed as the data.
        onExecuteCallback(callback, "");
    }

    /**
     * The body is empty here. Every result the bridge produces reaches the page only through a
     * subclass override of this method.
     */
    public void onExecuteCallback(String callback, String data) {
    }

    /**
     * Receives the "refresh" switch from onAppGetData. The body is empty here.
     */
    public void onRefreshEnabled(boolean enabled) {
    }
}
