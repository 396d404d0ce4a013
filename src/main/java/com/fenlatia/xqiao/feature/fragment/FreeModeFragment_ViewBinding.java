/*
 * Binds the views of a FreeModeFragment layout into the fragment's fields and routes debounced
 * clicks on the confirm view to the fragment's onClick(). The constructor fills the fields from
 * the given root view. unbind() clears those fields and removes the click listener, and it may run
 * only once per binding.
 */
package com.fenlatia.xqiao.feature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.view.HorizontalNumberPicker;

public class FreeModeFragment_ViewBinding implements Unbinder {
  private FreeModeFragment target;

  /**
   * Kept as its own reference so unbind() can remove the click listener after the target and its
   * fields have been cleared.
   */
  private View tvFreeRunConfirmView;

  @UiThread
  public FreeModeFragment_ViewBinding(final FreeModeFragment target, View source) {
    this.target = target;

    View view;
    target.hnpFreeModeSpeed = Utils.findRequiredViewAsType(source, R.id.hnp_free_mode_speed, "field 'hnpFreeModeSpeed'", HorizontalNumberPicker.class);
    target.hnpFreeModeTime = Utils.findRequiredViewAsType(source, R.id.hnp_free_mode_time, "field 'hnpFreeModeTime'", HorizontalNumberPicker.class);
    target.hnpFreeModeCalorie = Utils.findRequiredViewAsType(source, R.id.hnp_free_mode_calorie, "field 'hnpFreeModeCalorie'", HorizontalNumberPicker.class);
    target.hnpFreeModeDistance = Utils.findRequiredViewAsType(source, R.id.hnp_free_mode_distance, "field 'hnpFreeModeDistance'", HorizontalNumberPicker.class);
    // One lookup serves both the field and the click wiring, so the error text for a missing id
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_free_run_confirm, "field 'tvFreeRunConfirm' and method 'onClick'");
    target.tvFreeRunConfirm = Utils.castView(view, R.id.tv_free_run_confirm, "field 'tvFreeRunConfirm'", TextView.class);
    tvFreeRunConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeModeFragment target = this.target;
    // A second unbind() throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hnpFreeModeSpeed = null;
    target.hnpFreeModeTime = null;
    target.hnpFreeModeCalorie = null;
    target.hnpFreeModeDistance = null;
    target.tvFreeRunConfirm = null;
    target.mLlRoot = null;

    tvFreeRunConfirmView.setOnClickListener(null);
    tvFreeRunConfirmView = null;
  }
}
