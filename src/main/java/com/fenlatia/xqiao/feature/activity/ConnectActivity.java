/*
 * Connects to the treadmill described by the DeviceInfoParcelable passed through actionStart, then
 * decides which run screen opens next. On every resume it registers itself as the TCP message
 * listener and either connects at once (for the two listed Wi-Fi types) or first asks the server
 * whether a firmware upgrade exists, offering the upgrade screen or connecting. Once connected it
 * stores the device as the last one, sends a status query and starts a 3-second timer. A
 * running-state frame opens ModeChooseActivity in the matching mode, and timer expiry opens it
 * with -1. A failed connect switches the back and confirm buttons to retry and posts an error log.
 */
package com.fenlatia.xqiao.feature.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.feature.Firmware.update.FirmwareUpgradeNewActivity;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbConnectedTreadmill;
import com.fenlatia.xqiao.model.db.DbLastFreeRun;
import com.fenlatia.xqiao.model.db.DbLastImitateRun;
import com.fenlatia.xqiao.model.db.DbLastPlanRun;
import com.fenlatia.xqiao.model.db.DbRunInfo;
import com.fenlatia.xqiao.model.http.AppErrorBean;
import com.fenlatia.xqiao.model.http.AppErrorBody;
import com.fenlatia.xqiao.model.http.ErrorBean;
import com.fenlatia.xqiao.model.http.FirmwareUpdateBean;
import com.fenlatia.xqiao.model.http.FirmwareUpdateBody;
import com.fenlatia.xqiao.model.http.InfoVersionBody;
import com.fenlatia.xqiao.model.http.LastRunInfoPlan;
import com.fenlatia.xqiao.model.parcelable.DeviceInfoParcelable;
import com.fenlatia.xqiao.socket.Port;
import com.fenlatia.xqiao.socket.codec.decode.DataModel01;
import com.fenlatia.xqiao.socket.codec.decode.Decode01;
import com.fenlatia.xqiao.socket.codec.decode.Decode03;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel11;
import com.fenlatia.xqiao.socket.codec.encode.Encode11;
import com.fenlatia.xqiao.socket.tcp.TcpCallback;
import com.fenlatia.xqiao.socket.tcp.TcpClient;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.TimerUtil;
import com.fenlatia.xqiao.util.ToastUtil;
import com.fenlatia.xqiao.view.PercentCircle;

