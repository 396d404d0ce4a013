/*
 * Shows the devices the presenter reports, lets the user pick one to upgrade, and turns the
 * presenter's progress and error callbacks into a progress dialog, toasts and closing the screen.
 * mPresenter is filled only through setPresenter, so the presenter built in onCreate must call it
 * before onResume uses it. onResume starts the presenter and onPause stops it. Tapping a row's
 * update button stores that bean and runs the generated permission dispatcher, which calls upgrade
 * with it once storage access is granted. One ProgressDialog field is shared by the check,
 * progress and SDS-progress callbacks and is cleared only in dismissDialog.
 */
package com.fenlatia.xqiao.feature.Firmware.update;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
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

@RuntimePermissions
public class FirmwareUpgradeNewActivity extends BaseActivity implements FirmwareUpgradeContract.View {
    /**
     * Backing list shared with the adapter; every add or clear here is followed by
     * notifyDataSetChanged so the rows match.
     */
    private List<UpgradeBean> mUpgradeBeenList = new ArrayList<>();
    private FirmwareUpgradeContract.Presenter mPresenter;
    private FirmwareUpgradeAdapter mFirmwareUpgradeAdapter;
    /**
     * Created lazily by whichever of showCheckDialog, showProgress or showSDSProgress runs first.
     * Null means no dialog is showing.
     */
    private ProgressDialog mProgressDialog;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.rv_device_list) RecyclerView rvDeviceList;
    @BindView(R.id.tv_firmware_upgrade_tips) TextView tvFirmwareUpgradeTips;
    /**
     * Bean of the last tapped row, kept so needPermission can upgrade it after the permission flow
     * returns, possibly asynchronously.
     */
    private UpgradeBean clickedUpgradeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not kept here; it reaches mPresenter through setPresenter.
        new FirmwareUpgradePresenter(this);
        init();
    }

    private void init() {
        mFirmwareUpgradeAdapter = new FirmwareUpgradeAdapter(R.layout.item_device_list, mUpgradeBeenList);
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceList.setAdapter(mFirmwareUpgradeAdapter);

        rvDeviceList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mUpgradeBeenList directly, which lines up because the adapter
                // was built on this same list.
                clickedUpgradeBean = mUpgradeBeenList.get(position);
                //检查权限
                FirmwareUpgradeNewActivityPermissionsDispatcher.needPermissionWithPermissionCheck(FirmwareUpgradeNewActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts the presenter and each pause stops it, so whatever start begins is
        // ended when the screen leaves the foreground.
        mPresenter.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.stop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_firmware_upgrade_new;
    }

    @Override
    public void setPresenter(FirmwareUpgradeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showTcpConnectSucceed(boolean isSucceed) {
    }

    @Override
    public void showTcpConnectFailed() {
        ToastUtil.show(getString(R.string.firmware_upgrade_new_connect_fail));
    }

    @Override
    public void showDeviceBusy() {
        ToastUtil.show(getString(R.string.firmware_upgrade_new_has_used));
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void needPermission() {
        mPresenter.upgrade(clickedUpgradeBean);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which picks needPermission, onNeverAskAgain or
        // onPermissionDenied for its own request code.
        FirmwareUpgradeNewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 该方法会在用户第一次拒绝了权限申请后被调用。
     * @param request 授予权限的方法
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onShowRationale(final PermissionRequest request) {
        // show a dialog explaining why the permission is needed and then re-request it.
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.firmware_upgrade_new_dialog_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // proceed re-issues the system permission request.
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.firmware_upgrade_new_dialog_refuse, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel routes to onPermissionDenied, which closes the screen.
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(R.string.firmware_upgrade_new_agree_permiss)
                .show();
    }

    /**
     * 当用户拒绝后就会调用该方法
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenied() {
        // Finishing ends the whole screen on a denial, so the user must reopen it to try again.
        finish();
        ToastUtil.show(getString(R.string.firmware_upgrade_new_permiss_retry));
    }

    /**
     * 当权限被拒绝且不再询问（Never Ask Again）
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAskAgain() {
        finish();
        ToastUtil.show(getString(R.string.firmware_upgrade_new_open_permiss));
    }

    @Override
    public void showCheckDialog() {
        // The null check keeps repeated calls from stacking dialogs. The dialog is indeterminate
        // and cannot be cancelled by the user.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(this, getString(R.string.firmware_upgrade_new_dialog_update_title),
                    getString(R.string.firmware_upgrade_new_dialog_update_message), true, false);
        }
    }

    @Override
    public void dismissCheckDialog() {
        // Closes the shared dialog, so it also removes a dialog opened by showProgress or
        // showSDSProgress.
        dismissDialog();
    }

    @Override
    public void showUpgradeTimeout() {
        dismissDialog();
        // The presenter stays stopped until the next onResume starts it again.
        mPresenter.stop();
        LogUtils.e("固件更新超时");
        ToastUtil.show(getString(R.string.firmware_upgrade_new_toast_update_timeout));

    }

    @Override
    public void showUpdateError(String error) {
        dismissCheckDialog();
        dismissDialog();
        mPresenter.stop();

        ToastUtil.show(error);
    }

    @Override
    public void showUdpTimeout() {
        dismissCheckDialog();
        dismissDialog();
        mPresenter.stop();
        LogUtils.e("没有找到可更新的设备");
        ToastUtil.show(getString(R.string.firmware_upgrade_new_not_find));
    }

    @Override
    public void addToList(UpgradeBean bean) {
        // Each reported device closes the check dialog; later calls find the field already null
        // and do nothing.
        dismissCheckDialog();
        mUpgradeBeenList.add(bean);
        mFirmwareUpgradeAdapter.notifyDataSetChanged();

        //显示更新提示文字
        int needUpdate = 0;
        // Any row with isUpdate "1" switches the tip to the count text, which is filled with the
        // number of devices needing an update.
        for (UpgradeBean upgradeBean : mUpgradeBeenList) {
            if (upgradeBean.getIsUpdate().equals("1")) {
                needUpdate++;
            }
        }
        // For example, rows flagged "1", "0", "1" give needUpdate 2. A list with no "1" flag shows
        // the no-upgrade text instead.
        if (needUpdate > 0) {
            tvFirmwareUpgradeTips.setText(getString(R.string.firmware_upgrade_count, needUpdate));
        } else {
            tvFirmwareUpgradeTips.setText(getString(R.string.firmware_upgrade_no_upgrade));
        }
    }

    @Override
    public void clearList() {
        // The tip text is emptied as well, so it comes back only when addToList recounts.
        tvFirmwareUpgradeTips.setText("");
        mUpgradeBeenList.clear();
        mFirmwareUpgradeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress(int step, int progress) {
        // All dialog work is posted to the UI thread, so this callback may be invoked from another
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "step: " + step + ", progress: " + progress);

                if (mProgressDialog == null) {
                    // Opens a dialog if none is showing, so progress can arrive without a prior
                    // showCheckDialog.
                    mProgressDialog = ProgressDialog.show(FirmwareUpgradeNewActivity.this, getString(R.string.firmware_upgrade_new_dialog_update_title),
                            getString(R.string.firmware_upgrade_new_dialog_update_wait), true, false);
                }
                // A step outside 0 to 6 matches no case and leaves this empty, which blanks the
                // dialog text.
                String message = "";
                switch (step) {
                    case 0:
                        message = getString(R.string.firmware_upgrade_new_dialog_update_ready);
                        break;
                    case 1:
                        message = getString(R.string.firmware_upgrade_new_dialog_update_downloading);
                        break;
                    case 2:
                        // Appends the raw value, e.g. progress 45 shows the progress label
                        // followed by "45%".
                        message = getString(R.string.firmware_upgrade_new_dialog_update_progress) + progress + "%";
                        break;
                    case 3:
                        message = getString(R.string.firmware_upgrade_new_dialog_update_finish);
                        break;
                    case 4:
                        message = getString(R.string.firmware_upgrade_new_dialog_update_start);
                        break;
                    case 5://烧录完毕（只返回烧录完成度）
                        // In step 5, a progress of exactly 100 switches to the finished-wait text.
                        // Any other value shows a percentage, as step 2 does.
                        if (progress == 100) {
                            message = getString(R.string.firmware_upgrade_new_dialog_update_finish_wait);
                        } else {
                            message = getString(R.string.firmware_upgrade_new_dialog_update_progress) + progress + "%";
                        }
                        break;
                    case 6://重启
                        message = getString(R.string.firmware_upgrade_new_dialog_update_finish_reborn);
                        break;
                }
                mProgressDialog.setMessage(message);
                LogUtil.d(TAG, message);

                // Step 6 ends the flow: the dialog closes, the presenter stops, a toast shows and
                // the screen finishes.
                if (step == 6) {//重启，固件更新结束
                    dismissDialog();
                    mPresenter.stop();
                    ToastUtil.show(R.string.firmware_upgrade_new_dialog_update_finish_reborn);
                    LogUtil.d(TAG, "固件更新完成，跑步机重启中...");
                    finish();
                }
            }
        });
    }

    @Override
    public void showSDSProgress(String step, String progress) {
        // Unlike showProgress, this runs on the calling thread. Step and progress arrive as
        // strings, and progress is appended verbatim.
        String finishStr;
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(FirmwareUpgradeNewActivity.this, getString(R.string.firmware_upgrade_new_dialog_update_title),
                    getString(R.string.firmware_upgrade_new_dialog_update_wait), true, false);
        }
        // "0" to "6" are stages and "-1" to "-7" are their failures, each shown with progress as a
        // percentage. Any other code shows the retry text without a percentage.
        switch (step) {
            case "0":
                finishStr = getString(R.string.firmware_upgrade_new_update_init) + progress + "%";
                break;
            case "1":
                finishStr = getString(R.string.firmware_upgrade_new_start_download) + progress + "%";
                break;
            case "2":
                finishStr = getString(R.string.firmware_upgrade_new_decompress) + progress + "%";
                break;
            case "3":
                finishStr = getString(R.string.firmware_upgrade_new_start_verifi) + progress + "%";
                break;
            case "4":
                finishStr = getString(R.string.firmware_upgrade_new_start_flash) + progress + "%";
                break;
            case "5":
                finishStr = getString(R.string.firmware_upgrade_new_system_reborn) + progress + "%";
                break;
            case "6":
                finishStr = getString(R.string.firmware_upgrade_new_update_success) + progress + "%";
                break;


            case "-1":
                finishStr = getString(R.string.firmware_upgrade_new_init_fail) + progress + "%";
                break;
            case "-2":
                finishStr = getString(R.string.firmware_upgrade_new_download_fail) + progress + "%";
                break;
            case "-3":
                finishStr = getString(R.string.firmware_upgrade_new_decompress_fail) + progress + "%";
                break;
            case "-4":
                finishStr = getString(R.string.firmware_upgrade_new_verify_fail) + progress + "%";
                break;
            case "-5":
                finishStr = getString(R.string.firmware_upgrade_new_burning_fail) + progress + "%";
                break;
            case "-6":
                finishStr = getString(R.string.firmware_upgrade_new_reborn_fail) + progress + "%";
                break;
            case "-7":
                finishStr = getString(R.string.firmware_upgrade_new_update_fail_reborn) + progress + "%";
                break;
            default:
                finishStr = getString(R.string.firmware_upgrade_new_update_fail_retry);
                break;


        }
        LogUtils.d(finishStr);
        mProgressDialog.setMessage(finishStr);
        // && binds tighter than ||, so this finishes on step "5" with progress "100", or on step
        // "6" with any progress.
        if (step.equals("5") && progress.equals("100") || step.equals("6")) {//回馈5和6要重启
            dismissDialog();
            mPresenter.stop();
            ToastUtil.show(getString(R.string.firmware_upgrade_new_update_success1));
            finish();
        }
        // Negative codes such as "-3" parse below zero and end the screen with the failure toast.
        // Stage codes fall through unchanged.
        if (Integer.parseInt(step) < 0) {
            mPresenter.stop();
            dismissDialog();
            ToastUtil.show(getString(R.string.firmware_upgrade_new_update_fail));
            finish();
        }
    }

    /**
     * Dismisses the dialog and nulls the field, so the next show method creates a fresh one.
     * Repeated calls do nothing.
     */
    public void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
