/*
 * Lets a first-time user either start connecting to the device or open an image dialog about the
 * treadmill. The connect button first checks that the phone is on WiFi, and offers to open
 * wireless settings if it is not. Otherwise it shows a progress dialog and asks the server whether
 * a connection is possible. The answer comes back through an IsConnectRunInterface callback:
 * success opens DeviceSearchActivity and closes this screen, and any other outcome shows the
 * NoWifi image dialog. The pending call and the progress dialog are kept in fields so onDestroy
 * can cancel and dismiss them.
 */
package com.fenlatia.xqiao.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.fenlatia.xqiao.model.http.IsConnectBean;
import com.fenlatia.xqiao.ui.view.ImageDialog;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.IsConnectRunInterface;
import com.fenlatia.xqiao.util.ProgressDialogUtil;

import retrofit2.Call;

public class FirstUseActivity extends BaseActivity {

    @BindView(R.id.btn_first_use_side)
    Button btnFirstUseSide;
    @BindView(R.id.btn_first_use_no_treadmill)
    Button btnFirstUseNoTreadmill;
    /**
     * Latest connection-check request, kept so onDestroy can cancel it; it stays null until the
     * connect button is pressed while on WiFi.
     */
    private Call<IsConnectBean> mIsConnectBeanCall;
    /**
     * Set only when a connection check starts; both callback branches and onDestroy dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_first_use;
    }

    @OnClick({R.id.btn_first_use_side, R.id.btn_first_use_no_treadmill})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_first_use_side:
                connectDevice();
                break;
            case R.id.btn_first_use_no_treadmill:
                ImageDialog errorDialog = new ImageDialog(this);
                errorDialog.setDialogType(ImageDialog.DialogType.SeeTreadmill);
                errorDialog.show();
                break;
        }
    }

    /**
     * Turns the server reply into exactly one callback. canConnect runs only when is_connect is 1
     * and status_code is 200, so a reply with is_connect 1 and status 500 still goes to
     * notConnect, as do HTTP errors and network failures.
     */
    private void isConnect(final IsConnectRunInterface runInterface) {
        mIsConnectBeanCall = RetrofitHelper.getInstance().getApiService().isConnet();
        mIsConnectBeanCall.enqueue(new MyCallBack<IsConnectBean>() {
            @Override
            public void onSuccess(Call<IsConnectBean> call, IsConnectBean response) {
                Log.d(TAG, response.toString());
                if (response.getIs_connect() == 1 && response.getStatus_code() == 200) {
                    runInterface.canConnect();
                } else {
                    runInterface.notConnect();
                }
            }

            @Override
            public void onError(Call<IsConnectBean> call, int code, String message) {
                runInterface.notConnect();
            }

            @Override
            public void onFail(Call<IsConnectBean> call, Throwable t) {
                runInterface.notConnect();
            }
        });
    }

    private void connectDevice() {
        if (!AppUtils.isWifiConnected(this)) {
            // The dialog is not cancelable, so the user must pick a button: the positive one opens
            // wireless settings, and the negative one only closes the dialog.
            new AlertDialog.Builder(this).setPositiveButton("前往", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils.openWirelessSettings(FirstUseActivity.this);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setCancelable(false).setMessage("是否前往设置中打开WiFi").show();

        } else {
            progressDialog = ProgressDialogUtil.show(this);
            isConnect(new IsConnectRunInterface() {

                @Override
                public void canConnect() {
                    FirstUseActivity.this.progressDialog.dismiss();
                    // Calling finish() after starting the search screen takes this screen off the
                    // back stack.
                    DeviceSearchActivity.actionStart(FirstUseActivity.this, true);
                    finish();
                }

                @Override
                public void notConnect() {
                    FirstUseActivity.this.progressDialog.dismiss();
                    ImageDialog errorDialog = new ImageDialog(FirstUseActivity.this);
                    errorDialog.setDialogType(ImageDialog.DialogType.NoWifi);
                    errorDialog.show();

                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a check that may still be pending and dismisses a progress dialog that is still
        // showing, so neither outlives the activity; the isShowing test skips a dialog already
        // closed by a callback.
        RetrofitHelper.getInstance().cancel(mIsConnectBeanCall);
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        super.onDestroy();
    }

}
