/*
 * Looks up the three views of GeekActivity by id, assigns them to its fields, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view. unbind may be
 * called only once.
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

public class GeekActivity_ViewBinding implements Unbinder {
	private GeekActivity target;

	@UiThread
	public GeekActivity_ViewBinding(GeekActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public GeekActivity_ViewBinding(GeekActivity target, View source) {
		this.target = target;

		// The lookup fails if the id is missing or the view has a different type; the quoted
		// string names the field in that error.
		target.rvGeek = Utils.findRequiredViewAsType(source, R.id.rv_geek, "field 'rvGeek'", RecyclerView.class);
		target.rvGeekTag = Utils.findRequiredViewAsType(source, R.id.rv_geek_tag, "field 'rvGeekTag'", RecyclerView.class);
		target.srlGeek = Utils.findRequiredViewAsType(source, R.id.srl_geek, "field 'srlGeek'", SwipeRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		GeekActivity target = this.target;
		// target is nulled first, so a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvGeek = null;
		target.rvGeekTag = null;
		target.srlGeek = null;
	}
}
