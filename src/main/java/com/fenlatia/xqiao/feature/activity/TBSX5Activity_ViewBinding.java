/*
 * Binds TBSX5Activity's WebView and "more" icon, and routes taps on the icon to onViewClicked
 * through a debouncing listener. unbind() nulls both fields and removes that listener, and it
 * fails if called twice.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;
import com.tencent.smtt.sdk.WebView;

public class TBSX5Activity_ViewBinding implements Unbinder {
  private TBSX5Activity target;

  /**
   * Keeps the clicked view so unbind can remove its listener after the activity's fields are
   * cleared.
   */
  private View view2131296446;

  @UiThread
  public TBSX5Activity_ViewBinding(TBSX5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TBSX5Activity_ViewBinding(final TBSX5Activity target, View source) {
    this.target = target;

    View view;
    target.wvTbs5 = Utils.findRequiredViewAsType(source, R.id.wv_tbs5, "field 'wvTbs5'", WebView.class);
    // Found as a plain View first so the same reference can be both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.iv_tbsx5_more, "field 'ivTbsx5More' and method 'onViewClicked'");
    target.ivTbsx5More = Utils.castView(view, R.id.iv_tbsx5_more, "field 'ivTbsx5More'", ImageView.class);
    view2131296446 = view;
    // DebouncingOnClickListener drops further clicks that arrive right after one has been handled,
    // so a fast double tap opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TBSX5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvTbs5 = null;
    target.ivTbsx5More = null;

    // Removing the listener stops it from holding the activity after unbinding.
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
  }
}
