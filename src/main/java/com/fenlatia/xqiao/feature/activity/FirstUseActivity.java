/*
 * Runs a landscape first-use screen with two buttons: one starts a location-permission check, the
 * other shows an image dialog. A granted permission leads to connectDevice, which checks that
 * Wi-Fi is connected and on the 2.4 GHz band, then asks the API through isConnect whether a device
 * is connected. The answer comes back through the canConnect or notConnect callbacks, which either
 * open DeviceSearchActivity and close this screen or show a no-Wi-Fi image dialog. The permission
 * prompts and the system's answer are routed through FirstUseActivityPermissionsDispatcher. That
 * dispatcher calls the package-private annotated methods below, so those methods must not become
 * private.
 */
package com.fenlatia.xqiao.feature.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.http.ErrorBean;
import com.fenlatia.xqiao.model.http.IsConnectBean;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.IsConnectRunInterface;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.NetWorkUtils;
import com.fenlatia.xqiao.util.ProgressDialogUtil;
import com.fenlatia.xqiao.util.ToastUtil;
import com.fenlatia.xqiao.view.ImageDialog;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

@RuntimePermissions
public class FirstUseActivity extends BaseActivity {
    @BindView(R.id.btn_first_use_side)
    Button btnFirstUseSide;
    @BindView(R.id.btn_first_use_no_treadmill)
    Button btnFirstUseNoTreadmill;

    /**
     * Holds only the most recent connection check so onPause can hand it to RetrofitHelper.cancel.
     * A repeat tap replaces it, so an earlier call is no longer reachable from here.
     */
    private Call<IsConnectBean> mIsConnectBeanCall;
    private Call<ErrorBean> mNotOwnCall;
    /**
     * Assigned just before isConnect is called, so both callbacks find it set when they dismiss
     * it.
     */
    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_first_use;
    }

    @Override
    public boolean isPortrait() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is requested at runtime here, on top of isPortrait returning false.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * The side button does not call connectDevice directly. It goes through the permission
     * dispatcher, so the Wi-Fi and device checks run only once location access is granted.
     */
    @OnClick({R.id.btn_first_use_side, R.id.btn_first_use_no_treadmill})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_first_use_side:
                FirstUseActivityPermissionsDispatcher.needLocationWithPermissionCheck(this);
                break;
            case R.id.btn_first_use_no_treadmill:
                // A new dialog is built on every tap, and nothing keeps a reference to it.
                ImageDialog mImageDialog = new ImageDialog(this);
                mImageDialog.setDialogType(ImageDialog.DialogType.SeeTreadmill);
                mImageDialog.show();
                break;
        }
    }

    /**
     * Reduces every outcome to two: canConnect, or notConnect for anything else, including HTTP
     * errors and network failures.
     */
    private void isConnect(final IsConnectRunInterface runInterface) {
        mIsConnectBeanCall = RetrofitHelper.getInstance().getApiService().isConnet();
        mIsConnectBeanCall.enqueue(new MyCallBack<IsConnectBean>() {
            @Override
            public void onSuccess(Call<IsConnectBean> call, IsConnectBean response) {
                Log.d(TAG, response.toString());
                // Both values must match. For example, is_connect 1 with status_code 500 calls
                // notConnect, and so does is_connect 0 with status_code 200.
                if (response.getIs_connect() == 1 && response.getStatus_code() == 200) {
                    runInterface.canConnect();
                } else {
                    runInterface.notConnect();
                }
            }

            @Override
            public void onError(Call<IsConnectBean> call, int code, String error) {
                runInterface.notConnect();
            }

            @Override
            public void onFail(Call<IsConnectBean> call, Throwable t) {
                runInterface.notConnect();
            }
        });
    }

    /**
     * Runs three checks in order and returns at the first that fails. The band check only makes
     * sense once Wi-Fi is connected, and the network call is made only after both checks pass.
     */
    private void connectDevice() {
        // 检查手机wifi
        if (!AppUtils.isWifiConnected(this)) {
            // The dialog is not cancelable, so the user must pick a button. The positive button
            // opens the wireless settings, and the connection steps are not resumed from there.
            new AlertDialog.Builder(this)
                    .setPositiveButton(R.string.first_use_dialog_goto, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.openWirelessSettings(FirstUseActivity.this);
                        }
                    })
                    .setNegativeButton(R.string.first_use_dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setCancelable(false)
                    .setMessage(R.string.first_use_dialog_wifi_message)
                    .show();
            return;
        }

        // 检查wifi频率
        if (!NetWorkUtils.isWifi24G(this)) {
            new AlertDialog.Builder(this)
                    .setPositiveButton(R.string.first_use_dialog_switch, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.openWirelessSettings(FirstUseActivity.this);
                        }
                    })
                    .setNegativeButton(R.string.first_use_dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setCancelable(false)
                    .setMessage(R.string.first_use_dialog_wifi_nosupport)
                    .show();
            return;
        }

        // 检查Treadmill
        progressDialog = ProgressDialogUtil.show(this);
        isConnect(new IsConnectRunInterface() {
            @Override
            public void canConnect() { // 判断链接
                progressDialog.dismiss();
                DeviceSearchActivity.actionStart(FirstUseActivity.this, true);
                // Finishing after the start removes this screen, so going back from the search
                // screen does not return here.
                finish();
            }

            @Override
            public void notConnect() {
                progressDialog.dismiss();
                ImageDialog mImageDialog = new ImageDialog(FirstUseActivity.this);
                mImageDialog.setDialogType(ImageDialog.DialogType.NoWifi);
                mImageDialog.show();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mNotOwnCall is handed to the same cancel helper as the connection check.
        RetrofitHelper.getInstance().cancel(mIsConnectBeanCall);
        RetrofitHelper.getInstance().cancel(mNotOwnCall);
    }

    /**
     * Invoked by the dispatcher in two cases: directly when both permissions are already held, or
     * after the system prompt grants them.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void needLocation() {
        LogUtil.i(TAG, "同意定位权限");
        connectDevice();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the outcome of the system prompt would never reach
        // needLocation, permissionDenied or neverAskAgain.
        FirstUseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs instead of the system prompt when the dispatcher is told a rationale should be shown.
     * Agree calls proceed, which raises the system prompt. Refuse calls cancel, which ends in
     * permissionDenied.
     */
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showRationale(final PermissionRequest request) {
        LogUtil.i(TAG, "说明定位权限");
        //第一次申请弹窗说明
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.first_use_dialog_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.first_use_dialog_refuse, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(R.string.first_use_dialog_location_message)
                .show();
    }

    /**
     * Reached from the rationale's refuse button, or from a denied prompt after which a rationale
     * would still be shown.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void permissionDenied() {
        LogUtil.i(TAG, "拒绝定位权限");
        ToastUtil.show(getString(R.string.first_use_permission_retry));
    }

    /**
     * Reached when the prompt is denied and no rationale would be shown afterwards. Only a toast
     * is shown, with no further request.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void neverAskAgain() {
        LogUtil.i(TAG, "不再询问定位权限");
        ToastUtil.show(getString(R.string.first_use_location_retry));
    }

}
