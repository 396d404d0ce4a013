/*
 * Connects the month-distance fragment's RecyclerView field to the inflated layout and clears it
 * again on unbind. The constructor binds, and unbind() releases the fragment and its view
 * reference.
 */
package com.fenlatia.xqiao.feature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class RankDistanceMonthFragment_ViewBinding implements Unbinder {
    private RankDistanceMonthFragment target;

    @UiThread
    public RankDistanceMonthFragment_ViewBinding(RankDistanceMonthFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the source has no view with this id
        // or that view is not a RecyclerView.
        target.rvRankDistanceMonth = Utils.findRequiredViewAsType(source, R.id.rv_rank_distance_month, "field 'rvRankDistanceMonth'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankDistanceMonthFragment target = this.target;
        // Clearing target makes a second unbind() throw, so each binding can be unbound once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRankDistanceMonth = null;
    }
}
