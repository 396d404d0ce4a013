/*
 * Assigns MessageActivity's list view and swipe-refresh layout from the given root view by id,
 * casting each to its declared type, and unbind clears both fields and the target. Lookup fails
 * with an exception when either id is absent or has the wrong type.
 */
package com.fenlatia.xqiao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    target.srlMessage = Utils.findRequiredViewAsType(source, R.id.srl_message, "field 'srlMessage'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind works; a repeat call throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMessage = null;
    target.srlMessage = null;

    this.target = null;
  }
}
