/*
 * Binds TBSX5Activity's WebView and "more" button to views from its layout and sends clicks on
 * that button to onViewClicked(), using a debouncing listener. The button view is also kept here
 * so unbind() can detach its listener after the target's fields are cleared. A second unbind()
 * throws IllegalStateException.
 */
package com.fenlatia.xqiao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;
import com.tencent.smtt.sdk.WebView;

public class TBSX5Activity_ViewBinding<T extends TBSX5Activity> implements Unbinder {
  protected T target;

  /**
   * Holds the button after the target's field is nulled, so its click listener can still be
   * removed.
   */
  private View ivTbsx5MoreView;

  @UiThread
  public TBSX5Activity_ViewBinding(final T target, View source) {
    this.target = target;

    target.wvTbs5 = Utils.findRequiredViewAsType(source, R.id.wv_tbs5, "field 'wvTbs5'", WebView.class);
    View view;
    // findRequiredView checks only that the view exists; castView then checks it is an ImageView,
    // and both failures throw IllegalStateException.
    view = Utils.findRequiredView(source, R.id.iv_tbsx5_more, "field 'ivTbsx5More' and method 'onViewClicked'");
    target.ivTbsx5More = Utils.castView(view, R.id.iv_tbsx5_more, "field 'ivTbsx5More'", ImageView.class);
    ivTbsx5MoreView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive too quickly after an
    // accepted one, so rapid taps do not stack popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wvTbs5 = null;
    target.ivTbsx5More = null;

    // Removing the listener stops the view from calling back into the activity through the
    // captured target.
    ivTbsx5MoreView.setOnClickListener(null);
    ivTbsx5MoreView = null;

    this.target = null;
  }
}
