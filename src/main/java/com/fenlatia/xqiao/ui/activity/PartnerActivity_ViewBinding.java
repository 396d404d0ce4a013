/*
 * Butter Knife binding for PartnerActivity: the constructor looks up each annotated view in source
 * by id and assigns it to the activity's field, failing when a view is missing or has another
 * type, and unbind sets the same fields to null. unbind works once; a second call throws because
 * target is cleared at the end of the first.
 */
package com.fenlatia.xqiao.ui.activity;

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

public class PartnerActivity_ViewBinding<T extends PartnerActivity> implements Unbinder {
	protected T target;

	@UiThread
	public PartnerActivity_ViewBinding(T target, View source) {
		this.target = target;

		// The quoted text names the field in the error raised when the id is absent from the
		// layout or the view is of another class.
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
		T target = this.target;
		// Guards against a repeated unbind, after which target no longer refers to the activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.rbPartnerAll = null;
		target.rbPartnerMusic = null;
		target.rbPartnerVideo = null;
		target.rbPartnerOther = null;
		target.rgPartner = null;
		target.rvPartner = null;
		target.srlPartner = null;

		this.target = null;
	}
}
