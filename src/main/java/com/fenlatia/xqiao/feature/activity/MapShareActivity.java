/*
 * Drives the run-share screen by combining three asynchronous sources into shared fields and
 * views. onCreate forwards lifecycle calls to the MapView and takes its AMap once. init then fills
 * the stat views from the parcel, starts a walking-route search between mStart and mEnd whose
 * callback draws the first path, and requests run-share text that overwrites parts of the
 * on-screen summary. Picking the share menu item captures the map, copies the current text into a
 * freshly inflated layout, renders it to a bitmap and hands it to WXEntryActivity according to the
 * parcel's shareTo.
 */
package com.fenlatia.xqiao.feature.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.LogUtils;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.amap.WalkRouteOverlay;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.bean.ShareTo;
import com.fenlatia.xqiao.model.http.ErrorBean;
import com.fenlatia.xqiao.model.http.InfoShareBody;
import com.fenlatia.xqiao.model.http.RunShareBean;
import com.fenlatia.xqiao.model.parcelable.ImitateRunShareDataParcelable;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.wxapi.WXEntryActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;

/**
 * Shows a shared run: the stats from the "share_data" extra, the walking route between its start
 * and end points, and run-share text from the server. The share menu renders these into a separate
 * layout and shares that image to WeChat.
 */
public class MapShareActivity extends BaseActivity {

  /**
   * Package-private so the generated MapShareActivity_ViewBinding can assign these views directly.
   */
  @BindView(R.id.tv_map_share_start)
  TextView tvMapShareStart;
  @BindView(R.id.tv_map_share_end)
  TextView tvMapShareEnd;
  @BindView(R.id.tv_map_share_mileage)
  TextView tvMapShareMileage;
  @BindView(R.id.tv_map_share_speed)
  TextView tvMapShareSpeed;
  @BindView(R.id.tv_map_share_heart)
  TextView tvMapShareHeart;
  @BindView(R.id.tv_map_share_calorie)
  TextView tvMapShareCalorie;
  @BindView(R.id.tv_map_share_duration)
  TextView tvMapShareDuration;
  @BindView(R.id.ll_map_share)
  LinearLayout llMapShare;
  @BindView(R.id.ll_run_share_title)
  LinearLayout llRunShareTitle;
  @BindView(R.id.map_share_view)
  MapView mapView;
  @BindView(R.id.tv_run_share_title)
  TextView tvRunShareTitle;
  @BindView(R.id.tv_run_share_main)
  TextView tvRunShareMain;
  @BindView(R.id.tv_run_share_run)
  TextView tvRunShareRun;
  @BindView(R.id.tv_run_share_time)
  TextView tvRunShareTime;

  /**
   * Taken from the MapView once in onCreate. The route callback, the overlay and the screenshot
   * all draw on this same instance.
   */
  private AMap aMap;

  /**
   * Null when the activity was started without the "share_data" extra. In that case mStart and
   * mEnd stay null and no route search runs.
   */
  private ImitateRunShareDataParcelable mImitateRunShareDataParcelable;
  private LatLonPoint mStart;
  private LatLonPoint mEnd;
  /**
   * Kept so onPause can cancel the request before its callback touches views.
   */
  private Call<RunShareBean> mRunShareBeanCall;
  /**
   * Stays 0 until the share menu item is handled, where it is read from the parcel.
   */
  private int shareTo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The bound views are used right after super.onCreate, so the base class must have set the
    // layout and bound them by then. An alpha of 225 out of 255 leaves each background about 88%
    // opaque.
    llMapShare.getBackground().setAlpha(225);
    llRunShareTitle.getBackground().setAlpha(225);

    // MapView needs every lifecycle call forwarded. Passing the saved bundle here lets it restore
    // what onSaveInstanceState stored.
    mapView.onCreate(savedInstanceState);

    if (aMap == null) {
      aMap = mapView.getMap();
    }

    init();

