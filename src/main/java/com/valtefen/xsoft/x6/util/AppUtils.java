/*
 * Static helpers for dialing, view measuring, process and service lookup, a persistent device id,
 * camera intents, copying cached images to the gallery, finding map apps, Baidu location setup and
 * checks, foreground detection and the clickable service-agreement text. The only shared state is
 * the cached deviceUuid, filled once under a lock and mirrored into UserPreferences under
 * "deviceId". takePhoto and takePhotoFromFragment both build their intent through
 * createImageCaptureIntent and return the target path right away, so the caller must keep that
 * path until the activity result arrives. Several checks report failure by toast as well as by
 * their return value.
 */
package com.valtefen.xsoft.x6.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerWebFragment;
import com.valtefen.xsoft.x6.widget.ColorClickableSpan;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.util.AppFileConfig;
import com.android.common.util.ToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.hyphenate.util.DeviceUuidFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * App 全局工具
 */
public final class AppUtils {
    private static final String TAG = "AppUtils";

    /**
     * %1$d receives System.currentTimeMillis(), so a capture at 12345 ms is named "12345.jpg".
     */
    private static final String PHOTO_NAME_FORMAT = "%1$d.jpg";

    /**
     * 拨打电话
     *
     * @param context 上下文
     * @param number  电话号码
     */
    public static void dialPhone(Context context, String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed without
        // the user.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + number)));
    }

    /**
     * 群组类型图标
     *
     * @param context   上下文
     * @param groupType 群组类型
     * @return 群组类型图标
     */
    public static Drawable getGroupTypeIcon(Context context, int groupType) {
        int resId;
        // Types 1 to 4 get dedicated icons; any other value, including 0 or a negative one, falls
        // back to the normal-group icon.
        switch (groupType) {
            case 2:
                resId = R.drawable.ic_group_type_business;
                break;
            case 3:
                resId = R.drawable.ic_group_type_department;
                break;
            case 4:
                resId = R.drawable.ic_group_type_service;
                break;
            case 1:
                resId = R.drawable.ic_group_type_inside;
                break;
            default:
                resId = R.drawable.ic_group_type_normal;
                break;
        }
        return context.getResources().getDrawable(resId);
    }

