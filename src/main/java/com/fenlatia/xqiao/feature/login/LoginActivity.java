/*
 * Decides on launch whether a saved token lets the user skip straight to MainActivity; otherwise
 * it shows a WeChat login button. Tapping the button checks that WeChat is installed, starts the
 * request through WXEntryActivity and shows a progress dialog. A broadcast on the
 * "com.fenlatia.xqiao.login" action then either opens MainActivity or just dismisses the dialog.
 * The receiver is registered in onCreate and unregistered in onDestroy, and mProgressDialog is
 * shared by the click path, the receiver and teardown.
 */
package com.fenlatia.xqiao.feature.login;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.app.MyApplication;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.feature.activity.MainActivity;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbUser;
import com.fenlatia.xqiao.model.http.LoginBean;
import com.fenlatia.xqiao.model.http.LoginBody;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.ProgressDialogUtil;
import com.fenlatia.xqiao.util.ToastUtil;
import com.fenlatia.xqiao.wxapi.WXEntryActivity;

import retrofit2.Call;

public class LoginActivity extends BaseActivity {

  @BindView(R.id.ll_login_weixin) LinearLayout llLoginWeixin;

  /**
   * Stays null until weixinLogin shows a dialog, which is why every reader checks it for null
   * first.
   */
  private ProgressDialog mProgressDialog;

  /**
   * WXEntryActivity broadcasts the WeChat login result with the boolean extra "success".
   */
  private final BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      // A missing extra reads as false and counts as failure; failure only dismisses the dialog
      // and leaves this screen open so the user can try again.
      if (intent.getBooleanExtra("success", false)) {
        weixinFinish();
      } else if (mProgressDialog != null) {
        mProgressDialog.dismiss();
      }
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    init();
    // Registration happens even when init has already called finish(), so the unregisterReceiver
    // in onDestroy always has a matching registration; unregistering a receiver that was never
    // registered throws IllegalArgumentException.
    registerReceiver(mLoginReceiver, new IntentFilter("com.fenlatia.xqiao.login"));
  }

  private boolean isLogin() {
    // TextUtils.isEmpty treats null and "" alike, so both a missing token and an empty one mean
    // not logged in.
    return ! TextUtils.isEmpty(SharedPreferenceUtil.getToken());
  }

  @Override public int getLayoutId() {
    return R.layout.activity_login;
  }

  public void init() {
    setTitle("");

    if (isLogin()) {
      MainActivity.actionStart(this);
      // Finishing after starting MainActivity removes the login screen, so Back from MainActivity
      // does not return here.
      finish();
      LogUtil.d(TAG, "直接登陆");
    } else {
      if (mProgressDialog != null && mProgressDialog.isIndeterminate()) {
        mProgressDialog.dismiss();
      }
      LogUtil.w(TAG, "需要登陆");
    }
  }

  @Override public boolean isShowBackIcon() {
    return false;
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @OnClick(R.id.ll_login_weixin)
  public void onClick() {
    weixinLogin();
  }

  /**
   * 微信登陆
   */
  private void weixinLogin() {
    // MyApplication.wxApi is dereferenced here, so it must be set before the button is tapped.
    if (! MyApplication.wxApi.isWXAppInstalled()) {
      ToastUtil.show("请安装微信");
    } else {
      WXEntryActivity.requestWXLogin(this);
      // The dialog is shown after the request starts and stays up until the receiver or onDestroy
      // dismisses it.
      mProgressDialog = ProgressDialogUtil.show(this);
    }
  }

  /**
   * Called from the receiver on success; finish() keeps the login screen off the back stack.
   */
  public void weixinFinish() {
    MainActivity.actionStart(this);
    finish();
  }

  /**
   * Posts fixed credentials; on success it stores the returned token and user id and opens
   * MainActivity, while onError and onFail take no action.
   */
  private void testLogin() {
    Call<LoginBean> loginBeanCall =
        RetrofitHelper.getInstance().getApiService().login(new LoginBody("13800000000", "TEST_PASSWORD"));

    loginBeanCall.enqueue(new MyCallBack<LoginBean>() {
      @Override public void onSuccess(Call<LoginBean> call, LoginBean response) {
        // Stored DbUser records are deleted before the new token and id are saved, so no record
        // from an earlier login remains alongside them.
        RealmHelper.delete(DbUser.class);

        SharedPreferenceUtil.putToken(response.getData().getToken());
        SharedPreferenceUtil.putUserId(response.getData().getUser_id());

        MainActivity.actionStart(LoginActivity.this);
      }

      @Override public void onError(Call<LoginBean> call, int code, String errorMsg) {

      }

      @Override public void onFail(Call<LoginBean> call, Throwable t) {

      }
    });
  }

  public static void actionStart(Context context) {
    Intent intent = new Intent(context, LoginActivity.class);
    context.startActivity(intent);
  }

  @Override protected void onDestroy() {
    // Only an indeterminate dialog is dismissed here, before the receiver is unregistered and the
    // window goes away.
    if (mProgressDialog != null && mProgressDialog.isIndeterminate()) {
      mProgressDialog.dismiss();
    }
    unregisterReceiver(mLoginReceiver);
    super.onDestroy();
  }
}