    // Reports the share to the server under the imitate-run position. Both outcomes are only
    // logged, and nothing on screen depends on the result.
    InfoShareBody body = new InfoShareBody();
    body.setPosition(String.valueOf(SharePreviewActivity.POSITON_IMITATE_RUN));
    Call<ErrorBean> call = RetrofitHelper.getInstance().getApiService().infoShare(body);
    call.enqueue(new MyCallBack<ErrorBean>() {
      @Override
      public void onSuccess(Call<ErrorBean> call, ErrorBean response) {
        LogUtils.i("info shareData success");
      }

      @Override
      public void onError(Call<ErrorBean> call, int errorNo, String strMsg) {
        LogUtils.e("info shareData error");
      }

      @Override
      public void onFail(Call<ErrorBean> call, Throwable t) {
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    mapView.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mapView.onPause();
    // Cancelling here means a response that arrives later never reaches the views. onResume does
    // not start the request again.
    RetrofitHelper.getInstance().cancel(mRunShareBeanCall);
  }

  @Override
  protected void onDestroy() {
    // The map is torn down before the base class runs its own teardown.
    mapView.onDestroy();
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The map writes into the same bundle that onCreate later hands back to mapView.onCreate.
    mapView.onSaveInstanceState(outState);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_map_share;
  }

  /**
   * Without the parcel, the stat views keep their layout defaults and no route is drawn, but the
   * run-share request below still runs.
   */
  public void init() {
    mImitateRunShareDataParcelable = getIntent().getParcelableExtra("share_data");
    if (mImitateRunShareDataParcelable != null) {
      tvMapShareMileage.setText(mImitateRunShareDataParcelable.getMileage());
      tvMapShareSpeed.setText(mImitateRunShareDataParcelable.getSpeed());
      tvMapShareHeart.setText(mImitateRunShareDataParcelable.getHeartRate());
      tvMapShareCalorie.setText(mImitateRunShareDataParcelable.getCalorie());
      tvMapShareDuration.setText(mImitateRunShareDataParcelable.getDuration());
      tvMapShareStart.setText(getString(R.string.imitate_share_start, mImitateRunShareDataParcelable.getStart_addr()));
      tvMapShareEnd.setText(getString(R.string.imitate_share_end, mImitateRunShareDataParcelable.getEnd_addr()));

      // LatLonPoint takes latitude first, then longitude, matching the getter order used here.
      mStart = new LatLonPoint(mImitateRunShareDataParcelable.getStart_latitude(), mImitateRunShareDataParcelable.getStart_longitude());
      mEnd = new LatLonPoint(mImitateRunShareDataParcelable.getEnd_latitude(), mImitateRunShareDataParcelable.getEnd_longitude());

      startRouteSearch();
    }

    mRunShareBeanCall = RetrofitHelper.getInstance().getApiService().runShare();
    mRunShareBeanCall.enqueue(new MyCallBack<RunShareBean>() {
      @Override
      public void onSuccess(Call<RunShareBean> call, RunShareBean response) {
        if (response != null) {
          // The date is the device's current day when the response arrives, not the run's own
          // date. The pattern yields a four-digit year and zero-padded month and day separated by
          // slashes.
          Date date = new Date();
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
          // With data present, the line becomes the date, a space, the nickname and the student
          // suffix string. Without data, it is the date alone.
          tvRunShareTime.setText(response.getData() != null
                  ? sdf.format(date) + " " + response.getData().getNickname() + getString(R.string.map_share_student)
                  : sdf.format(date));
          if (response.getData() != null) {
            // Each server field replaces the layout's default text only when non-empty. The rank
            // is parsed as HTML, so markup in it is rendered.
            if (!TextUtils.isEmpty(response.getData().getMyRank())) {
              tvRunShareTitle.setText(Html.fromHtml(response.getData().getMyRank()));
            }
            if (!TextUtils.isEmpty(response.getData().getMyMileage())) {
              tvRunShareRun.setText(response.getData().getMyMileage());
            }
            if (!TextUtils.isEmpty(response.getData().getMyTitle())) {
              // The title is placed between two string resources before HTML parsing, so those
              // resources supply the markup that wraps it.
              Spanned strHtml = Html.fromHtml(getString(R.string.map_share_html_get) + response.getData().getMyTitle() + getString(R.string.map_share_html_title));
              tvRunShareMain.setText(strHtml);
            }
          }
        }
      }

      @Override
      public void onError(Call<RunShareBean> call, int errorNo, String strMsg) {
        // Server errors and transport failures both fall back to showing only the date, leaving
        // the other run-share views at their defaults.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        tvRunShareTime.setText(sdf.format(date));
      }

      @Override
      public void onFail(Call<RunShareBean> call, Throwable t) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        tvRunShareTime.setText(sdf.format(date));
      }
    });
  }

  private void startRouteSearch() {
    // A fresh RouteSearch per call. Results arrive later through the listener, not as a return
    // value.
    RouteSearch mRouteSearch = new RouteSearch(this);
    mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
      @Override
      public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
      }

      @Override
      public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
      }

