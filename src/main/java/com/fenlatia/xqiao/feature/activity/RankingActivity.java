/*
 * Shows ranking lists in three switchable fragments (daily distance, monthly distance and day
 * count) in one container, and first tries to obtain a location when the stored city id is 0.
 * onCreate either builds the tabs at once or starts the permission flow through
 * RankingActivityPermissionsDispatcher. Each of that flow's outcomes calls init: the location
 * callback, denial and never-ask-again, plus the rationale dialog, which calls it before asking.
 * init wires two nested radio groups whose check changes call initFragment, which detaches every
 * cached fragment and attaches the chosen one.
 */
package com.fenlatia.xqiao.feature.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.feature.fragment.RankPersistFragment;
import com.fenlatia.xqiao.feature.fragment.RankDistanceDayFragment;
import com.fenlatia.xqiao.feature.fragment.RankDistanceMonthFragment;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.ToastUtil;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class RankingActivity extends BaseActivity {

    //排名类型 城市
    public static final int CITY = 1;
    //排名类型 全国
    public static final int COUNTRY = 2;
    //里程本日排名
    private static final int DISTANCE_DAY = 1;
    //里程本月排名
    private static final int DISTANCE_MONTH = 2;
    //天数排名
    private static final int DAY = 3;

    @BindView(R.id.rg_ranking_tab) RadioGroup rgRanks;
    @BindView(R.id.rb_ranking_distance) RadioButton rbRankingDistance;
    @BindView(R.id.rb_ranking_day) RadioButton rbRankingDay;

    @BindView(R.id.rb_ranking_distance_day) RadioButton rbRankingDistanceDay;
    @BindView(R.id.rb_ranking_distance_month) RadioButton rbRankingDistanceMonth;
    @BindView(R.id.rg_ranking_distance) RadioGroup rgRankingDistance;

    @BindView(R.id.fl_ranking) FrameLayout flRanking;


    /**
     * Cached fragment instances, null until initFragment adds them or init finds them by tag;
     * hideFragment detaches each non-null one.
     */
    private RankDistanceDayFragment mRankDistanceDayFragment;
    private RankDistanceMonthFragment mRankDistanceMonthFragment;
    private RankPersistFragment mRankDayFragment;
    private AMapLocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored value of 0 is treated as no city known yet, which sends the screen through the
        // location permission flow before the tabs are built.
        int cityId = SharedPreferenceUtil.getCityId();

        if (cityId == 0) {
            RankingActivityPermissionsDispatcher.needLocationPermissionWithPermissionCheck(this);
        } else {
            init();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            // Stopping before destroying ends any pending one-shot request; clearing the field
            // makes the null check skip this block on a later call.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking;
    }


    public void init() {
        // Looking fragments up by tag first lets instances the FragmentManager restored after
        // recreation be reused instead of being added to fl_ranking a second time.
        mRankDistanceDayFragment = (RankDistanceDayFragment) getSupportFragmentManager().findFragmentByTag("distance_day");
        mRankDistanceMonthFragment = (RankDistanceMonthFragment) getSupportFragmentManager().findFragmentByTag("distance_month");
        mRankDayFragment = (RankPersistFragment) getSupportFragmentManager().findFragmentByTag("day");
        // Both listeners are set before the final setChecked, so that call runs through them and
        // attaches the first fragment.
        rgRanks.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_ranking_distance) {
                    rgRankingDistance.setVisibility(View.VISIBLE);
                    rbRankingDistanceDay.setChecked(true);
                    LogUtil.d(TAG, "点击里程排名");
                } else {
                    rgRankingDistance.setVisibility(View.GONE);
                    // Clearing the sub-group means a later return to distance finds the day button
                    // unchecked, so setChecked(true) is a real change and fires the sub-group
                    // listener; an already checked button would fire nothing and no fragment would
                    // be attached.
                    rgRankingDistance.clearCheck();
                    initFragment(DAY);
                    LogUtil.d(TAG, "点击天数排名");
                }
            }
        });

        rgRankingDistance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_ranking_distance_day) {
                    initFragment(DISTANCE_DAY);
                    LogUtil.d(TAG, "点击里程本日排名");
                } else {
                    initFragment(DISTANCE_MONTH);
                    LogUtil.d(TAG, "点击里程本月排名");
                }
            }
        });

        // Trace: checking the distance button fires the top listener, which shows the sub-group
        // and checks rbRankingDistanceDay, whose listener calls initFragment(DISTANCE_DAY), so the
        // screen opens on the daily distance list.
        rbRankingDistance.setChecked(true);

    }


    /**
     * Builds one transaction: detach all cached fragments, then add the requested one on first use
     * under the tag init looks up, and attach it. Example: with only the day-count fragment
     * present, initFragment(DISTANCE_MONTH) detaches it, creates the monthly fragment, adds it as
     * "distance_month", attaches and commits. An unknown flag commits only the detaches, leaving
     * the container empty.
     */
    private void initFragment(int flag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        switch (flag) {
            case DISTANCE_DAY:
                if (mRankDistanceDayFragment == null) {
                    mRankDistanceDayFragment = new RankDistanceDayFragment();
                    fragmentTransaction.add(R.id.fl_ranking, mRankDistanceDayFragment, "distance_day");
                }
                // Detach keeps the instance in the FragmentManager but drops its view; attach
                // rebuilds the view of a fragment detached earlier.
                fragmentTransaction.attach(mRankDistanceDayFragment);
                break;

            case DISTANCE_MONTH:
                if (mRankDistanceMonthFragment == null) {
                    mRankDistanceMonthFragment = new RankDistanceMonthFragment();
                    fragmentTransaction.add(R.id.fl_ranking, mRankDistanceMonthFragment, "distance_month");
                }
                fragmentTransaction.attach(mRankDistanceMonthFragment);
                break;

            case DAY:
                if (mRankDayFragment == null) {
                    mRankDayFragment = new RankPersistFragment();
                    fragmentTransaction.add(R.id.fl_ranking, mRankDayFragment, "day");
                }
                fragmentTransaction.attach(mRankDayFragment);
                break;
            default:
                break;
        }

        // commitAllowingStateLoss lets a tab switch after state has been saved go through without
        // an exception, though the change may be missing when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    //隐藏所有fragment
    private void hideFragment(FragmentTransaction transaction) {
        if (mRankDistanceDayFragment != null)
            transaction.detach(mRankDistanceDayFragment);
        if (mRankDistanceMonthFragment != null)
            transaction.detach(mRankDistanceMonthFragment);
        if (mRankDayFragment != null)
            transaction.detach(mRankDayFragment);
    }

    /**
     * Reached from the dispatcher once both permissions are held. Requests a single high-accuracy
     * fix; the listener stores the area code on success, shows a toast on failure, and calls init
     * either way.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION})
    void needLocationPermission() {

        //声明定位回调监听器
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Error code 0 means the fix succeeded; the area code string is parsed to an int
                // before being stored.
                if (amapLocation.getErrorCode() == 0) {

                    int cityCode = Integer.parseInt(amapLocation.getAdCode());
                    SharedPreferenceUtil.putAdCode(cityCode);

                } else {
                    ToastUtil.show("定位失败");
                }
                init();
            }
        };
        //声明AMapLocationClient类对象
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数 AMapLocationClientOption
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位一次
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the dispatcher, which acts only on its own request code and calls
        // one of the outcome methods below.
        RankingActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION})
    void onShowLocationRationale(final PermissionRequest request) {
        // The tabs are built before the dialog appears, so the screen is ready behind it whichever
        // button is chosen.
        init();
        // The dialog cannot be dismissed without a choice, so either proceed (ask the system) or
        // cancel (treated as denial) runs.
        new AlertDialog.Builder(this)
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

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionDenied() {
        init();
        ToastUtil.show("您拒绝了定位请求");
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        // Same fallback as denial, but the message asks the user to enable the permission, since
        // the system will not ask again.
        init();
        ToastUtil.show("您拒绝了我们的定位请求，请打开APP的定位权限");
    }

}