import io.realm.Realm;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConnectActivity extends BaseActivity implements TimerUtil.TimerListener,
        TcpCallback {

    /**
     * Wi-Fi types for which checkFirmwareUpgrade skips the server check and connects straight
     * away.
     */
    public static final int WIFI_TYPE_SDS = 1;
    public static final int WIFI_TYPE_FEIYAN = 2;
    /**
     * Intent extra key: actionStart stores the device under it, and initData reads it back.
     */
    private static final String PAR_EXTRA = "par_extra";
    private static final String IP = "ip";
    private static final String MAC = "mac";
    private static final String VERSION_CODE = "version_code";
    @BindView(R.id.btn_wifi_config_confirm)
    Button btnWifiConfigConfirm;

    @BindView(R.id.tv_connect_tips)
    TextView tvConnectTips;
    @BindView(R.id.view_connect_percent)
    PercentCircle percentCircle;
    private DeviceInfoParcelable mDeviceInfoParcelable;
    /**
     * Created in onConnect; cancelled in onPause and in startRun.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Read from preferences in initData and overwritten by syncRun; apart from that it is only
     * logged, in onTimerFinished.
     */
    private int mLastMode;
    /**
     * Opened in onCreate and closed in onDestroy; startImitateRun queries it.
     */
    private Realm mRealm;
    /**
     * Set by onConnectFailed and cleared by connectSocket and onConnect. While true, the back arrow and confirm
     * button retry the connection instead of leaving.
     */
    private boolean connectFailed = false;
    /**
     * The last-run, info-version and firmware calls are kept so that onPause can cancel them.
     */
    private Call<LastRunInfoPlan> mLastRunInfoBeanCall;
    private Call<ErrorBean> mInfoVersionCall;
    private Call<FirmwareUpdateBean> mFirmwareUpdateBeanCall;
    private Call<ErrorBean> mAppRunRequestCall;

    /**
     * The parcelable must not be null, because initData calls methods on it as soon as the
     * activity is created.
     */
    public static void actionStart(Activity activity, DeviceInfoParcelable deviceInfoParcelable) {
        Intent intent = new Intent(activity, ConnectActivity.class);
        intent.putExtra(PAR_EXTRA, deviceInfoParcelable);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealm = Realm.getDefaultInstance();
        // Saved free-run and plan-run records are deleted each time this screen is created; of the
        // two, only the plan-run record is written again here, by saveLastRun.
        RealmHelper.delete(DbLastFreeRun.class);
        RealmHelper.delete(DbLastPlanRun.class);

        initData();

        // The back arrow behaves like the confirm button: after a failure it retries, otherwise it
        // disconnects and closes.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishConnect();
            }
        });
    }

    private void initData() {
        mDeviceInfoParcelable = getIntent().getParcelableExtra(PAR_EXTRA);
        // The device name is saved as the last device before any connection attempt, whatever its
        // outcome.
        SharedPreferenceUtil.putLastDeviceName(mDeviceInfoParcelable.getName());
        mLastMode = SharedPreferenceUtil.getLastMode();
    }

    private void finishConnect() {
        // connectFailed picks the action, so the same button retries after a failure but cancels
        // while an attempt is running.
        if (connectFailed) {
            connectSocket();
        } else {
            // All TCP connections are dropped before closing, so an attempt in progress ends with
            // the screen.
            TcpClient.getInstance().disconnectAll();
            finish();
        }
    }

    /**
     * 连接socket
     */
    private void connectSocket() {
        // With no address nothing happens: no dialog, no tip change and no change to the retry
        // state.
        if (TextUtils.isEmpty(mDeviceInfoParcelable.getIp())) {
            LogUtil.e(TAG, "Ip is empty!");
            return;
        }

        // 判断是否连接网络,连接上直接尝试连接socket；否则提示打开系统设置页面
        if (AppUtils.isWifiConnected(this)) {
            tvConnectTips.setText(R.string.connect_connect_tip);
            // Cleared before connecting, so only a new onConnectFailed can put the screen back
            // into retry mode.
            connectFailed = false;
            TcpClient.getInstance().connect(mDeviceInfoParcelable.getIp(), Port.TCP);
            percentCircle.startAnim();
            btnWifiConfigConfirm.setText(R.string.connect_cancel_connect);

            // The version report goes out on every connect attempt, retries included, and its
            // result is only logged.
            dataRecord();
        } else {
            // Without Wi-Fi the user may open the wireless settings; when they return, onResume
            // runs checkFirmwareUpgrade again, which retries.
            new AlertDialog.Builder(this)
                    .setPositiveButton(R.string.connect_dialog_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AppUtils.openWirelessSettings(ConnectActivity.this);
                        }
                    })
                    .setNegativeButton(getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancel only closes the dialog and leaves the screen as it was.
                            return;
                        }
                    })
                    .setCancelable(false)
                    .setMessage(R.string.connect_socket_dialog_message)
                    .setTitle(R.string.connect_socket_dialog_title)
                    .show();
        }
    }

    private void dataRecord() {
        InfoVersionBody infoVersionBody = new InfoVersionBody();
        // Model and firmware code are sent as strings, for example a version code of 12 as "12".
        infoVersionBody.setDevice_type(String.valueOf(mDeviceInfoParcelable.getModel()));
        infoVersionBody.setApp_version(com.blankj.utilcode.util.AppUtils.getAppVersionName());
        infoVersionBody.setFirmware_version(String.valueOf(mDeviceInfoParcelable.getVersionCode()));
        infoVersionBody.setMac(mDeviceInfoParcelable.getMac());

        mInfoVersionCall = RetrofitHelper.getInstance().getApiService().infoVersion(infoVersionBody);
        mInfoVersionCall.enqueue(new MyCallBack<ErrorBean>() {
            @Override
            public void onSuccess(Call<ErrorBean> call, ErrorBean errorBean) {
                LogUtils.i("info version success");
            }

            @Override
            public void onError(Call<ErrorBean> call, int code, String msg) {
                LogUtils.e("info version error, " + msg);
            }

            @Override
            public void onFail(Call<ErrorBean> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering and cancelling here keeps the timer and pending requests from acting on a
        // paused screen; onResume starts a fresh check.
        TcpClient.getInstance().setOnMessageRecListener(null);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        RetrofitHelper.getInstance().cancel(mLastRunInfoBeanCall);
        RetrofitHelper.getInstance().cancel(mInfoVersionCall);
        RetrofitHelper.getInstance().cancel(mFirmwareUpdateBeanCall);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TcpClient.getInstance().setOnMessageRecListener(this);
        // Runs on every resume, including the return from the wireless settings, so each resume
        // starts a new check or connect attempt.
        checkFirmwareUpgrade();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRealm != null) {
            mRealm.close();
        }
    }

    private void checkFirmwareUpgrade() {
        // A missing device only logs here, though initData would already have failed on it.
        if (mDeviceInfoParcelable == null) {
            LogUtils.e("DeviceInfoParcelable can not be a null object");
            return;
        }
        if (mDeviceInfoParcelable.getWifiType() == WIFI_TYPE_SDS
                || mDeviceInfoParcelable.getWifiType() == WIFI_TYPE_FEIYAN) {
            connectSocket();
            return;
        }

        FirmwareUpdateBody firmwareUpdateBody = new FirmwareUpdateBody();
        firmwareUpdateBody.setType(1);
        firmwareUpdateBody.setVersion_code(mDeviceInfoParcelable.getVersionCode());
        firmwareUpdateBody.setMac(mDeviceInfoParcelable.getMac());

        mFirmwareUpdateBeanCall = RetrofitHelper.getInstance().getApiService().checkFirmwareUpdate(firmwareUpdateBody);
        mFirmwareUpdateBeanCall.enqueue(new MyCallBack<FirmwareUpdateBean>() {
            @Override
            public void onSuccess(Call<FirmwareUpdateBean> call, FirmwareUpdateBean firmwareUpdateBean) {
                // Only the literal "Y" offers an upgrade; any other value connects. On error or
                // failure the connection is attempted without an upgrade dialog, unless the server
                // calls the device illegal (411).
                if ("Y".equals(firmwareUpdateBean.getData().getIs_update())) {
                    showUpdateDialog();
                } else {
                    connectSocket();
                }
            }

            @Override
            public void onError(Call<FirmwareUpdateBean> call, int code, String msg) {
                if (code != 411) {
                    connectSocket();
                }
            }

            @Override
            public void onFail(Call<FirmwareUpdateBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    connectSocket();
                }
            }
        });
    }

    /**
     * The dialog cannot be dismissed without a choice, so the user must either upgrade or connect.
     */
    private void showUpdateDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.connect_update_dialog_title)
                .setCancelable(false)
                .setMessage(R.string.connect_update_dialog_message)
                .setPositiveButton(R.string.connect_update_dialog_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens the upgrade screen and closes this one, so no connection is
                        // attempted.
                        Intent intent = new Intent(ConnectActivity.this, FirmwareUpgradeNewActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton(R.string.connect_update_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Declining connects with the current firmware.
                        connectSocket();
                    }
                }).create()
                .show();
    }

    /**
     * Fires when 3000 ms pass after onConnect without startRun having cancelled the timer; -1 is
     * passed in place of any run mode.
     */
    @Override
    public void onTimerFinished() {
        // 未收到跑步机状态，转到跑步模式选择
        ModeChooseActivity.actionStart(this, -1);
        finish();
        LogUtil.i(TAG, "没有收到跑步机状态，恢复上次跑步状态， mode= " + mLastMode);
    }

    /**
     * The four free-run variants all become MODE_FREE_RUN, a plan run first fetches the last plan
     * from the server, and an imitate run needs a stored imitate record. Any other mode does
     * nothing, so the timer keeps running.
     */
    private void syncRun(int mode) {
        LogUtil.i(TAG, "收到跑步机状态 mode= " + mode);
        switch (mode) {
            case RunActivity.MODE_FREE_RUN:
            case RunActivity.MODE_FREE_RUN1:
            case RunActivity.MODE_FREE_RUN2:
            case RunActivity.MODE_FREE_RUN3:
                // 自由跑
                mLastMode = RunActivity.MODE_FREE_RUN;
                startRun(RunActivity.MODE_FREE_RUN);
                break;
            case RunActivity.MODE_PLAN_RUN:
                // 计划
                mLastMode = RunActivity.MODE_PLAN_RUN;
                getPlanRun();
                break;
            case RunActivity.MODE_IMITATE_RUN:
                // 模拟跑
                mLastMode = RunActivity.MODE_IMITATE_RUN;
                startImitateRun();
                break;
        }
    }

    private void startRun(int mode) {
        // Cancelling stops onTimerFinished from opening the mode choice a second time.
        mCountDownTimer.cancel();
        finish();
        ModeChooseActivity.actionStart(this, mode);
    }

    /**
     * A non-empty run list replaces all stored DbRunInfo rows and saves the plan position before
     * starting a plan run; a null or empty list falls back to free run. On error only a toast is
     * shown and a failure does nothing, which leaves the next step to the timer.
     */
    private void getPlanRun() {
        mLastRunInfoBeanCall = RetrofitHelper.getInstance()
                .getApiService()
                .lastRunPlan();
        mLastRunInfoBeanCall.enqueue(new MyCallBack<LastRunInfoPlan>() {
            @Override
            public void onSuccess(Call<LastRunInfoPlan> call, LastRunInfoPlan lastRunInfoPlan) {
                List<DbRunInfo> run_info_list = lastRunInfoPlan.getLists().getRun_info_list();
                if (run_info_list != null && run_info_list.size() > 0) {
                    RealmHelper.delete(DbRunInfo.class);
                    RealmHelper.copyToRealmOrUpdate(lastRunInfoPlan.getLists().getRun_info_list());
                    saveLastRun(lastRunInfoPlan.getLists());
                    startRun(RunActivity.MODE_PLAN_RUN);
                } else {
                    startRun(RunActivity.MODE_FREE_RUN);
                }
            }

            @Override
            public void onError(Call<LastRunInfoPlan> call, int code, String msg) {
                ToastUtil.show(msg);

            }

            @Override
            public void onFail(Call<LastRunInfoPlan> call, Throwable t) {
            }
        });
    }

    // 跳转至模拟跑
    private void startImitateRun() {
        // The first stored imitate record decides the mode; without one, free run starts.
        DbLastImitateRun dbLastImitateRun = mRealm.where(DbLastImitateRun.class).findFirst();
        if (dbLastImitateRun != null) {
            startRun(RunActivity.MODE_IMITATE_RUN);
            finish();
        } else {
            startRun(RunActivity.MODE_FREE_RUN);
            finish();
        }

    }

    // 更新计划跑步的数据库
    private void saveLastRun(LastRunInfoPlan.ListsBean listsBean) {
        // Copies the server's current plan position (plan, day, section, elapsed seconds and the
        // two over-flags) into one DbLastPlanRun record.
        DbLastPlanRun dbLastPlanRun = new DbLastPlanRun();
        dbLastPlanRun.setLastPlanName(getPlanName(listsBean.getCurrent_plan_detail().getPlan_name()));//计划名
        dbLastPlanRun.setLastPlanId(listsBean.getCurrent_plan_detail().getId());//id
        dbLastPlanRun.setLastRunDays(listsBean.getCurrent_plan_detail().getDays());//一共多少天
        dbLastPlanRun.setLastRunDayIndex(listsBean.getCurrent_day_sort());//第多少天
        dbLastPlanRun.setLastRunInfoIndex(listsBean.getCurrent_info_sort());//第几节
        dbLastPlanRun.setLastRunInfoSecond(listsBean.getConsumed_seconds());//已经用了多少时间
        dbLastPlanRun.setIfDayOver(listsBean.getIfDayOver());
        dbLastPlanRun.setIfInfoOver(listsBean.getIfInfoOver());
        RealmHelper.copyToRealmOrUpdate(dbLastPlanRun);
    }

    /**
     * Removes every colon: "Week:1:Day" splits into three parts and joins back as "Week1Day", and
     * an empty name gives an empty string.
     */
    private String getPlanName(String plan_name) {
        String[] split = TextUtils.split(plan_name, ":");
        StringBuilder name = new StringBuilder();
        for (String s : split) {
            name.append(s);
        }
        return name.toString();
    }

    @OnClick({R.id.btn_wifi_config_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_wifi_config_confirm:
                finishConnect();
                break;
        }
    }

    @Override
    public boolean isPortrait() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_connect;
    }

    @Override
    public void onConnect(boolean isConnected) {
        // isConnected is never read, so every call is handled as a successful connect.
        connectFailed = false;
        // 设置计时器，如果3秒内没有收到跑步机的工作状态，返回模式选择
        mCountDownTimer = TimerUtil.timer(3000, this);
        // 标记连接上的设备ip,mac地址和型号
        SharedPreferenceUtil.putLastMac(mDeviceInfoParcelable.getMac());
        SharedPreferenceUtil.putHost(mDeviceInfoParcelable.getIp());
        SharedPreferenceUtil.putModel(mDeviceInfoParcelable.getModel());
        RealmHelper.copyToRealmOrUpdate(new DbConnectedTreadmill(mDeviceInfoParcelable.getMac()));
        // The reply is expected as a protocol 1 frame, which handleData passes to syncRun when the
        // power state is running.
        QueryStatus();
        LogUtil.i(TAG, "连接成功，正在初始化数据");
        tvConnectTips.setText(R.string.connect_tip_init_data);
    }

    // 连接成功，查询跑步机状态
    private void QueryStatus() {
        CmdModel11 cmd = new CmdModel11();
        cmd.setCmd(0);
        cmd.setData(0);
        TcpClient.getInstance().send(new Encode11().encode(cmd));
        LogUtil.i(TAG, "查询跑步机状态");
    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onConnectFailed() {
        // From now on finishConnect retries, for both the back arrow and the confirm button.
        connectFailed = true;
        tvConnectTips.setText(R.string.connect_connect_fail);
        btnWifiConfigConfirm.setText(R.string.connect_wifi_retry);
        uploadErrorLog();
    }

    // 上传错误日志
    public void uploadErrorLog() {
        // Builds one query-style string such as
        // "error_code=1001&error_msg=…&server_ip=<ip>&mac=<mac>&…&platform=Android"; every field
        // except the last ends in "&".
        String server_ip = "server_ip=" + mDeviceInfoParcelable.getIp() + "&";
        String mac = "mac=" + mDeviceInfoParcelable.getMac() + "&";
        String firmware_version = "firmware_version=" + mDeviceInfoParcelable.getVersionCode() + "&";
        String wifi_type = "wifi_type=" + mDeviceInfoParcelable.getWifiType() + "&";
        String wifi_ssid = "wifi_ssid=" + mDeviceInfoParcelable.getSsid() + "&";
        String app_version = "app_version=" + com.blankj.utilcode.util.AppUtils.getAppVersionName() + "&";
        String platform = "platform=Android";
        String context = "error_code=1001&error_msg=跑步机连接失败&" + server_ip + mac + firmware_version + wifi_type + wifi_ssid + app_version + platform;

        AppErrorBody appErrorBody = new AppErrorBody();
        appErrorBody.setContext(context);

        // Both outcomes are ignored and the call is not kept, so onPause does not cancel it.
        Call<AppErrorBean> appErrorBeanCall = RetrofitHelper.getInstance().getApiService().errorLog(appErrorBody);
        appErrorBeanCall.enqueue(new Callback<AppErrorBean>() {
            @Override
            public void onResponse(Call<AppErrorBean> call, Response<AppErrorBean> response) {

            }

            @Override
            public void onFailure(Call<AppErrorBean> call, Throwable t) {

            }
        });

    }

    /**
     * Arrives only while this activity is the registered listener, between onResume and onPause.
     */
    @Override
    public void onReceived(int protocol, int[] data) {
        handleData(protocol, data);
    }

    private void handleData(int protocol, int[] data) {
        // Protocol 1 carries power and mode, protocol 3 the Wi-Fi status; other protocols are
        // ignored.
        switch (protocol) {
            case 1:
                DataModel01 dataModel01 = new Decode01().decode(data);
                // A null decode is dropped, and power states other than running or error are
                // ignored, so the timer keeps counting.
                if (dataModel01 != null) {
                    switch (dataModel01.getPower()) {
                        case RunActivity.POWER_RUNNING:
                            syncRun(dataModel01.getMode());
                            break;
                        case RunActivity.POWER_ERROR:
                            showError(dataModel01);
                            break;
                    }
                }
                break;
            case 3:
                Decode03 decode03 = new Decode03();
                // Any Wi-Fi status other than 1 shows the busy toast and closes the screen.
                if (decode03.decode(data).getWifiStatus() == 1) {
                    // 可以使用
                    LogUtil.i(TAG, "跑步机可以使用");
                } else {
                    // 提示有人使用
                    ToastUtil.show(getString(R.string.app_wifi_is_busy));
                    LogUtil.w(TAG, "跑步机有人使用！");
                    finish();
                }

                break;
        }
    }

    private void showError(DataModel01 dataModel01) {
        int error = dataModel01.getError();
        // 跑步机错误，提示错误信息
        if (dataModel01.getError() > 12 || dataModel01.getError() < 1) {
            LogUtil.e(TAG, "error state error,error=" + dataModel01.getError());
            return;
        }
        String[] errorList = getResources().getStringArray(R.array.error_list);
        ToastUtil.show(errorList[error - 1]);
    }
}
