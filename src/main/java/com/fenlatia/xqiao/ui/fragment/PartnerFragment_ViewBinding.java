/*
 * Binds PartnerFragment's RecyclerView and SwipeRefreshLayout from an inflated view by id, and
 * clears them again on unbind.
 */
package com.fenlatia.xqiao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class PartnerFragment_ViewBinding<T extends PartnerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PartnerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
    // layout mismatch fails here instead of later.
    target.rvPartner = Utils.findRequiredViewAsType(source, R.id.rv_collect_partner, "field 'rvPartner'", RecyclerView.class);
    target.srlPartner = Utils.findRequiredViewAsType(source, R.id.srl_collect_partner, "field 'srlPartner'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvPartner = null;
    target.srlPartner = null;

    this.target = null;
  }
}
