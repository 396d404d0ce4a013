/*
 * Lists the treadmills stored in the local Realm database and lets the user rename one through the
 * server or delete one locally. A live query result feeds the list adapter, and a change listener
 * swaps the adapter's data whenever a Realm write touches these records, so both async edits
 * appear without a manual refresh. The Realm instance opened in onCreate stays open until
 * onDestroy, which detaches the listener before closing it.
 */
package com.fenlatia.xqiao.feature.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.feature.adapter.MyTreadmillAdapter;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbDeviceInfo;
import com.fenlatia.xqiao.model.http.DeviceModifyBean;
import com.fenlatia.xqiao.model.http.DeviceModifyBody;
import com.fenlatia.xqiao.util.AlertDialogUtil;
import com.fenlatia.xqiao.util.ToastUtil;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import retrofit2.Call;

/**
 * 我的跑步机
 */
public class MyTreadmillActivity extends BaseActivity {
    private MyTreadmillAdapter myTreadmillAdapter;
    private Realm mRealm;
    /**
     * Holds the latest rename request so onDestroy can cancel it; a new rename replaces it, so
     * only the last one is cancelled.
     */
    private Call<DeviceModifyBean> mModifyBeanCall;
    @BindView(R.id.rv_my_treadmill)
    RecyclerView rvMyTreadmill;
    private RealmResults<DbDeviceInfo> mDbDeviceInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened before init because the query in init runs on this instance.
        mRealm = Realm.getDefaultInstance();
        init();
    }

    @Override
    protected void onDestroy() {
        //退出界面时，取消该界面绑定的网络请求
        RetrofitHelper.getInstance().cancel(mModifyBeanCall);
        //释放查询结果上的监听，再关闭Realm
        mDbDeviceInfos.removeAllChangeListeners();
        mRealm.close();
        super.onDestroy();
    }

    public void init() {

        // findAll on the UI thread returns live results tied to mRealm; both the adapter and the
        // click handlers index into them.
        mDbDeviceInfos = mRealm.where(DbDeviceInfo.class).findAll();
        // The listener uses myTreadmillAdapter, which is assigned just below; Realm posts change
        // notifications on a later looper pass, after init has returned.
        mDbDeviceInfos.addChangeListener(new RealmChangeListener<RealmResults<DbDeviceInfo>>() {
            @Override
            public void onChange(RealmResults<DbDeviceInfo> dbDeviceInfos) {
                myTreadmillAdapter.setNewData(dbDeviceInfos);
            }

        });

        myTreadmillAdapter = new MyTreadmillAdapter(R.layout.item_my_treadmill, mDbDeviceInfos);
        // The empty view is inflated with the RecyclerView's parent and shown by the adapter when
        // the results are empty.
        myTreadmillAdapter.setEmptyView(R.layout.layout_recycler_no_data, (ViewGroup) rvMyTreadmill.getParent());
        rvMyTreadmill.setLayoutManager(new LinearLayoutManager(this));
        rvMyTreadmill.setAdapter(myTreadmillAdapter);

        rvMyTreadmill.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions map straight onto mDbDeviceInfos because the adapter was built from
                // that same result list; only the MAC is passed on, as the key for later lookups.
                showNameInputDialog(mDbDeviceInfos.get(position).getMac());
            }

            @Override
            public void onItemLongClick(final BaseQuickAdapter adapter, View view, int position) {

                // The MAC is read now, while position is valid; the transaction below looks the
                // row up again by MAC in its own background Realm, since live objects of mRealm
                // cannot cross threads.
                final String mac = mDbDeviceInfos.get(position).getMac();
                AlertDialogUtil.showInfo(MyTreadmillActivity.this, getString(R.string.tream_mill_dialog_ask_delete), new AlertDialogUtil.DialogCallBack() {
                    @Override
                    public void onPositiveClicked() {

                        //删除指定的记录
                        mRealm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                DbDeviceInfo dbDeviceInfo = realm.where(DbDeviceInfo.class).equalTo("mac", mac).findFirst();
                                dbDeviceInfo.deleteFromRealm();
                            }
                        });
                    }

                    @Override
                    public void onNegativeClicked() {

                    }
                });


            }


        });
    }

    /**
     * 设备昵称输入框
     */
    private void showNameInputDialog(final String mac) {
        View inflate = getLayoutInflater().inflate(R.layout.layout_device_name_input, null);
        final EditText nickname = inflate.findViewById(R.id.edtTxt_device_name_input_name);

        new AlertDialog.Builder(this)
                .setTitle(R.string.tream_mill_dialog_input_nickname)
                .setView(inflate)
                .setCancelable(false)
                .setNegativeButton(R.string.app_cancel, null)
                .setPositiveButton(R.string.app_enter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String deviceNickname = nickname.getText().toString();
                        modifyNickName(mac, deviceNickname);
                    }
                })
                .show();
    }

    /**
     * 修改昵称
     *
     * @param mac            设备mac
     * @param deviceNickname 新昵称
     */
    private void modifyNickName(final String mac, final String deviceNickname) {
        final DeviceModifyBody deviceModifyBody = new DeviceModifyBody();
        deviceModifyBody.setMac(mac);
        deviceModifyBody.setNickname(deviceNickname);
        // The call is stored before enqueue so onDestroy can cancel it while it is in flight.
        mModifyBeanCall = RetrofitHelper.getInstance().getApiService().deviceModify(deviceModifyBody);

        mModifyBeanCall.enqueue(new MyCallBack<DeviceModifyBean>() {
            @Override
            public void onSuccess(Call<DeviceModifyBean> call, DeviceModifyBean response) {
                // The local name changes only after the server accepts it; the async write then
                // triggers the results listener, which refreshes the list.
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DbDeviceInfo dbDeviceInfo = realm.where(DbDeviceInfo.class).equalTo("mac", mac).findFirst();
                        dbDeviceInfo.setName(deviceNickname);
                    }
                });
                // The toast appears as soon as the write is queued, before it finishes.
                ToastUtil.show(getString(R.string.tream_mill_update_success));
            }

            @Override
            public void onFail(Call<DeviceModifyBean> call, Throwable t) {

            }

            @Override
            public void onError(Call<DeviceModifyBean> call, int code, String msg) {
                // Server-side errors show the returned message, while onFail shows nothing.
                ToastUtil.show(msg);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_treadmill;
    }
}
