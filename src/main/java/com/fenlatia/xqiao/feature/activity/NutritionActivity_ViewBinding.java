/*
 * Fills the activity's three view fields by looking up their ids under a root view, which is the
 * window's decor view unless one is given. A missing view or a wrong type makes the lookup fail.
 * unbind sets the fields back to null and can run only once.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class NutritionActivity_ViewBinding implements Unbinder {
  private NutritionActivity target;

  @UiThread
  public NutritionActivity_ViewBinding(NutritionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NutritionActivity_ViewBinding(NutritionActivity target, View source) {
    this.target = target;

    target.rvNutrition = Utils.findRequiredViewAsType(source, R.id.rv_nutrition, "field 'rvNutrition'", RecyclerView.class);
    target.rvNutritionTag = Utils.findRequiredViewAsType(source, R.id.rv_nutrition_tag, "field 'rvNutritionTag'", RecyclerView.class);
    target.srlNutrition = Utils.findRequiredViewAsType(source, R.id.srl_nutrition, "field 'srlNutrition'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NutritionActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNutrition = null;
    target.rvNutritionTag = null;
    target.srlNutrition = null;
  }
}
