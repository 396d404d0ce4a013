/*
 * Finds devices on the local network and lets the user pick one to connect to. Once location
 * permission is granted, a UDP listener reports devices, and the server verifies each new MAC
 * before the device joins the horizontal list. A one-second timer on the UI thread fills the
 * progress bar. If no device is verified after 20 ticks, it pauses and asks for the Wi-Fi
 * password, then runs three provisioning methods at once. After 120 ticks with still no device, it
 * offers only a failure dialog. mDeviceInfo2s feeds the list, mUdpDataMap holds the newest packet
 * per MAC, and onDestroy stops every background task.
 */
package com.fenlatia.xqiao.feature.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.add.IAddDeviceListener;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.feature.adapter.DeviceSearchAdapter;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.bean.DeviceInfo2;
import com.fenlatia.xqiao.model.http.CheckMacBean;
import com.fenlatia.xqiao.model.http.CheckMacBody;
import com.fenlatia.xqiao.model.http.DeviceModifyBean;
import com.fenlatia.xqiao.model.http.DeviceModifyBody;
import com.fenlatia.xqiao.model.parcelable.DeviceInfoParcelable;
import com.fenlatia.xqiao.socket.udp.UdpClient;
import com.fenlatia.xqiao.socket.udp.UdpData;
import com.fenlatia.xqiao.socket.udp.UdpDataListener;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.NetWorkUtils;
import com.fenlatia.xqiao.util.ToastUtil;
import com.fenlatia.xqiao.view.HorCenterRecyclerView;
import com.fenlatia.xqiao.view.LoadingCustomView;
import com.lormerel.smartlink.SmartLinkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

import xyz.zalvofen.library.IEsptouchResult;
import xyz.zalvofen.library.config.EasyConfig;
import xyz.zalvofen.library.config.EasyConfigListener;

@RuntimePermissions
public class DeviceSearchActivity extends BaseActivity {

    /**
     * Timer ticks, in seconds, with no verified device before the password dialog opens.
     */
    private static final int TIME_WAIT_UDP = 20;
    /**
     * Further ticks after TIME_WAIT_UDP before the failure dialog, so it appears at tick 120.
     */
    private static final int TIME_WAIT_CONFIG = 100;
    /**
     * Intent extra key under which actionStart stores the autoSearch flag.
     */
    private static final String AUTO_SEARCH = "auto_search";
    /**
     * Model string handed to AddDeviceBiz before Alink provisioning starts.
     */
    private static final String SDS_MODEL = "XQIAO_HEALTH_RUNNINGMACHINE_XQIAO_001";

    @BindView(R.id.ll_search_view)
    LinearLayout llSearchView;
    @BindView(R.id.rv_device_search_list)
    HorCenterRecyclerView rvDeviceSearchList;
    @BindView(R.id.tv_device_search_tips_now)
    TextView tvDeviceSearchTipsNow;
    @BindView(R.id.tv_device_search_tips)
    TextView tvDeviceSearchTips;
    @BindView(R.id.view_device_search_progress)
    LoadingCustomView viewDeviceSearchProgress;

    /**
     * True while the password dialog is open; the timer keeps firing but skips the tick, so paused
     * seconds are not counted.
     */
    private boolean mTimerPause = false;
    private UdpClient mUdpClient;
    private DeviceSearchAdapter mDeviceSearchAdapter;
    private String mSsid;
    private EasyConfig mSmartConfig;
    private String mWifiPwd;
    /**
     * Held from onCreate to removeBackgroundTask so the phone receives multicast and broadcast UDP
     * packets from devices.
     */
    private WifiManager.MulticastLock mMulticastLock;
    /**
     * One thread is enough because it only schedules; each tick's work is posted to the UI thread.
     */
    private ScheduledExecutorService mScheduledExecutorService = Executors.newScheduledThreadPool(1);
    /**
     * Seconds elapsed since the timer started, excluding paused seconds; drives both checkStatus
     * and setPercent.
     */
    private int mTimeSecond = 0;

    /**
     * Verified devices in the order the server confirmed them; once non-empty, checkStatus shows
     * no more dialogs.
     */
    private ArrayList<DeviceInfo2> mDeviceInfo2s = new ArrayList<>();
    /**
     * Newest UDP packet per MAC, including devices whose verification never succeeded; its
     * wifiState is read when Connect is tapped.
     */
    private HashMap<String, UdpData> mUdpDataMap = new HashMap<>();
    /**
     * Only the most recent calls are kept, so onDestroy can cancel only the last check and the
     * last rename still pending.
     */
    private Call<CheckMacBean> mCheckMacBeanCall;
    private Call<DeviceModifyBean> mModifyBeanCall;

