/*
 * Connects RunInfoActivity's annotated fields to the views in its layout, and routes clicks on the
 * back and confirm buttons and the two date arrows to its onClick. Each click goes through a
 * DebouncingOnClickListener. The four clickable views are kept in fields so unbind can remove
 * their listeners. unbind may run only once.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class RunInfoActivity_ViewBinding implements Unbinder {
  private RunInfoActivity target;

  private View btnRunInfoBackView;
  private View btnRunInfoConfirmView;
  private View ivRunInfoDateLeftView;
  private View ivRunInfoDateRightView;

  @UiThread
  public RunInfoActivity_ViewBinding(RunInfoActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunInfoActivity_ViewBinding(final RunInfoActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is missing from the layout or the view has another type, so the
    // layout and field types must match.
    target.tvRunInfoName = Utils.findRequiredViewAsType(source, R.id.tv_run_info_name, "field 'tvRunInfoName'", TextView.class);
    target.rvRunInfoList = Utils.findRequiredViewAsType(source, R.id.rv_run_info_list, "field 'rvRunInfoList'", RecyclerView.class);
    // The description names both the field and onClick, so an error for a missing view reports
    // every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.btn_run_info_back, "field 'btnRunInfoBack' and method 'onClick'");
    target.btnRunInfoBack = Utils.castView(view, R.id.btn_run_info_back, "field 'btnRunInfoBack'", Button.class);
    // Kept apart from the target field because unbind clears the target's fields before it
    // detaches the listeners.
    btnRunInfoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_run_info_confirm, "field 'btnRunInfoConfirm' and method 'onClick'");
    target.btnRunInfoConfirm = Utils.castView(view, R.id.btn_run_info_confirm, "field 'btnRunInfoConfirm'", Button.class);
    btnRunInfoConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvRunInfoDate = Utils.findRequiredViewAsType(source, R.id.rv_run_info_date, "field 'rvRunInfoDate'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_run_info_date_left, "field 'ivRunInfoDateLeft' and method 'onClick'");
    target.ivRunInfoDateLeft = Utils.castView(view, R.id.iv_run_info_date_left, "field 'ivRunInfoDateLeft'", ImageView.class);
    ivRunInfoDateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_run_info_date_right, "field 'ivRunInfoDateRight' and method 'onClick'");
    target.ivRunInfoDateRight = Utils.castView(view, R.id.iv_run_info_date_right, "field 'ivRunInfoDateRight'", ImageView.class);
    ivRunInfoDateRightView = view;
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
    RunInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, so a repeated call fails the check above
    // and throws IllegalStateException.
    this.target = null;

    target.tvRunInfoName = null;
    target.rvRunInfoList = null;
    target.btnRunInfoBack = null;
    target.btnRunInfoConfirm = null;
    target.rvRunInfoDate = null;
    target.ivRunInfoDateLeft = null;
    target.ivRunInfoDateRight = null;

    // Listeners are removed so the views stop holding the anonymous classes, which reach the
    // activity through the captured target.
    btnRunInfoBackView.setOnClickListener(null);
    btnRunInfoBackView = null;
    btnRunInfoConfirmView.setOnClickListener(null);
    btnRunInfoConfirmView = null;
    ivRunInfoDateLeftView.setOnClickListener(null);
    ivRunInfoDateLeftView = null;
    ivRunInfoDateRightView.setOnClickListener(null);
    ivRunInfoDateRightView = null;
  }
}
