/*
 * Butter Knife binding for PartnerShareActivity: the constructor finds each view by id, assigns it
 * to the matching field, and wires the submit button to target.onClick through a
 * DebouncingOnClickListener, which drops rapid repeat clicks. The button view is kept in
 * btnShareSubmitView so unbind can detach that listener as well as clear every field. A second
 * unbind throws, since target is set to null at the end of the first.
 */
package com.fenlatia.xqiao.ui.activity;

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

public class PartnerShareActivity_ViewBinding<T extends PartnerShareActivity> implements Unbinder {
	protected T target;

	/**
	 * Held apart from target.btnShareSubmit because that field is set to null in unbind before the
	 * listener is removed.
	 */
	private View btnShareSubmitView;

	@UiThread
	public PartnerShareActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.edtTxtShareUrl = Utils.findRequiredViewAsType(source, R.id.edtTxt_partner_share_url, "field 'edtTxtShareUrl'", EditText.class);
		target.edtTxtShareTheme = Utils.findRequiredViewAsType(source, R.id.edtTxt_partner_share_theme, "field 'edtTxtShareTheme'", EditText.class);
		target.tvShareChooseTag = Utils.findRequiredViewAsType(source, R.id.tv_partner_share_partner_choose_tag, "field 'tvShareChooseTag'", TextView.class);
		target.rbShareTagVideo = Utils.findRequiredViewAsType(source, R.id.rb_partner_share_tag_video, "field 'rbShareTagVideo'", RadioButton.class);
		target.rbShareTagMusic = Utils.findRequiredViewAsType(source, R.id.rb_partner_share_tag_music, "field 'rbShareTagMusic'", RadioButton.class);
		target.rbShareTagOther = Utils.findRequiredViewAsType(source, R.id.rb_partner_share_tag_other, "field 'rbShareTagOther'", RadioButton.class);
		target.rgShareTag = Utils.findRequiredViewAsType(source, R.id.rg_partner_share_tag, "field 'rgShareTag'", RadioGroup.class);
		// Looked up untyped first because the same view is needed both as the click source and,
		// after castView, as the Button field.
		View view = Utils.findRequiredView(source, R.id.btn_partner_share_submit, "field 'btnShareSubmit' and method 'onClick'");
		target.btnShareSubmit = Utils.castView(view, R.id.btn_partner_share_submit, "field 'btnShareSubmit'", Button.class);
		btnShareSubmitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.edtTxtShareUrl = null;
		target.edtTxtShareTheme = null;
		target.tvShareChooseTag = null;
		target.rbShareTagVideo = null;
		target.rbShareTagMusic = null;
		target.rbShareTagOther = null;
		target.rgShareTag = null;
		target.btnShareSubmit = null;

		// Removing the listener drops the view's reference to target, whose onClick it calls.
		btnShareSubmitView.setOnClickListener(null);
		btnShareSubmitView = null;

		this.target = null;
	}
}
