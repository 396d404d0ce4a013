/*
 * Shows one training plan's steps for the current day and a horizontal strip of the plan's days,
 * and lets the user start the plan run. The step list is backed by a live Realm query, and a
 * change listener refreshes its adapter whenever the stored rows change. getRunInfo's network
 * response replaces those rows, saves a last-run record and rebuilds the day strip. The Realm
 * instance, the pending call and the listener are released in onDestroy. Confirming sends a
 * power-off command over the treadmill connection, then opens RunActivity and finishes the
 * collected run screens.
 */
package com.fenlatia.xqiao.feature.activity;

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
import com.fenlatia.xqiao.feature.adapter.RunDateAdapter;
import com.fenlatia.xqiao.feature.adapter.RunInfoAdapter;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.RunDate;
import com.fenlatia.xqiao.model.db.DbLastFreeRun;
import com.fenlatia.xqiao.model.db.DbLastPlanRun;
import com.fenlatia.xqiao.model.db.DbRunInfo;
import com.fenlatia.xqiao.model.http.RunInfoBean;
import com.fenlatia.xqiao.model.http.RunInfoBody;
import com.fenlatia.xqiao.socket.Treadmill;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel11;
import com.fenlatia.xqiao.socket.codec.encode.Encode11;
import com.fenlatia.xqiao.socket.tcp.TcpClient;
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
    private RunInfoAdapter mRunInfoAdapter;
    /**
     * Live query of all stored run steps; RunInfoAdapter displays it, and the listener added in
     * init passes it to the adapter again on every change.
     */
    private RealmResults<DbRunInfo> mDbRunInfoRealmResults;
    private RunDateAdapter mRunDateAdapter;
    /**
     * Day entries for the date strip; setCurrentDay replaces this list with a new one each time it
     * runs.
     */
    private List<RunDate> mIntegerList;
    private String mPlanName;
    /**
     * Plan id from the launching intent, 0 when the extra is absent; it is sent as plan_id in the
     * request.
     */
    private int mPlanId;
    private DbLastPlanRun mDbLastPlanRun;
    @BindView(R.id.rv_run_info_list)
    RecyclerView rvRunInfoList;
    @BindView(R.id.btn_run_info_back)
    Button btnRunInfoBack;
    @BindView(R.id.btn_run_info_confirm)
    Button btnRunInfoConfirm;
    @BindView(R.id.rv_run_info_date)
    RecyclerView rvRunInfoDate;
    @BindView(R.id.iv_run_info_date_left)
    ImageView ivRunInfoDateLeft;
    @BindView(R.id.iv_run_info_date_right)
    ImageView ivRunInfoDateRight;
    private Realm mRealm;
    /**
     * Kept so onDestroy can hand the request to cancel if it is still pending.
     */
    private Call<RunInfoBean> mRunInfoBeanCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held for the whole activity lifetime; each getDefaultInstance must be matched by one
        // close, done in onDestroy.
        mRealm = Realm.getDefaultInstance();
        init();
        // Registering here lets RunActivityCollector.finishAll, called on confirm, close this
        // screen along with the other run screens.
        RunActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The request is cancelled and the listener detached before mRealm is closed, so neither
        // is left pointing at this activity.
        RetrofitHelper.getInstance().cancel(mRunInfoBeanCall);
        mDbRunInfoRealmResults.removeAllChangeListeners();
        mRealm.close();
        RunActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_run_info;
    }

    /***
     * 初始化
     */
    public void init() {
        mDbLastPlanRun = RealmHelper.getLastPlanRun();
        mDbRunInfoRealmResults = RealmHelper.findAllRunInfo();
        Intent intent = getIntent();
        mPlanName = intent.getStringExtra("plan_name");
        mPlanId = intent.getIntExtra("plan_id", 0);
        tvRunInfoName.setText(AppUtils.splitString(mPlanName, ":"));
        mRunInfoAdapter = new RunInfoAdapter(R.layout.item_run_info, mDbRunInfoRealmResults);
        rvRunInfoList.setLayoutManager(new LinearLayoutManager(this));
        rvRunInfoList.setAdapter(mRunInfoAdapter);

        /*******日***********/
        mIntegerList = new ArrayList<>();
        mRunDateAdapter = new RunDateAdapter(R.layout.item_run_info_date, mIntegerList);
        rvRunInfoDate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvRunInfoDate.setAdapter(mRunDateAdapter);

        // Any write to the run-info table, such as the delete and insert in onSuccess, fires this
        // and hands the new results to the adapter.
        mDbRunInfoRealmResults.addChangeListener(new RealmChangeListener<RealmResults<DbRunInfo>>() {
            @Override
            public void onChange(RealmResults<DbRunInfo> runInfoBeans) {
                mRunInfoAdapter.setNewData(runInfoBeans);
            }
        });
        // Runs last, after both adapters and the listener exist, because the response fills them.
        getRunInfo();
    }

    /***
     * 获取数据
     */
    private void getRunInfo() {
        // The day comes from the index saved in shared preferences, and the plan from the intent's
        // id.
        int currentPlanDayIndex = SharedPreferenceUtil.getCurrentPlanDayIndex();
        RunInfoBody body = new RunInfoBody();
        body.setDay_id(currentPlanDayIndex);
        body.setPlan_id(mPlanId);
        mRunInfoBeanCall = RetrofitHelper.getInstance().getApiService().runInfo(body);
        mRunInfoBeanCall.enqueue(new MyCallBack<RunInfoBean>() {
            @Override
            public void onSuccess(Call<RunInfoBean> call, RunInfoBean response) {
                RunInfoBean.ListsBean lists = response.getLists();
                // Deleting before inserting leaves only this response's steps in the table, so the
                // list never mixes old and new days; the listener then redraws it.
                RealmHelper.delete(DbRunInfo.class);
                RealmHelper.copyToRealmOrUpdate(lists.getRun_info_list());
                saveLastRun(lists);
                RunInfoActivity.this.setCurrentDay(response);
            }

            @Override
            public void onError(Call<RunInfoBean> call, int errorCode, String msg) {
                // A server error shows its message, while a transport failure below is only
                // logged, so the list keeps whatever Realm already held.
                ToastUtil.show(msg);
            }

            @Override
            public void onFail(Call<RunInfoBean> call, Throwable t) {
                LogUtil.d(TAG, "run info request failed: " + t);
            }
        });
    }

    /***
     * 保持上次跑步数据
     */
    private void saveLastRun(RunInfoBean.ListsBean listsBean) {
        // Both last-run tables are cleared, so afterwards one last-plan record exists and any
        // saved free run is gone.
        RealmHelper.delete(DbLastPlanRun.class);
        RealmHelper.delete(DbLastFreeRun.class);
        DbLastPlanRun dbLastPlanRun = new DbLastPlanRun();
        // The stored name has its colons removed by getPlanName, while the title on screen goes
        // through AppUtils.splitString instead.
        dbLastPlanRun.setLastPlanName(getPlanName(listsBean.getCurrent_plan_detail().getPlan_name()));
        dbLastPlanRun.setLastPlanId(listsBean.getCurrent_plan_detail().getId());
        dbLastPlanRun.setLastRunDays(listsBean.getCurrent_plan_detail().getDays());
        dbLastPlanRun.setLastRunDayIndex(listsBean.getCurrent_day_sort());
        dbLastPlanRun.setLastRunInfoIndex(listsBean.getCurrent_info_sort());
        dbLastPlanRun.setLastRunInfoSecond(listsBean.getConsumed_seconds());
        LogUtil.d(TAG, "last run time" + listsBean.getConsumed_seconds());
        dbLastPlanRun.setLastRunTotalTime(listsBean.getCurrent_plan_detail().getTime_consumed());
        dbLastPlanRun.setIfDayOver(listsBean.getIfDayOver());
        dbLastPlanRun.setIfInfoOver(listsBean.getIfInfoOver());
        RealmHelper.copyToRealmOrUpdate(dbLastPlanRun);
    }

    /**
     * Joins the colon-separated parts without a separator, so "a:b:c" becomes "abc"; an empty
     * string splits to no parts and yields "".
     */
    private String getPlanName(String names) {
        String[] strings = TextUtils.split(names, ":");
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : strings) {
            stringBuilder.append(s);
        }
        return stringBuilder.toString();

    }


    @OnClick({R.id.btn_run_info_back, R.id.btn_run_info_confirm, R.id.iv_run_info_date_left, R.id.iv_run_info_date_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_run_info_back:
                finish();
                break;
            case R.id.btn_run_info_confirm:
                // The power-off command is sent before RunActivity starts in plan mode, and
                // finishAll then closes the registered run screens, this one included.
                stopRun();
                RunActivity.actionStart(RunInfoActivity.this, RunActivity.MODE_PLAN_RUN);
                RunActivityCollector.finishAll();
                break;
            case R.id.iv_run_info_date_left:
                // Scrolls the date strip by 50 dp converted to pixels; the negative value moves it
                // toward the start, and the right arrow uses the positive value.
                rvRunInfoDate.scrollBy(AppUtils.dp2px(this, -50), 0);
                break;
            case R.id.iv_run_info_date_right:
                rvRunInfoDate.scrollBy(AppUtils.dp2px(this, 50), 0);
                break;
        }
    }

    /**
     * 停止跑步
     */
    private void stopRun() {
        // Builds a command with cmd POWER and data POWER_OFF, encodes it with Encode11 and sends
        // the bytes through the shared TcpClient.
        CmdModel11 cmdModel11 = new CmdModel11();
        cmdModel11.setCmd(Treadmill.POWER);
        cmdModel11.setData(Treadmill.POWER_OFF);
        TcpClient.getInstance().send(new Encode11().encode(cmdModel11));
        LogUtil.i(TAG, "关机命令");
    }

    /**
     * Marks each day from 1 to the plan's day count by its position relative to current_day_sort:
     * earlier days get 0, the current day 1 and later days 2. For example, days 5 and current 3
     * give 0,0,1,2,2.
     */
    private void setCurrentDay(RunInfoBean responses) {
        int day = responses.getLists().getCurrent_plan_detail().getDays();
        int current_day = responses.getLists().getCurrent_day_sort();
        // A new list is built and handed to the adapter with setNewData, so the strip never keeps
        // entries from an earlier response.
        mIntegerList = new ArrayList<>();
        for (int i = 1; i <= day; i++) {
            RunDate runDate = new RunDate();
            runDate.setDay(i);
            if (i < current_day) {
                runDate.setStatus(0);
            } else if (i == current_day) {
                runDate.setStatus(1);
            } else {
                runDate.setStatus(2);
            }
            mIntegerList.add(runDate);
        }
        mRunDateAdapter.setNewData(mIntegerList);
    }


}
