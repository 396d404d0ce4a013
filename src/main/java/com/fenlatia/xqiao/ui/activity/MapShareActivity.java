/*
 * Shows a finished run's figures and the walking route between its start and end points on an AMap
 * map, and shares a composed picture of them through WXEntryActivity when a menu item is picked.
 * actionStart packs the run data under "share_data"; onCreate forwards lifecycle calls to the
 * MapView, gets the AMap controller and calls init. init fills the stat views, starts an
 * asynchronous walking-route search whose result is drawn and framed by addPolylineInPlayGround
 * and showPathPreview, and in parallel requests runShare to fill the header texts. On menu
 * selection a map screenshot is combined with the run data and the header texts shown at that
 * moment, rendered to a bitmap and sent according to shareTo.
 */
package com.fenlatia.xqiao.ui.activity;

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
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.amap.WalkRouteOverlay;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.bean.ImitateRunShareDataParcelable;
import com.fenlatia.xqiao.model.http.RunShareBean;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.wxapi.WXEntryActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;

public class MapShareActivity extends BaseActivity {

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
    @BindView(R.id.map_share_view)
    MapView mapView;
    @BindView(R.id.ll_run_share_title)
    LinearLayout llRunShareTitle;
    @BindView(R.id.tv_run_share_time)
    TextView tvRunShareTime;
    @BindView(R.id.tv_run_share_title)
    TextView tvRunShareTitle;
    @BindView(R.id.tv_run_share_main)
    TextView tvRunShareMain;
    @BindView(R.id.tv_run_share_run)
    TextView tvRunShareRun;

    /**
     * Run data read from the intent in init; when the extra is missing it stays null, so no route
     * is searched and the screenshot callback shares nothing.
     */
    private ImitateRunShareDataParcelable mImitateRunShareDataParcelable;
    /**
     * Built in init from the run data and used twice: as the ends of the walking-route query and
     * as the corners of the camera bounds in showPathPreview.
     */
    private LatLonPoint mStart;
    private LatLonPoint mEnd;
    //地图
    private AMap aMap;

