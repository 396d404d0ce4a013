/*
 * Shows the stored run plans in a two-column grid and keeps them in step with the server. The grid
 * reads a live Realm query: initData opens the query and its change listener, initView hands the
 * same results to CoachModeAdapter, and each onResume fetches the plan list, replaces the stored
 * DbRunPlan rows and passes the last plan id to the adapter. A separate user request, started each
 * time the view is created, checks the weight and asks for personal info when it is zero. Tapping
 * a tile opens RunInfoActivity with that plan's name and id.
 */
package com.fenlatia.xqiao.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.http.MyCallBack;
import com.fenlatia.xqiao.http.RetrofitHelper;
import com.fenlatia.xqiao.model.db.DbRunPlan;
import com.fenlatia.xqiao.model.http.RunListBean;
import com.fenlatia.xqiao.model.http.UserBean;
import com.fenlatia.xqiao.ui.activity.PersonalInfoActivity;
import com.fenlatia.xqiao.ui.activity.RunInfoActivity;
import com.fenlatia.xqiao.ui.adapter.CoachModeAdapter;
import com.fenlatia.xqiao.util.ToastUtil;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import retrofit2.Call;

public class CoachModeFragment extends Fragment {
    private static final String TAG = "CoachModeFragment";
    @BindView(R.id.rv_coach_mode)
    RecyclerView rvCoachMode;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    /**
     * Built in initView over mRunPlanRealmResults, and the Realm change listener swaps in new data
     * when the stored plans change.
     */
    private CoachModeAdapter mCoachModeAdapter;
    private Call<UserBean> mUserBeanCall;
    private RealmResults<DbRunPlan> mRunPlanRealmResults;
    /**
     * Opened in onCreateView and closed in onDestroy; mRunPlanRealmResults can only be read while
     * this Realm stays open.
     */
    private Realm mRealm;
    private Call<RunListBean> mRunListBeanCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coach_mode, container, false);
        ButterKnife.bind(this, view);
        // A new Realm is opened only when there is none or the old one is closed, so a view
        // recreated on the same instance does not open a second one on top of the first.
        if (mRealm == null || mRealm.isClosed()) {
            mRealm = Realm.getDefaultInstance();
        }
        // initData must run before initView, because the adapter is built from
        // mRunPlanRealmResults, which is still null until the query runs.
        initData();
        initView();
        // 如果用户的体重为0则弹出弹窗提醒用户设置个人信息
        getUser();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The plan list is fetched again on every resume, so the grid is refreshed each time the
        // fragment returns to the foreground.
        getRunList();
    }

    @Override
    public void onDestroy() {
        // The pending plan request is cancelled before the Realm is closed, so its success path
        // cannot run after teardown.
        RetrofitHelper.getInstance().cancel(mRunListBeanCall);
        mRealm.close();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The user request is dropped on pause and is not restarted on resume, so the weight check
        // is skipped if the user leaves before the reply arrives.
        RetrofitHelper.getInstance().cancel(mUserBeanCall);
    }

    /*获取用户信息*/
    private void getUser() {
        mUserBeanCall = RetrofitHelper.getInstance().getApiService().user();
        mUserBeanCall.enqueue(new MyCallBack<UserBean>() {
            @Override
            public void onSuccess(Call<UserBean> call, UserBean response) {
                // A weight of exactly 0 counts as an unset profile and opens the prompt; any other
                // value leaves the screen as is.
                if (response.getData().getWeight() == 0) {
                    showInfoDialog();
                }
            }

            @Override
            public void onError(Call<UserBean> call, int code, String message) {
                ToastUtil.show(message);
            }

            @Override
            public void onFail(Call<UserBean> call, Throwable t) {

            }
        });
    }

    /*体重为0时提示用户设置一下自己的用户信息*/
    private void showInfoDialog() {
        // Back press and outside touches cannot dismiss the dialog, so the user must pick a
        // button. The negative button only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getContext(), PersonalInfoActivity.class));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .setMessage("请设置一下个人信息，以获得更适合您的锻炼计划~")
                .show();
    }

    private void initView() {
        mCoachModeAdapter = new CoachModeAdapter(R.layout.item_run_list, mRunPlanRealmResults);
        rvCoachMode.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvCoachMode.setAdapter(mCoachModeAdapter);
        rvCoachMode.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(getContext(), RunInfoActivity.class);
                // The position from the click indexes the same live results the adapter shows, so
                // the tile and the plan passed on stay aligned.
                intent.putExtra("plan_name", mRunPlanRealmResults.get(i).getPlan_name());
                intent.putExtra("plan_id", mRunPlanRealmResults.get(i).getId());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        mRunPlanRealmResults = mRealm.where(DbRunPlan.class).findAll();
        mRunPlanRealmResults.addChangeListener(new RealmChangeListener<RealmResults<DbRunPlan>>() {
            @Override
            public void onChange(RealmResults<DbRunPlan> element) {
                // Realm calls this after the results change, for example after getRunList replaces
                // the stored plans. By then initView has already assigned mCoachModeAdapter.
                mCoachModeAdapter.setNewData(element);
            }
        });
    }

    /*向服务器请求跑步计划列表*/
    private void getRunList() {
        mRunListBeanCall = RetrofitHelper.getInstance().getApiService().runList();
        mRunListBeanCall.enqueue(new MyCallBack<RunListBean>() {
            @Override
            public void onSuccess(Call<RunListBean> call, RunListBean response) {
                // The progress bar is hidden on success, error and failure alike.
                pbLoading.setVisibility(View.GONE);
                // All stored plans are deleted first so plans missing from the response do not
                // remain. The insert that follows restores the ones the server still returns.
                RealmHelper.delete(DbRunPlan.class);
                RealmHelper.copyToRealmOrUpdate(response.getLists().getPlan_list());
                // The id of the last system plan comes from last_information in the response,
                // separately from the plan list.
                mCoachModeAdapter.setLastRunId(response.getLists().getLast_information().getLast_system_plan_id());
            }

            @Override
            public void onError(Call<RunListBean> call, int code, String message) {
                pbLoading.setVisibility(View.GONE);
                ToastUtil.show(message);
            }

            @Override
            public void onFail(Call<RunListBean> call, Throwable t) {
                pbLoading.setVisibility(View.GONE);
                ToastUtil.show("网络请求失败");
            }
        });
    }
}
