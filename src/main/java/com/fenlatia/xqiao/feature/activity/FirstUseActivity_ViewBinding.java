/*
 * Binds FirstUseActivity's two buttons to its fields and sends their clicks to onViewClicked.
 * unbind later clears those fields and listeners. Each button view is kept in a field so that
 * unbind can detach its listener.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class FirstUseActivity_ViewBinding implements Unbinder {
  private FirstUseActivity target;

  private View view2131296305;

  private View view2131296304;

  @UiThread
  public FirstUseActivity_ViewBinding(FirstUseActivity target) {
    // Looks the buttons up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstUseActivity_ViewBinding(final FirstUseActivity target, View source) {
    this.target = target;

    View view;
    // Lookup fails if the id is absent, and the error names the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_first_use_side, "field 'btnFirstUseSide' and method 'onViewClicked'");
    target.btnFirstUseSide = Utils.castView(view, R.id.btn_first_use_side, "field 'btnFirstUseSide'", Button.class);
    view2131296305 = view;
    // A debouncing listener drops rapid repeat taps, so a double tap does not start two permission
    // checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_first_use_no_treadmill, "field 'btnFirstUseNoTreadmill' and method 'onViewClicked'");
    target.btnFirstUseNoTreadmill = Utils.castView(view, R.id.btn_first_use_no_treadmill, "field 'btnFirstUseNoTreadmill'", Button.class);
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstUseActivity target = this.target;
    // Each binding can be cleared once. A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFirstUseSide = null;
    target.btnFirstUseNoTreadmill = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
  }
}
