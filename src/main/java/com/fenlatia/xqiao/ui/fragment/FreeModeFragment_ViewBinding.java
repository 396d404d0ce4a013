/*
 * Binds FreeModeFragment to its inflated layout. The constructor looks up the four number pickers
 * and the confirm text by id, writes them into the fragment's fields, and sends confirm clicks to
 * the fragment's onClick. unbind undoes this by clearing those fields and the click listener, and
 * it can run only once per binding.
 */
package com.fenlatia.xqiao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.ui.view.HorizontalNumberPicker;

public class FreeModeFragment_ViewBinding<T extends FreeModeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can still detach the click listener after the target's field has been
   * cleared.
   */
  private View tvFreeRunConfirmView;

  @UiThread
  public FreeModeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: ButterKnife throws if the id is missing or the view has another
    // type, and the error message names the field.
    target.hnpFreeModeSpeed = Utils.findRequiredViewAsType(source, R.id.hnp_free_mode_speed, "field 'hnpFreeModeSpeed'", HorizontalNumberPicker.class);
    target.hnpFreeModeTime = Utils.findRequiredViewAsType(source, R.id.hnp_free_mode_time, "field 'hnpFreeModeTime'", HorizontalNumberPicker.class);
    target.hnpFreeModeCalorie = Utils.findRequiredViewAsType(source, R.id.hnp_free_mode_calorie, "field 'hnpFreeModeCalorie'", HorizontalNumberPicker.class);
    target.hnpFreeModeDistance = Utils.findRequiredViewAsType(source, R.id.hnp_free_mode_distance, "field 'hnpFreeModeDistance'", HorizontalNumberPicker.class);
    view = Utils.findRequiredView(source, R.id.tv_free_run_confirm, "field 'tvFreeRunConfirm' and method 'onClick'");
    target.tvFreeRunConfirm = Utils.castView(view, R.id.tv_free_run_confirm, "field 'tvFreeRunConfirm'", TextView.class);
    tvFreeRunConfirmView = view;
    // ButterKnife's debouncing listener ignores clicks that come in quick succession, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hnpFreeModeSpeed = null;
    target.hnpFreeModeTime = null;
    target.hnpFreeModeCalorie = null;
    target.hnpFreeModeDistance = null;
    target.tvFreeRunConfirm = null;

    tvFreeRunConfirmView.setOnClickListener(null);
    tvFreeRunConfirmView = null;

    this.target = null;
  }
}
