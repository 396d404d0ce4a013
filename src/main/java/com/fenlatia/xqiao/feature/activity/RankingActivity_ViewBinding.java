/*
 * Connects RankingActivity's seven view fields to the views with matching ids inside a given root
 * view, and clears them again on unbind. Each lookup throws with a message naming the field when
 * the id is missing or the view has another type.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class RankingActivity_ViewBinding<T extends RankingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RankingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rgRanks = Utils.findRequiredViewAsType(source, R.id.rg_ranking_tab, "field 'rgRanks'", RadioGroup.class);
    target.rbRankingDistance = Utils.findRequiredViewAsType(source, R.id.rb_ranking_distance, "field 'rbRankingDistance'", RadioButton.class);
    target.rbRankingDay = Utils.findRequiredViewAsType(source, R.id.rb_ranking_day, "field 'rbRankingDay'", RadioButton.class);
    target.rbRankingDistanceDay = Utils.findRequiredViewAsType(source, R.id.rb_ranking_distance_day, "field 'rbRankingDistanceDay'", RadioButton.class);
    target.rbRankingDistanceMonth = Utils.findRequiredViewAsType(source, R.id.rb_ranking_distance_month, "field 'rbRankingDistanceMonth'", RadioButton.class);
    target.rgRankingDistance = Utils.findRequiredViewAsType(source, R.id.rg_ranking_distance, "field 'rgRankingDistance'", RadioGroup.class);
    target.flRanking = Utils.findRequiredViewAsType(source, R.id.fl_ranking, "field 'flRanking'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; with target already cleared, a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released while the activity object lives on.
    target.rgRanks = null;
    target.rbRankingDistance = null;
    target.rbRankingDay = null;
    target.rbRankingDistanceDay = null;
    target.rbRankingDistanceMonth = null;
    target.rgRankingDistance = null;
    target.flRanking = null;

    this.target = null;
  }
}
