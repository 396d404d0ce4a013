/*
 * Connects the fragment's RecyclerView field to the view with id rv_rank_distance_day in the given
 * root, and clears it on unbind. Because unbind nulls the stored target, a second unbind throws
 * IllegalStateException.
 */
package com.fenlatia.xqiao.feature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class RankDistanceDayFragment_ViewBinding implements Unbinder {
  private RankDistanceDayFragment target;

  @UiThread
  public RankDistanceDayFragment_ViewBinding(RankDistanceDayFragment target, View source) {
    this.target = target;

    // Butter Knife's required lookup fails if the layout lacks this id or the view is not a
    // RecyclerView.
    target.rvRankDistanceDay = Utils.findRequiredViewAsType(source, R.id.rv_rank_distance_day, "field 'rvRankDistanceDay'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankDistanceDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRankDistanceDay = null;
  }
}
