/*
 * Shows one of three running-mode fragments (coach, free, imitate) in a single container, switched
 * by a radio group, after first checking whether an earlier run should be resumed. init reads the
 * run_mode extra: any value other than -1 shows a non-cancelable dialog and, after 2000 ms, opens
 * the imitate or the normal run screen, while -1 leads to a GPS check instead. stateCheck then
 * adds the coach fragment, or recovers existing fragments after recreation. Checking the coach
 * button routes through onCheckedChanged, initFragment and switchContent, with mContent tracking
 * the visible fragment.
 */
package com.fenlatia.xqiao.feature.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.feature.fragment.CoachModeFragment;
import com.fenlatia.xqiao.feature.fragment.FreeModeFragment;
import com.fenlatia.xqiao.feature.fragment.ImitateRunFragment;
import com.fenlatia.xqiao.util.AlertDialogUtil;
import com.fenlatia.xqiao.util.LocationUtil;
import com.fenlatia.xqiao.util.LogUtil;

/**
 * 运动模式选择
 */
public class ModeChooseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final String FROM = "mMode";
    /**
     * 教练模式
     */
    public static final int RB_COACH_MODE = 1;
    /**
     * 自由模式
     */
    public static final int RB_FREE_RUN = 2;
    /**
     * 模仿模式
     */
    public static final int RB_IMITATE_RUN = 3;
    // 当前用户选择的运动模式(由上次选择过的进入该页面模式判断)
    public int mMode;
    @BindView(R.id.rg_mode_choose)
    RadioGroup rgModeChoose;
    @BindView(R.id.rb_mode_choose_coach_mode)
    RadioButton rbModeChooseCoachMode;
    @BindView(R.id.rb_mode_choose_free_run)
    RadioButton rbModeChooseFreeRun;
    @BindView(R.id.rb_mode_choose_imitate_run)
    RadioButton rbModeChooseImitateRun;
    @BindView(R.id.ll_root)
    RelativeLayout mLlRoot;
    @BindView(R.id.ll_radioGroup)
    LinearLayout mLlRadioGroup;

    /**
     * The fragment currently shown in fl_mode_choose; switchContent hides it when another mode is
     * chosen and compares against it to skip reselecting the same one.
     */
    private Fragment mContent;
    private FragmentManager fm;
    private String model;
    private CoachModeFragment mCoachModeFragment;
    private FreeModeFragment mFreeModeFragment;
    private ImitateRunFragment mImitateRunFragment;
    private Fragment currentFragment;
    private Dialog mDialog;
    /**
     * Runs the delayed resume and background tasks on the main thread; onDestroy removes
     * everything still queued so nothing fires on a destroyed activity.
     */
    private final Handler mHandler = new Handler();

    /**
     * The mode travels under the run_mode key, which is the key init reads; an intent that omits
     * it yields the -1 default, meaning no run to resume.
     */
    public static void actionStart(Context context, int mMode) {
        Intent intent = new Intent(context, ModeChooseActivity.class);
        intent.putExtra("run_mode", mMode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Order matters: indexes 0, 1 and 2 are the tags for coach, free and imitate, matching the
     * index initFragment passes to switchContent.
     */
    private String[] tags = {"coach", "free", "imitate"};

    public void init() {
        mMode = getIntent().getIntExtra("run_mode", -1);
        LogUtil.i(TAG, "没有收到跑步机状态，恢复上次跑步状态， mode= " + mMode);
        checkLoading();
        fm = getSupportFragmentManager();
        stateCheck();
        // The listener is set before check so that this check can reach onCheckedChanged;
        // RadioGroup does not notify for an id that is already checked.
        rgModeChoose.setOnCheckedChangeListener(this);
        rgModeChoose.check(R.id.rb_mode_choose_coach_mode);
    }

    private void checkLoading() {
        // Any extra other than -1 counts as a run to resume.
        if (mMode != -1) {
            mDialog = AlertDialogUtil.showDialog(this, getString(R.string.mode_choose_recover));
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            mDialog.show();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // mMode is compared against RunActivity's imitate constant, not this class's
                    // RB_ constants; every other value goes to RunActivity with the mode passed
                    // through.
                    mDialog.dismiss();

                    if (mMode == RunActivity.MODE_IMITATE_RUN) {
                        ImitateRunActivity.actionStart(ModeChooseActivity.this);
                    } else {
                        RunActivity.actionStart(ModeChooseActivity.this, mMode);
                    }

                }
            }, 2000);
        } else {  // 没有恢复上次跑步状态的话，可以进行选择
            checkGps();
        }
    }

    private void stateCheck() {
        // A missing coach tag means a first start, so the coach fragment is created with mMode and
        // becomes mContent; commitAllowingStateLoss avoids an exception if state was already
        // saved.
        if (fm.findFragmentByTag(tags[0]) == null) {
            mCoachModeFragment = CoachModeFragment.newInstance(mMode);
            FragmentTransaction transaction = fm.beginTransaction();
            mContent = mCoachModeFragment;
            transaction.add(R.id.fl_mode_choose, mContent, tags[0]);
            transaction.commitAllowingStateLoss();
        } else {
            // A recreated activity gets its fragments back from the manager; the shown one is the
            // current content.
            mCoachModeFragment = (CoachModeFragment) fm.findFragmentByTag(tags[0]);
            mFreeModeFragment = (FreeModeFragment) fm.findFragmentByTag(tags[1]);
            mImitateRunFragment = (ImitateRunFragment) fm.findFragmentByTag(tags[2]);
            mContent = mCoachModeFragment;
            // The imitate check comes last, so if both free and imitate report not hidden, imitate
            // wins.
            if (mFreeModeFragment != null && !mFreeModeFragment.isHidden()) {
                mContent = mFreeModeFragment;
            }
            if (mImitateRunFragment != null && !mImitateRunFragment.isHidden()) {
                mContent = mImitateRunFragment;
            }
        }
    }

    /**
     * 检测是否开启定位
     */
    private void checkGps() {
        // Only warns: the cancel button does nothing, and the positive button just calls
        // LocationUtil.openGpsSettings without waiting for a result.
        if (!LocationUtil.isGpsEnabled()) {
            new AlertDialog.Builder(ModeChooseActivity.this)
                    .setPositiveButton(R.string.mode_choose_dialog_open, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LocationUtil.openGpsSettings();
                        }
                    })
                    .setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setCancelable(false)
                    .setMessage(R.string.mode_choose_dialog_gps_message)
                    .show();
        }
    }

    /**
     * rb按钮点击事件
     *
     * @param group     父容器
     * @param checkedId 被点击id
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_mode_choose_coach_mode:
                initFragment(RB_COACH_MODE);
                // The coach and free cases restore the default backgrounds 20 ms after the switch,
                // while the imitate case colors both layouts at once before switching.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 切换时恢复底部布局的默认背景
                        mLlRadioGroup.setBackgroundColor(Color.TRANSPARENT);
                        mLlRoot.setBackgroundResource(R.drawable.device_bg);
                    }
                }, 20);
                break;
            case R.id.rb_mode_choose_free_run:
                initFragment(RB_FREE_RUN);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLlRadioGroup.setBackgroundColor(Color.TRANSPARENT);
                        mLlRoot.setBackgroundResource(R.drawable.device_bg);
                    }
                }, 20);
                break;
            case R.id.rb_mode_choose_imitate_run:
                mLlRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.imitate_bg_bottom));
                mLlRadioGroup.setBackgroundColor(ContextCompat.getColor(this, R.color.imitate_bg_bottom));
                initFragment(RB_IMITATE_RUN);
                break;
            default:
                break;
        }

    }

    /**
     * 初始化Fragment
     *
     * @param mode 模式
     */
    private void initFragment(int mode) {
        switch (mode) {
            case RB_COACH_MODE:
                // Fragments are created once and kept, so switching back reuses the same instance
                // and its state; only the coach fragment receives mMode.
                if (mCoachModeFragment == null) {
                    mCoachModeFragment = CoachModeFragment.newInstance(mMode);
                }
                switchContent(mContent, mCoachModeFragment, 0);
                break;
            case RB_FREE_RUN:
                if (mFreeModeFragment == null) {
                    mFreeModeFragment = new FreeModeFragment();
                }
                switchContent(mContent, mFreeModeFragment, 1);
                break;
            case RB_IMITATE_RUN:
                if (mImitateRunFragment == null) {
                    mImitateRunFragment = new ImitateRunFragment();
                }
                switchContent(mContent, mImitateRunFragment, 2);
                break;
            default:
                break;
        }
    }


    /**
     * Fragment 的切换
     */
    public void switchContent(Fragment from, Fragment to, int i) {
        // Comparing to mContent rather than from makes reselecting the shown fragment a no-op. The
        // first time a fragment is shown it is added with its tag, and later times it is only
        // shown; the old one is hidden, not removed, so it keeps its views.
        if (mContent != to) {
            mContent = to;
            FragmentTransaction transaction = fm.beginTransaction();

            if (!to.isAdded()) {
                transaction.hide(from)
                        .add(R.id.fl_mode_choose, to, tags[i]) // 隐藏当前的fragment，add下一个到Activity中
                        .commitAllowingStateLoss();
            } else {
                transaction.hide(from)
                        .show(to) // 隐藏当前的fragment，显示下一个
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mode_choose;
    }

    @Override
    public boolean isPortrait() {
        return false;
    }
}
