/*
 * Connects over TCP to a treadmill at the IP passed in the intent, asks for its state and opens
 * the run screen that matches it. init reads IP, MAC and the saved last mode, and connectSocket
 * checks Wi-Fi and connects on port 12304. onConnect saves MAC and host, starts a 3-second timer
 * and sends a status query; replies reach handleData through onReceived. A type 0x01 reply with
 * power 2 picks a mode through syncRun, and a 0x03 reply closes the screen if the device is busy.
 * If no run screen has opened when the timer fires, onTimerFinished replays the last mode.
 */
package com.fenlatia.xqiao.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbLastFreeRun;
import com.fenlatia.xqiao.model.db.DbLastImitateRun;
import com.fenlatia.xqiao.model.db.DbLastPlanRun;
import com.fenlatia.xqiao.model.db.DbRunInfo;
import com.fenlatia.xqiao.model.http.LastRunInfoPlan;
import com.fenlatia.xqiao.socket.codec.decode.DataModel01;
import com.fenlatia.xqiao.socket.codec.decode.DataModel03;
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

import io.realm.Realm;

import java.util.List;

import retrofit2.Call;

public class ConnectActivity extends BaseActivity implements TimerUtil
    .TimerListener, TcpCallback {

  private static final String IP = "ip";
  private static final String MAC = "mac";
  @BindView(R.id.tv_connect_tips)
  TextView tvConnectTips;
  @BindView(R.id.btn_wifi_config_confirm)
  Button btnWifiConfigConfirm;
  /**
   * Created only in onConnect; startRun and startImitateRun cancel it without a null check, so
   * they must run after a connection.
   */
  private CountDownTimer mCountDownTimer;
  /**
   * Mode to resume when no reply decides it; starts as the saved last mode and syncRun overwrites
   * it with 33, 35 or 0.
   */
  private int mLastMode;
  private Call<LastRunInfoPlan> mLastRunInfoBeanCall;
  private Realm mRealm;
  /**
   * Chooses the button's action: retry when true, cancel and leave when false.
   */
  private boolean connectFailed = false;
  private String mIp, mMac;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mRealm = Realm.getDefaultInstance();
    // Clears the saved free and plan run records; saveLastRun writes a new plan record when the
    // server returns one.
    RealmHelper.delete(DbLastFreeRun.class);
    RealmHelper.delete(DbLastPlanRun.class);
    init();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_connect;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The listener is set only while in front; onPause removes it, so replies arriving while
    // paused are not handled.
    TcpClient.getInstance().setOnMessageRecListener(this);
  }

  public void init() {
    mIp = getIntent().getStringExtra(IP);
    mMac = getIntent().getStringExtra(MAC);
    mLastMode = SharedPreferenceUtil.getLastMode();
    connectSocket();
  }

  @Override
  protected void onPause() {
    TcpClient.getInstance().setOnMessageRecListener(null);
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // Cancelling the pending plan request keeps its callback from starting a run after the screen
    // is gone; onFail sees isCanceled.
    RetrofitHelper.getInstance().cancel(mLastRunInfoBeanCall);
    if (mCountDownTimer != null)
      mCountDownTimer.cancel();
    mRealm.close();
    super.onDestroy();
  }

  public static void actionStart(Context context, String mac, String ip) {
    Intent intent = new Intent(context, ConnectActivity.class);
    intent.putExtra(IP, ip);
    intent.putExtra(MAC, mac);
    context.startActivity(intent);
  }

  private void connectSocket() {
    // With no IP the screen only logs and stays open.
    if (TextUtils.isEmpty(mIp)) {
      LogUtil.e(TAG, "Ip is empty!");
    }
    else if (!AppUtils.isWifiConnected(this)) {
      // No connection is tried without Wi-Fi; the dialog can open wireless settings, but returning
      // does not call connectSocket again.
      new AlertDialog.Builder(this)
          .setPositiveButton("前往", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              AppUtils.openWirelessSettings(ConnectActivity.this);
            }
          })
          .setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
          })
          .setCancelable(false)
          .setMessage("是否前往设置中打开WiFi")
          .setTitle("非WiFi环境")
          .show();
    }
    else {
      tvConnectTips.setText("正在为您连接");
      // The result arrives later through onConnect or onConnectFailed.
      TcpClient.getInstance().connect(mIp, 12304);
      btnWifiConfigConfirm.setText("取消本次连接");
    }
  }

  /**
   * Sends a type-11 command with cmd and data both 0; the reply comes back through onReceived into
   * handleData.
   */
  private void QueryStatus() {
    CmdModel11 cmdModel11 = new CmdModel11();
    cmdModel11.setCmd(0);
    cmdModel11.setData(0);
    TcpClient.getInstance().send(new Encode11().encode(cmdModel11));
    LogUtil.i(TAG, "查询跑步机状态");
  }

  private void handleData(int cmdType, int[] data) {
    switch (cmdType) {
      case 0x01:
        DataModel01 data01 = new Decode01().decode(data);
        if (data01 != null) {
          // Power 2 syncs the reported mode, power 4 reports an error, and other values are
          // ignored, leaving the timer to decide.
          switch (data01.getPower()) {
            case 2:
              syncRun(data01.getMode());
              break;
            case 4:
              showError(data01);
              break;
            default:
              break;
          }
        }
        break;
      case 0x03:
        Decode03 decode03 = new Decode03();
        DataModel03 dataModel03 = decode03.decode(data);
        // Status 1 lets the flow go on; any other value shows the busy message and closes the
        // screen.
        if (dataModel03.getWifiStatus() == 1) {
          LogUtil.i(TAG, "跑步机可以使用");
        }
        else {
          ToastUtil.show(getString(R.string.app_wifi_is_busy));
          LogUtil.w(TAG, "跑步机有人使用！");
          finish();
        }
        break;
    }
  }

  private void showError(DataModel01 data01) {
    int errorCode = data01.getError();
    // Codes 1 to 12 index error_list directly, so code 3 shows the fourth entry; other codes are
    // only logged.
    if (data01.getError() > 12 || data01.getError() < 1) {
      LogUtil.e(TAG, "error state error,error=" + data01.getError());
    }
    else {
      String errorStr = getResources().getStringArray(R.array.error_list)
          [errorCode];
      ToastUtil.show(errorStr);
    }
  }

  private void syncRun(int mode) {
    switch (mode) {
      // 33 resumes a plan run fetched from the server, 0 to 3 all become mode 0, and 35 resumes an
      // imitate run; other modes do nothing.
      case 33:
        mLastMode = 33;
        getPlanRun();
        break;
      case 0:
      case 1:
      case 2:
      case 3:
        mLastMode = 0;
        startRun(0);
        break;
      case 35:
        mLastMode = 35;
        startImitateRun();
        break;
    }
  }

  private void startImitateRun() {
    DbLastImitateRun dbLastImitateRun =
        mRealm.where(DbLastImitateRun.class).findFirst();
    // Resuming needs a saved imitate run record; without one it falls back to mode 0.
    if (null != dbLastImitateRun) {
      mCountDownTimer.cancel();
      ImitateRunActivity.actionStart(this);
      finish();
    }
    else {
      startRun(0);
    }
  }

  private void getPlanRun() {
    mLastRunInfoBeanCall = RetrofitHelper.getInstance().getApiService()
        .lastRunPlan();
    mLastRunInfoBeanCall.enqueue(new MyCallBack<LastRunInfoPlan>() {
      @Override
      public void onSuccess(Call<LastRunInfoPlan> call,
                            LastRunInfoPlan response) {
        List<DbRunInfo> list = response.getLists().getRun_info_list();
        // A non-empty list replaces all stored run info, saves the plan position and starts mode
        // 33; a null or empty list starts mode 0.
        if (null != list && list.size() > 0) {
          RealmHelper.delete(DbRunInfo.class);
          RealmHelper.copyToRealmOrUpdate(response.getLists().getRun_info_list());
          saveLastRun(response.getLists());
          startRun(33);
        }
        else {
          startRun(0);
        }
      }

      @Override
      public void onError(Call<LastRunInfoPlan> call, int code,
                          String message) {
        ToastUtil.show(message);
        startRun(0);
      }

      @Override
      public void onFail(Call<LastRunInfoPlan> call, Throwable t) {
        // A call cancelled in onDestroy must not start a run.
        if (!call.isCanceled())
          startRun(0);
      }
    });
  }

  private void saveLastRun(LastRunInfoPlan.ListsBean data) {
    DbLastPlanRun dbLastPlanRun = new DbLastPlanRun();
    dbLastPlanRun.setLastPlanName(getPlanName(data.getCurrent_plan_detail().getPlan_name()));
    dbLastPlanRun.setLastPlanId(data.getCurrent_plan_detail().getId());
    dbLastPlanRun.setLastRunDays(data.getCurrent_plan_detail().getDays());
    dbLastPlanRun.setLastRunDayIndex(data.getCurrent_day_sort());
    dbLastPlanRun.setLastRunInfoIndex(data.getCurrent_info_sort());
    dbLastPlanRun.setLastRunInfoSecond(data.getConsumed_seconds());
    dbLastPlanRun.setIfDayOver(data.getIfDayOver());
    dbLastPlanRun.setIfInfoOver(data.getIfInfoOver());
    RealmHelper.copyToRealmOrUpdate(dbLastPlanRun);
  }

  /**
   * Removes every colon: "A:B:C" splits into A, B and C and joins back as "ABC".
   */
  private String getPlanName(String name) {
    String[] planNameArray = TextUtils.split(name, ":");
    StringBuilder planNameBuffer = new StringBuilder();
    for (String aPlanNameArray : planNameArray) {
      planNameBuffer.append(aPlanNameArray);
    }
    return planNameBuffer.toString();
  }

  /**
   * Cancels the timer before leaving so onTimerFinished cannot open a second run screen, then
   * finishes this one.
   */
  private void startRun(int mode) {
    mCountDownTimer.cancel();
    RunActivity.actionStart(this, mode);
    finish();
  }

  @Override
  public void onTimerFinished() {
    syncRun(mLastMode);
    LogUtil.i(TAG, "没有收到跑步机状态，恢复上次跑步状态， mode= " + mLastMode);
  }

  @OnClick(R.id.btn_wifi_config_confirm)
  public void onViewClicked() {
    // After a failed connection the button retries; otherwise it drops all connections and leaves.
    if (connectFailed)
      connectSocket();
    else {
      TcpClient.getInstance().disconnectAll();
      finish();
    }
  }

  @Override
  public void onConnect(boolean reconnect) {
    connectFailed = false;
    // The 3000 ms timer starts only on connect and gives the device that long to answer the status
    // query.
    mCountDownTimer = TimerUtil.timer(3000, this);
    // MAC and host are saved only after a successful connection.
    SharedPreferenceUtil.putLastMac(mMac);
    SharedPreferenceUtil.putHost(mIp);
    QueryStatus();
    LogUtil.i(TAG, "连接成功，正在初始化数据");
    tvConnectTips.setText("正在初始化数据");
  }

  @Override
  public void onDisconnect() {
  }

  @Override
  public void onConnectFailed() {
    // Sets the button up to retry through connectSocket.
    connectFailed = true;
    tvConnectTips.setText("连接失败");
    btnWifiConfigConfirm.setText("重试");
  }

  @Override
  public void onReceived(int dataType, int[] data) {
    handleData(dataType, data);
  }

}
