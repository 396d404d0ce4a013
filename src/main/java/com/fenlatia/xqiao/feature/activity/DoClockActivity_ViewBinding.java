/*
 * Binds the single WebView with id cw_webView onto a DoClockActivity and clears it again on
 * unbind().
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;
import com.tencent.smtt.sdk.WebView;

public class DoClockActivity_ViewBinding implements Unbinder {
  private DoClockActivity target;

  @UiThread
  public DoClockActivity_ViewBinding(DoClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoClockActivity_ViewBinding(DoClockActivity target, View source) {
    this.target = target;

    target.cwWebView = Utils.findRequiredViewAsType(source, R.id.cw_webView, "field 'cwWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoClockActivity target = this.target;
    // unbind() may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cwWebView = null;
  }
}
