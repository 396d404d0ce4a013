/*
 * Lists training plans for a coach run and starts the one the user picks. onCreateView opens a
 * Realm and builds a live query over DbRunPlan whose change listener feeds the grid adapter, then
 * checks the user's weight. Each onResume fetches the plan list from the server and replaces the
 * stored plans, and the resulting change reaches the grid through that listener. Tapping a plan
 * requests its run details for the current plan day, stores them and a last-plan-run record in
 * Realm, sends a treadmill power-off command over TCP, then opens RunActivity in plan mode.
 * Network calls are kept in fields so onPause and onDestroy can cancel them.
 */
package com.fenlatia.xqiao.feature.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseFragment;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.db.SharedPreferenceUtil;
import com.fenlatia.xqiao.feature.activity.PersonalInfoActivity;
import com.fenlatia.xqiao.feature.activity.RunActivity;
import com.fenlatia.xqiao.feature.adapter.CoachModeAdapter;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbLastFreeRun;
import com.fenlatia.xqiao.model.db.DbLastPlanRun;
import com.fenlatia.xqiao.model.db.DbRunInfo;
import com.fenlatia.xqiao.model.db.DbRunPlan;
import com.fenlatia.xqiao.model.http.RunInfoBean;
import com.fenlatia.xqiao.model.http.RunInfoBody;
import com.fenlatia.xqiao.model.http.RunListBean;
import com.fenlatia.xqiao.model.http.UserBean;
import com.fenlatia.xqiao.socket.Treadmill;
import com.fenlatia.xqiao.socket.codec.encode.CmdModel11;
import com.fenlatia.xqiao.socket.codec.encode.Encode11;
import com.fenlatia.xqiao.socket.tcp.TcpClient;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.ToastUtil;
import com.fenlatia.xqiao.view.GridSpacingItemDecoration;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import retrofit2.Call;

/**
 * 教练模式 fragment
 */

public class CoachModeFragment extends BaseFragment {
    private static final String TAG = "CoachModeFragment";

    @BindView(R.id.rv_coach_mode)
    RecyclerView rvCoachMode;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    private CoachModeAdapter mCoachModeAdapter;

    // 数据库
    private Realm mRealm;
    /**
     * Live query over every stored plan; the adapter shows these rows and a click position indexes
     * straight into this result, so both must keep the same order.
     */
    private RealmResults<DbRunPlan> mRunPlanRealmResults;

    // 网络请求
    private Call<RunListBean> mRunListBeanCall;
    /**
     * Pending requests are held so the lifecycle methods can cancel them; each new request
     * replaces its field, so only the latest call of each kind can be cancelled.
     */
    private Call<RunInfoBean> mRunInfoBeanCall;
    private Call<UserBean> mUserBeanCall;

    /**
     * Mode passed through newInstance; a zero weight opens the set-weight dialog only when this is
     * -1.
     */
    private int mMode;

    public CoachModeFragment() {
    }

    /**
     * Stores the mode under "param1", which onCreateView reads back; creating the fragment any
     * other way leaves getArguments() null, and onCreateView then throws.
     */
    public static CoachModeFragment newInstance(int mode) {
        CoachModeFragment fragment = new CoachModeFragment();
        Bundle args = new Bundle();
        args.putInt("param1", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coach_mode, container, false);
        ButterKnife.bind(this, view);

        // onCreateView can run again for the same fragment after its view is destroyed, so an
        // earlier Realm is closed before a new default instance is opened; onDestroy closes only
        // the latest one.
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
        mRealm = Realm.getDefaultInstance();

        mMode = getArguments().getInt("param1");

        // initData must run before initView, because the adapter is built over the
        // mRunPlanRealmResults that initData creates.
        initData();
        initView();
        getUser();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The plan list is fetched on every resume, so returning from a run shows fresh server
        // data.
        getRunList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the user request is cancelled here; the list and run-info requests stay active
        // until onDestroy.
        RetrofitHelper.getInstance().cancel(mUserBeanCall);
    }

    @Override
    public void onDestroy() {
        RetrofitHelper.getInstance().cancel(mRunListBeanCall);
        RetrofitHelper.getInstance().cancel(mRunInfoBeanCall);
        // Closes the Realm opened in onCreateView once the pending list and run-info requests are
        // cancelled.
        mRealm.close();
        super.onDestroy();
    }

    private void getRunList() {
        mRunListBeanCall = RetrofitHelper.getInstance().getApiService().runList();
        mRunListBeanCall.enqueue(new MyCallBack<RunListBean>() {
            @Override
            public void onSuccess(Call<RunListBean> call, RunListBean body) {
                pbLoading.setVisibility(View.GONE);
                // Stored plans are deleted before the new list is written, so plans the server no
                // longer returns disappear from the grid.
                RealmHelper.delete(DbRunPlan.class);
                RealmHelper.copyToRealmOrUpdate(body.getLists().getPlan_list());
                mCoachModeAdapter.setLastRunId(body.getLists().getLast_information().getLast_system_plan_id());
            }

            @Override
            public void onError(Call<RunListBean> call, int errorCode, String msg) {
                // The loading bar is hidden on every outcome, but only a server error shows a
                // message; a network failure shows nothing.
                pbLoading.setVisibility(View.GONE);
                ToastUtil.show(msg);
            }

            @Override
            public void onFail(Call<RunListBean> call, Throwable t) {
                pbLoading.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        // 初始化数据
        mRunPlanRealmResults = mRealm.where(DbRunPlan.class).findAll();
        // Each change to the stored plans replaces the adapter's data with the whole result set.
        mRunPlanRealmResults.addChangeListener(new RealmChangeListener<RealmResults<DbRunPlan>>() {
            @Override
            public void onChange(RealmResults<DbRunPlan> element) {
                mCoachModeAdapter.setNewData(element);
            }
        });
    }

    private void initView() {
        mCoachModeAdapter = new CoachModeAdapter(R.layout.item_run_list, mRunPlanRealmResults);
        // Two rows scrolling sideways; item spacing is the screen width over 42 in integer
        // division, e.g. 1080 px gives 25 px.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
        rvCoachMode.setLayoutManager(gridLayoutManager);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(AppUtils.getScreenWidth(getContext()) / 42);
        rvCoachMode.addItemDecoration(itemDecoration);
        rvCoachMode.setAdapter(mCoachModeAdapter);
        rvCoachMode.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked plan's id starts getRunInfo.
                getRunInfo(mRunPlanRealmResults.get(position).getId());
            }
        });
    }

