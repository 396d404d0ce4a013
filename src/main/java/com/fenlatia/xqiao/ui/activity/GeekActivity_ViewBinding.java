/*
 * Connects the three @BindView fields of GeekActivity to their views. The constructor looks up
 * each id under the given root view and stores the typed view in the field, and unbind sets the
 * fields to null again. A second unbind throws, because target is cleared after the first.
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

public class GeekActivity_ViewBinding<T extends GeekActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GeekActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has another type, and the quoted
    // field name goes into its error message.
    target.rvGeek = Utils.findRequiredViewAsType(source, R.id.rv_geek, "field 'rvGeek'", RecyclerView.class);
    target.rvGeekTag = Utils.findRequiredViewAsType(source, R.id.rv_geek_tag, "field 'rvGeekTag'", RecyclerView.class);
    target.srlGeek = Utils.findRequiredViewAsType(source, R.id.srl_geek, "field 'srlGeek'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvGeek = null;
    target.rvGeekTag = null;
    target.srlGeek = null;

    this.target = null;
  }
}
