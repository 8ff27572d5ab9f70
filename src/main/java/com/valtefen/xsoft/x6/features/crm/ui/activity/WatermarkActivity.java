/*
 * Stamps a photo with a semi-transparent banner showing the date, the time, the current address
 * and a service line, saves it as a new JPEG and returns its media record to the caller. onCreate
 * reads the photo path from the "data" extra and fills the banner view. onResume shows a progress
 * dialog and starts a location request. A valid fix sets the address and runs renderWatermark on
 * an IO thread; the saved path is scanned into the media store, and the scan callback sets
 * RESULT_OK with the MediaImage and finishes. An invalid fix skips drawing and scans the original
 * path instead.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.features.photo.entity.MediaImage;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.util.DateUtils2;
import com.valtefen.xsoft.x6.util.MediaQuery;
import com.android.common.activity.BaseActivity;
import com.android.common.util.AppFileConfig;
import com.android.common.util.BitmapDecoder;
import com.android.common.util.BitmapMemoryCache;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.Subscription;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * 添加水印
 */
public class WatermarkActivity extends BaseActivity implements BDLocationListener {

    /**
     * Created in onCreate, started in onResume, and stopped either on the first fix or in onPause.
     */
    private LocationClient locationClient;
    private TextView locationView;
    private ProgressDialog progressDialog;
    /**
     * Inflated without a parent and drawn off-screen by renderWatermark. It is nulled in
     * onDestroy.
     */
    View watermarkView;
    /**
     * Path of the source photo taken from the "data" extra. It may be null or empty.
     */
    String dataExtra;
    /**
     * Kept so that onDestroy can unsubscribe from a render that is still running.
     */
    private Subscription subscription;

    /**
     * The data argument is the file path of the photo to stamp. onCreate reads it back from the
     * same "data" key.
     */
    public static Intent createIntent(Context context, String data) {
        Intent intent = new Intent(context, WatermarkActivity.class);
        intent.putExtra("data", data);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value 5000 is handed to AppUtils.createLocationClient. The client is only given a
        // listener and started in onResume.
        locationClient = AppUtils.createLocationClient(this, 5000);
        dataExtra = getIntent().getStringExtra("data");

        bindViews();
    }

    private void bindViews() {
        // Inflated with a null parent, so it is never attached to a window. renderWatermark must
        // therefore measure and lay it out by hand.
        watermarkView = getLayoutInflater().inflate(R.layout.layout_watermark, null);
        TextView productView = (TextView) watermarkView.findViewById(R.id.tv_date);
        TextView timeView = (TextView) watermarkView.findViewById(R.id.tv_time);
        locationView = (TextView) watermarkView.findViewById(R.id.tv_location);
        TextView serviceView = (TextView) watermarkView.findViewById(R.id.tv_business);

        // The date and the time come from one Calendar snapshot, so both show the same instant:
        // when bindViews ran, not when the photo is saved.
        Calendar calendar = Calendar.getInstance();
        productView.setText(DateUtils2.formatDateWithPattern("yyyy-MM-dd", calendar.getTime()));
        timeView.setText(DateUtils2.formatDateWithPattern("HH:mm:ss", calendar.getTime()));

        // The business and the employee are both looked up by the stored businessId. The service
        // line joins the business short name, the employee name and a fixed suffix.
        long businessId = UserPreferences.instance.getLong("businessId");
        Business business = DaoProvider.getBusinessDao().load(Long.valueOf(businessId));
        Employee employee = DaoProvider.getBusinessEmployeeDao().loadWithDepartments(businessId);
        CharSequence serviceText = TextUtils.concat(business.getShortName(), employee.getName(), "\u4e3a\u60a8\u670d\u52a1\uff01");
        serviceView.setText(serviceText);
    }

