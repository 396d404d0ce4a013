/*
 * Lists nearby devices that announce themselves by UDP, asks the server whether each needs new
 * firmware, and upgrades a tapped device over TCP. init wipes the DbDeviceInfo table, and the
 * adapter and tip text then follow a live query over it, so each row the server answer inserts
 * refreshes the list. Every UDP packet first registers unseen MACs through checkDevice and
 * checkFirmwareUpgrade. While an upgrade is tracked (mOldInfo set), the packet also goes to
 * checkIsSucceed, which reads the update state or a version change to drive the progress dialog
 * and clear the row's isUpdate flag. Tapping a row connects TCP and sends the stop and upgrade
 * commands.
 */
package com.fenlatia.xqiao.ui.activity;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbDeviceInfo;
import com.fenlatia.xqiao.model.http.FirmwareUpgradeBean;
import com.fenlatia.xqiao.model.http.FirmwareUpgradeBody;
import com.fenlatia.xqiao.socket.codec.decode.DataModel03;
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
import com.fenlatia.xqiao.ui.adapter.DeviceListAdapter;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.ProgressDialogUtil;
import com.fenlatia.xqiao.util.ToastUtil;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 固件升级界面
 */
public class FirmwareUpgradeActivity extends BaseActivity {

  @BindView(R.id.rv_device_list)
  RecyclerView rvDeviceList;
  @BindView(R.id.tv_firmware_upgrade_tips)
  TextView tvFirmwareUpgradeTips;
  private UdpClient mUdpClient;
  private Call<FirmwareUpgradeBean> mFirmwareUpgradeBeanCall;

  /**
   * The device picked for upgrade. Non-null means packets are also checked for upgrade progress,
   * and it is reset to null once success is seen.
   */
  private DbDeviceInfo mOldInfo = null;

  /**
   * Holds the MACs already sent to the server in this session, so each device is queried once.
   */
  private List<String> mAllDevices; //所有设备

