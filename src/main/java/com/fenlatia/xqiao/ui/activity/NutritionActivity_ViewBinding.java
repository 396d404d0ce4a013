/*
 * Binds the three NutritionActivity view fields from a source view and clears them again on
 * unbind.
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

public class NutritionActivity_ViewBinding<T extends NutritionActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails immediately if a view with the id is missing or has another type,
   * so layout changes surface when binding.
   */
  @UiThread
  public NutritionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvNutrition = Utils.findRequiredViewAsType(source, R.id.rv_nutrition, "field 'rvNutrition'", RecyclerView.class);
    target.rvNutritionTag = Utils.findRequiredViewAsType(source, R.id.rv_nutrition_tag, "field 'rvNutritionTag'", RecyclerView.class);
    target.srlNutrition = Utils.findRequiredViewAsType(source, R.id.srl_nutrition, "field 'srlNutrition'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed once; a second call throws because target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvNutrition = null;
    target.rvNutritionTag = null;
    target.srlNutrition = null;

    // Clearing target marks the bindings as cleared for the check above.
    this.target = null;
  }
}
