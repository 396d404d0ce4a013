/*
 * Binds CollectActivity's radio group and four radio buttons from a source view, and clears those
 * fields again on unbind.
 */
package com.fenlatia.xqiao.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class CollectActivity_ViewBinding <T extends CollectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.rgCollectList = Utils.findRequiredViewAsType(source, R.id.rg_collect_list, "field 'rgCollectList'", RadioGroup.class);
    target.rbCollectListNutrition = Utils.findRequiredViewAsType(source, R.id.rb_collect_list_nutrition, "field 'rbCollectListNutrition'", RadioButton.class);
    target.rbCollectListPartner = Utils.findRequiredViewAsType(source, R.id.rb_collect_list_partner, "field 'rbCollectListPartner'", RadioButton.class);
    target.rbCollectListGeek = Utils.findRequiredViewAsType(source, R.id.rb_collect_list_geek, "field 'rbCollectListGeek'", RadioButton.class);
    target.rbCollectListOther=Utils.findRequiredViewAsType(source, R.id.rb_collect_list_other, "field 'rbCollectListOther'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws because target was set to null at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rgCollectList = null;
    target.rbCollectListNutrition = null;
    target.rbCollectListPartner = null;
    target.rbCollectListGeek = null;
    target.rbCollectListOther=null;

    // Dropping the reference releases the activity and marks the bindings as cleared.
    this.target = null;
  }
}