    private void generateWatermark() {
        // Rendering runs on the IO scheduler and results are delivered on the main thread, where
        // the dialog and the media scan are handled.
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                renderWatermark(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Completion dismisses the progress dialog opened in onResume. An error ends the activity
        // without ever calling setResult.
        subscription = observable.subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        finish();
                    }

                    @Override
                    public void onNext(String absolutePath) {
                        scanSavedImage(absolutePath);
                    }
                });
    }

    // Draws the watermark view over the bottom-left of the photo and saves the result as a JPEG
    private void renderWatermark(Subscriber<? super String> subscriber) {
        // UNSPECIFIED specs let the banner take its natural size. measure and layout must run
        // before the drawing cache can capture anything.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        watermarkView.measure(widthSpec, heightSpec);
        watermarkView.layout(0, 0, watermarkView.getMeasuredWidth(), watermarkView.getMeasuredHeight());
        watermarkView.setAlpha(0.3f);
        watermarkView.setDrawingCacheEnabled(true);
        watermarkView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Building with autoScale false fills the cache that the no-argument getDrawingCache()
        // returns later.
        watermarkView.buildDrawingCache(false);

        // 原始图片
        String originalFilePath = dataExtra;
        Bitmap targetBitmap;
        boolean fromCache = false;
        // A null or empty path yields no bitmap. Then nothing is drawn or saved, onNext never
        // fires, and only onCompleted is sent.
        if (TextUtils.isEmpty(originalFilePath)) {
            targetBitmap = null;
        } else {
            // The key pairs the path with the same 1920x1920 bound that decodeSampled uses when
            // the cache misses.
            String cacheKey = originalFilePath + "_1920_1920";
            targetBitmap = BitmapMemoryCache.getInstance().get(cacheKey);
            fromCache = targetBitmap != null;
            if (targetBitmap == null) {
                targetBitmap = BitmapDecoder.decodeSampled(originalFilePath, 1920, 1920);
            }
        }

        if (targetBitmap != null) {
            // A fresh mutable ARGB_8888 bitmap the size of the photo becomes the canvas target.
            // This lets the source be recycled right after it is copied in.
            Bitmap watermark = Bitmap.createBitmap(targetBitmap.getWidth(), targetBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(watermark);
            //原生图片
            canvas.drawBitmap(targetBitmap, 0, 0, null);
            canvas.save();
            //清除缓存
            if (!fromCache) {
                // A bitmap taken from the cache is still held by BitmapMemoryCache, so only one
                // decoded here is recycled.
                targetBitmap.recycle();
            }
            //原图宽高
            int targetWidth = watermark.getWidth();
            int targetHeight = watermark.getHeight();

            // Example: a 400x100 banner gives a ratio of 4.0. On a 1920x1080 photo it scales to
            // 1152x288, which is 60% of the width with the same aspect. Its top is 1080 - 288 =
            // 792, which pins it to the bottom-left corner.
            float watermarkRatio = (float) watermarkView.getWidth() / watermarkView.getHeight();
            int targetWatermarkWidth = (int) (targetWidth * 0.6f);
            int targetWatermarkHeight = (int) (targetWatermarkWidth / watermarkRatio);

            // Scaling uses filter false, so there is no bilinear smoothing. The drawing cache is
            // destroyed right afterwards because only the scaled copy is drawn.
            Bitmap watermarkBitmap = Bitmap.createScaledBitmap(watermarkView.getDrawingCache(), targetWatermarkWidth, targetWatermarkHeight, false);
            //摧毁cache
            watermarkView.destroyDrawingCache();

            int left = 0;
            int top = targetHeight - watermarkBitmap.getHeight();
            canvas.drawBitmap(watermarkBitmap, left, top, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

            // The file is named by the current millisecond timestamp and placed in AppFileConfig's
            // image directory.
            String filename = System.currentTimeMillis() + ".jpg";
            File saveFile = new File(AppFileConfig.getImageDir(), filename);
            //保存本地
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(saveFile);
                // The JPEG is written at quality 80. The stream is flushed and closed before the
                // path is emitted, so the scanner reads a complete file.
                watermark.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();

                subscriber.onNext(saveFile.getAbsolutePath());
            } catch (IOException e) {
                // On an IO failure the stream is closed quietly and the error goes to onError,
                // which finishes the activity.
                e.printStackTrace();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                subscriber.onError(e);
            }
            // Both bitmaps are recycled after the write, whether or not saving succeeded.
            watermarkBitmap.recycle();
            watermark.recycle();
        }
        subscriber.onCompleted();
    }

    /**
     * Need to call scan 'MediaScannerConnection', so that Media ContentProvider
     * to insert the 'MediaData' record into database.
     */
    private void scanSavedImage(String absolutePath) {
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{absolutePath},
                new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // query the data of this new inserted record
                        MediaImage mediaImage = MediaQuery.queryImageByUri(WatermarkActivity.this.getApplicationContext(), uri);

                        // The scan callback supplies the new content Uri. The MediaImage queried
                        // from it is returned under "resultData" with RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("resultData", mediaImage);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * true shows a lazily created dialog that cannot be cancelled, and does nothing extra while it
     * is already visible. false dismisses it, and does nothing if it was never created.
     */
    final void showProgress(boolean visible) {
        if (visible) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(getString(R.string.waiting));
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // The client is stopped on the first callback, so a single fix drives the whole save.
        locationClient.stop();

        // Without a valid location no banner is drawn, and the untouched source path is scanned
        // and returned instead.
        if (AppUtils.isLocationValid(this, bdLocation)) {
            locationView.setText(bdLocation.getAddrStr());
            generateWatermark();
        } else {
            showProgress(false);
            // 未获取地址的情况下直接保存
            scanSavedImage(dataExtra);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress dialog goes up before locating starts. The listener is registered before
        // start, so the first fix reaches onReceiveLocation.
        showProgress(true);
        locationClient.registerLocationListener(this);
        locationClient.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops locating and ends the activity, so a half-done capture is never
        // resumed later.
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing means a render that finishes after the activity is gone no longer reaches
        // the subscriber. The dialog is dismissed so it does not outlive the window.
        watermarkView = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        showProgress(false);
        super.onDestroy();
    }
}