    private void getUser() {
        mUserBeanCall = RetrofitHelper.getInstance().getApiService().user();
        mUserBeanCall.enqueue(new MyCallBack<UserBean>() {
            @Override
            public void onSuccess(Call<UserBean> call, UserBean body) {
                if (body.getData().getWeight() == 0 && mMode == -1) {
                    showInfoDialog();
                }
            }

            @Override
            public void onError(Call<UserBean> call, int errorCode, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onFail(Call<UserBean> call, Throwable t) {

            }
        });
    }

    private void getRunInfo(int planId) {
        // The day sent with the request is the index kept in SharedPreferences, not a value taken
        // from the clicked plan.
        int currentPlanDay = SharedPreferenceUtil.getCurrentPlanDayIndex();
        RunInfoBody runInfoBody = new RunInfoBody();
        runInfoBody.setDay_id(currentPlanDay);
        runInfoBody.setPlan_id(planId);

        // 请求开始运行
        mRunInfoBeanCall = RetrofitHelper.getInstance().getApiService().runInfo(runInfoBody);
        mRunInfoBeanCall.enqueue(new MyCallBack<RunInfoBean>() {
            @Override
            public void onSuccess(Call<RunInfoBean> call, RunInfoBean body) {
                RunInfoBean.ListsBean lists = body.getLists();
                // Old run details are deleted before the new list is written, so DbRunInfo holds
                // only the rows from this response.
                RealmHelper.delete(DbRunInfo.class);
                RealmHelper.copyToRealmOrUpdate(lists.getRun_info_list());
                saveLastRun(lists);
                // Data is stored first, then the power-off command is sent, and only then does
                // RunActivity open in plan mode.
                stopRun();
                RunActivity.actionStart(getActivity(), RunActivity.MODE_PLAN_RUN);
            }

            @Override
            public void onError(Call<RunInfoBean> call, int errorCode, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onFail(Call<RunInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * 如果体重为 0 则先让用户去设置体重
     */
    private void showInfoDialog() {
        // setCancelable(false) blocks back and outside taps, so the user must pick a button; the
        // negative one only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setPositiveButton(getString(R.string.mode_choose_to_set), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getContext(), PersonalInfoActivity.class));
                    }
                })
                .setNegativeButton(getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .setMessage(R.string.mode_choose_dialog_message)
                .show();
    }

    /**
     * 保存上次训练信息到本地
     */
    private void saveLastRun(RunInfoBean.ListsBean body) {
        // Both last-run tables are cleared before the plan record is written; FreeModeFragment
        // clears only DbLastFreeRun when it starts a run.
        RealmHelper.delete(DbLastPlanRun.class);
        RealmHelper.delete(DbLastFreeRun.class);
        DbLastPlanRun dbLastPlanRun = new DbLastPlanRun();
        // Colons are stripped from the plan name before it is saved.
        dbLastPlanRun.setLastPlanName(getPlanName(body.getCurrent_plan_detail().getPlan_name()));
        dbLastPlanRun.setLastPlanId(body.getCurrent_plan_detail().getId());
        dbLastPlanRun.setLastRunDays(body.getCurrent_plan_detail().getDays());
        dbLastPlanRun.setLastRunDayIndex(body.getCurrent_day_sort());
        dbLastPlanRun.setLastRunInfoIndex(body.getCurrent_info_sort());
        // Seconds already consumed are saved along with the current day and info indexes from the
        // response.
        dbLastPlanRun.setLastRunInfoSecond(body.getConsumed_seconds());
        LogUtil.d(TAG, "last run time" + body.getConsumed_seconds());
        dbLastPlanRun.setLastRunTotalTime(body.getCurrent_plan_detail().getTime_consumed());
        dbLastPlanRun.setIfDayOver(body.getIfDayOver());
        dbLastPlanRun.setIfInfoOver(body.getIfInfoOver());
        RealmHelper.copyToRealmOrUpdate(dbLastPlanRun);
    }

    private void stopRun() {
        // 配置关机指令
        CmdModel11 cmdModel11 = new CmdModel11();
        // POWER with POWER_OFF, encoded by Encode11 and sent through the shared TcpClient;
        // FreeModeFragment sends the same command before a free run.
        cmdModel11.setCmd(Treadmill.POWER);
        cmdModel11.setData(Treadmill.POWER_OFF);
        TcpClient.getInstance().send(new Encode11().encode(cmdModel11));
        LogUtil.i(TAG, "关机命令");
    }

    private String getPlanName(String planName) {
        // Splits on every colon and joins the pieces back, which removes all colons: "A:B:C"
        // becomes "ABC".
        String[] strings = TextUtils.split(planName, ":");
        StringBuilder stringBuilder = new StringBuilder();
        for (String str :
                strings) {
            stringBuilder.append(str);
        }
        return stringBuilder.toString();
    }
}
