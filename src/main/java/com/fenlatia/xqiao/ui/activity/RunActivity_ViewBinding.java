/*
 * Binds the run screen's views from an inflated view tree into the fields of a RunActivity and
 * wires its click handlers, using ButterKnife's Unbinder contract. The constructor looks up each
 * view by id under source, checks its type, stores it on target, and attaches a debouncing click
 * listener to five of them. Four of those forward to target.onClick(View) and the audio view
 * forwards to target.onViewClicked(). The five clickable views are also kept here, so unbind() can
 * detach their listeners after nulling target's fields. unbind() may run only once per binding.
 */
package com.fenlatia.xqiao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.ui.view.RunHeaderView;

public class RunActivity_ViewBinding<T extends RunActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind() runs. The null value is what unbind() checks to
     * detect a second call.
     */
    protected T target;

    /**
     * Raw handles to views that got click listeners, kept only so unbind() can remove those
     * listeners. Views that are only bound need no handle here.
     */
    private View ivRunDateLeftView;
    private View ivRunDateRightView;
    private View ivRunWeixinFriendView;
    private View ivRunWeixinCircleView;
    private View ivRunAudioView;

    /**
     * source is the root searched for every id. findRequiredView throws an IllegalStateException,
     * whose message includes the description string, when an id is absent, so construction fails
     * on the first missing view.
     */
    @UiThread
    public RunActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Looking up and casting in separate steps keeps the untyped view in hand, so it can be
        // stored as a listener handle and also assigned as a typed field.
        view = Utils.findRequiredView(source, R.id.iv_run_date_left, "field 'ivRunDateLeft' and method 'onClick'");
        target.ivRunDateLeft = Utils.castView(view, R.id.iv_run_date_left, "field 'ivRunDateLeft'", ImageView.class);
        ivRunDateLeftView = view;
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier
        // debounced click is still being handled in the same main-thread pass, so rapid double
        // taps reach the target once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so that one onClick method can tell the two date arrows
                // and two share icons apart by id.
                target.onClick(p0);
            }
        });
        target.rvRunDate = Utils.findRequiredViewAsType(source, R.id.rv_run_date, "field 'rvRunDate'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_run_date_right, "field 'ivRunDateRight' and method 'onClick'");
        target.ivRunDateRight = Utils.castView(view, R.id.iv_run_date_right, "field 'ivRunDateRight'", ImageView.class);
        ivRunDateRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRvRunList = Utils.findRequiredViewAsType(source, R.id.rv_run_list, "field 'mRvRunList'", RecyclerView.class);
        target.tvRunMileage = Utils.findRequiredViewAsType(source, R.id.tv_run_mileage, "field 'tvRunMileage'", TextView.class);
        target.tvRunSpeed = Utils.findRequiredViewAsType(source, R.id.tv_run_speed, "field 'tvRunSpeed'", TextView.class);
        target.tvRunSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_run_speed_unit, "field 'tvRunSpeedUnit'", TextView.class);
        target.tvRunHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_run_heart_rate, "field 'tvRunHeartRate'", TextView.class);
        target.tvRunHeartRateUnit = Utils.findRequiredViewAsType(source, R.id.tv_run_heart_rate_unit, "field 'tvRunHeartRateUnit'", TextView.class);
        target.tvRunCalorie = Utils.findRequiredViewAsType(source, R.id.tv_run_calorie, "field 'tvRunCalorie'", TextView.class);
        target.tvRunDuration = Utils.findRequiredViewAsType(source, R.id.tv_run_duration, "field 'tvRunDuration'", TextView.class);
        target.tvRunStep = Utils.findRequiredViewAsType(source, R.id.tv_run_step, "field 'tvRunStep'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_run_weixin_friend, "field 'ivRunWeixinFriend' and method 'onClick'");
        target.ivRunWeixinFriend = Utils.castView(view, R.id.iv_run_weixin_friend, "field 'ivRunWeixinFriend'", ImageView.class);
        ivRunWeixinFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_run_weixin_circle, "field 'ivRunWeixinCircle' and method 'onClick'");
        target.ivRunWeixinCircle = Utils.castView(view, R.id.iv_run_weixin_circle, "field 'ivRunWeixinCircle'", ImageView.class);
        ivRunWeixinCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llRunShare = Utils.findRequiredViewAsType(source, R.id.ll_run_share, "field 'llRunShare'", LinearLayout.class);
        target.llRunDate = Utils.findRequiredViewAsType(source, R.id.ll_run_date, "field 'llRunDate'", LinearLayout.class);
        target.viewSimpleRunHeader = Utils.findRequiredViewAsType(source, R.id.view_simple_run_header, "field 'viewSimpleRunHeader'", RunHeaderView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.svRun = Utils.findRequiredViewAsType(source, R.id.sv_run, "field 'svRun'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_run_audio, "field 'ivRunAudio' and method 'onViewClicked'");
        // castView throws if the element with this id is not a RelativeLayout, whatever the field
        // name suggests.
        target.ivRunAudio = Utils.castView(view, R.id.iv_run_audio, "field 'ivRunAudio'", RelativeLayout.class);
        ivRunAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This handler takes no argument, so the clicked view is not forwarded.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() call fails here rather than touching already-cleared handles.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target's fields drops its references to the view tree. Code in RunActivity that
        // reads these fields after unbind() sees null.
        target.ivRunDateLeft = null;
        target.rvRunDate = null;
        target.ivRunDateRight = null;
        target.mRvRunList = null;
        target.tvRunMileage = null;
        target.tvRunSpeed = null;
        target.tvRunSpeedUnit = null;
        target.tvRunHeartRate = null;
        target.tvRunHeartRateUnit = null;
        target.tvRunCalorie = null;
        target.tvRunDuration = null;
        target.tvRunStep = null;
        target.ivRunWeixinFriend = null;
        target.ivRunWeixinCircle = null;
        target.llRunShare = null;
        target.llRunDate = null;
        target.viewSimpleRunHeader = null;
        target.pbLoading = null;
        target.svRun = null;
        target.ivRunAudio = null;

        // The anonymous listeners capture target, so each is removed before its handle is dropped.
        // Otherwise a surviving view would keep the activity reachable.
        ivRunDateLeftView.setOnClickListener(null);
        ivRunDateLeftView = null;
        ivRunDateRightView.setOnClickListener(null);
        ivRunDateRightView = null;
        ivRunWeixinFriendView.setOnClickListener(null);
        ivRunWeixinFriendView = null;
        ivRunWeixinCircleView.setOnClickListener(null);
        ivRunWeixinCircleView = null;
        ivRunAudioView.setOnClickListener(null);
        ivRunAudioView = null;

        // Cleared last, so the already-unbound guard above only trips once all the cleanup has
        // finished.
        this.target = null;
    }
}
