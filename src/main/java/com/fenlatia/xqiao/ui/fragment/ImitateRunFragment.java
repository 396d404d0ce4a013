/*
 * Lets the user pick a start and an end point for a simulated run, shows the walking route and its
 * distance on a map, and saves the chosen route before opening the run screen. When the view is
 * created, it restores the last saved route from Realm and searches it again. If none is saved, it
 * asks for location permission and uses a one-shot location fix as the start point. Picking a
 * point in the search screen, or swapping the two points, starts a new asynchronous walk route
 * search. That search's callback redraws the map and sets mDistance. The map view's lifecycle
 * calls are forwarded from the fragment's own, and the Realm instance and location client opened
 * here are released in onDestroyView.
 */
package com.fenlatia.xqiao.ui.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.amap.WalkRouteOverlay;
import com.fenlatia.xqiao.model.db.DbLastImitateRun;
import com.fenlatia.xqiao.ui.activity.ImitateRunActivity;
import com.fenlatia.xqiao.ui.activity.LocationSearchActivity;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.ProgressDialogUtil;
import com.fenlatia.xqiao.util.RunActivityCollector;
import com.fenlatia.xqiao.util.ToastUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ImitateRunFragment extends Fragment {
    private static final String TAG = "ImitateRunFragment";
    /**
     * These request codes tell onActivityResult whether the place returned by
     * LocationSearchActivity fills the start point or the end point.
     */
    private int REQUEST_CODE_START = 1;
    private int REQUEST_CODE_END = 2;
    Unbinder unbinder;
    @BindView(R.id.tv_imitate_run_start_point)
    TextView tvImitateRunStartPoint;
    @BindView(R.id.tv_imitate_run_end_point)
    TextView tvImitateRunEndPoint;

    @BindView(R.id.btn_imitate_run_run)
    Button btnImitateRunRun;
    @BindView(R.id.tv_imitate_run_distance)
    TextView tvImitateRunDistance;

    @BindView(R.id.map_view)
    TextureMapView mapView;
    @BindView(R.id.iv_imitate_run_way_back)
    ImageView ivImitateRunWayBack;

    /**
     * These are the route endpoints handed to the walk search. Either may be null until it is
     * restored, located or chosen, and startImitateRun refuses to continue while either is null.
     */
    LatLonPoint mStartPoint;
    LatLonPoint mEndPoint;

    private MyLocationStyle myLocationStyle;
    private AMap aMap;

    private ProgressDialog mProgressDialog;

    private Realm mRealm;
    /**
     * Walking distance in meters, set only by a successful walk search callback; it stays 0 until
     * then, even when a saved distance is on screen. startImitateRun rejects values above 50000.
     */
    private int mDistance;
    private String mCurrentCity;
    private List<LatLng> mLatLngs;

    private double mCurrentLatitude;
    private double mCurrentLongitude;
    private AMapLocationClient mLocationClient;


    public ImitateRunFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_imitate_run, container, false);

        // This Realm instance reads and writes the saved route and is closed in onDestroyView, so
        // it lives exactly as long as the view.
        mRealm = Realm.getDefaultInstance();
        unbinder = ButterKnife.bind(this, view);
        // The map view needs onCreate with the saved state before getMap is used; resume, pause,
        // save and destroy are forwarded further down.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        LogUtil.d(TAG, "onCreateView");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The progress dialog stays up until a walk route search returns, a location callback
        // arrives or location permission is denied. Nothing else here dismisses it.
        showDialog();
        // Shows 0 until a saved distance or a search result replaces it.
        setDistance(0);
        initMap();
        super.onActivityCreated(savedInstanceState);
    }

    private void initMap() {
        // findFirst returns null when no run has been saved yet. startImitateRun deletes every
        // record before inserting its own, so at most one record is expected here.
        DbLastImitateRun dbLastImitateRun = mRealm.where(DbLastImitateRun.class).findFirst();
        if (dbLastImitateRun != null) {
            mStartPoint = new LatLonPoint(dbLastImitateRun.getStart_latitude(), dbLastImitateRun.getStart_longitude());
            mEndPoint = new LatLonPoint(dbLastImitateRun.getEnd_latitude(), dbLastImitateRun.getEnd_longitude());
            tvImitateRunStartPoint.setText(dbLastImitateRun.getStart_addr());
            tvImitateRunEndPoint.setText(dbLastImitateRun.getEnd_addr());
            mCurrentCity = dbLastImitateRun.getCity();
            // The saved distance is only displayed here; mDistance itself is updated when the
            // route search below returns.
            setDistance(dbLastImitateRun.getDistance());
            startRouteSearch();
        } else {

            // Goes through the generated dispatcher: if permission is already held,
            // requestLocation runs; otherwise a rationale dialog or the system prompt comes first.
            ImitateRunFragmentPermissionsDispatcher.requestLocationWithCheck(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }


    /**
     * Keeps one dialog instance: it is created on the first call and shown again later only if it
     * was dismissed, so repeated calls do not stack dialogs.
     */
    public void showDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialogUtil.show(getContext());
        } else if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        LogUtil.d(TAG, "show");
    }

    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        LogUtil.d(TAG, "hide");
    }


    @OnClick({R.id.tv_imitate_run_start_point, R.id.tv_imitate_run_end_point, R.id.btn_imitate_run_run, R.id.iv_imitate_run_way_back})
    public void onClick(View view) {
        // The intent is built for every click but is used only by the two point-picking cases.
        Intent intent = new Intent(getContext(), LocationSearchActivity.class);
        switch (view.getId()) {
            case R.id.tv_imitate_run_start_point:
                // The city may still be null here if no location fix or saved record has supplied
                // it.
                intent.putExtra("current_city", mCurrentCity);
                startActivityForResult(intent, REQUEST_CODE_START);
                break;
            case R.id.tv_imitate_run_end_point:
                intent.putExtra("current_city", mCurrentCity);
                startActivityForResult(intent, REQUEST_CODE_END);
                break;
            case R.id.iv_imitate_run_way_back:
                swapStartAndEnd();
                break;

            case R.id.btn_imitate_run_run:
                startImitateRun();
                break;
            default:
                break;
        }
    }

    private void swapStartAndEnd() {
        // Emptiness is judged from the text views, not from the points. Both points and both
        // labels are swapped together, so each label stays with its coordinates, and a new search
        // then recomputes the route in the reverse direction.
        if (tvImitateRunStartPoint.getText().equals("")) {
            ToastUtil.show(R.string.imitate_run_enter_start);
        } else if (tvImitateRunEndPoint.getText().equals("")) {
            ToastUtil.show(R.string.imitate_run_enter_end);
        } else {
            LatLonPoint swapPoint = mStartPoint;
            mStartPoint = mEndPoint;
            mEndPoint = swapPoint;
            String swapStr = tvImitateRunStartPoint.getText().toString();
            tvImitateRunStartPoint.setText(tvImitateRunEndPoint.getText().toString());
            tvImitateRunEndPoint.setText(swapStr);
            startRouteSearch();
        }
    }

    private void startImitateRun() {
        if (mStartPoint == null) {
            ToastUtil.show(R.string.imitate_run_enter_start);
        } else if (mEndPoint == null) {
            ToastUtil.show(R.string.imitate_run_enter_end);
        } else if (mDistance > 50000) {
            ToastUtil.show("最大支持路程50公里");
        } else {
            // Inside one transaction, any existing record is replaced with the current endpoints,
            // labels, distance and city; initMap reads this record the next time the view is
            // created.
            mRealm.beginTransaction();
            mRealm.delete(DbLastImitateRun.class);
            DbLastImitateRun dbLastImitateRun = new DbLastImitateRun();
            dbLastImitateRun.setStart_addr(tvImitateRunStartPoint.getText().toString());
            dbLastImitateRun.setEnd_addr(tvImitateRunEndPoint.getText().toString());
            dbLastImitateRun.setStart_latitude(mStartPoint.getLatitude());
            dbLastImitateRun.setStart_longitude(mStartPoint.getLongitude());
            dbLastImitateRun.setEnd_latitude(mEndPoint.getLatitude());
            dbLastImitateRun.setEnd_longitude(mEndPoint.getLongitude());
            dbLastImitateRun.setDistance(mDistance);
            dbLastImitateRun.setCity(mCurrentCity);
            mRealm.copyToRealm(dbLastImitateRun);
            mRealm.commitTransaction();

            Intent intent = new Intent(getContext(), ImitateRunActivity.class);
            startActivity(intent);
            RunActivityCollector.finishAll();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When no data intent comes back, both points and labels stay unchanged.
        if (data != null) {
            if (requestCode == REQUEST_CODE_START) {
                tvImitateRunStartPoint.setText(data.getStringExtra("choose_name"));
                LogUtil.d("init name", data.getStringExtra("choose_name"));
                // Missing coordinate extras fall back to 0 for latitude and longitude.
                mStartPoint = new LatLonPoint(data.getDoubleExtra("choose_latitude", 0), data.getDoubleExtra("choose_longitude", 0));
            } else if (requestCode == REQUEST_CODE_END) {
                tvImitateRunEndPoint.setText(data.getStringExtra("choose_name"));
                LogUtil.d("end name", data.getStringExtra("choose_name"));
                mEndPoint = new LatLonPoint(data.getDoubleExtra("choose_latitude", 0), data.getDoubleExtra("choose_longitude", 0));
            }

            // A search runs only once both ends exist. For example, after a location fix has set
            // only the start point, choosing the end point here triggers the first search.
            if (mStartPoint != null && mEndPoint != null) {
                startRouteSearch();
            }
        }

    }

    private void startRouteSearch() {

        RouteSearch routeSearch = new RouteSearch(getContext());

        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
                // The callback can arrive after onDestroyView. Returning here keeps it from
                // touching unbound views or a destroyed map.
                if (getView() == null) {
                    return;
                }
                // The map and list are reset on every callback while the view exists, failed
                // searches included. A failed
                // search therefore leaves the map with no route at all.
                mLatLngs = new ArrayList<>();
                aMap.clear();
                // 1000 is the AMap success code
                if (errorCode == 1000) {
                    if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                        if (walkRouteResult.getPaths().size() > 0) {
                            // Only the first path is used. Its float distance is truncated to
                            // whole meters, so 1234.9 becomes 1234.
                            mDistance = (int) walkRouteResult.getPaths().get(0).getDistance();
                            setDistance(mDistance);
                            addPolylineInPlayGround(walkRouteResult);
                        }
                    }
                }
                // Runs whether the search succeeded or not, so the progress dialog from
                // onActivityCreated closes on the first result.
                dismissDialog();

            }


            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

            }
        });

        // The query is built from the current fields when it is sent, so later changes to the
        // points do not alter a search that is already running.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
        routeSearch.calculateWalkRouteAsyn(walkRouteQuery);
    }

    private void setDistance(int distance) {
        // Builds a fixed prefix, then the number in app green, then the meter unit. For example,
        // 1500 shows the figure 1500 in green between the two fixed text parts.
        SpannableStringBuilder distanceStr = new SimplifySpanBuild("预估")
                .append(new SpecialTextUnit("" + distance, ContextCompat.getColor(getContext(), R.color.app_green)))
                .append("米")
                .build();
        tvImitateRunDistance.setText(distanceStr);
    }

    private void addPolylineInPlayGround(WalkRouteResult walkRouteResult) {
        WalkPath walkPath = walkRouteResult.getPaths().get(0);
        WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                getContext(), aMap, walkPath,
                walkRouteResult.getStartPos(),
                walkRouteResult.getTargetPos());
        walkRouteOverlay.setNodeIconVisibility(false);//是否显示节点图标
        // removeFromMap clears only this new overlay's own elements; earlier routes were already
        // wiped by aMap.clear in the callback.
        walkRouteOverlay.removeFromMap();
        walkRouteOverlay.addToMap();
        // The camera fit from zoomToSpan is followed by showPathPreview's animated move, which
        // ends on the endpoints' bounds.
        walkRouteOverlay.zoomToSpan();

        showPathPreview();
    }

    private void showPathPreview() {
        LatLngBounds bounds = LatLngBounds.builder()
                .include(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()))
                .include(new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()))
                .build();
        int padding = AppUtils.dp2px(getContext(), 100);
        // The padding arguments are left, right, top and bottom: 0, 0, 100dp and 200dp, so the
        // route sits higher, with the most room below it.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 0, 0, padding, padding * 2));
    }

    /**
     * Called only by the dispatcher, either once both permissions are held or after the user
     * grants them.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void requestLocation() {
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Dismissed on every callback, whether the fix succeeded or failed.
                dismissDialog();
                if (aMapLocation.getErrorCode() == 0) {
                    mCurrentLatitude = aMapLocation.getLatitude();
                    mCurrentLongitude = aMapLocation.getLongitude();
                    LatLng latLng = new LatLng(mCurrentLatitude, mCurrentLongitude);
                    // The fix becomes the start point. The end point stays unset, so no route
                    // search runs until the user picks an end point.
                    mStartPoint = new LatLonPoint(mCurrentLatitude, mCurrentLongitude);

                    aMap.addMarker(new MarkerOptions().position(latLng));
                    tvImitateRunStartPoint.setText(aMapLocation.getPoiName());
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                    mCurrentCity = aMapLocation.getCity();
                } else {
                    ToastUtil.show("定位失败");
                }

            }
        };


        // Kept in a field so that onDestroyView can destroy the client.
        mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);


        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode: after startLocation, the listener receives a single result instead of
        // continuous updates.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher turns the result into requestLocation, onRequestDenied or
        // onNeverAskAgain.
        ImitateRunFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onRequestLocationAgain(final PermissionRequest request) {
        // The dialog cannot be cancelled, so the user must choose. The positive button calls
        // request.proceed, which asks the system for the permissions. The negative button calls
        // request.cancel, which ends in onRequestDenied.
        new AlertDialog.Builder(getContext())
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("为保证APP功能的正常运行，需要您同意我们获取您所在的位置。")
                .show();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onRequestDenied() {
        dismissDialog();
        ToastUtil.show("您拒绝了定位请求");
    }


    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onNeverAskAgain() {
        ToastUtil.show("您拒绝了我们的定位请求，请打开APP的定位权限");
    }

    @Override
    public void onDestroyView() {
        LogUtil.d(TAG, "onDestroyView");
        // The location client exists only if requestLocation ran, that is, when no saved route
        // existed and permission was granted.
        mapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        unbinder.unbind();
        // Closes the Realm opened in onCreateView; it is done after unbinding and before the
        // superclass call.
        mRealm.close();
        super.onDestroyView();
    }


}
