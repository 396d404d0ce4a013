/*
 * Shows a map where the user picks a start and an end point, plans a walking route between them
 * and draws it. The points come from a saved last-run record, a one-shot location fix (start
 * only), LocationSearchActivity results or a swap. Pressing run saves the pair to Realm and asks
 * the generated permissions dispatcher for storage access. Once granted, the map is screenshotted
 * to external storage and ImitateRunActivity starts. onCreateView opens Realm and binds views
 * before onActivityCreated uses them. onDestroyView tears down the map, Realm, the location client
 * and the bindings.
 */
package com.fenlatia.xqiao.feature.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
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
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.amap.WalkRouteOverlay;
import com.fenlatia.xqiao.feature.activity.ImitateRunActivity;
import com.fenlatia.xqiao.feature.activity.LocationSearchActivity;
import com.fenlatia.xqiao.model.db.DbLastImitateRun;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.ProgressDialogUtil;
import com.fenlatia.xqiao.util.ToastUtil;

import io.realm.Realm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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

  /**
   * Its lifecycle calls are forwarded by hand from this fragment's callbacks. It is set to null in
   * onDestroyView, and the walk-route callback checks for that null to drop results that arrive
   * late.
   */
  private TextureMapView mapView;
  private AMap aMap;

  @BindView(R.id.tv_imitate_run_start_point) TextView tvImitateRunStartPoint;
  @BindView(R.id.tv_imitate_run_end_point) TextView tvImitateRunEndPoint;
  @BindView(R.id.iv_imitate_run_way_back) ImageView ivImitateRunWayBack;
  @BindView(R.id.btn_imitate_run_run) Button btnImitateRunRun;
  @BindView(R.id.tv_imitate_run_distance) TextView tvImitateRunDistance;

  /**
   * Both points must be non-null before a route search. The location fix sets only the start, so a
   * route needs an end chosen through search or a saved record.
   */
  LatLonPoint mStartPoint;
  LatLonPoint mEndPoint;

  /**
   * Camera target for the "now place" button. It stays null until a location fix or a saved record
   * sets it, and until then the button does nothing.
   */
  private LatLng mCurrentLatLng;
  /**
   * Passed to LocationSearchActivity as "current_city". It is null if neither a saved record nor a
   * location fix has supplied it.
   */
  private String mCurrentCity;

  private List<LatLng> mLatLngs;
  /**
   * Walking distance of the first planned path, cut to an int. It stays 0 until a route search
   * succeeds, and startImitateRun checks it against 50000.
   */
  private int mDistance;
  private ProgressDialog mProgressDialog;

  Unbinder unbinder;

  /**
   * onActivityResult uses these codes to decide whether a search result fills the start point and
   * label or the end point and label.
   */
  private int REQUEST_CODE_START = 1;
  private int REQUEST_CODE_END = 2;

  private AMapLocationClient mLocationClient;

  /**
   * Valid only between onCreateView, which opens it, and onDestroyView, which closes it. Every
   * query and write must fall in that window.
   */
  private Realm mRealm;

  public ImitateRunFragment() {
  }


  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_imitate_run, container, false);
    mapView = view.findViewById(R.id.map_view);

    mRealm = Realm.getDefaultInstance();

    unbinder = ButterKnife.bind(this, view);
    // The map view receives the saved state before the AMap object is fetched from it.
    mapView.onCreate(savedInstanceState);
    if (aMap == null) {
      aMap = mapView.getMap();
    }
    aMap.getUiSettings().setZoomControlsEnabled(false);
    LogUtil.d(TAG, "onCreateView");
    return view;
  }

  /**
   * The dialog is shown first and closed later by the walk-route callback, the location callback
   * or a location-permission denial. The label is reset to 0 so it never shows empty while
   * loading.
   */
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {

    showDialog();
    setDistance(0);
    initMap();
    super.onActivityCreated(savedInstanceState);
  }

  private void initMap() {
    // startImitateRun deletes every record before inserting one, so findFirst sees at most one.
    // With a record, both points, both labels, the city and the distance are restored and a route
    // is planned. With none, the location permission flow starts.
    DbLastImitateRun item = mRealm.where(DbLastImitateRun.class).findFirst();
    if (item != null) {
      mStartPoint = new LatLonPoint(item.getStart_latitude(), item.getStart_longitude());
      mEndPoint = new LatLonPoint(item.getEnd_latitude(), item.getEnd_longitude());
      // With a saved record, "now place" centers on the saved start point, because no location fix
      // is taken on this path.
      mCurrentLatLng = new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude());
      tvImitateRunStartPoint.setText(item.getStart_addr());
      tvImitateRunEndPoint.setText(item.getEnd_addr());
      mCurrentCity = item.getCity();
      setDistance(item.getDistance());
      startRouteSearch();
    } else {
      ImitateRunFragmentPermissionsDispatcher.requestLocationWithPermissionCheck(this);
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mapView.onSaveInstanceState(outState);
  }

  @Override public void onResume() {
    super.onResume();
    mapView.onResume();
  }

  @Override public void onPause() {
    super.onPause();
    mapView.onPause();
  }

  private static final String TAG = "ImitateRunFragment";



  public void showDialog() {
    // The dialog is created once and then reused, so repeated calls never stack several dialogs.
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

  @OnClick({ R.id.tv_imitate_run_start_point, R.id.tv_imitate_run_end_point, R.id.iv_imitate_run_way_back,
      R.id.ll_imitate_run_now_place, R.id.btn_imitate_run_run })
  public void onClick(View view) {
    Intent intent = new Intent(getContext(), LocationSearchActivity.class);
    // The start and end labels open the search with different request codes. The two other buttons
    // act on this screen without the intent.
    switch (view.getId()) {
      case R.id.tv_imitate_run_start_point:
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
      case R.id.ll_imitate_run_now_place:
        showMyLocation();
        break;
      default:
        break;
    }
  }

  /**
   * 交换起终点
   */
  private void swapStartAndEnd() {

    if (tvImitateRunStartPoint.getText().equals("")) {
      ToastUtil.show(R.string.imitate_run_enter_start);
      return;
    }
    if (tvImitateRunEndPoint.getText().equals("")) {
      ToastUtil.show(R.string.imitate_run_enter_end);
      return;
    }
    // Points and label texts are swapped together so each label keeps naming its point. The route
    // is then planned again from the new start.
    LatLonPoint temp = mStartPoint;
    mStartPoint = mEndPoint;
    mEndPoint = temp;
    String tempText = tvImitateRunStartPoint.getText().toString();
    tvImitateRunStartPoint.setText(tvImitateRunEndPoint.getText().toString());
    tvImitateRunEndPoint.setText(tempText);
    startRouteSearch();
  }

  /**
   * 点击开始模拟跑。
   * 1. 检测到没有选两个点时。弹出提示
   * 2. 选中两个点则请求权限存储权限。权限允许后跳转到模拟跑动画界面。否则弹出Toast
   */
  private void startImitateRun() {
    if (mStartPoint == null) {
      ToastUtil.show(R.string.imitate_run_enter_start);
      return;
    }
    if (mEndPoint == null) {
      ToastUtil.show(R.string.imitate_run_enter_end);
      return;
    }
    // For example, a planned route of 60000 is refused here, while 50000 passes.
    if (mDistance > 50000) {
      ToastUtil.show(getString(R.string.fragment_imitate_max_support));
      return;
    }
    // The dispatcher may show dialogs and answer later. The Realm write below runs right away,
    // whatever the permission outcome.
    ImitateRunFragmentPermissionsDispatcher.needStoragePermissionWithPermissionCheck(this);

    // Delete and insert share one transaction, so the table holds exactly the one record that
    // initMap reads on the next visit.
    mRealm.beginTransaction();
    mRealm.delete(DbLastImitateRun.class);
    DbLastImitateRun item = new DbLastImitateRun();
    item.setStart_addr(tvImitateRunStartPoint.getText().toString());
    item.setEnd_addr(tvImitateRunEndPoint.getText().toString());
    item.setStart_latitude(mStartPoint.getLatitude());
    item.setStart_longitude(mStartPoint.getLongitude());
    item.setEnd_latitude(mEndPoint.getLatitude());
    item.setEnd_longitude(mEndPoint.getLongitude());
    item.setDistance(mDistance);
    item.setCity(mCurrentCity);
    mRealm.copyToRealm(item);
    mRealm.commitTransaction();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A null Intent returns with both points and labels left unchanged.
    if (data == null) {
      return;
    }

    if (requestCode == REQUEST_CODE_START) {
      tvImitateRunStartPoint.setText(data.getStringExtra("choose_name"));
      LogUtil.d("initSearch name", data.getStringExtra("choose_name"));
      // Missing coordinate extras fall back to 0 for that coordinate.
      mStartPoint = new LatLonPoint(data.getDoubleExtra("choose_latitude", 0),
          data.getDoubleExtra("choose_longitude", 0));
    } else if (requestCode == REQUEST_CODE_END) {
      tvImitateRunEndPoint.setText(data.getStringExtra("choose_name"));
      LogUtil.d("end name", data.getStringExtra("choose_name"));
      mEndPoint = new LatLonPoint(data.getDoubleExtra("choose_latitude", 0),
          data.getDoubleExtra("choose_longitude", 0));
    }
    // The route is planned only once both points are known. Choosing an end while the start is
    // still null just fills the label.
    if (mStartPoint != null && mEndPoint != null) {
      startRouteSearch();
    }
  }

  /**
   * 开启路径搜索
   */
  private void startRouteSearch() {
    // A new RouteSearch is made for each request and answers asynchronously through the listener.
    // Only the walking callback does any work.
    RouteSearch routeSearch = new RouteSearch(getContext());
    routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
      @Override public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

      }

      @Override public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

      }

      @Override public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        // A null mapView means onDestroyView has run, so the result is dropped before aMap, which
        // is null by then, is touched.
        if (mapView == null) {
          return;
        }
        mLatLngs = new ArrayList<>();
        // Clearing removes the previous route and any location marker before the new route is
        // drawn.
        aMap.clear();
        dismissDialog();
        if (i == 1000) { // 返回Result成功
          if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
            // The progress dialog is dismissed above, whatever the result code or path count.
            if (walkRouteResult.getPaths().size() > 0) {
              // 使用第一条规划路线
              mDistance = (int) walkRouteResult.getPaths().get(0).getDistance();
              // For example, a first path of 1234.7 becomes 1234 through the int cast, and the
              // label then shows the course prefix, "1234" and the meter suffix.
              setDistance(mDistance);
              addPolylineInPlayGround(walkRouteResult);
              dismissDialog();
            }
          }
        } else if (i == 3003) { // 超过最大服务范围
          ToastUtil.show(getString(R.string.fragment_imitate_max_support));
        }
      }

      @Override public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

      }
    });
    // Callers make sure both points are non-null before this call: either a saved record supplied
    // both, or onActivityResult checked them.
    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
    RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
    routeSearch.calculateWalkRouteAsyn(walkRouteQuery);
  }

  private void setDistance(int distance) {
    // The label is built from the prefix string, the number in app_white and the meter suffix.
    // getContext() must be non-null, so this runs only while the fragment is attached.
    SpannableStringBuilder finalString = new SimplifySpanBuild(getString(R.string.fragment_imitate_whole_course))
        .append(new SpecialTextUnit(distance + "", ContextCompat.getColor(getContext(), R.color.app_white)))
        .append(getString(R.string.fragment_imitate_meter))
        .build();

    tvImitateRunDistance.setText(finalString);
  }

  /**
   * Only the first path is drawn, the same one mDistance comes from. Removing before adding keeps
   * this overlay from being drawn twice.
   */
  private void addPolylineInPlayGround(WalkRouteResult result) {
    WalkPath walkPath = result.getPaths().get(0);
    WalkRouteOverlay walkRouteOverlay =
        new WalkRouteOverlay(getContext(), aMap, walkPath, result.getStartPos(), result.getTargetPos());
    walkRouteOverlay.setNodeIconVisibility(false);
    walkRouteOverlay.removeFromMap();
    walkRouteOverlay.addToMap();
    // Three paddings of 50dp and one of 200dp are converted to pixels so the route fits inside the
    // visible map.
    walkRouteOverlay
        .zoomToSpan(AppUtils.dp2px(getContext(), 50), AppUtils.dp2px(getContext(), 50),
            AppUtils.dp2px(getContext(), 50), AppUtils.dp2px(getContext(), 200));
  }

  private void showMyLocation() {
    if (mCurrentLatLng == null) {
      return;
    }
    // Zoom level 15, the same one used after a location fix.
    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCurrentLatLng, 15));
  }

  @NeedsPermission({ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION })
  void requestLocation() {
    AMapLocationListener mLocationListener = new AMapLocationListener() {
      @Override public void onLocationChanged(AMapLocation amapLocation) {
        // The dialog is dismissed whether the fix succeeds or fails, so the loading state from
        // onActivityCreated always ends.
        dismissDialog();
        if (amapLocation.getErrorCode() == 0) {
          double latitude = amapLocation.getLatitude();
          double longitude = amapLocation.getLongitude();
          mCurrentLatLng = new LatLng(latitude, longitude);
          mStartPoint = new LatLonPoint(latitude, longitude);
          aMap.addMarker(new MarkerOptions().position(mCurrentLatLng));
          tvImitateRunStartPoint.setText(amapLocation.getPoiName());
          aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCurrentLatLng, 15));
          mCurrentCity = amapLocation.getCity(); // 记录城市
        } else {
          ToastUtil.show(getString(R.string.fragment_imitate_location_failed));
        }
      }
    };
    // The client is kept in a field so onDestroyView can stop and destroy it.
    mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
    mLocationClient.setLocationListener(mLocationListener);
    AMapLocationClientOption mLocationClientOption = new AMapLocationClientOption();
    mLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    mLocationClientOption.setOnceLocation(true);
    mLocationClient.setLocationOption(mLocationClientOption);
    mLocationClient.startLocation();
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarding to the dispatcher is what lets it run the annotated granted, denied and never-ask
    // callbacks.
    ImitateRunFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  @OnShowRationale({ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION })
  void onRequestLocationAgain(final PermissionRequest request) {

    // The dialog cannot be cancelled, so the pending request always gets either proceed() or
    // cancel().
    new AlertDialog.Builder(getContext())
        .setPositiveButton(R.string.first_use_dialog_agree, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            request.proceed();
          }
        })
        .setNegativeButton(R.string.fragment_imitate_dialog_refuse, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            request.cancel();
          }
        })
        .setCancelable(false)
        .setMessage(R.string.fragment_imitate_dialog_location_message)
        .show();
  }

  @OnPermissionDenied({ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION })
  void onRequestDenied() {
    // The dialog is dismissed here because without permission no location callback will arrive to
    // dismiss it.
    dismissDialog();
    ToastUtil.show(getString(R.string.fragment_imitate_permission_retry));
  }

  @OnNeverAskAgain({ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }) void onNeverAskAgain() {
    dismissDialog();
    ToastUtil.show(getString(R.string.fragment_imitate_agree_permis_retry));
  }

  @Override public void onDestroyView() {
    LogUtil.d(TAG, "onDestroyView");
    // mapView is destroyed and then set to null, so walk-route results that arrive late return
    // early. Realm is closed after this, so no later query may use mRealm.
    mapView.onDestroy();
    mapView = null;
    aMap = null;
    mRealm.close();
    // The location client exists only if requestLocation ran, which happens when no saved record
    // was found.
    if (mLocationClient != null) {
      mLocationClient.stopLocation();
      mLocationClient.onDestroy();
    }
    unbinder.unbind();
    super.onDestroyView();
  }

  /**
   * 截取地图并保存到外部存储，成功后跳转到模拟跑界面
   */
  public void getMapCapture() {
    // The screenshot arrives asynchronously. Only the two-argument callback does any work.
    aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
      @Override public void onMapScreenShot(Bitmap bitmap) {
      }

      @Override public void onMapScreenShot(Bitmap bitmap, int status) {
        if (null == bitmap) {
          ToastUtil.show(getString(R.string.fragment_imitate_screenshot_failed));
          return;
        }
        FileOutputStream fos = null;
        try {

          // The PNG goes to share_map.png in an xqiao folder at the root of external storage,
          // replacing any earlier file each time.
          File dirFile = new File(Environment.getExternalStorageDirectory(), "xqiao");
          if (!dirFile.exists()) {
            dirFile.mkdirs();
          }

          File file = new File(dirFile, "share_map" + ".png");
          fos = new FileOutputStream(file);
          // 写入到sd中
          boolean success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
          // Errors from flush and close are only logged. The outcome depends on the compress
          // result in success.
          try {
            fos.flush(); // fos 不为null
          } catch (IOException e) {
            e.printStackTrace();
          }
          try {
            fos.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
          StringBuffer buffer = new StringBuffer();
          if (success) {
            buffer.append(getString(R.string.fragment_imitate_screenshot_success));
          } else {
            buffer.append(getString(R.string.fragment_imitate_screenshot_failed));
            ToastUtil.show(getString(R.string.fragment_imitate_screenshot_failed));
            return;
          }
          // A nonzero status starts ImitateRunActivity. A zero status shows the failure toast and
          // stays on this screen.
          if (status != 0) {
            buffer.append(getString(R.string.fragment_imitate_map_render));
            LogUtil.d(TAG, buffer.toString());
            ImitateRunActivity.actionStart(getContext());
          } else {
            buffer.append(getString(R.string.fragment_imitate_map_unrender));
            ToastUtil.show(getString(R.string.fragment_imitate_screenshot_failed));
          }
          
        } catch (FileNotFoundException e) {
          // Reached when the file cannot be opened for writing. The user sees the same failure
          // toast as for a failed compress.
          e.printStackTrace();
          ToastUtil.show(getString(R.string.fragment_imitate_screenshot_failed));
        }
      }
    });
  }

  /**
   * Entered only through the dispatcher call in startImitateRun. This is the only path to the
   * screenshot and so to ImitateRunActivity.
   */
  @NeedsPermission({ Manifest.permission.READ_EXTERNAL_STORAGE,  Manifest.permission.WRITE_EXTERNAL_STORAGE }) void needStoragePermission() {
    getMapCapture();
  }

  @OnShowRationale({ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
  void showStorageRationale(final PermissionRequest request) {

    new AlertDialog.Builder(getContext())
        .setPositiveButton(getString(R.string.first_use_dialog_agree), new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            request.proceed();
          }
        })
        .setNegativeButton(getString(R.string.first_use_dialog_refuse), new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            request.cancel();
          }
        })
        .setCancelable(false)
        .setMessage(getString(R.string.fragment_imitate_dialog_location_message))
        .show();
  }

  /**
   * Only a toast appears. The Realm record written in startImitateRun is kept.
   */
  @OnPermissionDenied({ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE }) void storagePermissionDenied() {
    ToastUtil.show(getString(R.string.fragment_imitate_permission_retry));
  }

  @OnNeverAskAgain({ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })void neverAskStoragePermission() {
    // Only a toast appears. Pressing run again will not show a system prompt.
    ToastUtil.show(getString(R.string.fragment_imitate_agree_permis_retry));
  }
}