    /**
     * Read from the run data only when sharing; 1 and 2 pick the share target, and any other value
     * shares nothing.
     */
    private int shareTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drawable alpha runs from 0 to 255, so 225 leaves both panels slightly see-through over
        // the map.
        llMapShare.getBackground().setAlpha(225);
        llRunShareTitle.getBackground().setAlpha(225);
        // The map SDK needs MapView to get onCreate with the saved state before getMap is used;
        // the other lifecycle overrides below forward the matching calls in the same way.
        mapView.onCreate(savedInstanceState);
        ///初始化地图控制器对象
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // init must run after aMap is set, because the route-search callback it starts draws on
        // aMap.
        init();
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
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_share;
    }

    public void init() {
        // Must match the key used by actionStart.
        mImitateRunShareDataParcelable = getIntent().getParcelableExtra("share_data");
        if (mImitateRunShareDataParcelable != null) {
            tvMapShareMileage.setText(mImitateRunShareDataParcelable.getMileage());
            tvMapShareSpeed.setText(mImitateRunShareDataParcelable.getSpeed());
            tvMapShareHeart.setText(mImitateRunShareDataParcelable.getHeartRate());
            tvMapShareCalorie.setText(mImitateRunShareDataParcelable.getCalorie());
            tvMapShareDuration.setText(mImitateRunShareDataParcelable.getDuration());
            tvMapShareStart.setText(getString(R.string.imitate_share_start,
                    mImitateRunShareDataParcelable.getStart_addr()));
            tvMapShareEnd.setText(getString(R.string.imitate_share_end,
                    mImitateRunShareDataParcelable.getEnd_addr()));
            // LatLonPoint takes latitude first, then longitude.
            mStart = new LatLonPoint(mImitateRunShareDataParcelable.getStart_latitude(), mImitateRunShareDataParcelable.getStart_longitude());
            mEnd = new LatLonPoint(mImitateRunShareDataParcelable.getEnd_latitude(), mImitateRunShareDataParcelable.getEnd_longitude());
            // Only reached with run data present, so mStart and mEnd are never null inside the
            // search and camera code.
            startRouteSearch();
        }

        // Sent whether or not run data exists; it is asynchronous, so a share started before it
        // answers copies whatever the header views hold at that time.
        RetrofitHelper.getInstance().getApiService().runShare().enqueue(new MyCallBack<RunShareBean>() {
            @Override
            public void onSuccess(Call<RunShareBean> call, RunShareBean response) {
                if (response != null) {
                    Date d = new Date();
                    // Pattern gives year, month and day joined by slashes; every branch below
                    // shows this date, and only a non-null data object adds the nickname.
                    DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                    if (response.getData() != null) {
                        tvRunShareTime.setText(df.format(d) + " " + response.getData().getNickname() + "同学");
                        // Each optional field overwrites its view only when non-empty, so an empty
                        // value keeps the layout's own text.
                        if (!TextUtils.isEmpty(response.getData().getMyRank())) {
                            tvRunShareTitle.setText(Html.fromHtml(response.getData().getMyRank()));
                        }
                        if (!TextUtils.isEmpty(response.getData().getMyMileage())) {
                            tvRunShareRun.setText(response.getData().getMyMileage());
                        }
                        if (!TextUtils.isEmpty(response.getData().getMyTitle())) {
                            // Html.fromHtml turns the font tag into a coloured span around the
                            // title.
                            Spanned ss = Html.fromHtml("获得了<font color=#DBD138>" + response.getData().getMyTitle() + "</font>的称号");
                            tvRunShareMain.setText(ss);
                        }
                    } else {
                        tvRunShareTime.setText(df.format(d));
                    }
                }
            }

            @Override
            public void onError(Call<RunShareBean> call, int code, String message) {
                // Error and failure both fall back to the bare date, the same as a success without
                // data.
                Date d = new Date();
                DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                tvRunShareTime.setText(df.format(d));
            }

            @Override
            public void onFail(Call<RunShareBean> call, Throwable t) {
                Date d = new Date();
                DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                tvRunShareTime.setText(df.format(d));
            }
        });
    }


    /**
     * 查询回放路线
     */
    private void startRouteSearch() {
        RouteSearch routeSearch = new RouteSearch(this);
        // Only walking results are handled; the bus, drive and ride callbacks are left empty
        // because only a walk query is issued.
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
                // Clears every overlay before the code check, so a failed search leaves an empty
                // map.
                aMap.clear();// 清理地图上的所有覆盖物
                // Drawing needs result code 1000 and at least one path; any other outcome only
                // clears the map.
                if (rCode == 1000) {
                    if (result != null && result.getPaths() != null
                            && result.getPaths().size() > 0) {
                        addPolylineInPlayGround(result);

                    }
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStart, mEnd);
        RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
        // Returns at once; the route arrives later in onWalkRouteSearched.
        routeSearch.calculateWalkRouteAsyn(walkRouteQuery);

    }


    private void addPolylineInPlayGround(WalkRouteResult result) {
        // Only the first returned path is drawn; alternatives are ignored.
        WalkPath walkPath = result.getPaths().get(0);
        WalkRouteOverlay walkRouteOVerlay = new WalkRouteOverlay(
                this, aMap, walkPath, result.getStartPos(),
                result.getTargetPos());
        // Node icons along the path are hidden, leaving the line and its start and end.
        walkRouteOVerlay.setNodeIconVisibility(false);
        walkRouteOVerlay.removeFromMap();
        walkRouteOVerlay.addToMap();
        // zoomToSpan frames the path, then showPathPreview animates the camera again, so its
        // padded bounds are the final view.
        walkRouteOVerlay.zoomToSpan();
        showPathPreview();

    }

    /**
     * 移动镜头，使起点和终点都显示在地图上
     */
    private void showPathPreview() {

        // Bounds cover exactly the two endpoints; intermediate path points outside that box are
        // not included.
        LatLngBounds bound = new LatLngBounds.Builder().include(new LatLng(mStart.getLatitude(), mStart.getLongitude())).include(new LatLng(mEnd.getLatitude(), mEnd.getLongitude())).build();
        // The padding arguments are left, right, top and bottom, so no side margin is kept and
        // 120dp at the top and 170dp at the bottom stay clear of the endpoints.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bound, 0, 0, AppUtils.dp2px(this, 120), AppUtils.dp2px(this, 170)));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //调用高德地图截屏接口，增加截屏的回调
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item starts a screenshot; the capture is asynchronous, so the method returns
        // before sharing happens.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                // Without run data there is nothing to fill the picture with, so the screenshot is
                // dropped.
                if (mImitateRunShareDataParcelable == null) {
                    return;
                }
                // Inflated without a parent so it is never shown; it exists only to be rendered
                // into a bitmap below.
                View view = getLayoutInflater().inflate(R.layout.layout_map_share, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_amap);
                TextView tv_start = (TextView) view.findViewById(R.id.tv_map_share_start);
                TextView tv_end = (TextView) view.findViewById(R.id.tv_map_share_end);
                TextView tv_mileage = (TextView) view.findViewById(R.id.tv_map_share_mileage);
                TextView tv_speed = (TextView) view.findViewById(R.id.tv_map_share_speed);
                TextView tv_heart = (TextView) view.findViewById(R.id.tv_map_share_heart);
                TextView tv_calorie = (TextView) view.findViewById(R.id.tv_map_share_calorie);
                TextView tv_duration = (TextView) view.findViewById(R.id.tv_map_share_duration);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_layout_map_share_title);
                TextView tv_time = (TextView) view.findViewById(R.id.tv_layout_map_share_time);
                TextView tv_run = (TextView) view.findViewById(R.id.tv_layout_map_share_run);
                TextView tv_main = (TextView) view.findViewById(R.id.tv_layout_map_share_main);
                imageView.setImageBitmap(bitmap);
                tv_mileage.setText(mImitateRunShareDataParcelable.getMileage());
                tv_speed.setText(mImitateRunShareDataParcelable.getSpeed());
                tv_heart.setText(mImitateRunShareDataParcelable.getHeartRate());
                tv_calorie.setText(mImitateRunShareDataParcelable.getCalorie());
                tv_duration.setText(mImitateRunShareDataParcelable.getDuration());
                // Header texts are copied from the live views, so they reflect the runShare reply
                // only if it has already arrived.
                tv_title.setText(tvRunShareTitle.getText());
                tv_time.setText(tvRunShareTime.getText());
                tv_run.setText(tvRunShareRun.getText());
                tv_main.setText(tvRunShareMain.getText());
                tv_start.setText(getString(R.string.imitate_share_start, mImitateRunShareDataParcelable.getStart_addr()));
                tv_end.setText(getString(R.string.imitate_share_end, mImitateRunShareDataParcelable.getEnd_addr()));
                // AppUtils.generateBitmap turns the filled, detached layout into the image that
                // gets shared.
                Bitmap bitmap1 = AppUtils.generateBitmap(MapShareActivity.this, view);
                if (mImitateRunShareDataParcelable != null) {
                    shareTo = mImitateRunShareDataParcelable.getShareTo();
                }
                // shareTo 2 goes to shareImageCircle and 1 to shareImageFriend; the two checks
                // cannot both match.
                if (shareTo == 2) {
                    WXEntryActivity.shareImageCircle(bitmap1);
                }
                if (shareTo == 1) {
                    WXEntryActivity.shareImageFriend(bitmap1);
                }
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int value) {

            }
        });
        return super.onOptionsItemSelected(item);
    }

    /**
     * Entry point for callers: wraps the run data under "share_data", the key init reads back.
     */
    public static void actionStart(Context context, ImitateRunShareDataParcelable dataParcelable) {
        Intent intent = new Intent(context, MapShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("share_data", dataParcelable);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
