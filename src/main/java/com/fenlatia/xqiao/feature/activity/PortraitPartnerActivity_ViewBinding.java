/*
 * Finds the partner screen's radio group, its three radio buttons, the list and the refresh layout
 * inside a source view, and stores them in the activity's fields. unbind nulls those fields and
 * may run only once. This binding attaches no listeners; the activity wires them itself in init.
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

public class PortraitPartnerActivity_ViewBinding implements Unbinder {
  private PortraitPartnerActivity target;

  @UiThread
  public PortraitPartnerActivity_ViewBinding(PortraitPartnerActivity target) {
    // The decor view is searched, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortraitPartnerActivity_ViewBinding(PortraitPartnerActivity target, View source) {
    this.target = target;

    target.rbPartnerAll = Utils.findRequiredViewAsType(source, R.id.rb_partner_all, "field 'rbPartnerAll'", RadioButton.class);
    target.rbPartnerMusic = Utils.findRequiredViewAsType(source, R.id.rb_partner_music, "field 'rbPartnerMusic'", RadioButton.class);
    target.rbPartnerVideo = Utils.findRequiredViewAsType(source, R.id.rb_partner_video, "field 'rbPartnerVideo'", RadioButton.class);
    target.rgPartner = Utils.findRequiredViewAsType(source, R.id.rg_partner, "field 'rgPartner'", RadioGroup.class);
    // The list and refresh fields are filled from the ids rv_collect_partner and
    // srl_collect_partner, so a layout that does not define those ids fails here.
    target.rvPartner = Utils.findRequiredViewAsType(source, R.id.rv_collect_partner, "field 'rvPartner'", RecyclerView.class);
    target.srlPartner = Utils.findRequiredViewAsType(source, R.id.srl_collect_partner, "field 'srlPartner'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortraitPartnerActivity target = this.target;
    // A second unbind call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbPartnerAll = null;
    target.rbPartnerMusic = null;
    target.rbPartnerVideo = null;
    target.rgPartner = null;
    target.rvPartner = null;
    target.srlPartner = null;
  }
}
