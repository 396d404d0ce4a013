/*
 * Finds devices on the firmware-upgrade screen in two ways, through UDP broadcasts on the local
 * network and through the signed-in user's device list from ALink, checks each one for newer
 * firmware and adds the results to the view's list. start() opens both discovery paths and the
 * 30-second search timer, and the first device that reaches the list cancels that timer and closes
 * the checking dialog. upgrade() branches on the bean type: type 0 downloads the file, verifies
 * its MD5 and hands it to FirmwareUpdateUtil, while type 1 asks the cloud to upgrade and then
 * polls status every second. The UDP client, the timers, the poller and the Retrofit calls are
 * shared fields that stop() releases together.
 */
package com.fenlatia.xqiao.feature.Firmware.update;

import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.aliyun.alink.business.alink.ALinkBusinessEx;
import com.aliyun.alink.business.mtop.MTopResponse;
import com.aliyun.alink.business.mtop.MTopResponseData;
import com.aliyun.alink.sdk.net.anet.api.AError;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryRequest;
import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.app.MyApplication;
import com.fenlatia.xqiao.feature.activity.ConnectActivity;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.http.CheckMacBean;
import com.fenlatia.xqiao.model.http.CheckMacBody;
import com.fenlatia.xqiao.model.http.ErrorBean;
import com.fenlatia.xqiao.model.http.FirmwareUpdateBean;
import com.fenlatia.xqiao.model.http.FirmwareUpdateBody;
import com.fenlatia.xqiao.model.http.UpdateErrorBody;
import com.fenlatia.xqiao.socket.Port;
import com.fenlatia.xqiao.socket.udp.UdpClient;
import com.fenlatia.xqiao.socket.udp.UdpData;
import com.fenlatia.xqiao.socket.udp.UdpDataListener;
import com.fenlatia.xqiao.util.DownloadUtil;
import com.fenlatia.xqiao.util.FirmwareUpdateUtil;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.Md5Util;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;

public class FirmwareUpgradePresenter implements FirmwareUpgradeContract.Presenter, UdpDataListener {
    private static final String TAG = "FirmwareUpgradePresenter";
    /**
     * Created with no Looper argument, so it is bound to the thread that builds the presenter;
     * runnables posted from download, timer and network callbacks run on that thread.
     */
    private Handler handler = new Handler();
    private FirmwareUpgradeContract.View mView;
    /**
     * Milliseconds before the device search reports a timeout, which is 30000 here.
     */
    private static final int UDP_TIMEOUT = 30 * 1000;
    /**
     * Milliseconds from the start of upgrade() until showUpgradeTimeout fires, which is 60000
     * here; only stop() cancels it.
     */
    private static final int UPGRADE_TIMEOUT = 60 * 1000;
    private UdpClient mUdpClient;
    private CountDownTimer mUdpCountDownTimer;
    private CountDownTimer mUpgradeCountDownTimer;
    /**
     * Holds each MAC already handled in this session, so repeated UDP broadcasts from the same
     * device are checked only once; start() replaces it with a fresh map.
     */
    private Map<String, UdpData> mUdpUpgradeMap;

    private Timer mUpgradeTimer;
    private String mUpgradeMac;
    private UpgradeTask mUpgradeTask;
    /**
     * Holds only the most recent mac check; earlier ones stay reachable through mCheckCalls.
     */
    private Call<CheckMacBean> mCheckMacBeanCall;
    /** Every mac and firmware check sent, so that stop cancels them all. */
    private final List<Call<?>> mCheckCalls = new CopyOnWriteArrayList<>();
    private Call<FirmwareUpdateBean> mFirmwareUpdateBeanCall;
    private String fileMd5;
    private static final String HOST_URL = "http://%s/update";

