/*
 * Looks up the list and refresh views in PartnerFragment's inflated layout and assigns them to its
 * fields. unbind nulls both fields and marks the binding cleared.
 */
package com.fenlatia.xqiao.feature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class PartnerFragment_ViewBinding implements Unbinder {
    private PartnerFragment target;

    @UiThread
    public PartnerFragment_ViewBinding(PartnerFragment target, View source) {
        this.target = target;

        // Throws if either id is absent or the view is not of the requested type.
        target.rvPartner = Utils.findRequiredViewAsType(source, R.id.rv_collect_partner, "field 'rvPartner'", RecyclerView.class);
        target.srlPartner = Utils.findRequiredViewAsType(source, R.id.srl_collect_partner, "field 'srlPartner'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PartnerFragment target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPartner = null;
        target.srlPartner = null;
    }
}
