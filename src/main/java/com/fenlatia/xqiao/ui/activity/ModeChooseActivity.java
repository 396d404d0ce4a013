/*
 * Hosts a screen with three radio buttons that switch between coach-mode, free-run and imitate-run
 * fragments in one container. A start mode arrives as the "run_mode" intent extra (set by
 * actionStart). init() turns it into a checked button, which fires onCheckedChanged, which calls
 * initFragment. That method adds each fragment lazily under its class-name tag and then hides or
 * shows the fragments. On creation the activity also registers with RunActivityCollector and
 * prompts to enable GPS; it unregisters on destroy.
 */
package com.fenlatia.xqiao.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.base.BaseActivity;
import com.fenlatia.xqiao.ui.fragment.CoachModeFragment;
import com.fenlatia.xqiao.ui.fragment.FreeModeFragment;
import com.fenlatia.xqiao.ui.fragment.ImitateRunFragment;
import com.fenlatia.xqiao.util.LocationUtil;
import com.fenlatia.xqiao.util.LogUtil;
import com.fenlatia.xqiao.util.RunActivityCollector;

public class ModeChooseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Index values passed to initFragment to pick a fragment; they are separate from the radio
     * button view ids, which onCheckedChanged maps onto them.
     */
    public static final int RB_COACH_MODE = 1;
    public static final int RB_FREE_RUN = 2;
    public static final int RB_IMITATE_RUN = 3;

    /**
     * Each fragment is created at most once and then kept in the fragment manager, hidden or
     * shown, so switching buttons keeps its state; null means not yet added or not yet re-found by
     * tag after recreation.
     */
    private CoachModeFragment mCoachModeFragment;
    private FreeModeFragment mFreeModeFragment;
    private ImitateRunFragment mImitateRunFragment;

    @BindView(R.id.rg_mode_choose)
    RadioGroup rgModeChoose;
    @BindView(R.id.rb_mode_choose_coach_mode)
    RadioButton rbModeChooseCoachMode;
    @BindView(R.id.rb_mode_choose_free_run)
    RadioButton rbModeChooseFreeRun;
    @BindView(R.id.rb_mode_choose_imitate_run)
    RadioButton rbModeChooseImitateRun;
    private int mMode;

    private static final String FROM = "mMode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        RunActivityCollector.addActivity(this);
        checkGps();
    }

    /**
     * Shows the prompt only when GPS is off; it cannot be dismissed by back or outside touch, so
     * the user must choose opening the location settings or cancelling.
     */
    private void checkGps(){
        if (!LocationUtil.isGpsEnabled()){
            new AlertDialog.Builder(this)
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LocationUtil.openGpsSettings();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setCancelable(false)
                    .setMessage("为保证APP功能的正常运行，请您打开GPS权限。")
                    .show();
        }
    }

    /**
     * Removes this activity from the collector before the base teardown runs, so the collector
     * never holds a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        RunActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mode_choose;
    }

    public void init() {
        rgModeChoose.setOnCheckedChangeListener(this);
        // Unchecking first means the setChecked below is a real change even if a button was
        // already checked, so the listener fires and loads a fragment.
        rgModeChoose.clearCheck();
        // A missing extra yields -1 and falls to the default case: 0 selects free run, 35 selects
        // imitate run, and any other value selects coach mode.
        mMode = getIntent().getIntExtra("run_mode", - 1);
        LogUtil.d(TAG, mMode+"");
        switch (mMode){
            case 0:
                rbModeChooseFreeRun.setChecked(true);
                break;
            case 35:
                rbModeChooseImitateRun.setChecked(true);
                break;
            default:
                rbModeChooseCoachMode.setChecked(true);
                break;
        }
    }



    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Other ids, such as the -1 reported when clearCheck unchecks a button, match no case and
        // leave the fragments as they are.
        switch (checkedId) {
            case R.id.rb_mode_choose_coach_mode:
                initFragment(RB_COACH_MODE);
                break;
            case R.id.rb_mode_choose_free_run:
                initFragment(RB_FREE_RUN);
                break;
            case R.id.rb_mode_choose_imitate_run:
                initFragment(RB_IMITATE_RUN);
                break;
        }
    }

    /**
     * Builds one transaction that hides every known fragment, then adds the selected one if needed
     * and shows it. Example: picking coach then free run adds coach and shows it, and then hides
     * coach, adds free run and shows it; going back to coach only hides free run and shows the
     * kept coach fragment.
     */
    private void initFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // After recreation the manager has already restored the fragments; track them again.
        if (mCoachModeFragment == null) mCoachModeFragment = (CoachModeFragment) getSupportFragmentManager().findFragmentByTag(CoachModeFragment.class.getName());
        if (mFreeModeFragment == null) mFreeModeFragment = (FreeModeFragment) getSupportFragmentManager().findFragmentByTag(FreeModeFragment.class.getName());
        if (mImitateRunFragment == null) mImitateRunFragment = (ImitateRunFragment) getSupportFragmentManager().findFragmentByTag(ImitateRunFragment.class.getName());
        // Hiding all tracked fragments before the show leaves only the selected one of the three
        // visible after commit.
        hideFragment(ft);
        switch (index) {
            case RB_COACH_MODE:
                if (mCoachModeFragment == null) {
                    mCoachModeFragment = new CoachModeFragment();
                    ft.add(R.id.fl_mode_choose, mCoachModeFragment, CoachModeFragment.class.getName());
                }
                ft.show(mCoachModeFragment);
                break;
            case RB_FREE_RUN:
                if (mFreeModeFragment == null) {
                    mFreeModeFragment = new FreeModeFragment();
                    ft.add(R.id.fl_mode_choose, mFreeModeFragment, FreeModeFragment.class.getName());
                }
                ft.show(mFreeModeFragment);
                break;
            case RB_IMITATE_RUN:
                if (mImitateRunFragment == null) {
                    mImitateRunFragment = new ImitateRunFragment();
                    ft.add(R.id.fl_mode_choose, mImitateRunFragment, ImitateRunFragment.class.getName());
                }
                ft.show(mImitateRunFragment);
                break;
        }
        ft.commit();
    }

    private void hideFragment(FragmentTransaction ft) {
        if (mCoachModeFragment != null) ft.hide(mCoachModeFragment);
        if (mFreeModeFragment != null) ft.hide(mFreeModeFragment);
        if (mImitateRunFragment != null) ft.hide(mImitateRunFragment);
    }

    /**
     * Single entry point that sets the "run_mode" extra which init() reads to choose the initial
     * button.
     */
    public static void actionStart(Context context, int from) {
        Intent intent = new Intent(context, ModeChooseActivity.class);
        intent.putExtra("run_mode", from);
        context.startActivity(intent);
    }
}
