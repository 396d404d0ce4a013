/*
 * Finds devices on the local network and lets the user rename one or connect to it. searchReady
 * starts a UDP listener, a fake progress animation and a 20-second timer. Each new MAC heard over
 * UDP is verified by the server through checkMac and verifyDevice, and each verified device is
 * added to the list. If no device is verified before the UDP timer fires, the code asks for the
 * stored Wi-Fi password and runs smartconfig behind a location-permission check, with a 40-second
 * timer of its own. All pending timers, the socket, smartconfig and the animator are stopped
 * together by removeBackgroundTask.
 */
package com.fenlatia.xqiao.ui.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.bean.DeviceInfo;
import com.fenlatia.xqiao.model.http.CheckMacBean;
import com.fenlatia.xqiao.model.http.CheckMacBody;
import com.fenlatia.xqiao.model.http.DeviceModifyBean;
import com.fenlatia.xqiao.model.http.DeviceModifyBody;
import com.fenlatia.xqiao.model.http.FirmwareUpgradeBean;
import com.fenlatia.xqiao.model.http.FirmwareUpgradeBody;
import com.fenlatia.xqiao.socket.udp.UdpClient;
import com.fenlatia.xqiao.socket.udp.UdpData;
import com.fenlatia.xqiao.socket.udp.UdpDataListener;
import com.fenlatia.xqiao.ui.adapter.DeviceSearchAdapter;
import com.fenlatia.xqiao.ui.view.LinearProgress2;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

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
     * After smartconfig starts, this many milliseconds pass before mConfigRunnable shows the
     * password dialog again. Verifying a device cancels that timer.
     */
    private static final int TIME_WAIT_CONFIG = 40 * 1000;
    private static final int TIME_WAIT_UDP = 20 * 1000;
    private static final int TIME_WAIT_SEARCH = 20 * 1000;

    /**
     * Caps how many times showPwdInputDialog shows the dialog per activity instance. With 1, the
     * first call shows it and raises mConfigTime to 1. Every later call shows the config-failed
     * dialog instead.
     */
    private static final int MAX_CONFIG_TIME = 1;

    /**
     * Intent extra key read in init. When the extra is true, the search starts at once without a
     * button press.
     */
    private static final String AUTO_SEARCH = "auto_search";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_device_search_first_info)
    TextView tvDeviceSearchFirstInfo;
    @BindView(R.id.iv_device_search_device)
    ImageView ivDeviceSearchDevice;
    @BindView(R.id.iv_device_search_finish)
    ImageView ivDeviceSearchFinish;
    @BindView(R.id.view_device_search_progress)
    LinearProgress2 viewDeviceSearchProgress;
    @BindView(R.id.tv_device_search_percent)
    TextView tvDeviceSearchPercent;
    @BindView(R.id.tv_device_search_tips)
    TextView tvDeviceSearchTips;
    @BindView(R.id.rv_device_search_list)
    RecyclerView rvDeviceSearchList;
    @BindView(R.id.btn_device_search_finish)
    Button btnDeviceSearchFinish;
    @BindView(R.id.btn_device_search)
    Button btnDeviceSearch;
    private String ssid;
    private UdpClient mUdpClient;
    /**
     * Backing list handed to the adapter. Every change here must be followed by
     * notifyDataSetChanged, or the RecyclerView shows stale rows.
     */
    private List<DeviceInfo> mDeviceInfos = new ArrayList<>();
    private DeviceSearchAdapter mDeviceSearchAdapter;
    private String connectMac;
    private String connectIp;
    private String deviceName;
    /**
     * Length of the progress animation in milliseconds. Its linear sweep only simulates progress
     * and is not tied to any network event.
     */
    private int mAnimateDuration = 55 * 1000;
    /**
     * MACs already heard in the current search, recreated by searchReady. checkMac uses it to tell
     * a new device from a repeated broadcast.
     */
    private List<String> mSearchedDevices;
    /**
     * Created with the activity on the main thread, so all three timeout runnables run on the UI
     * thread and may touch views directly.
     */
    private Handler mHandler = new Handler();
    private Runnable mUdpRunnable;
    private Runnable mConfigRunnable;
    private Runnable mSearchRunnable;
    private String mWifiPwd;
    /**
     * Counts how many password dialogs have been shown. It is never reset, so the limit applies to
     * the whole life of the activity.
     */
    private int mConfigTime = 0;
    private Call<CheckMacBean> mCheckMacBeanCall;
    private AnimationDrawable mAnimationDrawable;
    private Call<DeviceModifyBean> mModifyBeanCall;
    private Call<FirmwareUpgradeBean> mFirmwareUpgradeBeanCall;
    private List<String> mCheckedDevices;
    private EasyConfig mSmartConfig;
    private ValueAnimator mAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current network name, used as the key under which the Wi-Fi password is stored and
        // read back.
        ssid = new EasyConfig(this).getApSsid();

        // Fires TIME_WAIT_UDP after a search starts unless a verified device cancels it. With no
        // stored password it asks for one. Otherwise it goes straight to smartconfig through the
        // permission check.
        mUdpRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "udp搜索超时");
                LogUtil.d(TAG, "本地wifi密码：" + (TextUtils.isEmpty(mWifiPwd) ? "" : "******"));
                if (TextUtils.isEmpty(mWifiPwd)) {
                    showPwdInputDialog();
                    LogUtil.d(TAG, "没有密码，需要输入密码");
                } else {
                    DeviceSearchActivityPermissionsDispatcher.needLocationPermissionWithCheck(DeviceSearchActivity.this);
                    LogUtil.d(TAG, "有密码，开始smartconfig");
                }
            }
        };
        // Fires TIME_WAIT_CONFIG after smartconfig starts. showPwdInputDialog then either asks
        // again or, once the limit is used, reports that configuration failed.
        mConfigRunnable = new Runnable() {
            @Override
            public void run() {
                showPwdInputDialog();
                LogUtil.d(TAG, "配网超时");
            }
        };
        // Posted by checkMac when a known MAC repeats. It ends the search only if no new MAC
        // arrives within TIME_WAIT_SEARCH to remove it.
        mSearchRunnable = new Runnable() {
            @Override
            public void run() {
                removeBackgroundTask();
                setFinishView();
                LogUtil.d(TAG, "20s内没有搜索到新的设备，搜索结束");
                if (mDeviceInfos.size() == 0) {
                }
            }
        };
        init();
    }

    /**
     * Puts the screen in its finished state. The animator is cancelled first so a late update
     * cannot overwrite the forced 100 percent.
     */
    private void setFinishView() {
        mAnimator.cancel();
        setPercent(100);
        btnDeviceSearchFinish.setVisibility(View.VISIBLE);
        btnDeviceSearch.setVisibility(View.GONE);
        tvDeviceSearchTips.setVisibility(View.GONE);
        tvDeviceSearchPercent.setVisibility(View.GONE);
        ivDeviceSearchFinish.setVisibility(View.VISIBLE);
        tvDeviceSearchFirstInfo.setVisibility(View.GONE);
        btnDeviceSearch.setEnabled(true);
        ivDeviceSearchDevice.setBackgroundResource(R.drawable.ic_device_search_search_2);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the socket, timers and smartconfig while the activity is hidden. The search button
        // is re-enabled so the user can start over. Nothing is restarted in onResume.
        removeBackgroundTask();
        btnDeviceSearch.setEnabled(true);
        RetrofitHelper.getInstance().cancel(mCheckMacBeanCall);
        RetrofitHelper.getInstance().cancel(mModifyBeanCall);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The firmware check is cancelled only here, not in onPause. Its result can still open the
        // update dialog or start the connection after a pause.
        RetrofitHelper.getInstance().cancel(mFirmwareUpgradeBeanCall);
    }

    /**
     * Entry point for other screens. Pass autoSearch as true to begin searching as soon as the
     * activity opens.
     */
    public static void actionStart(Context context, boolean autoSearch) {
        Intent intent = new Intent(context, DeviceSearchActivity.class);
        intent.putExtra(AUTO_SEARCH, autoSearch);
        context.startActivity(intent);
    }

    /**
     * The resource must be an animation-list drawable. Otherwise the cast to AnimationDrawable
     * fails at runtime.
     */
    private void startAnimator(int resId) {
        ivDeviceSearchDevice.setBackgroundResource(resId);
        mAnimationDrawable = (AnimationDrawable) ivDeviceSearchDevice.getBackground();
        mAnimationDrawable.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_search;
    }

    public void init() {
        initSearchView();
        mUdpClient = new UdpClient();
        // The animator runs from a random start of 0 to 9 up to a random end of 85 to 94. For
        // example, with start 4 and end 90, after 27.5 of the 55 seconds it shows 4 + 86 × 0.5 =
        // 47 percent. It never reaches 100 on its own; setFinishView sets that.
        int startPercent = (int) (Math.random() * 10);
        int endPercent = (int) (85 + Math.random() * 10);
        mAnimator = ValueAnimator.ofInt(startPercent, endPercent);
        mDeviceSearchAdapter = new DeviceSearchAdapter(R.layout.item_device_search, mDeviceInfos);
        rvDeviceSearchList.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceSearchList.setAdapter(mDeviceSearchAdapter);
        rvDeviceSearchList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // The chosen device's name, IP and MAC are stored in fields because the update
                // dialog reads them when it completes, not at click time.
                final DeviceInfo deviceInfo = mDeviceInfos.get(position);
                deviceName = deviceInfo.getName();
                connectIp = deviceInfo.getIp();
                connectMac = deviceInfo.getMac();
                if (view.getId() == R.id.item_device_search) {
                    //显示修改昵称对话框
                    showNameInputDialog(deviceInfo.getMac(), position);
                } else if (view.getId() == R.id.tv_device_search_item_connect) {
                    //监测固件版本重启是否有更新，有更新提示去更新，否则直接连接
                    checkFirmwareUpgrade(deviceInfo);
                }
            }
        });

        // Without the extra, the screen waits for the search button.
        boolean autoSearch = getIntent().getBooleanExtra(AUTO_SEARCH, false);
        if (autoSearch) {
            tvDeviceSearchFirstInfo.setVisibility(View.VISIBLE);
            searchReady();
        }
    }

    /**
     * 监测固件版本重启是否有更新，有更新提示去更新，否则直接连接
     *
     * @param deviceInfo
     */
    private void checkFirmwareUpgrade(final DeviceInfo deviceInfo) {
        // Sends the device MAC and its Wi-Fi firmware version code so the server can decide
        // whether an update exists.
        FirmwareUpgradeBody firmwareUpgradeBody = new FirmwareUpgradeBody();
        firmwareUpgradeBody.setMac(deviceInfo.getMac());
        firmwareUpgradeBody.setCode(deviceInfo.getVersionCode());
        mFirmwareUpgradeBeanCall = RetrofitHelper.getInstance().getApiService().checkFirmwareUpgrade(firmwareUpgradeBody);
        mFirmwareUpgradeBeanCall.enqueue(new MyCallBack<FirmwareUpgradeBean>() {
            @Override
            public void onSuccess(@NonNull Call<FirmwareUpgradeBean> call, @NonNull FirmwareUpgradeBean response) {
                // A flag of 1 leads to the update prompt. Any other value saves the name as the
                // last device and connects at once.
                if (response.getData().getIsUpdate() == 1) {
                    showUpdateDialog();
                } else {
                    SharedPreferenceUtil.putLastDeviceName(deviceInfo.getName());
                    startConnect(deviceInfo.getMac(), deviceInfo.getIp());
                }

            }

            @Override
            public void onError(@NonNull Call<FirmwareUpgradeBean> call, int code, String message) {
                // Only codes 411 and 400 show a toast. Other error codes and network failures
                // leave the user with no feedback and no connection.
                if (code == 411) {
                    LogUtil.w(TAG, "设备非法！");
                    ToastUtil.show("设备非法！");
                } else if (code == 400) {
                    LogUtil.e(TAG, "固件检查错误！");
                    ToastUtil.show("固件检查错误！");
                }
            }

            @Override
            public void onFail(@NonNull Call<FirmwareUpgradeBean> call, Throwable t) {

            }
        });
    }

    /**
     * 提示固件更新对话框
     */
    private void showUpdateDialog() {
        // The positive button opens the firmware screen and finishes without connecting. The
        // negative button connects using the name, MAC and IP fields saved when the item was
        // tapped.
        new AlertDialog.Builder(this)
                .setTitle("提醒")
                .setMessage("检测到当前跑步机有更新，是否前往更新？")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(DeviceSearchActivity.this, FirmwareUpgradeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferenceUtil.putLastDeviceName(deviceName);
                        startConnect(connectMac, connectIp);
                    }
                })
                .create()
                .show();

    }

    /**
     * 显示修改昵称对话框
     *
     * @param mac
     * @param position
     */
    private void showNameInputDialog(final String mac, final int position) {
        // The dialog cannot be dismissed by tapping outside. Cancel does nothing, and confirm
        // sends whatever text was typed, including an empty string.
        View view = getLayoutInflater().inflate(R.layout.layout_device_name_input, null);
        final EditText nickname = view.findViewById(R.id.edtTxt_device_name_input_name);
        new AlertDialog.Builder(this)
                .setTitle("请输入跑步机昵称")
                .setView(view)
                .setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String deviceNickname = nickname.getText().toString();
                        modifyNickName(mac, deviceNickname, position);
                    }
                }).show();
    }

    /**
     * The local list entry is renamed only after the server accepts the change, so a failed
     * request leaves the shown name unchanged. The position was captured when the dialog opened.
     */
    private void modifyNickName(String mac, final String deviceNickname, final int position) {
        DeviceModifyBody deviceModifyBody = new DeviceModifyBody();
        deviceModifyBody.setMac(mac);
        deviceModifyBody.setNickname(deviceNickname);
        mModifyBeanCall = RetrofitHelper.getInstance().getApiService().deviceModify(deviceModifyBody);
        mModifyBeanCall.enqueue(new MyCallBack<DeviceModifyBean>() {
            @Override
            public void onSuccess(@NonNull Call<DeviceModifyBean> call, @NonNull DeviceModifyBean response) {
                mDeviceInfos.get(position).setName(deviceNickname);
                mDeviceSearchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(@NonNull Call<DeviceModifyBean> call, int code, String message) {
                ToastUtil.show(message);
            }

            @Override
            public void onFail(@NonNull Call<DeviceModifyBean> call, Throwable t) {
                ToastUtil.show("修改昵称失败！");
            }
        });
    }

    /**
     * Background work is stopped before leaving so the UDP socket and timers do not outlive this
     * screen.
     */
    private void startConnect(String mac, String ip) {
        removeBackgroundTask();
        ConnectActivity.actionStart(DeviceSearchActivity.this, mac, ip);
        finish();
    }

    /**
     * 移除后台的task
     */
    private void removeBackgroundTask() {
        // mSmartConfig stays null until smartconfig has run once, so it needs a null check while
        // the other members do not.
        mUdpClient.close();
        mAnimator.cancel();
        if (mSmartConfig != null) {
            mSmartConfig.cancel();
        }
        mHandler.removeCallbacks(mConfigRunnable);
        mHandler.removeCallbacks(mSearchRunnable);
        mHandler.removeCallbacks(mUdpRunnable);
    }

    @OnClick(R.id.btn_device_search)
    public void onClick() {
        searchReady();
    }

    public void searchReady() {
        // A fresh MAC set means devices found in an earlier search are verified again instead of
        // being ignored as repeats.
        mSearchedDevices = new ArrayList<>();
        mDeviceInfos.clear();
        mDeviceSearchAdapter.notifyDataSetChanged();
        // Reads the password saved for the current network. mUdpRunnable later decides from it
        // whether to prompt or go straight to smartconfig.
        mWifiPwd = SharedPreferenceUtil.getWifiPwd(ssid);
        setSearchView();
        startUdp();
        // Starts the 20-second window in which at least one device must be verified, or the
        // configuration path begins.
        mHandler.postDelayed(mUdpRunnable, TIME_WAIT_UDP);
        mAnimator.setDuration(mAnimateDuration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int percent = (int) animation.getAnimatedValue();
                setPercent(percent);
            }
        });
        mAnimator.start();
    }

    /**
     * Keeps the progress bar and the percent label in step; both show the same integer.
     */
    private void setPercent(int percent) {
        viewDeviceSearchProgress.setPercent(percent);
        tvDeviceSearchPercent.setText(percent + "%");
    }

    /**
     * 显示输入密码对话框
     */
    private void showPwdInputDialog() {
        // When the limit is reached, the config-failed dialog appears instead and the user can
        // only leave the screen.
        if (mConfigTime < MAX_CONFIG_TIME) {
            mConfigTime++;
            View view = getLayoutInflater().inflate(R.layout.layout_pwd_input, null);
            final EditText password = view.findViewById(R.id.edtTxt_pwd_input_pwd);
            new AlertDialog.Builder(this)
                    .setMessage("请输入手机连接的WIFI密码")
                    .setView(view)
                    .setCancelable(false)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling the password prompt closes the whole screen rather than
                            // returning to the search.
                            finish();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mWifiPwd = password.getText().toString();
                            // The password is saved under the current network name before
                            // smartconfig starts, so the next search reads it and skips this
                            // prompt.
                            SharedPreferenceUtil.putWifiPwd(ssid, mWifiPwd);
                            DeviceSearchActivityPermissionsDispatcher.needLocationPermissionWithCheck(DeviceSearchActivity.this);
                        }
                    }).show();
            LogUtil.d(TAG, "请输入密码");
        } else {
            showConfigFailedDialog();
            LogUtil.d(TAG, "配网失败");
        }
    }

    /**
     * Disables the search button while a search runs, so it cannot be restarted until finish,
     * pause or setSearchedView enables it again.
     */
    private void setSearchView() {
        tvDeviceSearchTips.setText(R.string.device_search_tip_searching);
        btnDeviceSearch.setEnabled(false);
        startAnimator(R.drawable.animation_device_search_search);
    }

    private void setSearchedView() {
        String tip = getResources().getString(R.string.device_search_tip_searched, mDeviceInfos.size());
        tvDeviceSearchTips.setText(tip);
        btnDeviceSearch.setEnabled(true);
        ivDeviceSearchDevice.setBackgroundResource(R.drawable.ic_device_search_search_2);
    }

    /**
     * Shows the idle animation and enables the button. The list and the progress are left
     * untouched.
     */
    private void initSearchView() {
        startAnimator(R.drawable.animation_device_search_no_device);
        btnDeviceSearch.setEnabled(true);
    }

    /**
     * 开始smartconfig
     */
    private void startSmartConfig() {
        // On a network that is not 2.4 GHz only a toast appears and smartconfig is skipped.
        // needLocationPermission still posts the config timeout.
        if (!AppUtils.isWifi24G()) {
            ToastUtil.show("暂时不支持5G WiFi");
        } else {
            mSmartConfig = new EasyConfig(this);
            mSmartConfig.setOnConfigListener(new EasyConfigListener() {
                @Override
                public void onSucceed(List<IEsptouchResult> result) {

                }

                @Override
                public void onFailed(List<IEsptouchResult> result) {

                }

                @Override
                public void onCanceled() {

                }
            });
            mSmartConfig.execute(mWifiPwd, false, 0);
            LogUtil.i(TAG, "init smartConfig...");
        }
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void needLocationPermission() {
        startSmartConfig();
        mHandler.postDelayed(mConfigRunnable, TIME_WAIT_CONFIG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which then calls needLocationPermission,
        // onPermissionDenied or onLocationNeverAskAgain.
        DeviceSearchActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 提示位置获取
     *
     * @param request
     */
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onShowLocationRationale(final PermissionRequest request) {
        // Proceed re-requests the permissions and cancel routes to the denial handler. The dialog
        // cannot be dismissed any other way.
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
                .setMessage("为保证跑步机所有功能的正常使用，需要您同意我们获取您所在的位置。")
                .show();
    }

    /**
     * 开启udp搜索
     */
    private void startUdp() {
        mUdpClient.setOnUdpDataReceived(new UdpDataListener() {
            @Override
            public void onUdpDataReceived(UdpData udpData) {
                // Null packets are skipped. Only factory values 0 and 1 reach checkMac; every
                // other value is logged and dropped.
                if (udpData != null) {
                    LogUtil.d(TAG, udpData.toString());
                    switch (udpData.getFactory()) {
                        case 0:
                        case 1:
                            checkMac(udpData);
                            break;
                    }
                }
            }

            @Override
            public void onUdpTimeout() {

            }
        });
        // The listener stays active until removeBackgroundTask or the failure dialog closes the
        // client. Devices configured by smartconfig are therefore still picked up through this
        // path after the UDP timer fires.
        mUdpClient.receiveUdp();
    }

    /**
     * 提示配网失败对话框
     */
    private void showConfigFailedDialog() {
        // Shown once the password limit is used up. Confirming closes the socket and leaves the
        // screen.
        View view = getLayoutInflater().inflate(R.layout.dialog_not_found_treadmill, null);
        new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mUdpClient.close();
                        finish();
                    }
                }).create()
                .show();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onPermissionDenied() {
        ToastUtil.show("您拒绝了定位请求");
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        ToastUtil.show("您拒绝了我们的定位请求，请打开APP的定位权限");
    }

    private void checkMac(UdpData udpData) {
        // A repeated MAC means no new device has appeared, so the finish timer is posted. Each
        // repeat posts another copy, and removeCallbacks clears all of them.
        if (mSearchedDevices.contains(udpData.getMac())) {
            mHandler.postDelayed(mSearchRunnable, TIME_WAIT_SEARCH);
        } else {
            mHandler.removeCallbacks(mSearchRunnable);
            // The MAC is recorded before the server answers, so copies arriving during the request
            // are not verified twice. If verification fails, the MAC stays recorded and is not
            // retried in this search.
            mSearchedDevices.add(udpData.getMac());
            verifyDevice(udpData);//验证是否存在该设备
        }
    }

    private void verifyDevice(final UdpData udpData) {
        CheckMacBody checkMacBody = new CheckMacBody();
        checkMacBody.setMac(udpData.getMac());
        checkMacBody.setType(udpData.getModel());
        checkMacBody.setVendor(udpData.getFactory());
        // The field holds only the most recent check request, and that request is the one onPause
        // cancels.
        mCheckMacBeanCall = RetrofitHelper.getInstance().getApiService().macCheck(checkMacBody);

        mCheckMacBeanCall.enqueue(new MyCallBack<CheckMacBean>() {
            @Override
            public void onSuccess(@NonNull Call<CheckMacBean> call, @NonNull CheckMacBean response) {
                // This local deviceName shadows the field of the same name, so verification never
                // changes the name used by the update dialog. An empty nickname falls back to the
                // default string.
                String deviceName = response.getData().getNickname();
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = getString(R.string.device_name_default);
                }
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setIp(udpData.getIp());
                deviceInfo.setName(deviceName);
                deviceInfo.setMac(udpData.getMac());
                deviceInfo.setVersionCode(udpData.getWifiVersion());
                mDeviceInfos.add(deviceInfo);
                mDeviceSearchAdapter.notifyDataSetChanged();
                // Once any device is verified, the UDP and config timeouts are cancelled. No
                // password prompt or smartconfig starts after that in this search.
                mHandler.removeCallbacks(mUdpRunnable);
                mHandler.removeCallbacks(mConfigRunnable);
            }

            @Override
            public void onError(@NonNull Call<CheckMacBean> call, int code, String message) {

            }

            @Override
            public void onFail(@NonNull Call<CheckMacBean> call, Throwable t) {

            }
        });

    }

}
