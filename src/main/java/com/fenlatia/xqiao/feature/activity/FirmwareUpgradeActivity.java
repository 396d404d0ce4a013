/*
 * Finds devices on the local network over UDP, asks the server whether each newly seen device has
 * a firmware update, and lists the results stored in Realm. Tapping a listed device opens a TCP
 * connection and sends a power-off command, then the upgrade command. Later UDP packets from that
 * device's MAC drive a progress dialog. mOldInfo, mLastUpgradeCode, upgradeDialog, valueAnimator
 * and animaStart hold the state of the one upgrade in progress. Two CountDownTimers end the search
 * wait and the upgrade wait with a toast.
 */
package com.fenlatia.xqiao.feature.activity;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.feature.adapter.DeviceListAdapter;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbDeviceInfo;
import com.fenlatia.xqiao.model.http.FirmwareUpgradeBean;
import com.fenlatia.xqiao.model.http.FirmwareUpgradeBody;
import com.fenlatia.xqiao.socket.Port;
import com.fenlatia.xqiao.socket.Treadmill;
import com.fenlatia.xqiao.socket.codec.decode.Decode03;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel11;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel17;
import com.fenlatia.xqiao.socket.codec.encode.Encode11;
import com.fenlatia.xqiao.socket.codec.encode.Encode17;
import com.fenlatia.xqiao.socket.tcp.TcpCallback;
import com.fenlatia.xqiao.socket.tcp.TcpClient;
import com.fenlatia.xqiao.socket.udp.UdpClient;
import com.fenlatia.xqiao.socket.udp.UdpData;
import com.fenlatia.xqiao.socket.udp.UdpDataListener;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.ProgressDialogUtil;
import com.fenlatia.xqiao.util.ToastUtil;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FirmwareUpgradeActivity extends BaseActivity {
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.tv_firmware_upgrade_tips)
    TextView tvFirmwareUpgradeTips;

    /**
     * The upgrade dialog is dismissed with a failure toast if no finishing packet cancels
     * mUpgradeTimer within 60 s.
     */
    private static final int UPGRADE_TIMEOUT = 60000;
    /**
     * This is both the device-search wait and the duration of the fake progress animation.
     */
    private static final int UDP_TIMEOUT = 30000;
    private ProgressDialog mProgressDialog;
    private UdpClient mUdpClient;
    private String mIp;
    /**
     * Holds the MACs already sent to the server, so each device is checked at most once per
     * activity instance.
     */
    private List<String> mAllDevices;
    /**
     * A live Realm query backing the adapter; its change listener updates the list and the tip
     * text.
     */
    private RealmResults<DbDeviceInfo> mValidDeviceList;
    private DeviceListAdapter mDeviceListAdapter;
    private Realm mRealm;
    private Call<FirmwareUpgradeBean> mFirmwareUpgradeBeanCall;
    private CountDownTimer mUpgradeTimer;
    private CountDownTimer mUdpTimer;
    /**
     * The device picked for upgrade. While it is non-null, incoming UDP packets are also checked
     * for upgrade progress. Both success paths reset it to null.
     */
    private DbDeviceInfo mOldInfo = null;
    /**
     * The firmware version the device reported before the upgrade. A packet from the same MAC with
     * a different wifiVersion is taken as success.
     */
    private int mLastUpgradeCode = 0;
    private ProgressDialog upgradeDialog;
    private ValueAnimator valueAnimator;
    /**
     * Stops the percentage animation from being started again by repeated "upgrading" packets. It
     * is reset on each tap.
     */
    private boolean animaStart = false;
    private long mLastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Interval equals duration and onTick is empty, so only onFinish matters: the search
        // dialog closes with a "not found" toast.
        mUdpTimer = new CountDownTimer(UDP_TIMEOUT, UDP_TIMEOUT) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                ToastUtils.showShort(R.string.firmware_upgrade_notfind);
                mProgressDialog.dismiss();
            }
        };
        mUpgradeTimer = new CountDownTimer(UPGRADE_TIMEOUT, UPGRADE_TIMEOUT) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                ToastUtils.showShort(R.string.firmware_upgrade_update_fail);
                upgradeDialog.dismiss();
            }
        };
        // This must come after both timers exist, because showDialog starts mUdpTimer and the
        // timers' onFinish methods use the dialogs.
        startSearchDevice();
    }

    public void init() {
        mRealm = Realm.getDefaultInstance();
        // Wipes every stored DbDeviceInfo row, so the list only shows devices found during this
        // session.
        mRealm.beginTransaction();
        RealmResults<DbDeviceInfo> all = mRealm.where(DbDeviceInfo.class).findAll();
        all.deleteAllFromRealm();
        mRealm.commitTransaction();
        // The change listener fires when checkFirmwareUpgrade's async insert or an upgrade success
        // commits.
        mValidDeviceList = mRealm.where(DbDeviceInfo.class).findAll();
        mValidDeviceList.addChangeListener(new RealmChangeListener<RealmResults<DbDeviceInfo>>() {
            @Override
            public void onChange(RealmResults<DbDeviceInfo> results) {
                mDeviceListAdapter.notifyDataSetChanged();
                // Counts the rows flagged isUpdate == 1. For example, two such rows give the
                // firmware_upgrade_count text with 2.
                RealmResults<DbDeviceInfo> all = results.where().equalTo("isUpdate", 1).findAll();
                if (all.size() > 0) {
                    tvFirmwareUpgradeTips.setText(getString(R.string.firmware_upgrade_count, all.size()));
                } else {
                    tvFirmwareUpgradeTips.setText(getString(R.string.firmware_upgrade_no_upgrade));
                }
            }
        });
        mAllDevices = new ArrayList<>();
        tvFirmwareUpgradeTips.setText(R.string.firmware_upgrade_tip_text);
        mDeviceListAdapter = new DeviceListAdapter(R.layout.item_device_list, mValidDeviceList);
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceList.setAdapter(mDeviceListAdapter);
        rvDeviceList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes the same results the adapter draws. The version code and IP
                // are saved here before the connection is made.
                mOldInfo = mValidDeviceList.get(i);
                mLastUpgradeCode = mOldInfo.getVersionCode();
                mIp = mOldInfo.getIp();
                animaStart = false;
                connectTcp();
            }
        });
    }

    private void startSearchDevice() {
        mUdpClient = new UdpClient(Port.UDP);
        mUdpClient.setOnUdpDataReceived(new UdpDataListener() {
            @Override
            public void onUdpTimeout() {

            }

            @Override
            public void onUdpDataReceived(UdpData udpData) {
                // A null packet changes nothing, and the search timeout keeps running.
                if (udpData == null) {
                    return;
                }
                // Any packet dismisses the search dialog and cancels the 30 s search timeout.
                mProgressDialog.dismiss();
                mUdpTimer.cancel();
                LogUtil.d(TAG, udpData.toString());
                // Every packet is first offered for the server check; the progress check runs only
                // while an upgrade target is set.
                checkDevice(udpData);
                if (mOldInfo != null) {
                    checkIsSucceed(udpData);
                }
            }
        });
        mUdpClient.receiveUdp();
        showDialog();
    }

    private void checkIsSucceed(final UdpData udpData) {
        LogUtil.d(TAG, udpData.toString());
        // Packets from other devices are ignored for progress.
        if (udpData.getMac().equals(mOldInfo.getMac())) {
            // An unchanged version means the upgrade is not done yet. The dialog and the 60 s
            // timer start only when the dialog is created or re-shown, not on every packet.
            if (mLastUpgradeCode == udpData.getWifiVersion()) {
                LogUtil.d(TAG, "升级码没有改变");
                if (upgradeDialog == null) {
                    upgradeDialog = ProgressDialogUtil.show(FirmwareUpgradeActivity.this, false);
                    mUpgradeTimer.start();
                } else if (!upgradeDialog.isShowing()) {
                    upgradeDialog.show();
                    mUpgradeTimer.start();
                }
                // The state switch is posted with runOnUiThread, so the dialog text changes on the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 1 进入升级, 2 升级中, 3 升级完成, 4 升级失败, 5 已是最新
                        switch (udpData.getUpdateState()) {
                            case 1:
                                LogUtil.d(TAG, "进入升级");
                                upgradeDialog.setMessage(getString(R.string.firmware_upgrade_dialog_enter_update));
                                break;
                            case 2:
                                // State 2 can arrive many times; only the first one starts the
                                // animation.
                                if (!animaStart) {
                                    showPercent();
                                }
                                break;
                            case 3:
                                LogUtil.d(TAG, "升级完成");
                                upgradeDialog.setMessage(getString(R.string.firmware_upgrade_dialog_finish_update));
                                if (valueAnimator != null) {
                                    valueAnimator.cancel();
                                }
                                break;
                            case 4:
                                LogUtil.d(TAG, "升级失败");
                                upgradeDialog.setMessage(getString(R.string.firmware_upgrade_dialog_error_update));
                                if (valueAnimator != null) {
                                    valueAnimator.cancel();
                                }
                                break;
                            // State 5 is handled like a changed version: the dialog closes, the
                            // timeout stops and the device row is marked up to date.
                            case 5:
                                if (valueAnimator != null) {
                                    valueAnimator.cancel();
                                }
                                upgradeDialog.dismiss();
                                mUpgradeTimer.cancel();
                                upgradeDialog.setMessage(getString(R.string.firmware_upgrade_dialog_is_update));
                                ToastUtil.show(getString(R.string.firmware_upgrade_toast_update_success));

                                // Looks up the row by MAC and sets isUpdate to 0; the Realm
                                // listener then recounts the upgradable devices.
                                mRealm.beginTransaction();
                                DbDeviceInfo dbDeviceInfo = mRealm.where(DbDeviceInfo.class).equalTo("mac", udpData.getMac()).findFirst();
                                dbDeviceInfo.setIsUpdate(0);
                                mRealm.commitTransaction();

                                // Clearing the target stops later packets from being checked for
                                // progress.
                                mOldInfo = null;
                                break;
                            default:
                                break;
                        }
                    }
                });
                return;
            }
            // Reached when the same MAC reports a different firmware version; this counts as a
            // finished upgrade.
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            if (upgradeDialog != null) {
                upgradeDialog.dismiss();
                upgradeDialog.setMessage(getString(R.string.firmware_upgrade_dialog_is_update));
            }
            mUpgradeTimer.cancel();
            ToastUtil.show(getString(R.string.firmware_upgrade_toast_update_success));

            mRealm.beginTransaction();
            DbDeviceInfo dbDeviceInfo = mRealm.where(DbDeviceInfo.class).equalTo("mac", udpData.getMac()).findFirst();
            dbDeviceInfo.setIsUpdate(0);
            mRealm.commitTransaction();

            mOldInfo = null;
            mLastUpgradeCode = udpData.getUpdateState();
        }
    }

    private void showPercent() {
        LogUtil.d(TAG, "开始升级");
        // Counts linearly from 0 to 98 over 30 s, about 3.3 per second; for example, 49% shows at
        // 15 s. The animation never shows 100.
        valueAnimator = ValueAnimator.ofInt(0, 98);
        valueAnimator.setDuration(UDP_TIMEOUT);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                upgradeDialog.setMessage(getString(R.string.firmware_upgrade_dialog_message_update) + animation.getAnimatedValue() + "%");
            }
        });
        valueAnimator.start();
        animaStart = true;
    }

    private void checkFirmwareUpgrade(final UdpData udpData) {
        // Devices of the WIFI_TYPE_SDS type get no server check and no row, so they never show in
        // the list.
        if (udpData.getWifiType() == ConnectActivity.WIFI_TYPE_SDS) {
            return;
        }
        FirmwareUpgradeBody body = new FirmwareUpgradeBody();
        body.setMac(udpData.getMac());
        body.setCode(udpData.getWifiVersion());
        mFirmwareUpgradeBeanCall = RetrofitHelper.getInstance().getApiService().checkFirmwareUpgrade(body);
        mFirmwareUpgradeBeanCall.enqueue(new MyCallBack<FirmwareUpgradeBean>() {
            @Override
            public void onSuccess(Call<FirmwareUpgradeBean> call, FirmwareUpgradeBean response) {
                // The row joins the UDP data with the server's nickname and upgrade flag. The
                // async transaction writes it off the main thread, and the Realm listener
                // refreshes the list.
                final DbDeviceInfo deviceInfo = new DbDeviceInfo();
                deviceInfo.setMac(udpData.getMac());
                deviceInfo.setIp(udpData.getIp());
                deviceInfo.setVersionCode(udpData.getWifiVersion());
                deviceInfo.setName(response.getData().getNickname());
                deviceInfo.setIsUpdate(response.getData().getIsUpdate());
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(deviceInfo);
                    }
                });
            }

            @Override
            public void onFail(Call<FirmwareUpgradeBean> call, Throwable t) {

            }

            @Override
            public void onError(Call<FirmwareUpgradeBean> call, int code, String message) {
                // Only codes 411 and 400 show a toast; any other error code is dropped without a
                // message.
                if (code == 411) {
                    LogUtil.w(TAG, "设备非法！");
                    ToastUtil.show(getString(R.string.firmware_upgrade_toast_equipment_illegal));
                    return;
                }
                if (code == 400) {
                    LogUtil.e(TAG, "固件检查错误！");
                    ToastUtil.show(getString(R.string.firmware_upgrade_toast_check_error));
                    return;
                }
            }
        });
    }

    private void checkDevice(UdpData udpData) {
        // Duplicates are detected by MAC string, so a device that changes IP is still checked only
        // once.
        if (!mAllDevices.contains(udpData.getMac())) {
            mAllDevices.add(udpData.getMac());
            checkFirmwareUpgrade(udpData);
        }
    }

    @Override
    protected void onDestroy() {
        // Timers and the animation stop before the dialogs close, so no callback touches a
        // dismissed dialog. The Realm listeners are removed before mRealm.close().
        mUpgradeTimer.cancel();
        mUdpTimer.cancel();
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mUdpClient.close();
        TcpClient.getInstance().disconnectAll();
        mValidDeviceList.removeAllChangeListeners();
        RetrofitHelper.getInstance().cancel(mFirmwareUpgradeBeanCall);
        mRealm.close();
        super.onDestroy();
    }

    private void showDialog() {
        // The 30 s search timeout restarts every time the dialog is requested.
        mUdpTimer.start();
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialogUtil.show(FirmwareUpgradeActivity.this);
        } else if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
            LogUtil.d(TAG, "show");
        }
    }

    private void connectTcp() {
        // A device stored without an IP cannot be reached, so the tap does nothing beyond this log
        // line.
        if (TextUtils.isEmpty(mIp)) {
            LogUtil.e(TAG, "Ip is empty!");
            return;
        }
        // The listener is set right after connect is called. Its onConnect ignores the success
        // flag and always sends both commands.
        TcpClient.getInstance().connect(mIp, Port.TCP);
        TcpClient.getInstance().setOnMessageRecListener(new TcpCallback() {
            @Override
            public void onReceived(int i, int[] datas) {
                handleData(i, datas);
            }

            @Override
            public void onConnect(boolean success) {
                // Order matters: the treadmill is told to power off before the firmware-upgrade
                // command is sent.
                stopRun();
                firmwareUpgrade();
            }

            @Override
            public void onConnectFailed() {
                // On a connection failure only an informational dialog is shown; the upgrade state
                // saved on the tap is left as is.
                AlertDialog dialog = new AlertDialog.Builder(FirmwareUpgradeActivity.this)
                        .setTitle(R.string.firmware_upgrade_dialog_title_fail)
                        .setMessage(R.string.firmware_upgrade_dialog_message_fail)
                        .setPositiveButton(R.string.app_enter, null)
                        .create();
                dialog.show();
            }

            @Override
            public void onDisconnect() {

            }
        });
    }

    private void firmwareUpgrade() {
        CmdModel17 model = new CmdModel17();
        TcpClient.getInstance().send(new Encode17().encode(model));
    }

    private void stopRun() {
        // Builds a command-11 packet whose command is POWER and whose data is POWER_OFF.
        CmdModel11 model = new CmdModel11();
        model.setCmd(Treadmill.POWER);
        model.setData(Treadmill.POWER_OFF);
        TcpClient.getInstance().send(new Encode11().encode(model));
        LogUtil.i(TAG, "关机命令");
    }

    private void handleData(int i, int[] data) {
        // Only message type 3 is handled. A wifiStatus of 1 means the treadmill is available; any
        // other value shows a "device in use, retry" dialog.
        switch (i) {
            case 3:
                Decode03 decode03 = new Decode03();
                if (decode03.decode(data).getWifiStatus() == 1) {
                    LogUtil.i(TAG, "跑步机可以使用");
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(FirmwareUpgradeActivity.this)
                            .setTitle(R.string.app_dialog_title_info)
                            .setMessage(R.string.firmware_upgrade_dialog_used_retry)
                            .setPositiveButton(R.string.app_enter, null)
                            .create();
                    dialog.show();
                }
                break;
        }
    }

    /**
     * 重写监听返回键盘点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly, and onDestroy then tears down the UDP, TCP, Realm and
        // dialog state.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_firm_updrade;
    }
}
