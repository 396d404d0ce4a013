/*
 * Binds the treadmill list view from a view tree into the activity's field, searching the window's
 * decor view when no tree is given, and clears that field on unbind.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class MyTreadmillActivity_ViewBinding implements Unbinder {
  private MyTreadmillActivity target;

  @UiThread
  public MyTreadmillActivity_ViewBinding(MyTreadmillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTreadmillActivity_ViewBinding(MyTreadmillActivity target, View source) {
    this.target = target;

    target.rvMyTreadmill = Utils.findRequiredViewAsType(source, R.id.rv_my_treadmill, "field 'rvMyTreadmill'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTreadmillActivity target = this.target;
    // Unbind works once; target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyTreadmill = null;
  }
}
