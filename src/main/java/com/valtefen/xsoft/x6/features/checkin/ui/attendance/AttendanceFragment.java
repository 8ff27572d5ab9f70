/*
 * Shows a map-backed check-in screen in one of two modes chosen by the "type" argument: attendance
 * punching against configured points, or fieldwork punching with a remark and photos. The host
 * CheckInActivity supplies location fixes through updateLocation, which stores the fix, recentres
 * the map, and then either shows the fieldwork address or reselects the nearest attendance point.
 * Button taps go through validatePoint for distance, weekday and time-window checks, then a
 * confirmation dialog, and the dialog's OK button is what calls the AttendancePresenter. The
 * presenter reports back through the AttendanceView callbacks, which fill in punch records, toasts
 * and loading indicators. A tap made before any fix is known is parked in pendingAction and
 * replayed by handlePendingAction once updateLocation receives a fix.
 */
package com.valtefen.xsoft.x6.features.checkin.ui.attendance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.crm.Attendance;
import com.valtefen.xsoft.x6.entity.crm.AttendancePoint;
import com.valtefen.xsoft.x6.entity.crm.AttendanceResult;
import com.valtefen.xsoft.x6.entity.crm.WebPhoto;
import com.valtefen.xsoft.x6.features.checkin.adapter.CheckInPictureAdapter;
import com.valtefen.xsoft.x6.features.checkin.presenter.AttendancePresenter;
import com.valtefen.xsoft.x6.features.checkin.ui.activity.CheckInActivity;
import com.valtefen.xsoft.x6.features.checkin.ui.view.AttendanceView;
import com.valtefen.xsoft.x6.features.crm.ui.activity.UploadPictureActivity;
import com.valtefen.xsoft.x6.util.KeyboardUtils;
import com.valtefen.xsoft.x6.widget.BracketsTextView;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.DividerDecoration;
import com.android.common.util.ToastUtil;
import com.android.common.views.LoadingView;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AttendanceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public final class AttendanceFragment extends BaseFragment implements View.OnClickListener, AttendanceView {

    private static final String TAG = "CheckInFragment";

    /**
     * Mode values stored under the "type" argument; onCreateView inflates a different ViewStub for
     * each, and any other value inflates neither.
     */
    public static final int TYPE_ATTENDANCE = 0;
    public static final int TYPE_FIELDWORK = 1;

    /**
     * Request code passed to startActivityForResult for the photo picker and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_PICK_PICTURE = 257;

    /**
     * Read once in onCreate and fixed for the fragment's life; it decides which views get bound,
     * so the fields that belong to the other mode stay null.
     */
    private int checkInType;

    /**
     * Kept across onCreateView calls so that a recreated view returns the same tree instead of
     * inflating the stubs a second time.
     */
    @Nullable
    private View rootView;
    private TextureMapView mapView;
    BaiduMap baiduMap;
    /**
     * Latest fix from the host activity, null until the first one arrives; validatePoint and the
     * field check-in path will not proceed without it.
     */
    BDLocation location;
    /**
     * Holds R.id.btn_check_in, R.id.btn_check_in_to_work or R.id.btn_check_in_off_work; reset to 0
     * when the location dialog is cancelled and after handlePendingAction runs.
     */
    private int pendingAction; // 0表示没有，否则为待处理的按钮id

    @Nullable
    private TextView timeText;
    @Nullable
    private TextView locationText;
    @Nullable
    NestedScrollView scrollView;
    @Nullable
    EditText remarkInput;
    @Nullable
    private RecyclerView pictureList;
    /**
     * Created by the first setPhotos call; its items list is what gets sent with a field punch and
     * handed to the picture picker.
     */
    @Nullable
    CheckInPictureAdapter photoAdapter;
    @Nullable
    private ProgressDialog loadingDialog;

    /**
     * Stores the mode under "type", the key onCreate reads back; pass TYPE_ATTENDANCE or
     * TYPE_FIELDWORK.
     */
    public static AttendanceFragment newInstance(final int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);

        AttendanceFragment fragment = new AttendanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Host cast in onAttach; the fragment uses its currentLocation, refreshLocation and
     * showLocationDialog, so attaching to any other activity throws ClassCastException here.
     */
    private CheckInActivity activity;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.activity = (CheckInActivity) activity;
    }

    /**
     * Created in onCreate with this fragment as its view and released in onDestroy.
     */
    AttendancePresenter presenter;
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkInType = getArguments().getInt("type");

        presenter = new AttendancePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Everything inside this block runs only on the first call, because a ViewStub can be
        // inflated once and is then gone from the tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_check_in, container, false);

            mapView = (TextureMapView) rootView.findViewById(R.id.v_map);
            mapView.showZoomControls(false);
            baiduMap = mapView.getMap();
            BitmapDescriptor locationMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_check_in_geo);
            MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, locationMarker);
            baiduMap.setMyLocationConfigeration(config);

            // Touches on the map's first child tell the enclosing NestedScrollView not to
            // intercept while a finger is down, so vertical drags pan the map instead of scrolling
            // the page; the request is lifted on up or cancel. Returning false leaves the event
            // for the map itself.
            mapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            scrollView.requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            scrollView.requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    // 点击地图时隐藏软键盘
                    KeyboardUtils.hideKeyboard(remarkInput);
                    return false;
                }
            });
            // Touches on bare page area only hide the keyboard; returning false keeps normal touch
            // handling.
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // 点击页面时隐藏软键盘
                        KeyboardUtils.hideKeyboard(remarkInput);
                    }
                    return false;
                }
            });
            // Assigned after the touch listeners are installed; they read this field only when a
            // touch arrives, by which time it is set.
            scrollView = (NestedScrollView) rootView.findViewById(R.id.scroll_view);


            rootView.findViewById(R.id.btn_location).setOnClickListener(this);
            switch (checkInType) {
                case TYPE_ATTENDANCE:
                    View attendanceView = ((ViewStub) rootView.findViewById(R.id.vs_attendance)).inflate();
                    loadingView = (LoadingView) attendanceView.findViewById(R.id.v_loading);
                    timeText = (TextView) attendanceView.findViewById(R.id.tv_time);
                    checkInToWorkButton = attendanceView.findViewById(R.id.btn_check_in_to_work);
                    checkInOffWorkButton = attendanceView.findViewById(R.id.btn_check_in_off_work);
                    locationSpinner = (Spinner) attendanceView.findViewById(R.id.sp_location);
                    toWorkAddressText = (TextView) attendanceView.findViewById(R.id.tv_to_work_address);
                    toWorkPointText = (TextView) attendanceView.findViewById(R.id.tv_to_work_point);
                    toWorkTimeText = (TextView) attendanceView.findViewById(R.id.tv_to_work_time);
                    offWorkAddressText = (TextView) attendanceView.findViewById(R.id.tv_off_work_address);
                    offWorkPointText = (TextView) attendanceView.findViewById(R.id.tv_off_work_point);
                    offWorkTimeText = (TextView) attendanceView.findViewById(R.id.tv_off_work_time);

                    checkInToWorkButton.setOnClickListener(this);
                    checkInOffWorkButton.setOnClickListener(this);
                    // Each selection redraws the map so only the chosen point's circle and marker
                    // are shown; setSelection calls from selectNearestPoint reach here too when
                    // they change the selection.
                    locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                            AttendancePoint attendancePoint = pointAdapter.getPoint(position);

                            drawAttendanceRange(attendancePoint.getLatitude(), attendancePoint.getLongitude(), attendancePoint.getErrorDistance());
                        }

                        @Override
                        public void onNothingSelected(final AdapterView<?> parent) {
                            // NO OP
                        }
                    });
                    // Builds the adapter over an empty list and attaches it to the spinner before
                    // any data arrives, so later calls only swap the list; pointAdapter must exist
                    // before selectNearestPoint reads it.
                    setAttendancePoints(null);
                    break;
                case TYPE_FIELDWORK:
                    View fieldView = ((ViewStub) rootView.findViewById(R.id.vs_fieldwork)).inflate();

                    timeText = (TextView) fieldView.findViewById(R.id.tv_time);
                    locationText = (TextView) fieldView.findViewById(R.id.tv_location);
                    remarkInput = (EditText) fieldView.findViewById(R.id.et_remark);
                    pictureList = (RecyclerView) fieldView.findViewById(R.id.picture_list);

                    // Three photos per row.
                    GridLayoutManager layout = new GridLayoutManager(getContext(), 3);
                    pictureList.setLayoutManager(layout);
                    pictureList.addItemDecoration(new DividerDecoration(getResources().getDimension(R.dimen.list_picture_item_margin)));
                    pictureList.setNestedScrollingEnabled(false);

                    SpannableString remarkHint = new SpannableString(getString(R.string.hint_fieldwork_remark));
                    // Size 12 in dip units (second argument true) over the whole hint, so the hint
                    // keeps that size whatever the field's own text size is.
                    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
                    remarkHint.setSpan(ass, 0, remarkHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    remarkInput.setHint(remarkHint);

                    fieldView.findViewById(R.id.btn_check_in).setOnClickListener(this);

                    // Same lazy pattern as setAttendancePoints: this empty first call builds the
                    // photo adapter and its click handling.
                    setPhotos(null);
                    break;
                default:break;
            }

            switch (checkInType) {
                case TYPE_ATTENDANCE:
                    // Created only in attendance mode; validatePoint and showPunchDialog, reached
                    // only from attendance buttons, depend on it. Parsing with this pattern yields
                    // times on one fixed day, which makes the later comparisons time-of-day only.
                    timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    // The loaded points and records come back through showAttendanceResult.
                    presenter.loadAttendanceInfo();
                    break;
                default:break;
            }
        }
        return rootView;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current photos as they are.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_PICTURE:
                    // The picker returns the full selection under "resultData", which replaces the
                    // adapter's list rather than adding to it.
                    setPhotos(data.<WebPhoto.PhotoItem>getParcelableArrayListExtra("resultData"));
                    break;
                default: break;
            }
        }
    }

    private void initViews() {
        View inflate;
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scroll_view);
        rootView.findViewById(R.id.btn_location).setOnClickListener(this);
        switch (checkInType) {
            case TYPE_ATTENDANCE:
                inflate = ((ViewStub) rootView.findViewById(R.id.vs_attendance)).inflate();
                loadingView = (LoadingView) inflate.findViewById(R.id.v_loading);
                timeText = (TextView) inflate.findViewById(R.id.tv_time);
                checkInToWorkButton = inflate.findViewById(R.id.btn_check_in_to_work);
                checkInOffWorkButton = inflate.findViewById(R.id.btn_check_in_off_work);
                locationSpinner = (Spinner) inflate.findViewById(R.id.sp_location);
                toWorkAddressText = (TextView) inflate.findViewById(R.id.tv_to_work_address);
                toWorkPointText = (TextView) inflate.findViewById(R.id.tv_to_work_point);
                toWorkTimeText = (TextView) inflate.findViewById(R.id.tv_to_work_time);
                offWorkAddressText = (TextView) inflate.findViewById(R.id.tv_off_work_address);
                offWorkPointText = (TextView) inflate.findViewById(R.id.tv_off_work_point);
                offWorkTimeText = (TextView) inflate.findViewById(R.id.tv_off_work_time);

                checkInToWorkButton.setOnClickListener(this);
                checkInOffWorkButton.setOnClickListener(this);
                locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                        AttendancePoint attendancePoint = pointAdapter.getPoint(position);
                        drawAttendanceRange(attendancePoint.getLatitude(), attendancePoint.getLongitude(), attendancePoint.getErrorDistance());
                    }

                    @Override
                    public void onNothingSelected(final AdapterView<?> parent) {
                        // NO OP
                    }
                });
                setAttendancePoints(null);
                break;
            case TYPE_FIELDWORK:
                inflate = ((ViewStub) rootView.findViewById(R.id.vs_fieldwork)).inflate();
                timeText = (TextView) inflate.findViewById(R.id.tv_time);
                locationText = (TextView) inflate.findViewById(R.id.tv_location);
                remarkInput = (EditText) inflate.findViewById(R.id.et_remark);
                pictureList = (RecyclerView) inflate.findViewById(R.id.picture_list);

                GridLayoutManager layout = new GridLayoutManager(getContext(), 3);
                pictureList.setLayoutManager(layout);
                pictureList.addItemDecoration(new DividerDecoration(getResources().getDimension(R.dimen.list_picture_item_margin)));
                pictureList.setNestedScrollingEnabled(false);

                SpannableString remarkHint = new SpannableString(getString(R.string.hint_fieldwork_remark));
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
                remarkHint.setSpan(ass, 0, remarkHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                remarkInput.setHint(remarkHint);

                inflate.findViewById(R.id.btn_check_in).setOnClickListener(this);

                setPhotos(null);
                break;
            default:break;
        }
    }

    private void initAttendanceViews() {
        View attendanceView = ((ViewStub) rootView.findViewById(R.id.vs_attendance)).inflate();
        loadingView = (LoadingView) attendanceView.findViewById(R.id.v_loading);
        timeText = (TextView) attendanceView.findViewById(R.id.tv_time);
        checkInToWorkButton = attendanceView.findViewById(R.id.btn_check_in_to_work);
        checkInOffWorkButton = attendanceView.findViewById(R.id.btn_check_in_off_work);
        locationSpinner = (Spinner) attendanceView.findViewById(R.id.sp_location);
        toWorkAddressText = (TextView) attendanceView.findViewById(R.id.tv_to_work_address);
        toWorkPointText = (TextView) attendanceView.findViewById(R.id.tv_to_work_point);
        toWorkTimeText = (TextView) attendanceView.findViewById(R.id.tv_to_work_time);
        offWorkAddressText = (TextView) attendanceView.findViewById(R.id.tv_off_work_address);
        offWorkPointText = (TextView) attendanceView.findViewById(R.id.tv_off_work_point);
        offWorkTimeText = (TextView) attendanceView.findViewById(R.id.tv_off_work_time);

        checkInToWorkButton.setOnClickListener(this);
        checkInOffWorkButton.setOnClickListener(this);
        locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                AttendancePoint attendancePoint = pointAdapter.getPoint(position);
                drawAttendanceRange(attendancePoint.getLatitude(), attendancePoint.getLongitude(), attendancePoint.getErrorDistance());
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                // NO OP
            }
        });
        setAttendancePoints(null);
    }

    private void initFieldWorkViews() {
        View fieldView = ((ViewStub) rootView.findViewById(R.id.vs_fieldwork)).inflate();
        timeText = (TextView) fieldView.findViewById(R.id.tv_time);
        locationText = (TextView) fieldView.findViewById(R.id.tv_location);
        remarkInput = (EditText) fieldView.findViewById(R.id.et_remark);
        pictureList = (RecyclerView) fieldView.findViewById(R.id.picture_list);

        GridLayoutManager layout = new GridLayoutManager(getContext(), 3);
        pictureList.setLayoutManager(layout);
        pictureList.addItemDecoration(new DividerDecoration(getResources().getDimension(R.dimen.list_picture_item_margin)));
        pictureList.setNestedScrollingEnabled(false);

        SpannableString remarkHint = new SpannableString(getString(R.string.hint_fieldwork_remark));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        remarkHint.setSpan(ass, 0, remarkHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        remarkInput.setHint(remarkHint);

        fieldView.findViewById(R.id.btn_check_in).setOnClickListener(this);

        setPhotos(null);
    }

    private void initMap() {
        mapView = (TextureMapView) rootView.findViewById(R.id.v_map);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        BitmapDescriptor locationMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_check_in_geo);
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, locationMarker);
        baiduMap.setMyLocationConfigeration(config);

        mapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        scrollView.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // 点击地图时隐藏软键盘
                KeyboardUtils.hideKeyboard(remarkInput);
                return false;
            }
        });
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 点击页面时隐藏软键盘
                    KeyboardUtils.hideKeyboard(remarkInput);
                }
                return false;
            }
        });
    }

    /**
     * 加载考勤信息
     */
    private void loadAttendance() {
        switch (checkInType) {
            case TYPE_ATTENDANCE:
                timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                presenter.loadAttendanceInfo();
                break;
            default:
                break;
        }
    }

    AttendancePointAdapter pointAdapter;
    @Nullable
    private Spinner locationSpinner;

    /**
     * 初始化考勤选项
     * @param points 考勤选项
     */
    private void setAttendancePoints(ArrayList<AttendancePoint> points) {
        if (pointAdapter == null) {
            pointAdapter = new AttendancePointAdapter(getContext(), points);
            locationSpinner.setAdapter(pointAdapter);
        } else {
            pointAdapter.setPoints(points);
        }
        selectNearestPoint();
    }

    /**
     * Passing null leaves an empty grid. The first call builds the adapter and its click handling;
     * later calls replace the whole list.
     */
    private void setPhotos(ArrayList<WebPhoto.PhotoItem> photos) {
        if (photoAdapter == null) {
            photoAdapter = new CheckInPictureAdapter(getContext(), photos);
            photoAdapter.itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final View view, final int position, final int subPosition) {
                    switch (view.getId()) {
                        case R.id.btn_add:
                            // The picker receives the current items so it can start from the
                            // existing selection; its answer returns through onActivityResult.
                            startActivityForResult(UploadPictureActivity.createIntent(getContext(), photoAdapter.items), REQUEST_PICK_PICTURE);
                            break;
                        case R.id.btn_delete:
                            // Removes from the adapter's own list, the same list later handed to
                            // presenter.punchFieldCard.
                            photoAdapter.remove(position);
                            break;
                        default:
                            break;
                    }
                }
            };
            pictureList.setAdapter(photoAdapter);
        } else {
            photoAdapter.replaceAll(photos);
        }
    }

    /**
     * Clearing first removes the previous point's circle and marker, and any other overlay on
     * baiduMap. The radius is the point's allowed error distance in metres, so the shaded area
     * marks where a punch passes the distance check in validatePoint.
     */
    private void drawAttendanceRange(double latitude, double longitude, int distance) {
        baiduMap.clear();

        LatLng latLng = new LatLng(latitude, longitude);
        CircleOptions fenceOptions = new CircleOptions().center(latLng)
                .radius(distance)
                .fillColor(0x4D5EA4EB);
        baiduMap.addOverlay(fenceOptions);

        BitmapDescriptor markerDes = BitmapDescriptorFactory.fromResource(R.drawable.ic_check_in_map_marka);
        // Anchor 0.5, 0.5 centres the icon image on the coordinate instead of resting its bottom
        // edge there.
        MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                .perspective(false)
                .anchor(.5f, .5f)
                .icon(markerDes);
        baiduMap.addOverlay(markerOptions);
    }

    @Nullable
    private View checkInToWorkButton;
    @Nullable
    private View checkInOffWorkButton;
    @Nullable
    private TextView toWorkTimeText;
    @Nullable
    private TextView toWorkPointText;
    @Nullable
    private TextView toWorkAddressText;
    @Nullable
    private TextView offWorkTimeText;
    @Nullable
    private TextView offWorkPointText;
    @Nullable
    private TextView offWorkAddressText;
    @Nullable
    private LoadingView loadingView;

    /**
     * Set in onCreateView for attendance mode; shared by the window checks in validatePoint and
     * the late or early messages in showPunchDialog.
     */
    private SimpleDateFormat timeFormat;

    /**
     * Each half is filled only when its punch time is non-empty, so a missing off-work record
     * leaves whatever that row showed before; a null attendance changes nothing.
     */
    private void showAttendance2(Attendance attendance) {
        if (attendance != null) {
            if (!TextUtils.isEmpty(attendance.getToWorkTime())) {
                toWorkTimeText.setText(attendance.getToWorkTime());
                toWorkPointText.setText(attendance.getToWorkPointName());
                toWorkAddressText.setText(attendance.getToWorkAddress());
            }
            if (!TextUtils.isEmpty(attendance.getOffWorkTime())) {
                offWorkTimeText.setText(attendance.getOffWorkTime());
                offWorkPointText.setText(attendance.getOffWorkPointName());
                offWorkAddressText.setText(attendance.getOffWorkAddress());
            }
        }
    }

    /**
     * Returns the selected point when every check passes and null otherwise, after showing a toast
     * or the location dialog that says why. Checks run in order: a point is selected, a fix
     * exists, the fix lies within the point's error distance, today is a listed workday, and the
     * current time is inside this action's punch window.
     */
    private AttendancePoint validatePoint(int action) {
        // check day
        AttendancePoint point = null;
        if (locationSpinner.getSelectedItemPosition() != AdapterView.INVALID_POSITION) {
            point = pointAdapter.getPoint(locationSpinner.getSelectedItemPosition());
        }
        if (point == null) {
            ToastUtil.showShortRes(getContext(), R.string.toast_please_select_attendance);
        } else if (location == null) {
            // With no fix the action is remembered and the host asks for location; updateLocation
            // later replays it through handlePendingAction, while cancelling the dialog drops it.
            pendingAction = action;
            activity.showLocationDialog(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialog) {
                    pendingAction = 0;
                }
            });
            point = null;
        } else {
            // DistanceUtil returns metres. Example: a fix 180 m from a point with error distance
            // 200 passes; at 230 m the not-in-range toast is shown and null returned.
            double distance = DistanceUtil.getDistance(new LatLng(point.getLatitude(), point.getLongitude()),
                    new LatLng(location.getLatitude(), location.getLongitude()));
            if (distance > point.getErrorDistance()) {
                point = null;
                ToastUtil.showShortRes(getContext(), R.string.toast_not_in_attendance);
            } else {
                // 计算时间段
                Calendar calendar = Calendar.getInstance();
                String workdays = point.getWorkdays();
                if (!TextUtils.isEmpty(workdays)) {
                    // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7 whatever the first day
                    // of the week. The shift maps Monday to 1, and after the wrap below Sunday
                    // becomes 7. This is the numbering that workdays is matched against.
                    int index = calendar.get(Calendar.DAY_OF_WEEK);
                    index--;
                    if (index == 0) {
                        index = 7;
                    }
                    // contains is a plain substring test on the single digit. Example: workdays
                    // "12345" on a Sunday gives index 7, the string has no "7", so the punch is
                    // refused.
                    if (!workdays.contains(String.valueOf(index))) {
                        point = null;
                        ToastUtil.showShortRes(getContext(), R.string.toast_not_punch_time_range);
                        return point;
                    }
                }


                Date now = Calendar.getInstance().getTime();
                switch (action) {
                    case R.id.btn_check_in_to_work:
                        // 上班打卡
                        try {
                            // Both sides are reduced to time of day: the limit is parsed from
                            // "HH:mm:ss", and now is formatted then reparsed so its date part
                            // matches. Example: early time 07:00:00 with now 08:30:15 passes;
                            // exactly 07:00:00 is refused because the test is strict. If the early
                            // time does not parse, the catch leaves point as it was and the punch
                            // continues.
                            Date date = timeFormat.parse(point.getEarlyTime());
                            String currentTime = timeFormat.format(now);
                            long earlyTime = date.getTime();
                            if (!(timeFormat.parse(currentTime).getTime() > earlyTime)) {
                                point = null;
                                ToastUtil.showShortRes(getContext(), R.string.toast_not_punch_time_range);
                            }
                        } catch (Exception e) {
                            // NO OP
                        }
                        break;
                    case R.id.btn_check_in_off_work:
                        // 下班打卡
                        try {
                            // Mirror of the to-work check: now must be strictly before the late
                            // time. Example: late time 23:00:00 with now 18:05:00 passes, while
                            // 23:00:00 or later is refused.
                            Date date = timeFormat.parse(point.getLateTime());
                            String currentTime = timeFormat.format(now);
                            long lateTime = date.getTime();
                            if (!(timeFormat.parse(currentTime).getTime() < lateTime)) {
                                point = null;
                                ToastUtil.showShortRes(getContext(), R.string.toast_not_punch_time_range);
                            }
                        } catch (Exception e) {
                            // NO OP
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return point;
    }

    /**
     * 选取离位置最近的点
     */
    private void selectNearestPoint() {
        // Ranks points by distance minus allowed error, truncated to int, and selects the
        // smallest; ties go to the later index because of <=. Example: point A 300 m away with
        // error 200 scores 100, point B 150 m away with error 100 scores 50, so B is selected.
        int previousLocation = locationSpinner.getSelectedItemPosition();
        if (location != null) {
            int count = pointAdapter.getCount();
            int le = previousLocation;
            // Starting at Integer.MAX_VALUE lets the first point win the first comparison; scores
            // turn negative for points whose range already contains the fix.
            int lei = Integer.MAX_VALUE;
            for (int i = 0; i < count; ++i) {
                AttendancePoint attendancePoint = pointAdapter.getPoint(i);
                double lat = attendancePoint.getLatitude();
                double lng = attendancePoint.getLongitude();
                // 距离减去允许误差，取整比较
                int lengthTo = (int) DistanceUtil.getDistance(new LatLng(lat, lng), new LatLng(location.getLatitude(), location.getLongitude()));
                lengthTo -= attendancePoint.getErrorDistance();
                if (lengthTo <= lei) {
                    lei = lengthTo;
                    le = i;
                }
            }
            previousLocation = le;
        }
        // The second argument animates the change.
        locationSpinner.setSelection(previousLocation, true);
    }

    /**
     * 处理未处理的上下班动作
     */
    private void handlePendingAction() {
        // Called from updateLocation once a fix exists. A pending field check-in goes straight to
        // the presenter, without the confirmation dialog that onClick shows; attendance actions
        // rerun validatePoint and then open the punch dialog.
        switch (pendingAction) {
            case R.id.btn_check_in:
                presenter.punchFieldCard(location, remarkInput.getText().toString(), photoAdapter.items);
                break;
            case R.id.btn_check_in_off_work:
                AttendancePoint point = validatePoint(pendingAction);
                showPunchDialog(point, pendingAction);
                break;
            case R.id.btn_check_in_to_work:
                AttendancePoint attendancePoint = validatePoint(pendingAction);
                showPunchDialog(attendancePoint, pendingAction);
                break;
            default:break;
        }
        // 处理完上下班动作后
        pendingAction = 0;
    }

    /**
     * Both dialogs are built on first use and reused; onDestroy dismisses them.
     */
    private AlertDialog alertDialog;
    private AlertDialog fieldCheckInDialog;

    /**
     * Views inside alertDialog's layout, bound when that dialog is first built.
     */
    @Nullable
    private TextView alertText;
    @Nullable
    private TextView summaryText;

    /**
     *
     * @param point 打卡点信息
     * @param action 打卡按钮id
     */
    private void showPunchDialog(final AttendancePoint point, final int action) {
        if (alertDialog == null) {
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_check_in, null);
            alertText = (TextView) dialogView.findViewById(R.id.tv_alert);
            summaryText = (TextView) dialogView.findViewById(R.id.tv_summary);
            alertDialog = new AlertDialog.Builder(getContext()).setCancelable(true).setView(dialogView)
                    .setNegativeButton(R.string.cancel, null)
                    .create();
            alertDialog.setCanceledOnTouchOutside(false);
        }

        // 动态计算Title
        Date now = Calendar.getInstance().getTime();
        switch (action) {
            case R.id.btn_check_in_to_work:
                // 上班打卡
                try {
                    // Same time-of-day comparison as validatePoint. Example: work time 09:00:00
                    // with now 08:59:40 is normal, exactly 09:00:00 still counts as normal because
                    // of <=, and 09:00:01 is late. A parse failure returns before show, so no
                    // dialog appears.
                    Date date = timeFormat.parse(point.getWorkTime());
                    String currentTime = timeFormat.format(now);
                    long workTime = date.getTime();
                    if (timeFormat.parse(currentTime).getTime() <= workTime) {
                        // 未迟到
                        alertDialog.setTitle(getString(R.string.alert_title_normal));
                        alertText.setText(getString(R.string.format_alert_work_normal, timeFormat.format(date), currentTime));
                        summaryText.setText(R.string.alert_normal_punch);
                    } else {
                        // 迟到
                        alertDialog.setTitle(getString(R.string.alert_title_late));
                        alertText.setText(getString(R.string.format_alert_work_late, timeFormat.format(date)));
                        summaryText.setText(R.string.alert_ok_punch);
                    }
                } catch (Exception e) {
                    // NO OP
                    return;
                }
                break;
            case R.id.btn_check_in_off_work:
                // 下班打卡
                try {
                    Date date = timeFormat.parse(point.getOffWorkTime());
                    String currentTime = timeFormat.format(now);
                    long offWorkTime = date.getTime();
                    // Now at or after the off-work time is normal: with 18:00:00, a punch at
                    // 18:00:00 is normal and one at 17:45:00 is leaving early. A parse failure
                    // returns without showing the dialog.
                    if (timeFormat.parse(currentTime).getTime() >= offWorkTime) {
                        // 未早退
                        alertDialog.setTitle(getString(R.string.alert_title_normal));
                        summaryText.setText(R.string.alert_normal_punch);
                        alertText.setText(getString(R.string.format_alert_off_work_normal, timeFormat.format(date), currentTime));
                    } else {
                        // 早退
                        alertDialog.setTitle(getString(R.string.alert_title_leave_early));
                        alertText.setText(getString(R.string.format_alert_off_work_late, timeFormat.format(date)));
                        summaryText.setText(R.string.alert_ok_punch);
                    }
                } catch (Exception e) {
                    // NO OP
                    return;
                }
                break;
            default:break;
        }
        // Set on every call so the listener captures this call's point and action; the location
        // field is read only when OK is tapped, so a fix that arrives while the dialog is open is
        // the one sent.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                switch (action) {
                    case R.id.btn_check_in_to_work:
                        // 上班打卡
                        presenter.checkIn(point.getId(), location);
                        break;
                    case R.id.btn_check_in_off_work:
                        // 下班打卡
                        presenter.checkOut(point.getId(), location);
                        break;
                    default:
                        break;
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Reads location.getAddrStr(), so a fix must exist first; onClick checks that before calling.
     * The remark and photos are read when OK is tapped, not when the dialog opens.
     */
    private void showFieldCheckInDialog() {
        if (fieldCheckInDialog == null) {
            fieldCheckInDialog = new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(getString(R.string.alert_field_check_in, DateFormat.format("HH:mm:ss", System.currentTimeMillis()), location.getAddrStr()))
                    .setCancelable(true)
                    .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // 外勤打卡
                            presenter.punchFieldCard(location, remarkInput.getText().toString(), photoAdapter.items);
                        }
                    }).create();
            fieldCheckInDialog.setCanceledOnTouchOutside(false);
        }
        // 每次显示时刷新当前时间和地址
        fieldCheckInDialog.setMessage(getString(R.string.alert_field_check_in, DateFormat.format("HH:mm:ss", System.currentTimeMillis()), location.getAddrStr()));
        fieldCheckInDialog.show();
    }

    /**
     * Forwards the lifecycle to the map view and turns on its location layer, applies the host's
     * last known fix at once so the map and point selection reflect it, then asks the host for a
     * fresh fix, which arrives through updateLocation.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        baiduMap.setMyLocationEnabled(true);
        BDLocation bdLocation = activity.currentLocation;
        if (bdLocation != null) {
            updateLocation(bdLocation);
        }
        activity.refreshLocation();
    }

    /**
     * Paired with onResume: the map is paused and its location layer turned off while the fragment
     * is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        baiduMap.setMyLocationEnabled(false);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // The new fix comes back later through updateLocation.
            case R.id.btn_location:
                activity.refreshLocation();
                break;

            case R.id.btn_check_in_to_work:

                // check day
                // check time
                AttendancePoint attendancePoint = validatePoint(v.getId());
                if (attendancePoint != null) {
                    showPunchDialog(attendancePoint, v.getId());
                }
                break;
            case R.id.btn_check_in_off_work:
                // check day
                // check time
                AttendancePoint offPoint = validatePoint(v.getId());
                if (offPoint != null) {
                    showPunchDialog(offPoint, v.getId());
                }
                break;
            case R.id.btn_check_in:
                // The keyboard is hidden before any dialog opens. With no fix, the field punch
                // waits in pendingAction, as attendance punches do inside validatePoint.
                KeyboardUtils.hideKeyboard(remarkInput);
                if (location == null) {
                    pendingAction = v.getId();
                    activity.showLocationDialog(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(final DialogInterface dialog) {
                            pendingAction = 0;
                        }
                    });
                } else {
                    showFieldCheckInDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadingChanged(final boolean isLoading) {
        // loadingView is bound only in attendance mode.
        loadingView.setProgressVisible(isLoading);
    }

    @Override
    public void showAttendanceResult(final AttendanceResult result) {
        // A null result is ignored. New points also trigger reselection of the nearest one through
        // setAttendancePoints.
        if (result != null) {
            setAttendancePoints(result.getAttendancePoints());
            showAttendance2(result.getAttendance());
        }
    }

    @Override
    public void showError(final String message) {
        ToastUtil.showToast(getContext(), message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showAttendance(final Attendance attendance) {
        // Shows the returned records and then the to-work success toast.
        showAttendance2(attendance);
        ToastUtil.showShortRes(getContext(), R.string.to_work_success);
    }

    @Override
    public void showCheckOut(final Attendance attendance) {
        // Shows the returned records and then the off-work success toast.
        showAttendance2(attendance);
        ToastUtil.showShortRes(getContext(), R.string.off_word_success);
    }

    @Override
    public void showMessage(final String message) {
        ToastUtil.showToast(getContext(), message, Toast.LENGTH_SHORT);
    }

    /**
     * On success the toast shows the local success string rather than the message, and the remark
     * and photos are cleared so the next field punch starts empty. On failure the message is shown
     * and the inputs are kept for another try.
     */
    @Override
    public void showResult(final boolean success, final String message) {
        ToastUtil.showToast(getContext(), success ? getString(R.string.field_check_in_success) :  message, Toast.LENGTH_SHORT);
        if (success) {
            photoAdapter.clear();
            remarkInput.setText(null);
        }
    }

    /**
     * The blocking dialog is built lazily and reused; the user cannot dismiss it, so only
     * setLoading(false) closes it. Calling it with false before any true does nothing.
     */
    @Override
    public void setLoading(final boolean isLoading) {
        if (isLoading) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(getContext());
                loadingDialog.setMessage(getString(R.string.waiting));
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
            }
            loadingDialog.show();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Entry point for the host activity's fixes. A null fix clears the stored location, so later
     * punches wait for a new fix, but leaves the map as it was. Each non-null fix recentres the
     * map at zoom 18.
     */
    public void updateLocation(final BDLocation bdLocation) {
        this.location = bdLocation;
        if (bdLocation != null) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(0)
                    .direction(0)
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            baiduMap.setMyLocationData(locData);

            LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            // Fieldwork mode shows the fix's address; attendance mode reranks the points against
            // the new position.
            if (checkInType == TYPE_FIELDWORK) {
                locationText.setText(bdLocation.getAddrStr());
            } else {
                selectNearestPoint();
            }
            // A punch tapped while no location was known runs now.
            handlePendingAction();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (presenter != null) {
            presenter.release();
        }
        if (fieldCheckInDialog != null) {
            fieldCheckInDialog.dismiss();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Spinner adapter over a replaceable list, where a null list counts as empty. getView draws
     * the collapsed spinner with BracketsSummaryHolder and getDropDownView draws each dropdown row
     * with NameSummaryHolder, each from its own layout.
     */
    static final class AttendancePointAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        ArrayList<AttendancePoint> points;

        @Override
        public final Object getItem(final int position) {
            return getPoint(position);
        }

        AttendancePointAdapter(Context context, ArrayList<AttendancePoint> points) {
            inflater = LayoutInflater.from(context);
            this.points = points;
        }

        /**
         * Swaps the list reference without copying it; notifyDataSetChanged makes the spinner
         * redraw.
         */
        private void setPoints(final ArrayList<AttendancePoint> points) {
            this.points = points;
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            return points == null ? 0 : points.size();
        }

        /**
         * Returns null only when the list is null; otherwise a position outside the list throws
         * from ArrayList.get.
         */
        public final AttendancePoint getPoint(final int position) {
            return points == null ? null : points.get(position);
        }

        @Override
        public final long getItemId(final int position) {
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, final ViewGroup parent) {
            BracketsSummaryHolder holder;
            // A recycled row already carries its holder as the tag, so findViewById runs once per
            // row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_attendance_item, parent, false);
                holder = new BracketsSummaryHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (BracketsSummaryHolder) convertView.getTag();
            }
            AttendancePoint point = getPoint(position);
            holder.nameText.setText(point.getName());
            holder.summaryText.setUnbracketedText(point.getAddress());
            return convertView;
        }

        @Override
        public final View getDropDownView(final int position, View convertView, final ViewGroup parent) {
            NameSummaryHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_attendance_drop_item, parent, false);
                holder = new NameSummaryHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (NameSummaryHolder) convertView.getTag();
            }
            AttendancePoint point = getPoint(position);
            holder.nameText.setText(point.getName());
            holder.summaryText.setText(point.getAddress());
            return convertView;
        }
    }

    /**
     * Holder for the collapsed spinner row; the summary uses BracketsTextView.
     */
    private static final class BracketsSummaryHolder {
        TextView nameText;
        BracketsTextView summaryText;

        BracketsSummaryHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.tv_name);
            summaryText = (BracketsTextView) view.findViewById(R.id.tv_summary);
        }
    }

    /**
     * Holder for a dropdown row, where both fields are plain TextViews.
     */
    private static final class NameSummaryHolder {
        TextView nameText;
        TextView summaryText;

        NameSummaryHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.tv_name);
            summaryText = (TextView) view.findViewById(R.id.tv_summary);
        }
    }
}
