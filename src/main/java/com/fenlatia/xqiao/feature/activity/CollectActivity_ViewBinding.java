/*
 * Ties CollectActivity's radio group and nutrition radio button fields to views found by id,
 * either in the activity's decor view or in a given root view, and fails when a view is missing or
 * has the wrong type.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class CollectActivity_ViewBinding implements Unbinder {
  private CollectActivity target;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    // The decor view is used as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target, View source) {
    this.target = target;

    target.rgCollectList = Utils.findRequiredViewAsType(source, R.id.rg_collect_list, "field 'rgCollectList'", RadioGroup.class);
    target.rbCollectListNutrition = Utils.findRequiredViewAsType(source, R.id.rb_collect_list_nutrition, "field 'rbCollectListNutrition'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity target = this.target;
    // unbind may run only once: the first call nulls the target, so a second call throws here
    // before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgCollectList = null;
    target.rbCollectListNutrition = null;
  }
}
