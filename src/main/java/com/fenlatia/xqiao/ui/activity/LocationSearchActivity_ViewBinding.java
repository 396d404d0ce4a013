/*
 * Attaches three views of LocationSearchActivity's layout to the activity's fields, failing with
 * the field description if one is missing or has the wrong type, and nulls them on unbind; it
 * wires no click listeners.
 */
package com.fenlatia.xqiao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class LocationSearchActivity_ViewBinding<T extends LocationSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LocationSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
    target.edtTxtSearchLocation = Utils.findRequiredViewAsType(source, R.id.edtTxt_search_location, "field 'edtTxtSearchLocation'", EditText.class);
    target.tvSearchMyLocation = Utils.findRequiredViewAsType(source, R.id.tv_search_my_location, "field 'tvSearchMyLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvSearchResult = null;
    target.edtTxtSearchLocation = null;
    target.tvSearchMyLocation = null;

    this.target = null;
  }
}