    /**
     * Activity 入口
     */
    public static void actionStart(Context context, boolean autoSearch) {
        // The flag is stored under AUTO_SEARCH in the launching intent.
        Intent intent = new Intent(context, DeviceSearchActivity.class);
        intent.putExtra(AUTO_SEARCH, autoSearch);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_search;
    }

    @Override
    public boolean isPortrait() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The multicast lock is taken before any permission path can start the UDP listener.
        super.onCreate(savedInstanceState);

        //获取WifiManager
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        //获取wifi的锁
        mMulticastLock = wifiManager.createMulticastLock("test wifi");
        //获得锁
        mMulticastLock.acquire();

        // Forces landscape, in line with isPortrait returning false.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The adapter has to exist before a verification result can reach updateSearchedView.
        initRecyclerView();

        // If permission is already held, needLocationPermission runs right away; otherwise a
        // rationale dialog or the system request comes first.
        DeviceSearchActivityPermissionsDispatcher.needLocationPermissionWithPermissionCheck(this);
    }

    private void startTimer() {
        // First tick at delay 0, then one every second.
        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Hops to the main thread because checkStatus opens dialogs and setPercent touches
                // views, and so that all fields are used from one thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mTimerPause) {
                            checkStatus(mTimeSecond);
                            setPercent(mTimeSecond);
                            mTimeSecond++;
                        }
                    }
                });
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Acts only on exact tick values, and ticks rise by one, so each dialog opens at most once:
     * tick 20 asks for the password, tick 120 reports failure.
     */
    private void checkStatus(int timeSecond) {
        if (!mDeviceInfo2s.isEmpty()) {
            return;
        }
        if (timeSecond == TIME_WAIT_UDP) {
            showPwdInputDialog();
        }
        if (timeSecond == TIME_WAIT_UDP + TIME_WAIT_CONFIG) {
            showConfigFailedDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling pending calls keeps their callbacks from touching views of a destroyed
        // activity.
        RetrofitHelper.getInstance().cancel(mCheckMacBeanCall);
        RetrofitHelper.getInstance().cancel(mModifyBeanCall);
        removeBackgroundTask();
        super.onDestroy();
    }

    /**
     * 关闭页面时，关闭所有后台任务
     */
    private void removeBackgroundTask() {
        // Stops further ticks before UDP and provisioning are torn down.
        mScheduledExecutorService.shutdownNow();
        if (mUdpClient != null) {
            mUdpClient.close();
        }
        stopWifiConfig();
        // Balances the acquire in onCreate.
        mMulticastLock.release();
    }

    private void setPercent(int timeSecond) {
        // Maps tick 0 to 120 onto 0 to 90 percent; e.g. tick 60 gives 60/120*90 = 45. Tick 121
        // still gives 90 after truncation, and from tick 122 the value exceeds 90, so the bar
        // stops there.
        int percent = (int) (timeSecond * 1.0f / (TIME_WAIT_UDP + TIME_WAIT_CONFIG) * 90);
        if (percent > 90) {
            return;
        }
        viewDeviceSearchProgress.setProgress(percent);
    }

    /**
     * Asks for the password of the current SSID; cancelling leaves the page. The positive button
     * is passed null here and wired after show(), so failed checks do not close the dialog.
     */
    private void showPwdInputDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.layout_pwd_input, null);
        final EditText edtTxtPwdInputPwd = inflate.findViewById(R.id.edtTxt_pwd_input_pwd);
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(String.format(getString(R.string.device_search_dialog_message), mSsid))
                .setView(inflate)
                .setCancelable(false)
                .setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("确定", null)
                .create();
        alertDialog.show();

        // getButton only returns the button once the dialog has been shown, which is why this runs
        // after show().
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWifiPwd = edtTxtPwdInputPwd.getText().toString();
                // mSsid is empty or null when no connected Wi-Fi was read in
                // needLocationPermission.
                if (TextUtils.isEmpty(mSsid)) {
                    ToastUtil.show("没有获取到已连接的WiFi");
                    return;
                }
                if (TextUtils.isEmpty(mWifiPwd)) {
                    ToastUtil.show("WiFi密码不能为空");
                    return;
                }
                // The timer resumes and the dialog closes even when startWifiConfig returns early
                // on a network that is not 2.4 GHz.
                startWifiConfig();
                mTimerPause = false;
                alertDialog.dismiss();
            }
        });

        // Pausing after show() is enough because ticks run on this same UI thread and cannot slip
        // in between.
        mTimerPause = true;
        LogUtil.d(TAG, "请输入密码");
    }

    /**
     * Every non-null packet goes to checkMac; timeouts are ignored, so the listener stays until
     * close().
     */
    private void startUdp() {
        mUdpClient = new UdpClient();
        mUdpClient.setOnUdpDataReceived(new UdpDataListener() {
            @Override
            public void onUdpDataReceived(UdpData udpData) {
                if (udpData != null) {
                    LogUtil.d(TAG, udpData.toString());
                    checkMac(udpData);
                }
            }

            @Override
            public void onUdpTimeout() {

            }
        });
        mUdpClient.receiveUdp();
    }

    /**
     * Its only button closes the UDP listener and leaves the page.
     */
    private void showConfigFailedDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_not_found_treadmill, null);
        new AlertDialog.Builder(this)
                .setView(inflate)
                .setCancelable(false)
                .setNegativeButton(R.string.app_enter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mUdpClient.close();
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * 校验mac
     */
    private void checkMac(UdpData udpData) {
        // A MAC already seen only refreshes its stored packet, so later wifiState checks use the
        // newest data. Verification runs once per MAC, and a MAC whose check failed is not
        // retried.
        if (mUdpDataMap.containsKey(udpData.getMac())) {
            mUdpDataMap.put(udpData.getMac(), udpData);
            LogUtils.w("already in device list,return");
            return;
        } else {
            mUdpDataMap.put(udpData.getMac(), udpData);
        }

        verifyDevice(udpData);
    }

    /**
     * Sends the MAC, with the packet's model as type and factory as vendor. Only a successful
     * reply adds the device; errors and failures leave it unlisted.
     */
    private void verifyDevice(final UdpData udpData) {
        CheckMacBody macBody = new CheckMacBody();
        macBody.setMac(udpData.getMac());
        macBody.setType(udpData.getModel());
        macBody.setVendor(udpData.getFactory());
        // Overwrites the previous call reference, so with several devices only the last check can
        // still be cancelled.
        mCheckMacBeanCall = RetrofitHelper.getInstance().getApiService().macCheck(macBody);
        mCheckMacBeanCall.enqueue(new MyCallBack<CheckMacBean>() {
            @Override
            public void onSuccess(Call<CheckMacBean> call, CheckMacBean response) {
                String nickname = response.getData().getNickname();

                DeviceInfo2 deviceInfo = new DeviceInfo2();
                deviceInfo.setIp(udpData.getIp());
                // A null or empty nickname from the server falls back to the default device name
                // string.
                deviceInfo.setName(TextUtils.isEmpty(nickname) ? getString(R.string.device_name_default) : nickname);
                deviceInfo.setMac(udpData.getMac());
                deviceInfo.setVersionCode(udpData.getWifiVersion());
                deviceInfo.setWifiType(udpData.getWifiType());
                deviceInfo.setWifiState(udpData.getWifiState());
                // Stored as "factory,model", e.g. factory A and model B give "A,B".
                deviceInfo.setModel(udpData.getFactory() + "," + udpData.getModel());
                mDeviceInfo2s.add(deviceInfo);
                updateSearchedView();
            }

            @Override
            public void onError(Call<CheckMacBean> call, int errorCode, String msg) {

            }

            @Override
            public void onFail(Call<CheckMacBean> call, Throwable t) {

            }
        });
    }

    /**
     * Hides the searching panel, shows the list and rebuilds the tip line with the device count.
     */
    private void updateSearchedView() {
        llSearchView.setVisibility(View.GONE);
        rvDeviceSearchList.setVisibility(View.VISIBLE);
        // The same list instance is passed on each call, so the adapter and mDeviceInfo2s share
        // one list.
        mDeviceSearchAdapter.setNewData(mDeviceInfo2s);
        // The device count is shown highlighted.
        String strNum = String.valueOf(mDeviceInfo2s.size());
        tvDeviceSearchTips.setText(new SimplifySpanBuild()
                .append(new SpecialTextUnit(getString(R.string.device_search_have_find), ContextCompat.getColor(this, R.color.app_text_hint)))
                .append(new SpecialTextUnit(strNum, Color.WHITE))
                .append(new SpecialTextUnit(" " + getString(R.string.device_search_device_mosaic), ContextCompat.getColor(this, R.color.app_text_hint)))
                .append(new SpecialTextUnit(getString(R.string.device_search_click_connect), Color.WHITE))
                .append(new SpecialTextUnit("。", ContextCompat.getColor(this, R.color.app_text_hint)))
                .build());
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void needLocationPermission() {
        // Timer and UDP start only once location permission is granted, so without it the page
        // stays on the searching view with no progress.
        startTimer();
        startUdp();
        // The SSID is read here so the password dialog at tick 20 can show it.
        mSsid = NetWorkUtils.getWifiConnectedSsid(this);
    }

    /**
     * Refuses networks that are not 2.4 GHz, otherwise runs EasyConfig, Alink and SmartLink
     * together with the same SSID and password.
     */
    private void startWifiConfig() {
        if (!NetWorkUtils.isWifi24G(this)) {
            ToastUtil.show(getString(R.string.device_search_wifi_support));
            return;
        }
        startSmartConfig();
        startAlinkConfig();
        startSmartLink();
    }

    /**
     * 关闭所有配网
     */
    private void stopWifiConfig() {
        // Alink and SmartLink are stopped unconditionally, even if never started; mSmartConfig
        // stays null until startSmartConfig runs.
        stopAlinkConfig();
        stopSmartLink();
        if (mSmartConfig != null) {
            mSmartConfig.cancel();
        }
    }

    private void startSmartLink() {
        SmartLinkUtil.start(mSsid, mWifiPwd);
    }

    private void stopSmartLink() {
        SmartLinkUtil.stop();
    }

    // 停止配网
    public void stopAlinkConfig() {
        AddDeviceBiz.getInstance().stopAddDevice();
        LogUtils.d("stopAlinkConfig");
    }

    private void startAlinkConfig() {
        // The model must be set on AddDeviceBiz before startAddDevice.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.model = SDS_MODEL;
        AddDeviceBiz.getInstance().setDevice(deviceInfo);
        AddDeviceBiz.getInstance().startAddDevice(this, new IAddDeviceListener() {
            @Override
            public void onPreCheck(boolean b, DCErrorCode dcErrorCode) {
                LogUtils.i(TAG, "onPreCheck==" + b);
                if (!b) {
                    LogUtils.e(TAG, "onPreCheck==" + dcErrorCode.toString());
                }
            }

            @Override
            public void onProvisionPrepare() {
                LogUtils.i(TAG, "onProvisionPrepare");
                // The SSID and password reach the SDK only once it reports it is ready to
                // provision; the other callbacks just log.
                AddDeviceBiz.getInstance().toggleProvision(mSsid, mWifiPwd, 60);

            }

            @Override
            public void onProvisioning() {
                LogUtils.i(TAG, "onProvisioning");
            }

            @Override
            public void onProvisionedResult(boolean b, DCErrorCode dcErrorCode) {
                LogUtils.i(TAG, "onProvisionedResult=" + b);
                if (!b) {
                    LogUtils.e(TAG, "onProvisionedResult=" + dcErrorCode.toString());
                }
            }

            @Override
            public void onJoining(DeviceInfo.JoinStep joinStep) {
                LogUtils.i(TAG, "joinStep=" + joinStep);
            }

            @Override
            public void onJoinedResult(boolean b, String s, DCErrorCode dcErrorCode) {
                LogUtils.i(TAG, "onJoinedResult=" + b);
                LogUtils.i(TAG, "onJoinedResult=" + s);
                if (!b) {
                    LogUtils.e(TAG, "onJoinedResult=" + dcErrorCode.toString());
                }
            }
        });
        LogUtils.e("startAlinkConfig");
    }

    private void startSmartConfig() {
        // A new EasyConfig is made on each start, and mSmartConfig keeps the latest for
        // stopWifiConfig to cancel.
        mSmartConfig = new EasyConfig(DeviceSearchActivity.this);

        mSmartConfig.setOnConfigListener(new EasyConfigListener() {
            @Override
            public void onSucceed(List<IEsptouchResult> list) {
                // 配网成功
                LogUtils.i("配网成功");
                // Results are only logged; devices still reach the list only through the UDP
                // listener.
                if (list != null && list.size() > 0) {
                    for (IEsptouchResult it : list) {
                        LogUtils.i(it.getInetAddress().getAddress());
                    }
                }

            }

            @Override
            public void onFailed(List<IEsptouchResult> list) {
                // 配网失败
                LogUtils.e("配网失败");
            }

            @Override
            public void onCanceled() {
                // 取消配网
            }
        });
        // Runs with the password captured by the password dialog.
        mSmartConfig.execute(mWifiPwd, false, 0);
        LogUtil.e(TAG, "start smartConfig...");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the generated dispatcher, which calls needLocationPermission,
        // onPermissionDenied or onLocationNeverAskAgain.
        DeviceSearchActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onShowLocationRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.device_search_dialog_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.device_search_dialog_refuse, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(R.string.device_search_dialog_location_message)
                .show();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onPermissionDenied() {
        // Only informs the user; the timer and UDP listener stay off.
        ToastUtil.show(getString(R.string.device_search_permission_denied));
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        // Reached when the system will no longer show the request; as with denial, searching never
        // starts.
        ToastUtil.show(getString(R.string.device_search_location_ask));
    }

    /**
     * Sets up the horizontal list, empty at first. A tap on an item's name opens the rename
     * dialog, and a tap on connect checks the newest packet for that MAC.
     */
    private void initRecyclerView() {
        // 设置 RecyclerView
        mDeviceSearchAdapter = new DeviceSearchAdapter(R.layout.item_device_search, new ArrayList<DeviceInfo2>());
        // 修改属性
        rvDeviceSearchList.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        rvDeviceSearchList.setAdapter(mDeviceSearchAdapter);
        rvDeviceSearchList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final DeviceInfo2 item = (DeviceInfo2) adapter.getItem(position);
                if (view.getId() == R.id.tv_device_search_item_name) {
                    showNameInputDialog(item.getMac(), position);
                } else if (view.getId() == R.id.tv_device_search_item_connect) {
                    // Each listed item came through checkMac, so its MAC has an entry in the map.
                    UdpData udpData = mUdpDataMap.get(item.getMac());
                    // Any wifiState other than 0 shows the in-use toast instead of connecting.
                    if (udpData.getWifiState() != 0) {
                        ToastUtil.show(getString(R.string.device_search_has_used));
                        return;
                    }

                    startConnect(item);
                }
            }
        });
    }

    /**
     * Copies the item plus the current SSID for ConnectActivity; wifiState is not passed on.
     * finish() then triggers onDestroy, which stops all background work.
     */
    private void startConnect(DeviceInfo2 item) {
        DeviceInfoParcelable deviceInfoParcelable = new DeviceInfoParcelable();
        deviceInfoParcelable.setIp(item.getIp());
        deviceInfoParcelable.setName(item.getName());
        deviceInfoParcelable.setMac(item.getMac());
        deviceInfoParcelable.setVersionCode(item.getVersionCode());
        deviceInfoParcelable.setWifiType(item.getWifiType());
        deviceInfoParcelable.setModel(item.getModel());
        deviceInfoParcelable.setSsid(mSsid);
        ConnectActivity.actionStart(this, deviceInfoParcelable);
        finish();
    }

    /**
     * 显示名字输入框
     */
    private void showNameInputDialog(final String mac, final int position) {
        View inflate = getLayoutInflater().inflate(R.layout.layout_device_name_input, null);
        final EditText edtTxtDeviceNameInputName = inflate.findViewById(R.id.edtTxt_device_name_input_name);
        // Cancel does nothing; Enter sends whatever was typed, including an empty name.
        new AlertDialog.Builder(this)
                .setTitle(R.string.device_search_dialog_name_title)
                .setView(inflate)
                .setCancelable(false)
                .setNegativeButton(R.string.app_cancel, null)
                .setPositiveButton(R.string.app_enter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String deviceNickname = edtTxtDeviceNameInputName.getText().toString();
                        modifyNickName(mac, deviceNickname, position);
                    }
                })
                .show();
    }

    /**
     * Renames the device on the server; on success the local name at the tapped position is
     * updated and the list refreshed. A server error is shown as a toast, and a network failure
     * shows nothing.
     */
    private void modifyNickName(final String mac, final String deviceNickname, final int position) {
        DeviceModifyBody body = new DeviceModifyBody();
        body.setMac(mac);
        body.setNickname(deviceNickname);
        mModifyBeanCall = RetrofitHelper.getInstance().getApiService().deviceModify(body);
        mModifyBeanCall.enqueue(new MyCallBack<DeviceModifyBean>() {
            @Override
            public void onSuccess(Call<DeviceModifyBean> call, DeviceModifyBean response) {
                // Uses the position captured when the name was tapped; the list only grows at its
                // end, so that index still points to the same device.
                mDeviceInfo2s.get(position).setName(deviceNickname);
                mDeviceSearchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call<DeviceModifyBean> call, int errorCode, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onFail(Call<DeviceModifyBean> call, Throwable t) {

            }
        });
    }
}
