/*
 * Links PartnerShareActivity's view fields to its layout, wires the submit button to the
 * activity's onClick, and undoes both in unbind. Lookups are required, so a missing id or a wrong
 * view type fails at construction. The submit view is also held in btnShareSubmitView, because
 * unbind nulls the activity's field and still needs the view to remove its listener.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class PartnerShareActivity_ViewBinding implements Unbinder {
  private PartnerShareActivity target;

  private View btnShareSubmitView;

  @UiThread
  public PartnerShareActivity_ViewBinding(PartnerShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnerShareActivity_ViewBinding(final PartnerShareActivity target, View source) {
    this.target = target;

    View view;
    target.edtTxtShareUrl = Utils.findRequiredViewAsType(source, R.id.edtTxt_partner_share_url, "field 'edtTxtShareUrl'", EditText.class);
    target.edtTxtShareTheme = Utils.findRequiredViewAsType(source, R.id.edtTxt_partner_share_theme, "field 'edtTxtShareTheme'", EditText.class);
    target.tvShareChooseTag = Utils.findRequiredViewAsType(source, R.id.tv_partner_share_partner_choose_tag, "field 'tvShareChooseTag'", TextView.class);
    target.rbShareTagVideo = Utils.findRequiredViewAsType(source, R.id.rb_partner_share_tag_video, "field 'rbShareTagVideo'", RadioButton.class);
    target.rbShareTagMusic = Utils.findRequiredViewAsType(source, R.id.rb_partner_share_tag_music, "field 'rbShareTagMusic'", RadioButton.class);
    target.rbShareTagOther = Utils.findRequiredViewAsType(source, R.id.rb_partner_share_tag_other, "field 'rbShareTagOther'", RadioButton.class);
    target.rgShareTag = Utils.findRequiredViewAsType(source, R.id.rg_partner_share_tag, "field 'rgShareTag'", RadioGroup.class);
    // The button is found once as a plain View and then cast, so the same reference serves as both
    // the field and the click target.
    view = Utils.findRequiredView(source, R.id.btn_partner_share_submit, "field 'btnShareSubmit' and method 'onClick'");
    target.btnShareSubmit = Utils.castView(view, R.id.btn_partner_share_submit, "field 'btnShareSubmit'", Button.class);
    btnShareSubmitView = view;
    // The debouncing listener drops rapid repeated clicks before calling target.onClick, so one
    // tap is less likely to send two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerShareActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtTxtShareUrl = null;
    target.edtTxtShareTheme = null;
    target.tvShareChooseTag = null;
    target.rbShareTagVideo = null;
    target.rbShareTagMusic = null;
    target.rbShareTagOther = null;
    target.rgShareTag = null;
    target.btnShareSubmit = null;

    // Clearing the listener drops the anonymous listener, which holds the final target reference
    // to the activity.
    btnShareSubmitView.setOnClickListener(null);
    btnShareSubmitView = null;
  }
}