  private DeviceListAdapter mDeviceListAdapter;
  private String mIp;
  /**
   * The version code the tapped device had when tapped. Packets reporting the same wifiVersion
   * mean the old firmware is still running.
   */
  private int mLastUpgradeCode = 0;
  private ProgressDialog upgradeDialog;
  private long mLastTime;
  /**
   * Stops repeated state-2 packets from restarting the progress animation; it is reset on each
   * tap.
   */
  private boolean animaStart = false;
  private ValueAnimator valueAnimator;
  private ProgressDialog mProgressDialog;
  private Realm mRealm;
  /**
   * A live query backing the adapter; positions in it match the rows on screen.
   */
  private RealmResults<DbDeviceInfo> mValidDeviceList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }

  @Override
  protected void onResume() {
    super.onResume();
    startSearchDevice();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Closes the UDP listener and every TCP connection. onResume opens a new listener, but TCP
    // reconnects only on the next tap.
    mUdpClient.close();
    TcpClient.getInstance().disconnectAll();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_firm_updrade;
  }

  public void init() {

    // Clearing the table first means the list only shows devices heard while this screen is open.
    mRealm = Realm.getDefaultInstance();
    mRealm.beginTransaction();
    mRealm.where(DbDeviceInfo.class).findAll().deleteAllFromRealm();
    mRealm.commitTransaction();
    //从数据库中获取有效固件信息
    mValidDeviceList = mRealm.where(DbDeviceInfo.class).findAll();

    //注册数据库变化监听
    mValidDeviceList.addChangeListener(new RealmChangeListener<RealmResults<DbDeviceInfo>>() {
      // Runs after each commit to the table, including the async inserts from checkFirmwareUpgrade
      // and the isUpdate resets in checkIsSucceed.
      @Override
      public void onChange(RealmResults<DbDeviceInfo> element) {
        //只要数据库中的数据发生变化就更新Adapter中的数据
        mDeviceListAdapter.notifyDataSetChanged();

        //更新需要升级的设备的数量
        RealmResults<DbDeviceInfo> needUpdates = element.where().equalTo("isUpdate", 1).findAll();

        // For example, two rows with isUpdate equal to 1 show the count text with 2.
        if (needUpdates.size() > 0) {
          tvFirmwareUpgradeTips
              .setText(getString(R.string.firmware_upgrade_count, needUpdates.size()));
        } else {
          tvFirmwareUpgradeTips.setText(getString(R.string.firmware_upgrade_no_upgrade));
        }
      }
    });

    mAllDevices = new ArrayList<>();
    tvFirmwareUpgradeTips.setText("正在检查更新，请稍等...");
    mDeviceListAdapter = new DeviceListAdapter(R.layout.item_device_list,
        mValidDeviceList
    );
    rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
    rvDeviceList.setAdapter(mDeviceListAdapter);
    // Fires for clicks on child views the adapter registers; position indexes the same live
    // results the adapter shows.
    rvDeviceList.addOnItemTouchListener(new OnItemChildClickListener() {
      @Override
      public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        mOldInfo = mValidDeviceList.get(position);
        // The version is recorded before connecting, so a later packet with a different version
        // counts as a finished upgrade.
        mLastUpgradeCode = mOldInfo.getVersionCode();
        animaStart = false;
        mIp = mOldInfo.getIp();
        connectTcp();
      }
    });
  }

  /**
   * 监听设备发出的UDP消息
   */
  private void startSearchDevice() {

    // Listens on UDP port 19032. A new client is made on every resume because onStop closes the
    // old one.
    mUdpClient = new UdpClient(19032);
    mUdpClient.setOnUdpDataReceived(new UdpDataListener() {
      @Override
      public void onUdpTimeout() {

      }

      @Override
      public void onUdpDataReceived(UdpData udpData) {
        // The first packet received dismisses the searching dialog.
        mProgressDialog.dismiss();
        if (udpData != null) {
          LogUtil.d(TAG, udpData.toString());
          checkDevice(udpData);
          if (mOldInfo != null) {
            checkIsSucceed(udpData);
          }
        }
      }
    });
    //开始监听UDP消息
    mUdpClient.receiveUdp();

    //显示Dialog
    showDialog();
  }

  /**
   * Ignores packets from other MACs. When the version still matches, it acts on the reported
   * update state; otherwise it treats the upgrade as done and clears the row's flag.
   */
  private void checkIsSucceed(final UdpData udpData) {
    LogUtil.d(TAG, udpData.toString());
    if (udpData.getMac().equals(mOldInfo.getMac())) {

      if (mLastUpgradeCode == udpData.getWifiVersion()) {
        //如果版本号没有变化，说明还没升级完成
        LogUtil.d(TAG, "升级码没有改变");
        // The upgrade dialog is created once and reused for later upgrades.
        if (upgradeDialog == null) {
          upgradeDialog = ProgressDialogUtil.show(this, false);
        } else if (!upgradeDialog.isShowing()) {
          upgradeDialog.show();
        }
        // The state handling is posted to the main thread, where the dialog messages and the
        // animator run.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // Handles states 1 through 5 (entered, in progress, stopped, failed, success); any
            // other value changes nothing.
            switch (udpData.getUpdateState()) {
              case 1:
                LogUtil.d(TAG, "进入升级");
                upgradeDialog.setMessage("进入升级");
                break;
              case 2:
                //开始升级
                if (!animaStart) {
                  showPercent();
                }
                break;
              case 3:
                //表示停止升级
                LogUtil.d(TAG, "升级完成");
                upgradeDialog.setMessage("升级完成");
                if (valueAnimator != null) {
                  valueAnimator.cancel();
                }
                break;
              case 4:
                //表示升级失败
                LogUtil.d(TAG, "升级失败");
                upgradeDialog.setMessage("升级失败");
                if (valueAnimator != null) {
                  valueAnimator.cancel();
                }
                break;
              case 5:
                //升级成功
                if (valueAnimator != null) {
                  valueAnimator.cancel();
                }
                upgradeDialog.dismiss();
                upgradeDialog.setMessage("正在升级100%");
                ToastUtil.show("升级成功，正在重启...");
                //更新数据库
                mRealm.beginTransaction();
                DbDeviceInfo realmDeviceInfo = mRealm.where(DbDeviceInfo.class)
                    .equalTo("mac", udpData.getMac()).findFirst();
                realmDeviceInfo.setIsUpdate(0);
                mRealm.commitTransaction();
                // Clearing mOldInfo stops progress tracking, so later packets from this device
                // only go through checkDevice.
                mOldInfo = null;
                break;
            }
          }
        });
      } else {
        //版本号改变，说明升级完成
        if (valueAnimator != null) {
          valueAnimator.cancel();
        }
        if (upgradeDialog != null) {
          upgradeDialog.dismiss();
          upgradeDialog.setMessage("正在升级100%");
        }
        ToastUtil.show("升级成功，正在重启...");
        //更新数据库
        mRealm.beginTransaction();
        DbDeviceInfo realmDeviceInfo = mRealm.where(DbDeviceInfo.class)
            .equalTo("mac", udpData.getMac()).findFirst();
        realmDeviceInfo.setIsUpdate(0);
        mRealm.commitTransaction();
        mOldInfo = null;
        mLastUpgradeCode = udpData.getUpdateState();
      }
    }
  }

  /**
   * 开始显示升级进度
   */
  private void showPercent() {
    // The percentage is based on time and is not reported by the device: it rises linearly from 0
    // to 98 over 30 seconds, about 3.3 per second. It is cancelled when state 3, 4 or 5 or a new
    // version arrives.
    LogUtil.d(TAG, "开始升级");
    valueAnimator = ValueAnimator.ofInt(0, 98);
    valueAnimator.setDuration(30000);
    valueAnimator.setInterpolator(new LinearInterpolator());
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        upgradeDialog.setMessage("正在升级" + animation.getAnimatedValue() + "%");
      }
    });
    valueAnimator.start();
    animaStart = true;
  }


  /**
   * Sends the MAC and current firmware version to the server. On success it builds a row from the
   * packet, adds the server's nickname and isUpdate flag, and stores it. The field keeps the most
   * recent call, and onDestroy cancels it.
   */
  private void checkFirmwareUpgrade(final UdpData udpData) {
    FirmwareUpgradeBody firmwareUpgradeBody = new FirmwareUpgradeBody();
    firmwareUpgradeBody.setMac(udpData.getMac());

    //设备的码
    firmwareUpgradeBody.setCode(udpData.getWifiVersion());
    mFirmwareUpgradeBeanCall = RetrofitHelper.getInstance().getApiService()
        .checkFirmwareUpgrade(firmwareUpgradeBody);
    mFirmwareUpgradeBeanCall.enqueue(new MyCallBack<FirmwareUpgradeBean>() {
      @Override
      public void onSuccess(Call<FirmwareUpgradeBean> call, FirmwareUpgradeBean response) {
        final DbDeviceInfo deviceInfo = new DbDeviceInfo();
        deviceInfo.setMac(udpData.getMac());
        deviceInfo.setIp(udpData.getIp());
        deviceInfo.setVersionCode(udpData.getWifiVersion());
        deviceInfo.setName(response.getData().getNickname());
        deviceInfo.setIsUpdate(response.getData().getIsUpdate());

        //将其添加到数据库
        mRealm.executeTransactionAsync(new Realm.Transaction() {
          @Override
          public void execute(Realm realm) {
            realm.insertOrUpdate(deviceInfo);
          }
        });
      }

      @Override
      public void onError(Call<FirmwareUpgradeBean> call, int code, String message) {
        // Only 411 and 400 give feedback. Other codes are silent, and the device never appears in
        // the list. After a network failure the MAC is checked again on its next packet.
        if (code == 411) {
          LogUtil.w(TAG, "设备非法！");
          ToastUtil.show("设备非法！");
        } else if (code == 400) {
          LogUtil.e(TAG, "固件检查错误！");
          ToastUtil.show("固件检查错误！");
        }
      }

      @Override
      public void onFail(Call<FirmwareUpgradeBean> call, Throwable t) {
        LogUtil.e(TAG, "固件检查请求失败");
        mAllDevices.remove(udpData.getMac());
      }
    });

  }

  //检查是否是新设备
  private void checkDevice(UdpData udpData) {

    //如果设备不存在
    if (!mAllDevices.contains(udpData.getMac())) { //不存在
      // The MAC is added before the request is sent, so packets arriving while it is pending do
      // not start a second request.
      mAllDevices.add(udpData.getMac());

      //请求接口
      checkFirmwareUpgrade(udpData);
    }
  }

  @Override
  protected void onDestroy() {
    // The listener is removed and the request cancelled before the Realm closes, because their
    // callbacks use the live results and mRealm.
    mValidDeviceList.removeAllChangeListeners();
    RetrofitHelper.getInstance().cancel(mFirmwareUpgradeBeanCall);
    mRealm.close();
    super.onDestroy();
  }

  /**
   * Creates the dialog on first use and shows it again on later resumes if it is hidden.
   */
  private void showDialog() {
    if (mProgressDialog == null) {
      mProgressDialog = ProgressDialogUtil.show(this);
    } else if (!mProgressDialog.isShowing()) {
      mProgressDialog.show();
      LogUtil.d(TAG, "show");
    }
  }

  /**
   * Connects to port 12304 of the tapped device; an empty IP only logs. The retry button in the
   * failure dialog calls this again, which reconnects and sets a new listener.
   */
  private void connectTcp() {
    if (TextUtils.isEmpty(mIp)) {
      LogUtil.e(TAG, "Ip is empty!");
    } else {
      TcpClient.getInstance().connect(mIp, 12304);

      TcpClient.getInstance().setOnMessageRecListener(new TcpCallback() {
        @Override
        public void onConnect(boolean reConnect) {

          // Once connected, the stop command goes first and the upgrade command right after it.
          stopRun();//发送关机命令

          firmwareUpgrade();//发送固件升级命令
        }

        @Override
        public void onConnectFailed() {
          new AlertDialog.Builder(FirmwareUpgradeActivity.this)
              .setTitle("错误")
              .setMessage("连接失败，请重试")
              .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                  connectTcp();
                }
              }).create().show();
        }

        @Override
        public void onDisconnect() {

        }

        @Override
        public void onReceived(int dataType, int[] dataHex) {
          handleData(dataType, dataHex);
        }
      });
    }
  }

  private void firmwareUpgrade() {
    TcpClient.getInstance().send(new Encode17().encode(new CmdModel17()));
  }

  private void stopRun() {
    //关机
    CmdModel11 cmdModel11 = new CmdModel11();
    cmdModel11.setCmd(1);
    cmdModel11.setData(1);
    TcpClient.getInstance().send(new Encode11().encode(cmdModel11));
    LogUtil.i(TAG, "关机命令");
  }

  //接收到数据的处理
  private void handleData(int dataType, int[] dataHex) {

    switch (dataType) {
      case 3:

        DataModel03 dataModel03 = new Decode03().decode(dataHex);
        //在启动升级之前判断当前机器不被使用
        if (dataModel03.getWifiStatus() == 1) {
          LogUtil.i(TAG, "跑步机可以使用");
        } else {
          mProgressDialog.dismiss();
          new AlertDialog.Builder(FirmwareUpgradeActivity.this)
              .setTitle("提醒")
              .setMessage("当前跑步机有人使用，请退出后再试")
              .setPositiveButton("确定", null)
              .create().show();
        }
        break;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      // Back finishes the screen directly and reports the key as handled.
      case KeyEvent.KEYCODE_BACK://监听返回键

        finish();
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