    /**
     * 计算视图尺寸
     *
     * @param view 视图
     * @param w    宽
     */
    private static void measureViewWidth(View view, int w) {
        // EXACTLY pins the width at w while UNSPECIFIED leaves height free, so afterwards
        // getMeasuredHeight() is the height the content needs at that width.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w,
                View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 计算视图尺寸
     *
     * @param view 视图
     */
    public static void measureView(View view) {
        // Both dimensions are UNSPECIFIED, so the measured size is the view's natural size with no
        // parent limit; read it from getMeasuredWidth() and getMeasuredHeight() after the call.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }

    private static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        // Linear scan of the running processes; the first entry whose pid matches wins, and null
        // is returned when none does.
        for (ActivityManager.RunningAppProcessInfo info : lists) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * 获取当前进程名
     */
    public static String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = null;
        try {
            // Reads the kernel's /proc/<pid>/cmdline for this process; trim() also strips the
            // trailing NUL padding, since it removes every char at or below a space.
            File cmdline = new File("/proc/" + pid + "/cmdline");
            BufferedReader reader = new BufferedReader(new FileReader(cmdline));
            processName = reader.readLine().trim();

            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an unreadable file or an empty one where readLine() gives null
            // and trim() throws, lands here and the method returns null.
            processName = null;
        }
        return processName;
    }

    /**
     * 判断服务是否启动
     */
    private static boolean isServiceRunning(Context context, final String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // Compares the fully qualified class name of each service component; the package name
            // is not checked separately.
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Process-wide cache of the device id; null until the first getDeviceUuid call fills it.
     */
    private static UUID deviceUuid = null;

    /**
     * 获取设备唯一标识id
     */
    public static String getDeviceUuid(Context context) {
        // Double-checked: the outer test skips locking once the id is cached, and the inner test
        // stops two threads that both saw null from building it twice. The lock is the
        // DeviceUuidFactory class object.
        if (deviceUuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (deviceUuid == null) {
                    String androidId;
                    // A stored id wins so the value stays the same across restarts;
                    // UUID.fromString throws IllegalArgumentException if the stored text is not a
                    // UUID.
                    String deviceId = UserPreferences.instance.getString("deviceId");
                    if (deviceId != null) {
                        deviceUuid = UUID.fromString(deviceId);
                    } else {
                        // Otherwise ANDROID_ID is hashed into a name-based UUID, so the same
                        // ANDROID_ID always yields the same UUID.
                        androidId = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        try {
                            // When ANDROID_ID equals this fixed excluded value, the telephony
                            // device id is hashed instead, and a random UUID is used when that is
                            // null; even the random one stays stable afterwards because it is
                            // persisted below.
                            if (!"9774d56d682e549c".equals(androidId)) {
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                final String imei = ((TelephonyManager) context
                                        .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                deviceUuid = imei != null ? UUID.nameUUIDFromBytes(imei.getBytes("utf8"))
                                        : UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }
                        // Persisting means later calls, even in a new process, take the stored
                        // branch above.
                        UserPreferences.instance.putString("deviceId", deviceUuid.toString());
                    }
                }
            }
        }
        return deviceUuid.toString();
    }

    /**
     * 获取设备型号和系统版本
     *
     * @return 设备型号和系统版本描述
     */
    public static String getDeviceModel() {
        // Joins model and OS release with one space; model "X" on release "9" gives "X 9".
        return TextUtils.concat(Build.MODEL, " ", Build.VERSION.RELEASE).toString();
    }

    /**
     * 保存图片到相册
     *
     * @param context  上下文
     * @param fileName 图片名
     */
    public static void saveImageToGallery(Context context, String fileName) {
        // A null or empty name fails at once with the failure toast, before any file is touched.
        if (TextUtils.isEmpty(fileName)) {
            ToastUtil.showToast(context.getApplicationContext(), "图片保存失败", Toast.LENGTH_SHORT);
            return;
        }
        // Source is the file ImageLoader.getCachedFile returns for this name and "img"; the target
        // is Pictures/x6/<fileName> in public external storage, with the folder created on demand.
        File src = ImageLoader.getCachedFile(fileName, "img");
        File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File path = new File(sdCard, "/x6/");
        if (!path.exists()) {
            path.mkdirs();
        }
        File dest = new File(path, fileName);
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel fci = null, fco = null;
        try {
            fis = new FileInputStream(src);
            // FileOutputStream truncates an existing file of the same name, so saving the same
            // image twice overwrites it.
            fos = new FileOutputStream(dest);
            fci = fis.getChannel();
            fco = fos.getChannel();
            // Requests the full source size from position 0; a source that cannot be opened throws
            // FileNotFoundException, an IOException, and so shows the failure toast.
            fci.transferTo(0, fci.size(), fco);
            ToastUtil.showToast(context.getApplicationContext(), "图片已保存(手机相册 > x6)", Toast.LENGTH_SHORT);
        } catch (IOException e) {
            ToastUtil.showToast(context.getApplicationContext(), "图片保存失败", Toast.LENGTH_SHORT);
        } finally {
            // Each stream and channel is closed in its own try so one failing close does not skip
            // the others; close errors are dropped because the toast already reports the copy
            // result.
            try {
                if (fis != null) fis.close();
            } catch (IOException ignored) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException ignored) {
            }
            try {
                if (fci != null) fci.close();
            } catch (IOException ignored) {
            }
            try {
                if (fco != null) fco.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 获取已安装的地图应用列表
     */
    public static ArrayList<PackageInfo> getInstalledMapApps(Context context) {
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        // Capacity 4 is only a sizing hint; up to five packages can match.
        final ArrayList<PackageInfo> mapInfoList = new ArrayList<>(4);
        for (PackageInfo packageInfo : packageInfoList) {
            // A package counts as a map app only by exact match with one of these five names;
            // result order follows the installed-package list.
            if ("com.baidu.BaiduMap".equals(packageInfo.packageName)
                    || "com.autonavi.minimap".equals(packageInfo.packageName)
                    || "com.tencent.map".equals(packageInfo.packageName)
                    || "com.google.android.apps.maps".equals(packageInfo.packageName)
                    || "com.sogou.map.android.maps".equals(packageInfo.packageName)) {
                mapInfoList.add(packageInfo);
            }
        }
        return mapInfoList;
    }

    /**
     * 创建拍照意图
     */
    private static Intent createImageCaptureIntent(Context context, File photo) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // SDK级别依赖
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context,
                    context.getString(R.string.authorities_fileprovider), photo);
        } else {
            uri = Uri.fromFile(photo);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    /**
     * 拍照
     */
    @SuppressLint("all")
    public static String takePhoto(Activity activity) {
        String photoPath = null;
        try {
            // The file sits in AppFileConfig's picture directory and is written by the camera app,
            // not here.
            File photo = new File(AppFileConfig.getPictureDir(), String.format(PHOTO_NAME_FORMAT, System.currentTimeMillis()));
            // The request code is fixed at 1, so the activity's onActivityResult must check 1; if
            // launching throws, for example when no camera app handles the intent, photoPath stays
            // null and a toast is shown.
            activity.startActivityForResult(createImageCaptureIntent(activity, photo), 1);
            // The path is returned right after launch, before any image exists; the caller keeps
            // it to read the file once the result arrives.
            photoPath = photo.getAbsolutePath();
        } catch (Exception e) {
            ToastUtil.showToast(activity, "没有合适的相机应用程序", Toast.LENGTH_SHORT);
        }
        return photoPath;
    }

    /**
     * 拍照
     */
    @SuppressLint("all")
    public static String takePhotoFromFragment(Fragment fragment, int requestCode) {
        String photoPath = null;
        try {
            File photo = new File(AppFileConfig.getPictureDir(), String.format(PHOTO_NAME_FORMAT, System.currentTimeMillis()));
            // Same flow as takePhoto, but the result goes to the fragment under the caller's
            // requestCode and the URI is built with the fragment's context.
            fragment.startActivityForResult(createImageCaptureIntent(fragment.getContext(), photo), requestCode);
            photoPath = photo.getAbsolutePath();
        } catch (Exception e) {
            ToastUtil.showToast(fragment.getContext(), "没有合适的相机应用程序", Toast.LENGTH_SHORT);
        }
        return photoPath;
    }

    /**
     * 创建录像意图
     */
    private static Intent createVideoCaptureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Size limit is 1024 * 1024 * 10 = 10,485,760 bytes; the duration limit of 10 is in
        // seconds, per MediaStore.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * 10L);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        return intent;
    }

    /**
     * 创建定位客户端
     *
     * @param scanSpan 扫描间隔
     */
    public static LocationClient createLocationClient(Context context, int scanSpan) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll"); // 百度经纬度坐标
        option.setScanSpan(scanSpan);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true); //可选，是否需要位置描述信息，默认为不需要
        option.setIsNeedLocationPoiList(false); //可选，是否需要周边POI信息，默认为不需要
        option.setIgnoreKillProcess(false);//可选，定位SDK内部是一个SERVICE，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，默认收集
        option.setEnableSimulateGps(true);//可选，设置是否需要过滤GPS仿真结果，默认需要
        // Built on the application context so the client holds no Activity; scanSpan is passed
        // through unchanged as the request interval.
        return new LocationClient(context.getApplicationContext(), option);
    }

    /**
     * 验证baidu定位
     *
     * @param context  context
     * @param location baidu定位
     * @return 定位有效或失败
     */
    public static boolean isLocationValid(Context context, BDLocation location) {
        // Three checks each show the same failure toast and return false: a null result, a locType
        // in the failure list below, or blank address text.
        if (location == null) {
            ToastUtil.showLongRes(context, R.string.toast_location_failed);
            return false;
        }

        // Only these listed codes count as failures; every other code falls through to the address
        // check.
        switch (location.getLocType()) {
            // 定位失败的结果码
            case 0:
            case 62:
            case 63:
            case 67:
            case 68:
            case 162:
            case 167:
            case 505:
                ToastUtil.showLongRes(context, R.string.toast_location_failed);
                return false;
            default:
                break;
        }

        // A location with a non-failure code is still rejected when its address text is blank.
        if (TextHelper.isBlank(location.getAddrStr())) {
            ToastUtil.showLongRes(context, R.string.toast_location_failed);
            return false;
        }

        return true;
    }

    /**
     * 判断Gps是否可用
     */
    private static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            // The toast is a side effect of this check; callers only get the boolean.
            ToastUtil.showToast(context, "gps不可用", Toast.LENGTH_LONG);
        }
        return enabled;
    }

    /**
     * 集合是否无效(null, empty)
     *
     * @param baseRecyclerAdapter 集合
     * @return 集合无效true
     */
    public static boolean isInvalid(BaseRecyclerAdapter baseRecyclerAdapter) {
        // Null counts as invalid, so callers need no separate null check.
        return baseRecyclerAdapter == null || baseRecyclerAdapter.isEmpty();
    }

    /**
     * 是否是系统提醒
     *
     * @param messageDetailType 消息类型
     * @return 是否是系统提醒
     */
    public static boolean isSystemAlertType(String messageDetailType) {
        // Exact, case-sensitive match against three type strings; null returns false because
        // equals is called on the literals.
        return "sys_alert_customer".equals(messageDetailType)
                || "sys_alert_approval".equals(messageDetailType)
                || "sys_alert_msg".equals(messageDetailType);
    }

    /**
     * 判断应用是否在前台
     *
     * @param context 上下文
     * @return 在前台true
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        boolean isInForeground = false;
        // Above API 20, true when any process of foreground importance lists this app's package;
        // the loop keeps going after a match but the result cannot change back.
        if (Build.VERSION.SDK_INT > 20) { //5.0 获取方法
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String d : process.pkgList) {
                        if (d.equals(packageName)) {
                            isInForeground = true;
                        }
                    }
                }
            }
        } else {
            // Older releases check only the top activity of the most recent task;
            // getRunningTasks(1) returns at most one entry.
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
            ComponentName componentName = taskInfo.get(0).topActivity;
            String name = componentName.getPackageName();
            if (name.equals(packageName)) {
                isInForeground = true;
            }
        }
        return isInForeground;
    }

    /**
     * 从上下文中提取Activity
     * 如果上下文为非activity，直接向上回溯一级context
     */
    public static <T extends Activity> T getActivityFromContext(Context context) {
        // Unwraps only one ContextWrapper level, so an Activity two wrappers deep yields null; the
        // cast to T is unchecked, so a wrong T fails with ClassCastException at the caller's
        // assignment.
        if (context instanceof Activity) return (T) context;
        if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return (T) baseContext;
            }
        }
        return null;
    }

    /**
     * 协议文本
     *
     * @param context 上下文
     * @return 文本
     */
    public static SpannableStringBuilder getPrivacyPolicyText(Context context) {
        // Passes color 0 to the clickable span built in buildPrivacyPolicySpan.
        return buildPrivacyPolicySpan(context, 0);
    }

    /**
     * 隐私协议内容
     */
    public static SpannableStringBuilder buildPrivacyPolicySpan(final Context context, int color) {
        // Precondition: the register_privacy_policy string must contain the literal %1$s;
        // otherwise indexOf returns -1 and replace with that negative start throws.
        String content = context.getString(R.string.register_privacy_policy);
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        SpannableString serviceAgreement = new SpannableString("《服务协议》");
        // The span covers the whole 《服务协议》 text; a click builds CustomerWebFragment's page intent
        // from the captured context, the agreement title and the relative path of the static H5
        // page.
        serviceAgreement.setSpan(new ColorClickableSpan(color) { // 服务协议
            @Override
            public void onClick(View widget) {
                context.startActivity(CustomerWebFragment.pageIntent(
                        context,
                        context.getString(R.string.label_activity_service_agreement),
                        "static/H5/service_agreement.html"));
            }
        }, 0, serviceAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int startIndex = sb.toString().indexOf("%1$s"); //找出"%1$s"位置
        // Only the first %1$s is replaced, and the span travels with the inserted SpannableString,
        // so the clickable region lands exactly where the placeholder was.
        sb.replace(startIndex, startIndex + "%1$s".length(), serviceAgreement); // 插入文本
        return sb;
    }
}
