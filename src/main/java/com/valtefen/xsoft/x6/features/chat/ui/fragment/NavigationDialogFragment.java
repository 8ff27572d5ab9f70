/*
 * Shows a dialog that lists installed map apps and opens the chosen one with a route or navigation
 * request between two LatLngAddress points. show() stores origin and destination as arguments,
 * onCreate reads them, and onCreateDialog wraps the list in an AlertDialog. onCreateDialog first
 * installs an empty adapter by calling onPackagesLoaded(null), then loads the app list on an
 * RxJava io thread and delivers it on the main thread. That second call to onPackagesLoaded
 * dismisses the dialog with a toast when nothing is found, opens the app straight away when
 * exactly one is found, and otherwise fills the list. Choosing an app calls navigateTo, which
 * builds a URI specific to that package, starts it, and dismisses the dialog; onDestroy
 * unsubscribes any load still running.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.LatLngAddress;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.util.DividerDecoration;
import com.android.common.util.ToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

import rx.Subscription;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public final class NavigationDialogFragment extends DialogFragment implements BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Bundle keys shared by show(), which writes both points, and onCreate, which reads them back.
     */
    private static final String ARG_ORIGIN = "origin";
    private static final String ARG_DESTINATION = "destination";

    /**
     * The usual way to open this dialog; both points are stored as Parcelables so they survive
     * fragment recreation.
     */
    public static void show(FragmentManager fragmentManager, LatLngAddress origin, LatLngAddress destination) {
        NavigationDialogFragment dialogFragment = new NavigationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_ORIGIN, origin);
        bundle.putParcelable(ARG_DESTINATION, destination);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fragmentManager, "NavigationDialogFragment");
    }

    private View rootView;
    private RecyclerView recyclerView;
    private InstalledAppAdapter adapter;

    private LatLngAddress origin;
    private LatLngAddress destination;

    /**
     * Kept so onDestroy can cancel a package load that has not yet delivered.
     */
    private Subscription subscription;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the fragment was created through show(), so building
        // it any other way fails here.
        origin = getArguments().getParcelable(ARG_ORIGIN);
        destination = getArguments().getParcelable(ARG_DESTINATION);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Whichever of onCreateView and onCreateDialog runs first inflates the layout, and the
        // other reuses it. The layout is not returned here; it reaches the screen only through
        // setView in onCreateDialog.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_navigation, null);
            initRecyclerView();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_navigation, null);
            initRecyclerView();
        }
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("选择")
                .setView(rootView)
                .create();

        // Must come before the load starts. With adapter null, this call only installs an empty
        // adapter, so the real result that arrives later takes the no-apps, single-app or list
        // branch. Without it, the first result would only create the adapter, and neither the
        // toast nor the direct launch would happen.
        onPackagesLoaded(null);
        // The application context only seeds the stream; the map step ignores it and calls
        // loadInstalledPackages on the io scheduler, and the result is handled on the main thread.
        subscription = rx.Observable.just(getContext().getApplicationContext()).map(new rx.functions.Func1<Object, ArrayList<PackageInfo>>() {
            @Override
            public ArrayList<PackageInfo> call(Object appContext) {
                return loadInstalledPackages();
            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ArrayList<PackageInfo>>() {
                    @Override
                    public void call(ArrayList<PackageInfo> packages) {
                        forwardPackages(packages);
                    }
                });
        // Returned before the packages arrive, so the list starts empty and fills in when the
        // subscription delivers.
        return dialog;
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turns off change animations, so items rebind in place when the data changes.
        itemAnimator.setSupportsChangeAnimations(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
    }

    /**
     * Runs the same sequence as onCreateDialog; the new Subscription replaces the stored one.
     */
    private void reloadPackages() {
        onPackagesLoaded(null);
        subscription = rx.Observable.just(getContext().getApplicationContext()).map(new rx.functions.Func1<Object, ArrayList<PackageInfo>>() {
            @Override
            public ArrayList<PackageInfo> call(Object appContext) {
                return loadInstalledPackages();
            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ArrayList<PackageInfo>>() {
                    @Override
                    public void call(ArrayList<PackageInfo> packages) {
                        forwardPackages(packages);
                    }
                });
    }

    /**
     * The entry point for subscription results on the main thread; it passes the list on
     * unchanged.
     */
    private void forwardPackages(ArrayList<PackageInfo> packages) {
        onPackagesLoaded(packages);
    }

    /**
     * @param packages installed map apps; may be null or empty
     */
    public final void onPackagesLoaded(ArrayList<PackageInfo> packages) {
        // The first call only creates the adapter and attaches it, whatever it is given. On later
        // calls, for example, an empty list dismisses with a toast, a single package opens that
        // app directly, and three packages replace the list contents.
        if (adapter == null) {
            adapter = new InstalledAppAdapter(getContext(), packages);
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else if (packages == null || packages.isEmpty()) {
            ToastUtil.showToast(getContext(), "当前没有安装地图应用", Toast.LENGTH_SHORT);
            dismiss();
        } else {
            if (packages.size() == 1) {
                navigateTo(packages.get(0).packageName);
            } else {
                adapter.replaceAll(packages);
            }
        }
    }

    /**
     * Loads without the leading onPackagesLoaded(null) call, so a result reaches the toast,
     * direct-launch and list branches only if the adapter already exists.
     */
    private void fetchPackages() {
        subscription = rx.Observable.just(getContext().getApplicationContext()).map(new rx.functions.Func1<Object, ArrayList<PackageInfo>>() {
            @Override
            public ArrayList<PackageInfo> call(Object appContext) {
                return loadInstalledPackages();
            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ArrayList<PackageInfo>>() {
                    @Override
                    public void call(ArrayList<PackageInfo> packages) {
                        forwardPackages(packages);
                    }
                });
    }

    private ArrayList<PackageInfo> loadInstalledPackages() {
        // The filtering of map apps is done by AppUtils; in the pipelines above, this runs off the
        // main thread.
        return AppUtils.getInstalledMapApps(getContext());
    }

    /**
     * Wraps the coordinates in a BDLocation, converts them with the Baidu location library using
     * the "bd09ll2gcj" type, and copies the result into a LatLng. Every branch of navigateTo
     * except the first passes its points through this method.
     */
    private static LatLng convertToGcj02(double latitude, double longitude) {
        BDLocation sourceLocation = new BDLocation();
        sourceLocation.setLatitude(latitude);
        sourceLocation.setLongitude(longitude);
        BDLocation bdLocation = LocationClient.getBDLocationInCoorType(sourceLocation, "bd09ll2gcj");
        return new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
    }

    @Override
    public final void onItemClick(View itemView, int position, int viewType) {
        // position is the adapter position of the tapped row, so it maps directly onto the
        // adapter's current PackageInfo list.
        PackageInfo app = adapter.getItem(position);
        navigateTo(app.packageName);
    }

    private void navigateTo(String app) {
        // The package name picks the URI format. A package that matches no branch starts nothing,
        // but the dialog is still dismissed.
        if ("com.baidu.BaiduMap".equals(app)) {
            Intent intent = null;
            try {
                // 路线规划
                StringBuilder sb = new StringBuilder();
                // Uses the raw stored coordinates without conversion. The addresses are
                // Uri.encode'd so that characters such as & or | in an address can't split the
                // query.
                sb.append("intent://map/direction?");
                // origin
                sb.append("origin=latlng:").append(origin.getLatitude()).append(",").append(origin.getLongitude())
                        .append("|name:").append(Uri.encode(origin.getAddress()));
                // destination
                sb.append("&destination=latlng:").append(destination.getLatitude()).append(",").append(destination.getLongitude())
                        .append("|name:").append(Uri.encode(destination.getAddress()));
                // mode
                sb.append("&mode=driving");
                // src
                sb.append("&src=thirdapp.navi.sample.x6");

                // The #Intent;...;end suffix makes Intent.parseUri build an Intent with the bdapp
                // scheme aimed at the com.baidu.BaiduMap package.
                sb.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                intent = Intent.parseUri(sb.toString(), 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            startActivity(intent);
        } else if ("com.autonavi.minimap".equals(app)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Only the destination is needed here; it is converted first and sent as lat and lon
            // with the encoded address as poiname.
            LatLng gcj = convertToGcj02(destination.getLatitude(),
                    destination.getLongitude());
            StringBuilder sb = new StringBuilder();
            sb.append("androidamap://navi?")
                    .append("sourceApplication=").append(getString(R.string.app_name))
                    .append("&poiname=").append(Uri.encode(destination.getAddress()))
                    .append("&lat=").append(gcj.latitude)
                    .append("&lon=").append(gcj.longitude)
                    .append("&dev=0")
                    .append("&style=0");
            intent.setData(Uri.parse(sb.toString()));
            startActivity(intent);
        } else if ("com.tencent.map".equals(app)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Both ends are converted and sent as "lat,lng" pairs alongside their encoded
            // addresses, with the route type fixed to walk.
            LatLng fromcoord = convertToGcj02(origin.getLatitude(),
                    origin.getLongitude());
            LatLng tocoord = convertToGcj02(destination.getLatitude(),
                    destination.getLongitude());
            StringBuilder sb = new StringBuilder();
            sb.append("qqmap://map/routeplan?")
                    .append("type=walk")
                    .append("&")
                    .append("from=").append(Uri.encode(origin.getAddress()))
                    .append("&")
                    .append("fromcoord=").append(fromcoord.latitude + "," + fromcoord.longitude)
                    .append("&").append("to=").append(Uri.encode(destination.getAddress()))
                    .append("&").append("tocoord=").append(tocoord.latitude + "," + tocoord.longitude);
            intent.setData(Uri.parse(sb.toString()));
            startActivity(intent);
        } else if ("com.sogou.map.android.maps".equals(app)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // setPackage limits resolution to the chosen app.
            intent.setPackage(app);
            LatLng fromcoord = convertToGcj02(origin.getLatitude(),
                    origin.getLongitude());
            LatLng tocoord = convertToGcj02(destination.getLatitude(),
                    destination.getLongitude());
            StringBuilder sb = new StringBuilder();
            // Every parameter below begins with &, so the query starts with "?&from=".
            sb.append("wechatnav://type=nav?");
            sb.append("&from=").append(Uri.encode(origin.getAddress()));
            sb.append("&fromcoord=").append(fromcoord.latitude + "," + fromcoord.longitude);
            sb.append("&to=").append(Uri.encode(destination.getAddress()));
            sb.append("&tocoord=").append(tocoord.latitude + "," + tocoord.longitude);
            intent.setData(Uri.parse(sb.toString()));
            startActivity(intent);
        }
        // Runs after every branch, including a package that matched none of them.
        dismiss();
    }

    /**
     * Builds the same URI as the first branch of navigateTo.
     */
    private void navigateBaiduMap() {
        Intent intent = null;
        try {
            // 路线规划
            StringBuilder sb = new StringBuilder();
            sb.append("intent://map/direction?");
            // origin
            sb.append("origin=latlng:").append(origin.getLatitude()).append(",").append(origin.getLongitude())
                    .append("|name:").append(Uri.encode(origin.getAddress()));
            // destination
            sb.append("&destination=latlng:").append(destination.getLatitude()).append(",").append(destination.getLongitude())
                    .append("|name:").append(Uri.encode(destination.getAddress()));
            // mode
            sb.append("&mode=driving");
            // src
            sb.append("&src=thirdapp.navi.sample.x6");

            sb.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            intent = Intent.parseUri(sb.toString(), 0);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    private void navigateAmap() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        LatLng gcj = convertToGcj02(destination.getLatitude(), destination.getLongitude());
        StringBuilder sb = new StringBuilder();
        sb.append("androidamap://navi?")
                .append("sourceApplication=").append(getString(R.string.app_name))
                .append("&poiname=").append(destination.getAddress())
                .append("&lat=").append(gcj.latitude)
                .append("&lon=").append(gcj.longitude)
                .append("&dev=0")
                .append("&style=0");
        intent.setData(Uri.parse(sb.toString()));
        startActivity(intent);
    }

    private void navigateTencentMap() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        LatLng fromcoord = convertToGcj02(origin.getLatitude(), origin.getLongitude());
        LatLng tocoord = convertToGcj02(destination.getLatitude(), destination.getLongitude());
        StringBuilder sb = new StringBuilder();
        // Same URI as the third branch of navigateTo, except both addresses are appended without
        // Uri.encode.
        sb.append("qqmap://map/routeplan?").append("type=walk")
                .append("&")
                .append("from=").append(origin.getAddress())
                .append("&")
                .append("fromcoord=").append(fromcoord.latitude + "," + fromcoord.longitude)
                .append("&").append("to=").append(destination.getAddress())
                .append("&").append("tocoord=").append(tocoord.latitude + "," + tocoord.longitude);
        intent.setData(Uri.parse(sb.toString()));
        startActivity(intent);
    }

    /**
     * Same as the fourth branch of navigateTo, with the package passed in and both addresses
     * appended without Uri.encode.
     */
    private void navigateSogouMap(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(packageName);

        LatLng fromcoord = convertToGcj02(origin.getLatitude(), origin.getLongitude());
        LatLng tocoord = convertToGcj02(destination.getLatitude(), destination.getLongitude());
        StringBuilder sb = new StringBuilder();
        sb.append("wechatnav://type=nav?");
        sb.append("&from=").append(origin.getAddress());
        sb.append("&fromcoord=").append(fromcoord.latitude + "," + fromcoord.longitude);
        sb.append("&to=").append(destination.getAddress());
        sb.append("&tocoord=").append(tocoord.latitude + "," + tocoord.longitude);
        intent.setData(Uri.parse(sb.toString()));
        startActivity(intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops a pending main-thread delivery from reaching onPackagesLoaded once the fragment is
        // being destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Rows show each package's application icon and label; the PackageManager is taken from the
     * context once, at construction.
     */
    private static final class InstalledAppAdapter extends BaseRecyclerAdapter<PackageInfo, PackageViewHolder> {
        PackageManager packageManager;

        InstalledAppAdapter(Context context, List<PackageInfo> packageInfos) {
            super(context, packageInfos);
            packageManager = context.getPackageManager();
        }

        @Override
        public final PackageViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // The inflated layout must contain the tv_name and icon views that PackageViewHolder
            // looks up.
            View itemView = inflater.inflate(R.layout.simple_list_item_single_choice, parent, false);
            return new PackageViewHolder(itemView);
        }

        @Override
        public final void bindItemViewHolder(PackageViewHolder holder, int position) {
            PackageInfo pInfo = getItem(position);
            // The icon and label are loaded from the PackageManager on every bind, on the main
            // thread.
            holder.iconView.setImageDrawable(pInfo.applicationInfo.loadIcon(packageManager));
            holder.nameView.setText(pInfo.applicationInfo.loadLabel(packageManager));
        }
    }

    /**
     * Looks the row's views up once, so binding doesn't have to search the view tree again.
     */
    private static final class PackageViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        TextView nameView;
        ImageView iconView;

        PackageViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
        }
    }
}