    /**
     * Registers itself with the view straight away, so the view can call start() and upgrade()
     * once construction returns.
     */
    public FirmwareUpgradePresenter(FirmwareUpgradeContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * Cancels the two most recent calls and then every call recorded in mCheckCalls, and clears
     * the list so a later start() collects only new calls.
     */
    public void stopSDSCheck() {
        RetrofitHelper.getInstance().cancel(mCheckMacBeanCall);
        RetrofitHelper.getInstance().cancel(mFirmwareUpdateBeanCall);
        for (Call<?> call : mCheckCalls) {
            RetrofitHelper.getInstance().cancel(call);
        }
        mCheckCalls.clear();
    }

    @Override
    public void upgrade(final UpgradeBean upgradeBean) {
        // The timeout starts before the branch, so it runs for both upgrade paths and for unknown
        // types too.
        startUpgradeCountDownTimer();
        int type = upgradeBean.getType();
        switch (type) {
            case 0: // 本地固件升级
                localFirmwareUpdate(upgradeBean);
                break;

            case 1: // 联网固件升级
                // Broadcast listening stops before the cloud upgrade, so new UDP devices cannot be
                // added to the list while it runs.
                stopUdp();
                TransitoryRequest request = new TransitoryRequest();
                request.setMethod("mtop.openalink.ota.device.upgrade");
                request.putOpts("post", "1");
                request.putParam("version", upgradeBean.getLatestVersion());
                request.putParam("uuid", upgradeBean.getUuid());
                new ALinkBusinessEx().request(request, new ALinkBusinessEx.IListener() {

                    @Override
                    public void onSuccess(TransitoryRequest request, TransitoryResponse response) {
                        MTopResponse mto = (MTopResponse)(response.getOriginResponseObject());
                        MTopResponseData mtopRespData = mto.data;
                        // The polling task starts only when the returned code equals "1000",
                        // ignoring case; any other code leaves the upgrade without status polling.
                        if ("1000".equalsIgnoreCase(mtopRespData.code)) {
                            LogUtils.d(mtopRespData.toString());
                            // Cancelling first keeps at most one status poller running when
                            // upgrade() is called again.
                            cancelScheduleTask();
                            mUpgradeTimer = new Timer();
                            mUpgradeTask = new UpgradeTask(upgradeBean);
                            // First poll after 1000 ms, then again every 1000 ms until
                            // cancelScheduleTask() or stop().
                            mUpgradeTimer.schedule(mUpgradeTask, 1000, 1000);
                        }
                    }

                    @Override
                    public void onFailed(TransitoryRequest request, AError aError) {
                        if (aError != null) {
                            LogUtils.e(aError.getMsg());
                        }
                    }
                });
                break;

            default:
                LogUtils.e("error type: " + type);
                break;
        }
    }

    /**
     * 本地固件升级
     */
    private void localFirmwareUpdate(final UpgradeBean upgradeBean) {
        // showProgress steps for this path are 0 before the request, 1 when the download starts, 2
        // with percent, 3 when downloaded, then 4, 5 and 6 from startUpdate; -1 marks a failed
        // download.
        mView.showProgress(0, 0);
        DownloadUtil.downloadFile(upgradeBean.getUrl(), new DownloadUtil.DownloadFileProgressListener() {

            @Override
            public void downloadStart() {
                mView.showProgress(1, 0);
            }

            @Override
            public void downloadProgress(int progress) {
                mView.showProgress(2, progress);
            }

            @Override
            public void downloadResult(boolean success, String errorMsg) {
                if (success) {
                    mView.showProgress(3, 100);
                    // Flashing runs only after a successful download, on whatever thread
                    // DownloadUtil uses for this callback.
                    startUpdate(upgradeBean);
                } else {
                    mView.showProgress(-1, 0);
                    // A failed download is reported with the device's current version and the
                    // downloader's error text.
                    uploadError(upgradeBean.getCurrentVersion(), errorMsg);
                }
            }
        });
    }

    /**
     * Sends the error report without waiting, with source "android" and net speed "0"; error and
     * failure callbacks are empty, so a report that does not arrive is dropped.
     */
    private void uploadError(String currentVersion, String errorMsg) {
        UpdateErrorBody body = new UpdateErrorBody();
        body.setApp_version(AppUtils.getAppVersionName());
        body.setCurrent_version(currentVersion);
        body.setSource("android");
        body.setError_type(errorMsg);
        body.setNet_speed("0");
        RetrofitHelper.getInstance().getApiService().updateError(body).enqueue(new MyCallBack<ErrorBean>() {

            @Override
            public void onSuccess(Call<ErrorBean> call, ErrorBean bean) {
                LogUtil.e(TAG, "上报固件更新错误成功");
            }

            @Override
            public void onError(Call<ErrorBean> call, int code, String msg) {

            }

            @Override
            public void onFail(Call<ErrorBean> call, Throwable t) {

            }
        });
    }

    /**
     *
     * Description:开始更新
     * @param upgradeBean
     */
    private void startUpdate(final UpgradeBean upgradeBean) {
        String url = "http://" + upgradeBean.getIp() + "/update";
        // Fixed path under external storage where the download is expected to have saved the file.
        String fileName = Environment.getExternalStorageDirectory() + "/xqiao/xqiao_firmware.bin";
        String fileMd5 = Md5Util.getMd5ByFile(new File(fileName));

        // The local file's MD5 must equal the one the server returned in checkFirmwareUpgrade; on
        // a mismatch nothing is sent to the device.
        if (fileMd5.equals(upgradeBean.getMd5())) {
            FirmwareUpdateUtil.updateFirmware(url, fileName, new FirmwareUpdateUtil.UpdateListener() {

                @Override
                public void updateStart() {
                    mView.showProgress(4, 0);
                }

                @Override
                public void updateProgress(int progress) {
                    mView.showProgress(5, progress);
                }

                @Override
                public void updateResult(boolean success, String errorMsg) {
                    if (success) {
                        mView.showProgress(6, 100);
                    } else {
                        // The failure message goes through the handler to reach its thread, while
                        // the success and progress steps call the view directly.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.showUpdateError(MyApplication.getInstance().getString(R.string.firmware_upgrade_update_fail));
                            }
                        });
                        uploadError(upgradeBean.getCurrentVersion(), errorMsg);
                    }
                }
            });
        } else {
            // 下载线程上：提示要回到主线程
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showUpdateError(MyApplication.getInstance().getString(R.string.firmware_upgrade_presenter_verify_fail));
                }
            });
            LogUtil.e(TAG, "更新包校验错误，请重试");
            uploadError(upgradeBean.getCurrentVersion(), "更新包校验错误");
        }
    }

    private void startUpgradeCountDownTimer() {
        // With the interval equal to the total time, onTick does nothing useful and only onFinish
        // matters.
        mUpgradeCountDownTimer = new CountDownTimer(UPGRADE_TIMEOUT, UPGRADE_TIMEOUT) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                LogUtils.e("固件升级超时");
                mView.showUpgradeTimeout();
            }
        };
        mUpgradeCountDownTimer.start();
    }

    private void cancelUpgradeCountDownTimer() {
        if (mUpgradeCountDownTimer != null) {
            mUpgradeCountDownTimer.cancel();
        }
    }

    private void startUdpCountDownTimer() {
        // Works like the upgrade timer; a successful firmware or mac check cancels it, so the
        // timeout shows only when no device reached the list within 30 seconds.
        mUdpCountDownTimer = new CountDownTimer(UDP_TIMEOUT, UDP_TIMEOUT) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                LogUtils.e("UDP搜索超时");
                mView.showUdpTimeout();
            }
        };
        mUdpCountDownTimer.start();
    }

    private void cancelUdpCountDownTimer() {
        if (mUdpCountDownTimer != null) {
            mUdpCountDownTimer.cancel();
        }
    }

    /**
     * Runs on the Timer's background thread and only re-posts the status request to the handler,
     * so status results arrive from a request made on the handler's thread.
     */
    public class UpgradeTask extends TimerTask {
        private UpgradeBean mUpgradeBean;
        public UpgradeTask(UpgradeBean upgradeBean) {
            mUpgradeBean = upgradeBean;
        }

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getUpgradeStatus(mUpgradeBean);
                }
            });
        }
    }

    /**
     * 获取升级状态
     */
    private void getUpgradeStatus(final UpgradeBean upgradeBean) {
        TransitoryRequest request = new TransitoryRequest();
        request.setMethod("mtop.openalink.ota.upgrade.status.get");
        request.putOpts("post", "1");
        request.putParam("version", upgradeBean.getLatestVersion());
        request.putParam("uuid", upgradeBean.getUuid());
        new ALinkBusinessEx().request(request, new ALinkBusinessEx.IListener() {

            @Override
            public void onSuccess(TransitoryRequest request, TransitoryResponse response) {
                MTopResponse mto = (MTopResponse)(response.getOriginResponseObject());
                MTopResponseData mtopRespData = mto.data;
                // Only a "1000" code with a non-null data object that parses is shown; the step
                // and percent go straight to the view.
                if ("1000".equalsIgnoreCase(mtopRespData.code)) {
                    if (mtopRespData.data == null) {
                        return;
                    }

                    LogUtils.d(mtopRespData.data.toString());
                    LogUtils.json(mtopRespData.data.toString());
                    Gson gson = new Gson();
                    SDSUpgradeProgressBean bean = gson.fromJson(mtopRespData.data.toString(), SDSUpgradeProgressBean.class);
                    if (bean == null) {
                        return;
                    }

                    mView.showSDSProgress(bean.getStep(), bean.getPercent());
                }
            }

            @Override
            public void onFailed(TransitoryRequest request, AError error) {
                if (error != null) {
                    LogUtils.e(error.getMsg());
                }
            }
        });
    }

    @Override
    public void start() {
        LogUtils.d("start");
        // A new map means devices seen in an earlier session are checked again.
        mUdpUpgradeMap = new HashMap<>();
        mView.clearList();
        mView.showCheckDialog();
        // Local search and the cloud device query run at the same time, and both add results to
        // the same list.
        startUdp();
        startSDSCheck();
    }

    @Override
    public void stop() {
        LogUtils.d("stop");
        // Steps run in a fixed order: listening stops first, then pending HTTP calls, the poller
        // and both timers are cancelled, so none of them can update the view after stop().
        stopUdp();
        stopSDSCheck();
        cancelScheduleTask();
        cancelUpgradeCountDownTimer();
        cancelUdpCountDownTimer();
    }

    private void cancelScheduleTask() {
        // Timer.cancel drops its scheduled tasks and ends its thread, and the task is cancelled
        // too; both fields are nulled so a later call does nothing.
        if (mUpgradeTimer != null) {
            mUpgradeTimer.cancel();
            mUpgradeTimer = null;
        }

        if (mUpgradeTask != null) {
            mUpgradeTask.cancel();
            mUpgradeTask = null;
        }
    }

    @Override
    public void onUdpDataReceived(UdpData data) {
        // Packets without a MAC cannot be de-duplicated and are skipped.
        if (data.getMac() == null) {
            return;
        }

        if (mUdpUpgradeMap.containsKey(data.getMac())) {
            return;
        }

        // SDS devices are found through the cloud path in startSDSCheck, so their broadcasts are
        // ignored here.
        if (data.getWifiType() == ConnectActivity.WIFI_TYPE_SDS) {
            return;
        } else if (data.getWifiType() == ConnectActivity.WIFI_TYPE_FEIYAN) {
            UpgradeBean upgradeBean = new UpgradeBean();
            upgradeBean.setType(data.getWifiType());
            upgradeBean.setMac(data.getMac());
            upgradeBean.setCurrentVersion(data.getWifiVersion() + "");
            // For this type both current and latest are set to the broadcast version and the
            // update flag to "0", so the entry shows no pending update.
            upgradeBean.setLatestVersion(data.getWifiVersion() + "");
            upgradeBean.setIsUpdate("0");
            addDeviceName(upgradeBean);
            mUdpUpgradeMap.put(data.getMac(), data);
        } else {
            // The MAC is recorded before the network check, so broadcasts that arrive while the
            // check is pending are dropped.
            mUdpUpgradeMap.put(data.getMac(), data);
            checkFirmwareUpgrade(data);
        }
    }

    /**
     * Description:本地固件更新
     * @param data
     */
    private void checkFirmwareUpgrade(UdpData data) {
        final UpgradeBean upgradeBean = new UpgradeBean();
        // Type 0 sends this device down the local download-and-flash path in upgrade().
        upgradeBean.setType(0);
        upgradeBean.setMac(data.getMac());
        upgradeBean.setIp(data.getIp());
        upgradeBean.setCurrentVersion(String.valueOf(data.getWifiVersion()));

        FirmwareUpdateBody
        body = new FirmwareUpdateBody();
        // The request carries type 2, the device MAC and the version reported in the broadcast.
        body.setType(2);
        body.setMac(data.getMac());
        body.setVersion_code(data.getWifiVersion());
        mFirmwareUpdateBeanCall = RetrofitHelper.getInstance().getApiService().checkFirmwareUpdate(body);
        mCheckCalls.add(mFirmwareUpdateBeanCall);
        mFirmwareUpdateBeanCall.enqueue(new MyCallBack<FirmwareUpdateBean>() {

            @Override
            public void onSuccess(Call<FirmwareUpdateBean> call, FirmwareUpdateBean bean) {
                // Only the exact string "Y" marks an update as available; any other value,
                // including null, gives "0".
                if ("Y".equals(bean.getData().getIs_update())) {
                    upgradeBean.setIsUpdate("1");
                } else {
                    upgradeBean.setIsUpdate("0");
                }

                upgradeBean.setMd5(bean.getData().getFile_md5());
                upgradeBean.setUrl(bean.getData().getQiniu_url());
                upgradeBean.setName(bean.getData().getNickname());
                mView.addToList(upgradeBean);

                // The first device added ends the search timeout and closes the checking dialog;
                // later devices call these again.
                cancelUdpCountDownTimer();
                mView.dismissCheckDialog();
            }

            @Override
            public void onError(Call<FirmwareUpdateBean> call, int code, String msg) {
                // Code 411 is only logged, and the MAC stays in the map, so the device is not
                // checked again this session.
                if (code == 411) {
                    LogUtils.e("设备非法！");
                }
            }

            @Override
            public void onFail(Call<FirmwareUpdateBean> call, Throwable t) {
                // Removing the MAC on a transport failure lets the next broadcast from that device
                // retry the check.
                mUdpUpgradeMap.remove(upgradeBean.getMac());
            }

        });

    }

    @Override
    public void onUdpTimeout() {
        LogUtils.e("UDP搜索超时");
        mView.showUdpTimeout();
    }

    /**
     * 开始UDP搜索本地设备
     */
    public void startUdp() {
        // Each call builds a new client on Port.UDP with this presenter as listener and starts the
        // 30-second search timer.
        mUdpClient = new UdpClient(Port.UDP);
        mUdpClient.setOnUdpDataReceived(this);
        mUdpClient.receiveUdp();
        startUdpCountDownTimer();
    }

    public void stopUdp() {
        // The listener is detached before close, so packets handled after stopping do not reach
        // onUdpDataReceived.
        if (mUdpClient != null) {
            mUdpClient.setOnUdpDataReceived(null);
            mUdpClient.close();
        }
    }

    /**
     * 检测SDS设备
     */
    public void startSDSCheck() {
        TransitoryRequest request = new TransitoryRequest();
        request.setMethod("mtop.openalink.app.core.devices.getbyuser");
        request.putOpts("post", "1");

        new ALinkBusinessEx().request(request, new ALinkBusinessEx.IListener() {
            @Override
            public void onSuccess(TransitoryRequest aTReq, TransitoryResponse aTResp) {
                MTopResponse aMto = (MTopResponse) aTResp.getOriginResponseObject();
                MTopResponseData mtopRespData = aMto.data;
                if ("1000".equalsIgnoreCase(mtopRespData.code)) {
                    if (mtopRespData.data == null) {
                        return;
                    }

                    LogUtils.json(mtopRespData.data.toString());
                    LogUtils.d(mtopRespData.data.toString());
                    // A TypeToken keeps the List's element type, which a plain class literal
                    // cannot carry for a generic list.
                    Type type = new TypeToken<List<SDSDeviceBean>>() {}.getType();
                    Gson gson = new Gson();
                    List<SDSDeviceBean> list = gson.fromJson(mtopRespData.data.toString(), type);
                    checkSDSUpgrade(list);
                }
            }

            @Override
            public void onFailed(TransitoryRequest request, AError error) {
                if (error != null) {
                    LogUtils.e(error.getMsg());
                }
            }
        });
    }

    /**
     * Description: SDS设备固件更新检测
     * @param list
     */
    private void checkSDSUpgrade(List<SDSDeviceBean> list) {
        // A null or empty device list does nothing, so no cloud device is added.
        if (list != null && list.size() > 0) {
            for (final SDSDeviceBean sdsDeviceBean : list) {
                if (TextUtils.isEmpty(sdsDeviceBean.getMac())) {
                    continue;
                }

                // Only devices whose online state is "on", ignoring case, are checked; a null
                // online state would throw here.
                if (!"on".equalsIgnoreCase(sdsDeviceBean.getOnlineState().getValue())) { // 表示离线
                    continue;
                }

                // Colons are removed so the MAC matches the bare form, for example
                // AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF.
                final String mac = sdsDeviceBean.getMac().replace(":", "");
                TransitoryRequest request = new TransitoryRequest();
                request.setMethod("mtop.openalink.ota.upgrade.info.get");
                request.putOpts("post", "1");
                request.putParam("extend", "1");
                request.putParam("uuid", sdsDeviceBean.getUuid());

                // Each online device gets its own info request, and their replies may arrive in
                // any order.
                new ALinkBusinessEx().request(request, new ALinkBusinessEx.IListener() {

                    @Override
                    public void onSuccess(TransitoryRequest aTReq, TransitoryResponse aTResp) {
                        MTopResponse aMto = (MTopResponse) aTResp.getOriginResponseObject();
                        MTopResponseData mtopRespData = aMto.data;
                        if ("1000".equalsIgnoreCase(mtopRespData.code)) {
                            if (mtopRespData.data == null) {
                                return;
                            }

                            LogUtils.json(mtopRespData.data.toString());
                            LogUtils.d(mtopRespData.data.toString());
                            Gson gson = new Gson();
                            SDSUpgradeBean bean = gson.fromJson(mtopRespData.data.toString(), SDSUpgradeBean.class);
                            UpgradeBean upgradeBean = new UpgradeBean();
                            // Type 1 sends this device down the cloud upgrade path, which needs
                            // the uuid and latest version stored here.
                            upgradeBean.setType(1);
                            upgradeBean.setMac(mac);
                            upgradeBean.setUuid(sdsDeviceBean.getUuid());
                            upgradeBean.setCurrentVersion(bean.getCurrentVersion());
                            upgradeBean.setLatestVersion(bean.getVersion());
                            // The update flag is copied as returned by the cloud info call,
                            // without the "Y" conversion used on the local path.
                            upgradeBean.setIsUpdate(bean.getLatest());
                            // The entry reaches the list only after the mac check that supplies
                            // its name succeeds.
                            addDeviceName(upgradeBean);
                        }
                    }

                    @Override
                    public void onFailed(TransitoryRequest request, AError error) {
                        if (error != null) {
                            LogUtils.e(error.getMsg());
                        }
                    }
                });
            }
        }
    }

    /**
     * Description:检测mac并设置设备名称
     * @param upgradeBean
     */
    private void addDeviceName(final UpgradeBean upgradeBean) {
        CheckMacBody body = new CheckMacBody();
        body.setMac(upgradeBean.getMac());
        // The mac check sends type 0 and vendor 0 whether the device came from UDP or from the
        // cloud.
        body.setType(0);
        body.setVendor(0);
        mCheckMacBeanCall = RetrofitHelper.getInstance().getApiService().macCheck(body);
        mCheckCalls.add(mCheckMacBeanCall);
        mCheckMacBeanCall.enqueue(new MyCallBack<CheckMacBean>() {

            @Override
            public void onSuccess(Call<CheckMacBean> call, CheckMacBean bean) {
                // The name comes from the mac check response, then the bean is added and the
                // search timer and dialog are ended as in checkFirmwareUpgrade.
                upgradeBean.setName(bean.getData().getNickname());
                mView.addToList(upgradeBean);

                cancelUdpCountDownTimer();
                mView.dismissCheckDialog();
            }

            // Error and failure are ignored, so a device whose mac check fails never appears in
            // the list.
            @Override
            public void onError(Call<CheckMacBean> call, int code, String msg) {

            }

            @Override
            public void onFail(Call<CheckMacBean> call, Throwable t) {

            }
        });
    }
}