      @Override
      public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        // The map is cleared before the code is checked, so a failed search also leaves the map
        // empty.
        aMap.clear();
        // 1000 is the search success code
        if (i == 1000) {
          // Draws only when at least one path came back. A success code with no paths leaves the
          // map blank.
          if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
            if (walkRouteResult.getPaths().size() > 0) {
              addPolylineInPlayGround(walkRouteResult);
            }
          }
        }
      }

      @Override
      public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
      }
    });
    // Only reached from init after mStart and mEnd are set from the parcel, so both are non-null
    // here.
    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStart, mEnd);
    RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
    mRouteSearch.calculateWalkRouteAsyn(query);
  }

  private void addPolylineInPlayGround(WalkRouteResult walkRouteResult) {
    // Only the first returned path is drawn, even when the search offers several.
    WalkPath walkPath = walkRouteResult.getPaths().get(0);
    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
            this, aMap, walkPath,
            walkRouteResult.getStartPos(),
            walkRouteResult.getTargetPos());
    walkRouteOverlay.setNodeIconVisibility(false);
    walkRouteOverlay.removeFromMap();
    walkRouteOverlay.addToMap();
    // Padding is given in dp and converted to pixels, so the margins around the route keep the
    // same physical size on any screen density.
    walkRouteOverlay.zoomToSpan(AppUtils.dp2px(this, 50), AppUtils.dp2px(this, 50),
            AppUtils.dp2px(this, 135), AppUtils.dp2px(this, 194));
  }

  /**
   * LatLngBounds takes the southwest corner first, so the point with the lower latitude goes
   * first. For example, with a start latitude of 31.2 and an end of 30.9, the end point becomes
   * the first corner. Longitudes travel with their points and are not reordered.
   */
  private void showPathPreview() {
    LatLngBounds bounds;
    if (mStart.getLatitude() > mEnd.getLatitude()) {
      bounds = new LatLngBounds(
              new LatLng(mEnd.getLatitude(), mEnd.getLongitude()),
              new LatLng(mStart.getLatitude(), mStart.getLongitude())
      );
    } else {
      bounds = new LatLngBounds(
              new LatLng(mStart.getLatitude(), mStart.getLongitude()),
              new LatLng(mEnd.getLatitude(), mEnd.getLongitude())
      );
    }
    // The camera fits the bounds with no side padding and 120 dp and 170 dp on the remaining two
    // edges, converted to pixels.
    aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 0, 0, AppUtils.dp2px(this, 120), AppUtils.dp2px(this, 170)));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_share, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_share) {
      // The capture is asynchronous. All of the share work happens in the callback once the map
      // bitmap is ready.
      aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
        @Override
        public void onMapScreenShot(Bitmap bitmap) {
          // Inflated with no parent and never shown on screen. It exists only to be rendered into
          // the share image.
          View view = getLayoutInflater().inflate(R.layout.layout_map_share, null);
          ImageView ivAmap = view.findViewById(R.id.iv_amap);
          TextView tvStart = view.findViewById(R.id.tv_map_share_start);
          TextView tvEnd = view.findViewById(R.id.tv_map_share_end);
          TextView tvMileage = view.findViewById(R.id.tv_map_share_mileage);
          TextView tvSpeed = view.findViewById(R.id.tv_map_share_speed);
          TextView tvHeart = view.findViewById(R.id.tv_map_share_heart);
          TextView tvCalorie = view.findViewById(R.id.tv_map_share_calorie);
          TextView tvDuration = view.findViewById(R.id.tv_map_share_duration);

          TextView tvTitle = view.findViewById(R.id.tv_layout_map_share_title);
          TextView tvTime = view.findViewById(R.id.tv_layout_map_share_time);
          TextView tvRun = view.findViewById(R.id.tv_layout_map_share_run);
          TextView tvMain = view.findViewById(R.id.tv_layout_map_share_main);

          ivAmap.setImageBitmap(bitmap);
          // Stat and address text is rebuilt from the parcel rather than copied from the screen.
          tvMileage.setText(mImitateRunShareDataParcelable.getMileage());
          tvSpeed.setText(mImitateRunShareDataParcelable.getSpeed());
          tvHeart.setText(mImitateRunShareDataParcelable.getHeartRate());
          tvCalorie.setText(mImitateRunShareDataParcelable.getCalorie());
          tvDuration.setText(mImitateRunShareDataParcelable.getDuration());

          // Run-share text is copied from the on-screen views, so the image carries whatever the
          // server response had set by the time of sharing.
          tvTitle.setText(tvRunShareTitle.getText());
          tvTime.setText(tvRunShareTime.getText());
          tvRun.setText(tvRunShareRun.getText());
          tvMain.setText(tvRunShareMain.getText());

          tvStart.setText(getString(R.string.imitate_share_start, mImitateRunShareDataParcelable.getStart_addr()));
          tvEnd.setText(getString(R.string.imitate_share_end, mImitateRunShareDataParcelable.getEnd_addr()));

          Bitmap shareImage = AppUtils.generateBitmap(MapShareActivity.this, view);

          // shareTo is read at share time, so it always reflects the parcel the activity was
          // started with.
          if (mImitateRunShareDataParcelable != null) {
            shareTo = mImitateRunShareDataParcelable.getShareTo();
          }
          // 2 分享到朋友圈，1 分享给微信好友
          if (shareTo == ShareTo.CIRCLE) {
            WXEntryActivity.shareImageCircle(shareImage);
          }
          // The two checks are independent. A value matching neither constant produces an image
          // but shares nothing.
          if (shareTo == ShareTo.FRIEND) {
            WXEntryActivity.shareImageFriend(shareImage);
          }
        }

        @Override
        public void onMapScreenShot(Bitmap bitmap, int i) {
        }
      });
    }
    // Returns the base result for every item, including the share item, after starting the
    // capture.
    return super.onOptionsItemSelected(item);
  }

  /**
   * Packs the parcel under "share_data", the same key init reads. No new-task flag is added, so
   * the context should be an Activity.
   */
  public static void actionStart(Context context, ImitateRunShareDataParcelable dataParcel) {
    Intent intent = new Intent(context, MapShareActivity.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable("share_data", dataParcel);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }
}
