/*
 * Screen that checks Wi-Fi is on and connected, then runs a WifiAnalyzer and shows its progress
 * and final report. onCreate sets up the translucent toolbar, then calls initData (intent extras
 * and phone info), initView and startAnalyzer in that order. The analyzer's listener callbacks
 * store each result in a field and move a blinking "..." marker from one step label to the next.
 * analyzerFinish hides the progress panel and, if the needed results arrived, showResult writes
 * the report. onDestroy stops the analyzer and cancels both endless animators.
 */
package com.minelix.wifitools.lib;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minelix.wifitools.lib.analyzer.AnalyzerListener;
import com.minelix.wifitools.lib.analyzer.WifiAnalyzer;
import com.minelix.wifitools.lib.model.PhoneInfoBean;
import com.minelix.wifitools.lib.model.PingResultBean;
import com.minelix.wifitools.lib.model.WifiInfoBean;
import com.minelix.wifitools.lib.score.LocalNetworkScore;
import com.minelix.wifitools.lib.score.PingScore;
import com.minelix.wifitools.lib.score.SignalScore;
import com.minelix.wifitools.lib.utils.PhoneUtils;
import com.minelix.wifitools.lib.utils.WifiUtils;

public class WifiAnalyzerActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "WifiAnalyzerActivity";
    /**
     * Intent extra keys; actionStart writes them and getUserIdExtra and getAppVersion read them
     * back, so the two sides must use the same constants.
     */
    private static final String APP_VERSION = "app_version";
    private static final String USER_ID = "user_id";

    private TextView mTvSsidConnected;
    private LinearLayout mLlAnalyzer;
    private LinearLayout mLlStep;
    private ImageView mIvAnalyzer;
    private TextView mTvStep1;
    private TextView mTvStep2;
    private TextView mTvStep3;
    private TextView mTvStep4;
    /**
     * Starts at 0, the same default getUserIdExtra passes to getIntExtra when the extra is
     * missing.
     */
    private int mUserId = 0;
    /**
     * initData overwrites this with getStringExtra, which returns null when the extra is absent,
     * so "-" does not survive a launch without the extra.
     */
    private String mAppVersion = "-";

    private ObjectAnimator mObjectAnimator;
    private ObjectAnimator mRotateAnimator;
    private WifiAnalyzer mWifiAnalyzer;

    /**
     * Result fields stay null until the matching listener callback assigns them; analyzerFinish
     * checks most of them before showResult reads them.
     */
    private PhoneInfoBean mPhoneInfoBean;
    private WifiInfoBean mWifiInfoBean;
    private PingResultBean mPingGatewayResult;
    private PingResultBean mPingBaiduResult;

    private SignalScore mSignalScore;
    private PingScore mPingGatewayScore;
    private PingScore mPingBaiduScore;
    private LocalNetworkScore mLocalNetworkScore;

    /**
     * Set only by localNetworkResult, so it stays 0 if that callback never arrives.
     */
    private int mDeviceCount;

    private TextView mTvPhoneBrand;
    private TextView mTvPhoneModel;
    private TextView mTvPhoneOsVersion;
    private TextView mTvPhoneAppVersion;
    private TextView mTvWifiSsid;
    private TextView mTvWifiRssi;
    private TextView mTvWifiSpeed;
    private TextView mTvWifiFrequency;
    private TextView mTvWifiIp;
    private TextView mTvWifiHint;
    private TextView mTvRouterBrand;
    private TextView mTvRouterMac;
    private TextView mTvRouterGateway;
    private TextView mTvRouterDns1;
    private TextView mTvRouterDns2;
    private TextView mTvRouterMask;
    private TextView mTvAnalyzerSignal;
    private TextView mTvAnalyzerLocalNetwork;
    private TextView mTvAnalyzerInternet;
    private TextView mTvAnalyzerCount;
    private TextView mTvAnalyzerResult;


    /**
     * Step label that is blinking now; the next showStep call turns it green and strips its
     * trailing "...".
     */
    private TextView mLastView;
    /**
     * Filled by the routerBrand callback and may still be null when showResult formats it.
     */
    private String mRouterBrand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**1、布局***/
        setContentView(R.layout.activity_wifi_analyzer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //返回按钮
        //透明状态栏，toolbar 下移状态栏高度
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            final int bit = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bit;
            int statusBarHeight = getStatusBarHeight(this);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
        // initView must run before startAnalyzer, because checkWifi writes mTvSsidConnected and
        // startAnim animates the step views.
        initData();
        initView();
        startAnalyzer();
    }

    /**
     * 工具方法：获取状态栏高度 In Pixels
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name; getIdentifier returns 0 when it is not found,
        // and the method then returns a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    //toolbar回调
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home arrow is handled: it closes the screen. Every item is still
        // passed to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mUserId = getUserIdExtra();
        mAppVersion = getAppVersion();
        mPhoneInfoBean = PhoneUtils.getMobileInfo();
    }

    private int getUserIdExtra() {
        return getIntent().getIntExtra(USER_ID, 0);
    }

    private String getAppVersion() {
        return getIntent().getStringExtra(APP_VERSION);
    }

    /**
     * 启动
     */
    public static void actionStart(Activity activity, int userId, String appVersion) {
        // Launch helper: the user id and app version travel as extras under USER_ID and
        // APP_VERSION and are read back in initData.
        Intent intent = new Intent(activity, WifiAnalyzerActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(APP_VERSION, appVersion);
        activity.startActivity(intent);
    }

    /**
     * 检测wifi，是否可用
     */
    public boolean checkWifi() {
        // Three checks in turn: Wi-Fi enabled, Wi-Fi connected, connection info readable. The
        // first two failures show a toast, and any failure returns false.
        if (WifiUtils.openWifi(this)) {
            if (!WifiUtils.isWifiConnected(this)) {
                Toast.makeText(this, "请先连接WiFi后再试！", Toast.LENGTH_LONG).show();
                return false;
            }
            WifiInfoBean bean = WifiUtils.getWifiInfo(this);
            // A null info bean fails with no toast; otherwise the connected SSID is shown through
            // the wifi_connected format string.
            if (bean == null)
                return false;
            else
                mTvSsidConnected.setText(String.format(getString(R.string.wifi_connected), bean.getSsid()));
        } else {
            Toast.makeText(this, "请打开WiFi后再试！", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mTvSsidConnected = findViewById(R.id.tv_ssid_connected);
        mLlAnalyzer = findViewById(R.id.ll_analyzer);
        mLlStep = findViewById(R.id.ll_step);
        mTvStep1 = findViewById(R.id.tv_step1);
        mTvStep2 = findViewById(R.id.tv_step2);
        mTvStep3 = findViewById(R.id.tv_step3);
        mTvStep4 = findViewById(R.id.tv_step4);
        mIvAnalyzer = findViewById(R.id.iv_analyzer);
        // onClick has an empty body, so tapping the image has no effect.
        mIvAnalyzer.setOnClickListener(this);

        mTvPhoneBrand = findViewById(R.id.tv_phone_brand);
        mTvPhoneModel = findViewById(R.id.tv_phone_model);
        mTvPhoneOsVersion = findViewById(R.id.tv_phone_os_version);
        mTvPhoneAppVersion = findViewById(R.id.tv_phone_app_version);
        mTvWifiSsid = findViewById(R.id.tv_wifi_ssid);
        mTvWifiRssi = findViewById(R.id.tv_wifi_rssi);
        mTvWifiSpeed = findViewById(R.id.tv_wifi_speed);
        mTvWifiFrequency = findViewById(R.id.tv_wifi_frequency);
        mTvWifiIp = findViewById(R.id.tv_wifi_ip);
        mTvWifiHint = findViewById(R.id.tv_wifi_hint);
        mTvRouterBrand = findViewById(R.id.tv_router_brand);
        mTvRouterMac = findViewById(R.id.tv_router_mac);
        mTvRouterGateway = findViewById(R.id.tv_router_gateway);
        mTvRouterDns1 = findViewById(R.id.tv_router_dns1);
        mTvRouterDns2 = findViewById(R.id.tv_router_dns2);
        mTvRouterMask = findViewById(R.id.tv_router_mask);
        mTvAnalyzerSignal = findViewById(R.id.tv_signal);
        mTvAnalyzerLocalNetwork = findViewById(R.id.tv_local_network);
        mTvAnalyzerInternet = findViewById(R.id.tv_internet);
        mTvAnalyzerCount = findViewById(R.id.tv_local_network_count);
        mTvAnalyzerResult = findViewById(R.id.tv_analyzer_result);
    }

    /**
     * 开始检测wifi
     */
    private void startAnalyzer() {

        // If the Wi-Fi check fails, no animation starts and no analyzer is created, so
        // mWifiAnalyzer stays null for onDestroy.
        if (!checkWifi())
            return;

        // Step 1 starts blinking before the analyzer exists; analyzerStart later only makes that
        // label visible again.
        startAnim();

        /**2、检测wifi**/
        mWifiAnalyzer = new WifiAnalyzer(this, mUserId, mAppVersion);
        // Only the Wi-Fi info, gateway ping and baidu ping callbacks advance the step labels (2,
        // 3, 4). The local network and router brand callbacks only store their values for
        // showResult.
        mWifiAnalyzer.setAnalyzerListener(new AnalyzerListener() {
            @Override
            public void analyzerStart() {//开始检测
                mTvStep1.setVisibility(View.VISIBLE);
            }

            @Override
            public void wifiInfoResult(WifiInfoBean wifiInfoBean, SignalScore signalScore) {//WiFi信息
                mWifiInfoBean = wifiInfoBean;
                mSignalScore = signalScore;
                // Each showStep call finishes the previous step, so step 2 appearing marks step 1
                // green.
                showStep(mTvStep2);
            }

            @Override
            public void gatewayResult(PingResultBean pingResultBean, PingScore pingGatewayScore) {//Ping路由器
                mPingGatewayResult = pingResultBean;
                mPingGatewayScore = pingGatewayScore;
                showStep(mTvStep3);
            }

            @Override
            public void baiduResult(PingResultBean pingResultBean, PingScore pingBaiduScore) {//Ping百度
                mPingBaiduResult = pingResultBean;
                mPingBaiduScore = pingBaiduScore;
                showStep(mTvStep4);
            }

            @Override
            public void localNetworkResult(int deviceConnectedCount, LocalNetworkScore localNetworkScore) {//局域网在线人数
                mDeviceCount = deviceConnectedCount;
                mLocalNetworkScore = localNetworkScore;
            }

            @Override
            public void analyzerFinish(int totalScore, String msg) {//检测结束
                // The progress panel is hidden in every case. The report is filled only when
                // phone, Wi-Fi and both ping results and scores are present, because showResult
                // reads them without null checks.
                mLlAnalyzer.setVisibility(View.GONE);
                if (mWifiInfoBean == null || mPingGatewayResult == null || mPingBaiduResult == null ||
                        mPhoneInfoBean == null)
                    return;
                if (mSignalScore == null || mPingGatewayScore == null || mPingBaiduScore == null)
                    return;
                showResult(totalScore, msg);
            }

            @Override
            public void routerBrand(String routerBrand) {
                mRouterBrand = routerBrand;
            }
        });
        // The listener is set before start so that the first callbacks are not lost.
        mWifiAnalyzer.start();
    }

    private void startAnim() {
        // On this first call mLastView is null, so no earlier label is finished; step 1 only gains
        // "..." and starts blinking.
        showStep(mTvStep1);
        rotateImage();
    }

    public void showStep(TextView view) {
        // Finishes the previous step: full opacity, green text, and the last three characters
        // removed. Those are the "..." added below, so "X..." becomes "X" again.
        if (mLastView != null) {
            mLastView.setAlpha(1f);
            mLastView.setTextColor(ContextCompat.getColor(this, R.color.green));
            mLastView.setText(mLastView.getText().subSequence(0, mLastView.length() - 3));
        }
        // The three appended dots are exactly what the next call trims off. The label's text must
        // not change in between, or the wrong characters are cut.
        view.setText(view.getText() + "...");
        view.setVisibility(View.VISIBLE);
        // Only one label blinks at a time. The old fade stops wherever it is, which is why the
        // previous label's alpha is set back to 1 above.
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
            mObjectAnimator = null;
        }
        // Fades from 1 to 0 over 750 ms and back again without end, so one full blink takes 1500
        // ms.
        mObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        mObjectAnimator.setInterpolator(new LinearInterpolator());
        mObjectAnimator.setDuration(750);
        mObjectAnimator.setRepeatCount(Animation.INFINITE);
        mObjectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        mObjectAnimator.start();
        mLastView = view;
    }

    /**
     * 显示检测结果
     */
    private void showResult(int totalScore, String description) {
        mTvPhoneBrand.setText(String.format(getString(R.string.result_phone_brand), mPhoneInfoBean.getBrand()));
        mTvPhoneModel.setText(String.format(getString(R.string.result_phone_model), mPhoneInfoBean.getModel()));
        mTvPhoneOsVersion.setText(String.format(getString(R.string.result_phone_os_version), mPhoneInfoBean.getVersion()));
        mTvPhoneAppVersion.setText(String.format(getString(R.string.result_phone_app_version), mAppVersion));
        mTvWifiSsid.setText(String.format(getString(R.string.result_wifi_ssid), mWifiInfoBean.getSsid()));
        mTvWifiRssi.setText(String.format(getString(R.string.result_wifi_rssi), mWifiInfoBean.getRssi()));
        mTvWifiSpeed.setText(String.format(getString(R.string.result_wifi_speed), mWifiInfoBean.getLinkSpeed()));
        mTvWifiFrequency.setText(String.format(getString(R.string.result_wifi_frequency), mWifiInfoBean.getFrequency()));
        mTvWifiIp.setText(String.format(getString(R.string.result_wifi_ip), mWifiInfoBean.getIp()));
        // The boolean is turned into the text "true" or "false" before formatting.
        mTvWifiHint.setText(String.format(getString(R.string.result_wifi_hint), String.valueOf(mWifiInfoBean.isHint())));
        mTvRouterBrand.setText(String.format(getString(R.string.result_router_brand), mRouterBrand));
        mTvRouterMac.setText(String.format(getString(R.string.result_router_mac), mWifiInfoBean.getMac()));
        mTvRouterGateway.setText(String.format(getString(R.string.result_router_gateway), mWifiInfoBean.getGateway()));
        mTvRouterDns1.setText(String.format(getString(R.string.result_router_dns1), mWifiInfoBean.getDns1()));
        mTvRouterDns2.setText(String.format(getString(R.string.result_router_dns2), mWifiInfoBean.getDns2()));
        mTvRouterMask.setText(String.format(getString(R.string.result_router_mask), mWifiInfoBean.getMask()));
        mTvAnalyzerSignal.setText(String.format(getString(R.string.result_analyzer_signal), mSignalScore.detail()));
        mTvAnalyzerLocalNetwork.setText(String.format(getString(R.string.result_analyzer_local_network), mPingGatewayScore.detail()));
        mTvAnalyzerInternet.setText(String.format(getString(R.string.result_analyzer_internet), mPingBaiduScore.detail()));
        // The device count and the local network score detail are joined into one string, which
        // then fills the local_network_count format string.
        String text = "路由器当前连接数：" + mDeviceCount + "台, " + mLocalNetworkScore.detail();
        mTvAnalyzerCount.setText(String.format(getString(R.string.result_analyzer_local_network_count), text));
        // The score is shown with the suffix 分 ("points"), so 75 is shown as "75分".
        mTvAnalyzerResult.setText(totalScore + "分");
        // Colour bands: 80 and above is green, 60 to 79 is yellow, below 60 is red. For example,
        // 80 is green, 79 is yellow and 59 is red.
        if(totalScore >= 80)
            mTvAnalyzerResult.setTextColor(Color.GREEN);
        else if (totalScore >= 60)
            mTvAnalyzerResult.setTextColor(Color.YELLOW);
        else
            mTvAnalyzerResult.setTextColor(Color.RED);
    }


    /**
     * 图片旋转动画
     */
    private void rotateImage() {
        // Spins a full turn every 1500 ms until cancelled. The animator is kept in a field so that
        // onDestroy can cancel it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIvAnalyzer, "rotation", 0f, 360f);
        mRotateAnimator = animator;
        // With RESTART every cycle starts again from 0°, and with the linear interpolator the
        // image turns at a steady speed without easing.
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(Animation.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1500);
        animator.start();
    }


    @Override
    public void onClick(View v) {
    }


    @Override
    protected void onDestroy() {
        // Each field is null-checked because a failed Wi-Fi check leaves the analyzer and both
        // animators unset. The infinite animators never end by themselves, so they must be
        // cancelled here.
        if (mWifiAnalyzer != null)
            mWifiAnalyzer.stop();
        if (mRotateAnimator != null)
            mRotateAnimator.cancel();
        if (mObjectAnimator != null)
            mObjectAnimator.cancel();
        super.onDestroy();
    }
}
