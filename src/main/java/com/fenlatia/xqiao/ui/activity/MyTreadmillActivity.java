/*
 * Lists every stored DbDeviceInfo record from Realm in a RecyclerView and lets the user rename or
 * delete a treadmill. A tap opens a nickname dialog, which sends the new name to the server. Only
 * after a successful reply is the local record updated. A long press asks for confirmation and
 * then deletes the record. Both writes run as async Realm transactions, and the change listener on
 * the live query pushes fresh results into the adapter, so the list refreshes on its own. The
 * Realm opened in onCreate is closed in onDestroy after the pending request is cancelled and the
 * listeners are removed.
 */
package com.fenlatia.xqiao.ui.activity;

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
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbDeviceInfo;
import com.fenlatia.xqiao.model.http.DeviceModifyBean;
import com.fenlatia.xqiao.model.http.DeviceModifyBody;
import com.fenlatia.xqiao.ui.adapter.MyTreadmillAdapter;
import com.fenlatia.xqiao.util.AlertDialogUtil;
import com.fenlatia.xqiao.util.ToastUtil;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import retrofit2.Call;

public class MyTreadmillActivity extends BaseActivity {

    private Realm mRealm;
    private MyTreadmillAdapter myTreadmillAdapter;
    private RealmResults<DbDeviceInfo> mDbDeviceInfos;

    /**
     * Holds the most recent rename request so onDestroy can cancel it; a second rename replaces
     * the reference.
     */
    private Call<DeviceModifyBean> mModifyBeanCall;

    @BindView(R.id.rv_my_treadmill)
    RecyclerView rvMyTreadmill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealm = Realm.getDefaultInstance();

        init();
    }

    /**
     * Order matters: listeners come off the results before the Realm that backs them is closed,
     * and the base teardown runs last.
     */
    @Override
    protected void onDestroy() {
        RetrofitHelper.getInstance().cancel(mModifyBeanCall);
        mDbDeviceInfos.removeAllChangeListeners();
        mRealm.close();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_treadmill;
    }

    public void init() {
        mDbDeviceInfos = mRealm.where(DbDeviceInfo.class).findAll();
        // Each change to the device table hands the updated live results to the adapter, which
        // redraws the list after a rename or delete.
        mDbDeviceInfos.addChangeListener(new RealmChangeListener<RealmResults<DbDeviceInfo>>() {
            @Override
            public void onChange(RealmResults<DbDeviceInfo> element) {
                myTreadmillAdapter.setNewData(element);
            }
        });
        myTreadmillAdapter = new MyTreadmillAdapter(R.layout.item_my_treadmill, mDbDeviceInfos);
        // The no-data layout is shown in place of the list whenever the results are empty.
        myTreadmillAdapter.setEmptyView(R.layout.layout_recycler_no_data, (ViewGroup) rvMyTreadmill.getParent());
        rvMyTreadmill.setLayoutManager(new LinearLayoutManager(this));
        rvMyTreadmill.setAdapter(myTreadmillAdapter);
        rvMyTreadmill.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the mac is passed on, because later writes look the record up again by mac.
                showNameInputDialog(mDbDeviceInfos.get(position).getMac());
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The mac is copied to a final String because the async transaction runs on a
                // background thread with its own Realm instance and cannot use this thread's
                // managed object.
                final String mac = mDbDeviceInfos.get(position).getMac();
                AlertDialogUtil.showInfo(MyTreadmillActivity.this, "是否删除设备？", new AlertDialogUtil.DialogCallBack() {
                    @Override
                    public void onPositiveClicked() {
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
     * The dialog's text field is read only when the confirm button is pressed; whatever it holds,
     * including empty text, is sent as the new nickname, while cancel just dismisses.
     */
    private void showNameInputDialog(final String mac) {
        View view = getLayoutInflater().inflate(R.layout.layout_device_name_input, null);
        final EditText nickname = (EditText) view.findViewById(R.id.edtTxt_device_name_input_name);
        new AlertDialog.Builder(this)
                .setTitle("请输入跑步机昵称")
                .setView(view)
                .setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String deviceNickname = nickname.getText().toString();
                        modifyNickName(mac, deviceNickname);
                    }
                })
                .show();
    }

    /**
     * The server is updated first, and the local name changes only in onSuccess, so a failed
     * request leaves the stored nickname unchanged.
     */
    private void modifyNickName(final String mac, final String deviceNickname) {
        DeviceModifyBody deviceModifyBody = new DeviceModifyBody();
        deviceModifyBody.setMac(mac);
        deviceModifyBody.setNickname(deviceNickname);
        mModifyBeanCall = RetrofitHelper.getInstance().getApiService().deviceModify(deviceModifyBody);
        mModifyBeanCall.enqueue(new MyCallBack<DeviceModifyBean>() {
            @Override
            public void onSuccess(Call<DeviceModifyBean> call, DeviceModifyBean response) {
                // The record is re-queried by mac inside the background transaction. The saved
                // name then reaches the list through the change listener registered in init().
                mRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DbDeviceInfo dbDeviceInfo = realm.where(DbDeviceInfo.class).equalTo("mac", mac).findFirst();
                        dbDeviceInfo.setName(deviceNickname);
                    }
                });
                // The toast appears as soon as the transaction is queued, not when it commits.
                ToastUtil.show("修改成功");
            }

            @Override
            public void onError(Call<DeviceModifyBean> call, int code, String message) {
                // Errors reported by the server are shown to the user through its own message
                // text.
                ToastUtil.show(message);
            }

            @Override
            public void onFail(Call<DeviceModifyBean> call, Throwable t) {

            }
        });
    }
}
