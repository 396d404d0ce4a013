/*
 * Links PartnerActivity's seven view fields to the views in its layout and clears them again. The
 * one-argument constructor searches under the window's decor view. Each lookup is required, so a
 * missing id or a view of the wrong type fails while binding. unbind nulls every field and can run
 * only once.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class PartnerActivity_ViewBinding implements Unbinder {
  private PartnerActivity target;

  @UiThread
  public PartnerActivity_ViewBinding(PartnerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnerActivity_ViewBinding(PartnerActivity target, View source) {
    this.target = target;

    target.rbPartnerAll = Utils.findRequiredViewAsType(source, R.id.rb_partner_all, "field 'rbPartnerAll'", RadioButton.class);
    target.rbPartnerMusic = Utils.findRequiredViewAsType(source, R.id.rb_partner_music, "field 'rbPartnerMusic'", RadioButton.class);
    target.rbPartnerVideo = Utils.findRequiredViewAsType(source, R.id.rb_partner_video, "field 'rbPartnerVideo'", RadioButton.class);
    target.rbPartnerOther = Utils.findRequiredViewAsType(source, R.id.rb_partner_other, "field 'rbPartnerOther'", RadioButton.class);
    target.rgPartner = Utils.findRequiredViewAsType(source, R.id.rg_partner, "field 'rgPartner'", RadioGroup.class);
    target.rvPartner = Utils.findRequiredViewAsType(source, R.id.rv_collect_partner, "field 'rvPartner'", RecyclerView.class);
    target.srlPartner = Utils.findRequiredViewAsType(source, R.id.srl_collect_partner, "field 'srlPartner'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbPartnerAll = null;
    target.rbPartnerMusic = null;
    target.rbPartnerVideo = null;
    target.rbPartnerOther = null;
    target.rgPartner = null;
    target.rvPartner = null;
    target.srlPartner = null;
  }
}
