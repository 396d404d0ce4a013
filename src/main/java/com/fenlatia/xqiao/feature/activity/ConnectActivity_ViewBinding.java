/*
 * Ties ConnectActivity's confirm button, tip text and percent circle fields to views found by id
 * in the decor view or in a given root, and sends confirm-button clicks to onViewClicked. The
 * button view is kept separately so that unbind can remove its click listener after nulling the
 * three fields. unbind may run only once; a second call throws IllegalStateException.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.view.PercentCircle;

public class ConnectActivity_ViewBinding implements Unbinder {
  private ConnectActivity target;

  private View btnWifiConfigConfirmView;

  @UiThread
  public ConnectActivity_ViewBinding(ConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectActivity_ViewBinding(final ConnectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_wifi_config_confirm, "field 'btnWifiConfigConfirm' and method 'onViewClicked'");
    target.btnWifiConfigConfirm = Utils.castView(view, R.id.btn_wifi_config_confirm, "field 'btnWifiConfigConfirm'", Button.class);
    btnWifiConfigConfirmView = view;
    // The debouncing listener ignores a click that follows another too closely, so rapid taps
    // cannot run finishConnect twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvConnectTips = Utils.findRequiredViewAsType(source, R.id.tv_connect_tips, "field 'tvConnectTips'", TextView.class);
    target.percentCircle = Utils.findRequiredViewAsType(source, R.id.view_connect_percent, "field 'percentCircle'", PercentCircle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnWifiConfigConfirm = null;
    target.tvConnectTips = null;
    target.percentCircle = null;

    btnWifiConfigConfirmView.setOnClickListener(null);
    btnWifiConfigConfirmView = null;
  }
}
