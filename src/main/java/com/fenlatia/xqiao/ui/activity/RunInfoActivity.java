/*
 * Shows the steps of a training plan and lets the user confirm it. onCreate opens a Realm
 * instance, and init then reads the plan name and id from the Intent. init binds a live Realm
 * query of DbRunInfo rows to a vertical list and sets up an empty horizontal day strip. Finally it
 * requests run info for the stored day index. On success, the stored DbRunInfo rows are replaced,
 * which the change listener pushes into the list, the last-run record is rewritten, and the day
 * strip is rebuilt. Confirm sends a TCP command, opens RunActivity and finishes every collected
 * run activity. onDestroy cancels the request, detaches listeners and closes Realm.
 */
package com.fenlatia.xqiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.RunDate;
import com.fenlatia.xqiao.model.db.DbLastFreeRun;
import com.fenlatia.xqiao.model.db.DbLastPlanRun;
import com.fenlatia.xqiao.model.db.DbRunInfo;
import com.fenlatia.xqiao.model.http.RunInfoBean;
import com.fenlatia.xqiao.model.http.RunInfoBody;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel11;
import com.fenlatia.xqiao.socket.codec.encode.Encode11;
import com.fenlatia.xqiao.socket.tcp.TcpClient;
import com.fenlatia.xqiao.ui.adapter.RunDateAdapter;
import com.fenlatia.xqiao.ui.adapter.RunInfoAdapter;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.RunActivityCollector;
import com.fenlatia.xqiao.util.ToastUtil;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RunInfoActivity extends BaseActivity {


    @BindView(R.id.tv_run_info_name)
    TextView tvRunInfoName;
    @BindView(R.id.btn_run_info_confirm)
    Button btnRunInfoConfirm;
    @BindView(R.id.btn_run_info_back)
    Button btnRunInfoBack;
    @BindView(R.id.rv_run_info_list)
    RecyclerView rvRunInfoList;
    @BindView(R.id.rv_run_info_date)
    RecyclerView rvRunInfoDate;
    @BindView(R.id.iv_run_info_date_left)
    ImageView ivRunInfoDateLeft;
    @BindView(R.id.iv_run_info_date_right)
    ImageView ivRunInfoDateRight;

    /**
     * Falls back to 0 when the Intent carries no "plan_id" extra.
     */
    private int mPlanId;
    private String mPlanName;

    private RunDateAdapter mRunDateAdapter;
    /**
     * Holds RunDate entries for the day strip. setCurrentDay replaces it with a fresh list instead
     * of changing the one given to the adapter here.
     */
    private List<RunDate> mIntegerList;

    private Realm mRealm;
    private RunInfoAdapter mRunInfoAdapter;
    /**
     * Live query results. They stay non-null after init, which onDestroy relies on.
     */
    private RealmResults<DbRunInfo> mDbRunInfoRealmResults;

    private Call<RunInfoBean> mRunInfoBeanCall;
    private DbLastPlanRun mDbLastPlanRun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held for the activity's lifetime and paired with close() in onDestroy.
        mRealm = Realm.getDefaultInstance();
        init();
        // Registered so that RunActivityCollector.finishAll() in the confirm path also closes this
        // screen.
        RunActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onSuccess from writing to Realm and touching adapters after the screen
        // is gone.
        RetrofitHelper.getInstance().cancel(mRunInfoBeanCall);
        // Listeners are removed before mRealm.close(), because Realm rejects operations on results
        // whose instance is closed.
        mDbRunInfoRealmResults.removeAllChangeListeners();
        mRealm.close();
        RunActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_run_info;
    }

    public void init() {
        mDbLastPlanRun = RealmHelper.getLastPlanRun();
        mDbRunInfoRealmResults = RealmHelper.findAllRunInfo();

        Intent intent = getIntent();
        mPlanName = intent.getStringExtra("plan_name");
        mPlanId = intent.getIntExtra("plan_id", 0);

        String name = AppUtils.splitString(mPlanName, ":");
        tvRunInfoName.setText(name);

        // Starts from the rows already stored locally, so the list shows them before the network
        // reply arrives.
        mRunInfoAdapter = new RunInfoAdapter(R.layout.item_run_info, mDbRunInfoRealmResults);
        rvRunInfoList.setLayoutManager(new LinearLayoutManager(this));
        rvRunInfoList.setAdapter(mRunInfoAdapter);

        mIntegerList = new ArrayList<>();
        mRunDateAdapter = new RunDateAdapter(R.layout.item_run_info_date, mIntegerList);
        rvRunInfoDate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvRunInfoDate.setAdapter(mRunDateAdapter);

        // Fires after each committed change to the queried DbRunInfo rows, such as the delete and
        // copy in onSuccess, so the list always shows the current table.
        mDbRunInfoRealmResults.addChangeListener(new RealmChangeListener<RealmResults<DbRunInfo>>() {
            @Override
            public void onChange(RealmResults<DbRunInfo> element) {
                mRunInfoAdapter.setNewData(element);
            }
        });
        // Called last, so the adapters and listener are ready before any reply can arrive.
        getRunInfo();
    }

    private void getRunInfo() {
        int last_day_id = SharedPreferenceUtil.getCurrentPlanDayIndex();
        RunInfoBody runInfoBody = new RunInfoBody();
        runInfoBody.setDay_id(last_day_id);
        runInfoBody.setPlan_id(mPlanId);

        mRunInfoBeanCall = RetrofitHelper.getInstance().getApiService().runInfo(runInfoBody);
        // onFail is empty, so a failed request leaves the cached list and an empty day strip with
        // no message. onError only shows a toast.
        mRunInfoBeanCall.enqueue(new MyCallBack<RunInfoBean>() {
            @Override
            public void onSuccess(Call<RunInfoBean> call, RunInfoBean response) {
                RunInfoBean.ListsBean listsBean = response.getLists();

                // Deleting first ensures that rows missing from the new reply do not remain
                // alongside the fresh ones.
                RealmHelper.delete(DbRunInfo.class);
                RealmHelper.copyToRealmOrUpdate(listsBean.getRun_info_list());

                saveLastRun(listsBean);
                setCurrentDay(response);
            }

            @Override
            public void onError(Call<RunInfoBean> call, int code, String message) {
                ToastUtil.show(message);
            }

            @Override
            public void onFail(Call<RunInfoBean> call, Throwable t) {

            }
        });
    }

    private void saveLastRun(RunInfoBean.ListsBean data) {
        // Both last-run tables are cleared, so afterwards the only last-run record is the plan
        // record built below.
        RealmHelper.delete(DbLastPlanRun.class);
        RealmHelper.delete(DbLastFreeRun.class);

        DbLastPlanRun dbLastPlanRun = new DbLastPlanRun();
        dbLastPlanRun.setLastPlanName(getPlanName(data.getCurrent_plan_detail()
                .getPlan_name()));
        dbLastPlanRun.setLastPlanId(data.getCurrent_plan_detail().getId());
        dbLastPlanRun.setLastRunDays(data.getCurrent_plan_detail().getDays());
        dbLastPlanRun.setLastRunDayIndex(data.getCurrent_day_sort());
        dbLastPlanRun.setLastRunInfoIndex(data.getCurrent_info_sort());
        dbLastPlanRun.setLastRunInfoSecond(data.getConsumed_seconds());
        LogUtil.d(TAG, "last run time" + data.getConsumed_seconds());
        dbLastPlanRun.setLastRunTotalTime(data.getCurrent_plan_detail().getTime_consumed());
        dbLastPlanRun.setIfDayOver(data.getIfDayOver());
        dbLastPlanRun.setIfInfoOver(data.getIfInfoOver());
        RealmHelper.copyToRealmOrUpdate(dbLastPlanRun);
    }

    /**
     * Removes every ":" by splitting on it and joining the pieces. For example, "A:B:C" splits
     * into A, B and C and returns "ABC". An empty string yields an empty array and so returns "".
     */
    private String getPlanName(String name) {
        String[] planNameArray = TextUtils.split(name, ":");
        StringBuilder planNameBuffer = new StringBuilder();
        for(String aPlanNameArray : planNameArray) {
            planNameBuffer.append(aPlanNameArray);
        }
        return planNameBuffer.toString();
    }

    @OnClick({R.id.iv_run_info_date_left, R.id.iv_run_info_date_right, R.id.btn_run_info_back, R.id.btn_run_info_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_run_info_date_left:
                // Moves the date strip by a fixed 50 dp step. The negative value moves it left and
                // the positive one below moves it right.
                rvRunInfoDate.scrollBy(AppUtils.dp2px(this, -50), 0);
                break;
            case R.id.iv_run_info_date_right:
                rvRunInfoDate.scrollBy(AppUtils.dp2px(this, 50), 0);
                break;
            case R.id.btn_run_info_back:
                finish();
                break;
            case R.id.btn_run_info_confirm:
                // The command is sent before RunActivity starts and the collected run activities,
                // this one included, are finished.
                stopRun();
                RunActivity.actionStart(this, 33);
                RunActivityCollector.finishAll();
                break;
        }
    }

    private void stopRun() {
        // Command 1 with data 1 is encoded by Encode11 and written through the shared TcpClient.
        // The log line labels it a shutdown command.
        CmdModel11 cmdModel11 = new CmdModel11();
        cmdModel11.setCmd(1);
        cmdModel11.setData(1);
        TcpClient.getInstance().send(new Encode11().encode(cmdModel11));
        LogUtil.i(TAG, "关机命令");
    }

    /**
     * Builds one RunDate per plan day, numbered from 1. Days before the current one get status 0,
     * the current day gets 1 and later days get 2. For example, days = 5 and current day = 3 give
     * statuses 0, 0, 1, 2, 2. When days is 0 the strip is empty.
     */
    private void setCurrentDay(RunInfoBean runInfoBean) {
        int days = runInfoBean.getLists().getCurrent_plan_detail().getDays();
        int currentDay = runInfoBean.getLists().getCurrent_day_sort();
        mIntegerList = new ArrayList<>();
        for(int i = 1; i <= days; i ++) {
            RunDate runDate = new RunDate();
            runDate.setDay(i);
            if(i < currentDay) {
                runDate.setStatus(0);
            } else if(i == currentDay) {
                runDate.setStatus(1);
            } else {
                runDate.setStatus(2);
            }
            mIntegerList.add(runDate);
        }
        // The adapter receives the new list, so the field and the adapter share the same list
        // again.
        mRunDateAdapter.setNewData(mIntegerList);
    }
}
