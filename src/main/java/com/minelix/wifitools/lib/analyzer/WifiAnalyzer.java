/*
 * Runs a one-shot Wi-Fi diagnosis as a chain of background steps whose results meet on one
 * Handler. start() reads the Wi-Fi info, queues a vendor lookup and pings the gateway on a thread
 * pool. Each worker posts a Message that checkResult handles on the Handler's thread, and each
 * handled result starts the next step: the external ping, then a sweep of the gateway's subnet. A
 * watcher thread waits for the pool to drain, then posts the local total and the finish message,
 * which yields a weighted score, advice text and an upload. Ping results, host count and vendor
 * are written only in checkResult, so no locking is needed between steps.
 */
package com.minelix.wifitools.lib.analyzer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.minelix.wifitools.lib.model.PhoneInfoBean;
import com.minelix.wifitools.lib.model.PingResultBean;
import com.minelix.wifitools.lib.model.WifiInfoBean;
import com.minelix.wifitools.lib.model.http.UploadModel;
import com.minelix.wifitools.lib.score.LocalNetworkScore;
import com.minelix.wifitools.lib.score.PingScore;
import com.minelix.wifitools.lib.score.SignalScore;
import com.minelix.wifitools.lib.utils.HttpUtils;
import com.minelix.wifitools.lib.utils.LogUtils;
import com.minelix.wifitools.lib.utils.PhoneUtils;
import com.minelix.wifitools.lib.utils.PingUtils;
import com.minelix.wifitools.lib.utils.SignUtils;
import com.minelix.wifitools.lib.utils.WifiUtils;
import com.minelix.wifitools.lib.vendor.VendorService;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WifiAnalyzer {

    private static final String TAG = "WifiAnalyzer";
    /**
     * Message.what codes that tell checkResult which step a posted result belongs to.
     */
    private static final int PING_GATEWAY = 1;
    private static final int PING_BAIDU = 2;
    private static final int PING_LOCAL_NETWORK = 3;
    private static final int ANALYZER_FINISH = 4;
    private static final int ROUTER_BRAND = 5;
    private static final String UPLOAD_URL = "https://platform.upload.example/platform/wifi/record";

    /**
     * Runs the pings and the vendor lookup. checkAnalyzerFinish shuts it down, and its termination
     * signals that every submitted task has posted its result.
     */
    private ExecutorService mAnalyzerService;
    /**
     * Separate single thread for CheckAnalyzerRunnable, because a watcher running inside the pool
     * it waits on would keep that pool from terminating.
     */
    private ExecutorService mCheckFinishService;
    private AnalyzerListener mAnalyzerListener;
    private AnalyzerHandler mAnalyzerHandler;
    private VendorService mVendorService;
    private PhoneInfoBean mPhoneInfoBean;
    private Context mContext;
    private WifiInfoBean mWifiInfoBean;
    private PingResultBean mPingGatewayResult;
    private PingResultBean mPingBaiduResult;
    private String mGateway;
    /**
     * Number of subnet hosts whose ping status was 0, read by the upload after the finish message.
     */
    private int mCount = 0;
    private String mRouterBrand;
    private SignalScore mSignalScore;
    private PingScore mGatewayPingScore;
    private PingScore mBaiduPingScore;
    private LocalNetworkScore mLocalNetworkScore;
    private int mUserId = 0;
    private String mAppVersion = "-";

    /**
     * The Handler is created here, so callbacks run on the constructing thread, which must have a
     * Looper (normally the main thread). An instance supports one run, since neither executor is
     * recreated after shutdown.
     */
    public WifiAnalyzer(Context context, int mUserId, String mAppVersion) {
        mAnalyzerService = Executors.newFixedThreadPool(100);
        mCheckFinishService = Executors.newSingleThreadExecutor();
        mAnalyzerHandler = new AnalyzerHandler(this);
        mContext = context;
        this.mUserId = mUserId;
        this.mAppVersion = mAppVersion;
        mVendorService = new VendorService(mContext.getResources());
        mPhoneInfoBean = PhoneUtils.getMobileInfo();
    }

    public void setAnalyzerListener(AnalyzerListener mAnalyzerListener) {
        this.mAnalyzerListener = mAnalyzerListener;
    }

    /**
     * Set the listener first: checkResult ignores every message while it is null, so the chain
     * would stop after the gateway ping. If the Wi-Fi info is null, only an error is logged, no
     * step starts and analyzerFinish never comes.
     */
    public void start() {
        if (mAnalyzerListener != null) {
            mAnalyzerListener.analyzerStart();
        }
        mWifiInfoBean = WifiUtils.getWifiInfo(mContext);
        if (mWifiInfoBean != null) {
            findRouterBrand(mWifiInfoBean.getMac());
            LogUtils.i(TAG, mWifiInfoBean.toString());
            if (mAnalyzerListener != null) {
                // The signal score is computed only when a listener exists, and the finish step
                // reads it.
                mSignalScore = SignalScore.calculate(mWifiInfoBean.getRssi());
                mAnalyzerListener.wifiInfoResult(mWifiInfoBean, mSignalScore);
            }
            // Kept because the subnet sweep starts later, from the Handler, after the external
            // ping returns.
            mGateway = mWifiInfoBean.getGateway();
            ping(mWifiInfoBean.getGateway(), PING_GATEWAY);
        } else {
            LogUtils.e(TAG, "get wifiInfo null");
        }
    }

    private void findRouterBrand(String mac) {
        mAnalyzerService.execute(new BrandRunnable(mac));
    }

    /**
     * Drops queued messages, then interrupts the workers and the watcher. An interrupted watcher
     * returns before posting the finish message.
     */
    public void stop() {
        mAnalyzerHandler.removeCallbacksAndMessages(null);
        mCheckFinishService.shutdownNow();
        mAnalyzerService.shutdownNow();
    }

    /**
     * Must run after the subnet pings are queued. shutdown stops new submissions, so calling it
     * first would make submitAnalyzer drop all 254 pings. Already queued tasks still run.
     */
    private void checkAnalyzerFinish() {
        mAnalyzerService.shutdown();
        mCheckFinishService.execute(new CheckAnalyzerRunnable());
        mCheckFinishService.shutdown();
    }

    private void pingLocalNetwork(String gatewayIp) {
        String subnet = gatewayIp.substring(0, gatewayIp.lastIndexOf(".") + 1);
        for (int i = 1; i < 255; i++) {
            String mIpAddress = subnet + String.valueOf(i);
            submitAnalyzer(new PingRunnable(mIpAddress, PING_LOCAL_NETWORK));
        }
    }

    private void ping(String host, int what) {
        submitAnalyzer(new PingRunnable(host, what));
    }

    /**
     * Skips the task once the pool is shut down, rather than letting execute reject it.
     */
    private void submitAnalyzer(Runnable runnable) {
        if (!mAnalyzerService.isShutdown()) {
            mAnalyzerService.execute(runnable);
        }
    }

    /**
     * Holds the analyzer weakly so pending messages don't keep it reachable. A message that
     * arrives after the analyzer was collected is dropped.
     */
    private static class AnalyzerHandler extends Handler {
        private final WeakReference<WifiAnalyzer> mReference;

        private AnalyzerHandler(WifiAnalyzer wifiAnalyzer) {
            mReference = new WeakReference<>(wifiAnalyzer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mReference.get() == null) {
                return;
            }
            mReference.get().checkResult(msg);
        }
    }

    /**
     * Runs on the Handler's thread for each posted result and advances the chain: gateway,
     * external ping, subnet sweep with watcher, local total, then finish.
     */
    private void checkResult(Message msg) {
        if (mAnalyzerListener == null) {
            return;
        }
        switch (msg.what) {
            case PING_GATEWAY:
                mPingGatewayResult = (PingResultBean) msg.obj;
                LogUtils.i(TAG, "ping gateway: " + mPingGatewayResult.toString());
                mGatewayPingScore = PingScore.calculate(mPingGatewayResult.getLossRate(), mPingGatewayResult.getAvgSpeed());
                mAnalyzerListener.gatewayResult(mPingGatewayResult, mGatewayPingScore);
                ping("www.baidu.com", PING_BAIDU);
                break;
            case PING_BAIDU:
                mPingBaiduResult = (PingResultBean) msg.obj;
                LogUtils.i(TAG, "ping baidu: " + mPingBaiduResult.toString());
                mBaiduPingScore = PingScore.calculate(mPingBaiduResult.getLossRate(), mPingBaiduResult.getAvgSpeed());
                mAnalyzerListener.baiduResult(mPingBaiduResult, mBaiduPingScore);
                pingLocalNetwork(mGateway);
                checkAnalyzerFinish();
                break;
            case PING_LOCAL_NETWORK:
                // arg1 == 0: result of a single host ping; arg1 == 1: all local pings are done
                PingResultBean pingResultBean = (PingResultBean) msg.obj;
                // Per-host results arrive in any order. The total message is posted by the watcher
                // only after the pool terminates, so every per-host message is queued ahead of it
                // and the count is complete. That message has a null obj, which is why the bean is
                // used only in this branch.
                if (msg.arg1 == 0) {
                    if (pingResultBean.getStatus() == 0) {
                        mCount++;
                    }
                } else {
                    LogUtils.i(TAG, "ping local network count: " + mCount);
                    mLocalNetworkScore = LocalNetworkScore.calculate(mCount);
                    mAnalyzerListener.localNetworkResult(mCount, mLocalNetworkScore);
                }
                break;
            case ANALYZER_FINISH:
                LogUtils.i(TAG, "analyzer analyzerFinish ");
                // The weights 0.2, 0.3, 0.3 and 0.2 sum to 1, so the result stays on the
                // sub-scores' scale. The int cast truncates, e.g. a weighted sum of 76.8 becomes
                // 76.
                int score = (int) (mSignalScore.score() * 0.2 +
                        mGatewayPingScore.score() * 0.3 +
                        mBaiduPingScore.score() * 0.3 +
                        mLocalNetworkScore.score() * 0.2);
                StringBuilder stringBuilder = new StringBuilder();
                // The advice reads: signal detail, then the gateway and local-host details under
                // an internal-network label, then the external ping detail, then the score with a
                // points suffix.
                stringBuilder.append(mSignalScore.detail())
                        .append(",")
                        .append("内网")
                        .append(mGatewayPingScore.detail())
                        .append(",")
                        .append(mLocalNetworkScore.detail())
                        .append(";")
                        .append("外网")
                        .append(mBaiduPingScore.detail())
                        .append(";")
                        .append("得分：")
                        .append(score)
                        .append("分");
                LogUtils.i(TAG, "analyzer score: " + score + " advise: " + stringBuilder.toString());
                mAnalyzerListener.analyzerFinish(score, stringBuilder.toString());
                // The listener already has the result before the upload starts, on a background
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        UploadData();
                    }
                }).start();
                break;
            // The lookup runs on the same pool, so the watcher also waits for it and the brand is
            // set before the upload.
            case ROUTER_BRAND:
                mRouterBrand = (String) msg.obj;
                mAnalyzerListener.routerBrand(mRouterBrand);
                break;
            default:
                break;
        }
    }

    /**
     * The response is only logged, and nothing from the upload reaches the listener.
     */
    private void UploadData() {
        String response = HttpUtils.getHttp().postRequest(UPLOAD_URL, getRequestJson());
        LogUtils.d(TAG, "response: "+response);
    }

    /**
     * Reads the results of every step, so it is valid only after the finish message. Channel,
     * disturb and signal quality are sent as "-". sign is called after every other field is set,
     * and its result is stored last.
     */
    private String getRequestJson() {
        UploadModel uploadModel = new UploadModel();
        uploadModel.setChannel("-");
        uploadModel.setDisturb("-");

        UploadModel.GateBean gateBean = new UploadModel.GateBean();
        gateBean.setDns1(mWifiInfoBean.getDns1());
        gateBean.setDns2(mWifiInfoBean.getDns2());
        gateBean.setIp(mWifiInfoBean.getIp());
        gateBean.setMac(mWifiInfoBean.getMac());
        gateBean.setMask(mWifiInfoBean.getMask());
        uploadModel.setGate(gateBean);

        UploadModel.MobileBean mobileBean = new UploadModel.MobileBean();
        mobileBean.setAppVersion(mAppVersion);
        mobileBean.setBrand(mPhoneInfoBean.getBrand());
        mobileBean.setModel(mPhoneInfoBean.getModel());
        mobileBean.setName(mPhoneInfoBean.getName());
        mobileBean.setProduct(mPhoneInfoBean.getProduct());
        mobileBean.setType(mPhoneInfoBean.getType());
        mobileBean.setVersion(mPhoneInfoBean.getVersion());
        uploadModel.setMobile(mobileBean);

        UploadModel.MyPingBean.BaiduBean baiduBean = new UploadModel.MyPingBean.BaiduBean();
        baiduBean.setAvg(String.valueOf(mPingBaiduResult.getAvgSpeed()));
        baiduBean.setCount(String.valueOf(mPingBaiduResult.getCount()));
        baiduBean.setMax(String.valueOf(mPingBaiduResult.getMaxSpeed()));
        baiduBean.setMin(String.valueOf(mPingBaiduResult.getMinSpeed()));

        UploadModel.MyPingBean.GatePBean gatePBean = new UploadModel.MyPingBean.GatePBean();
        gatePBean.setAvg(String.valueOf(mPingGatewayResult.getAvgSpeed()));
        gatePBean.setCount(String.valueOf(mPingGatewayResult.getCount()));
        gatePBean.setMax(String.valueOf(mPingGatewayResult.getMaxSpeed()));
        gatePBean.setMin(String.valueOf(mPingGatewayResult.getMinSpeed()));

        UploadModel.MyPingBean myPingBean = new UploadModel.MyPingBean();
        myPingBean.setBaidu(baiduBean);
        myPingBean.setGateP(gatePBean);
        uploadModel.setMyPing(myPingBean);

        uploadModel.setRandom(SignUtils.random());
        uploadModel.setRouteCount(String.valueOf(mCount));
        uploadModel.setRouteType(mRouterBrand);
        uploadModel.setRssi(String.valueOf(mWifiInfoBean.getRssi()));
        uploadModel.setSignalQuality("-");
        uploadModel.setSpeed(String.valueOf(mWifiInfoBean.getLinkSpeed()));
        uploadModel.setUser_id(mUserId);
        uploadModel.setWifi_name(mWifiInfoBean.getSsid());

        String sign = SignUtils.sign(uploadModel, UploadModel.class);
        uploadModel.setSign(sign);

        return new Gson().toJson(uploadModel);
    }

    /**
     * Blocking ping on a pool thread. arg1 is 0, so subnet results count as single-host results,
     * while gateway and external handling ignore it.
     */
    private class PingRunnable implements Runnable {
        private String address;
        private int what;

        PingRunnable(String address, int what) {
            this.address = address;
            this.what = what;
        }

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = 0;
            msg.obj = PingUtils.pingIpAddress(address);
            mAnalyzerHandler.sendMessage(msg);
        }
    }

    /**
     * Polls once a second until the pool has terminated, meaning every ping and the vendor lookup
     * have posted. It then posts the local total and, 500 ms later, the finish message. An
     * interrupt from stop() ends it without posting the rest.
     */
    private class CheckAnalyzerRunnable implements Runnable {
        @Override
        public void run() {
            while (!mAnalyzerService.isTerminated()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
            Message msg_a = new Message();
            msg_a.what = PING_LOCAL_NETWORK;
            msg_a.arg1 = 1;
            mAnalyzerHandler.sendMessage(msg_a);

            Message msg_r = new Message();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
            msg_r.what = ANALYZER_FINISH;
            mAnalyzerHandler.sendMessage(msg_r);
        }
    }

    /**
     * Looks up the vendor for the Wi-Fi MAC on the pool, so the lookup runs alongside the pings.
     */
    private class BrandRunnable implements Runnable {
        private String mac;

        public BrandRunnable(String mac) {
            this.mac = mac;
        }

        @Override
        public void run() {
            Message message = new Message();
            message.what = ROUTER_BRAND;
            message.obj = mVendorService.findVendorName(mac);
            mAnalyzerHandler.sendMessage(message);
        }
    }
}
