/*
 * Connects ImitateRunFragment to the views of its inflated layout. Five views are found by id,
 * four of them are stored into the fragment's fields, and all five forward clicks to the
 * fragment's single onClick, which must tell them apart by the view it receives. The clickable
 * views are also kept here so unbind can detach their listeners. unbind clears everything once and
 * throws on any later call.
 */
package com.fenlatia.xqiao.feature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class ImitateRunFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a second unbind is detected.
     */
    private ImitateRunFragment target;

    /**
     * Kept only so unbind can remove the click listeners. The fragment's own fields are cleared
     * separately.
     */
    private View viewStartPoint;
    private View viewEndPoint;
    private View viewWayBack;
    private View viewRun;
    private View viewNowPlace;

    @UiThread
    public ImitateRunFragment_ViewBinding(final ImitateRunFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout. The description string only
        // feeds that error message.
        view = Utils.findRequiredView(source, R.id.tv_imitate_run_start_point, "field 'tvImitateRunStartPoint' and method 'onClick'");
        target.tvImitateRunStartPoint = Utils.castView(view, R.id.tv_imitate_run_start_point, "field 'tvImitateRunStartPoint'", TextView.class);
        viewStartPoint = view;
        // The debouncing listener drops rapid repeat clicks, so one tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_imitate_run_end_point, "field 'tvImitateRunEndPoint' and method 'onClick'");
        target.tvImitateRunEndPoint = Utils.castView(view, R.id.tv_imitate_run_end_point, "field 'tvImitateRunEndPoint'", TextView.class);
        viewEndPoint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_imitate_run_way_back, "field 'ivImitateRunWayBack' and method 'onClick'");
        target.ivImitateRunWayBack = Utils.castView(view, R.id.iv_imitate_run_way_back, "field 'ivImitateRunWayBack'", ImageView.class);
        viewWayBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The distance text gets a field but no click listener, so it needs no entry for unbind.
        target.tvImitateRunDistance = Utils.findRequiredViewAsType(source, R.id.tv_imitate_run_distance, "field 'tvImitateRunDistance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_imitate_run_run, "field 'btnImitateRunRun' and method 'onClick'");
        target.btnImitateRunRun = Utils.castView(view, R.id.btn_imitate_run_run, "field 'btnImitateRunRun'", Button.class);
        viewRun = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This layout is wired for clicks only; the fragment has no field for it, so only the
        // listener is kept.
        view = Utils.findRequiredView(source, R.id.ll_imitate_run_now_place, "method 'onClick'");
        viewNowPlace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field nulled first, so a repeated call fails at
        // the check instead of clearing twice.
        ImitateRunFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvImitateRunStartPoint = null;
        target.tvImitateRunEndPoint = null;
        target.ivImitateRunWayBack = null;
        target.tvImitateRunDistance = null;
        target.btnImitateRunRun = null;

        // Removing each listener drops the anonymous classes that hold the fragment.
        viewStartPoint.setOnClickListener(null);
        viewStartPoint = null;
        viewEndPoint.setOnClickListener(null);
        viewEndPoint = null;
        viewWayBack.setOnClickListener(null);
        viewWayBack = null;
        viewRun.setOnClickListener(null);
        viewRun = null;
        viewNowPlace.setOnClickListener(null);
        viewNowPlace = null;
    }
}
