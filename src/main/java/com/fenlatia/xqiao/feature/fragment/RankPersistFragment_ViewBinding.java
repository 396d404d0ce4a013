/*
 * Connects RankPersistFragment's RecyclerView field to the inflated layout and releases it on
 * unbind. The constructor binds the field, and unbind() clears both references.
 */
package com.fenlatia.xqiao.feature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class RankPersistFragment_ViewBinding implements Unbinder {
    private RankPersistFragment target;

    @UiThread
    public RankPersistFragment_ViewBinding(RankPersistFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the source has no view with this id or that view is not a
        // RecyclerView.
        target.rvRankDay = Utils.findRequiredViewAsType(source, R.id.rv_rank_day, "field 'rvRankDay'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankPersistFragment target = this.target;
        // Target is nulled after the first unbind(), so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRankDay = null;
    }
}
