/*
 * Binds MainActivity's view fields and click handling to a view tree. The constructor looks up
 * each id as a required view and casts it into the matching activity field. On five views it
 * installs a debouncing listener that forwards every click to the activity's single onClick(View),
 * which must tell them apart by the view passed in. Those five views are also kept here so unbind
 * can detach their listeners. unbind must follow construction and may run only once.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.view.MainMenuLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null value is the marker that the bindings are already gone.
   */
  private MainActivity target;

  /**
   * Held only so unbind can remove the listener. The clock view has no activity field, so for it
   * this binding holds the only reference.
   */
  private View tvMainRankingView;
  private View tvMainMeView;
  private View tvMainSportPartnerView;
  private View ivMainRunView;
  private View tvMainClockView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has the wrong type. The quoted text
    // names the field in that error.
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_main_ranking, "field 'tvMainRanking' and method 'onClick'");
    target.tvMainRanking = Utils.castView(view, R.id.tv_main_ranking, "field 'tvMainRanking'", TextView.class);
    tvMainRankingView = view;
    // The debouncing wrapper drops a click that arrives before the previous one has finished
    // dispatching, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_me, "field 'tvMainMe' and method 'onClick'");
    target.tvMainMe = Utils.castView(view, R.id.tv_main_me, "field 'tvMainMe'", TextView.class);
    tvMainMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_sport_partner, "field 'tvMainSportPartner' and method 'onClick'");
    target.tvMainSportPartner = Utils.castView(view, R.id.tv_main_sport_partner, "field 'tvMainSportPartner'", TextView.class);
    tvMainSportPartnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.srlMain = Utils.findRequiredViewAsType(source, R.id.srl_main, "field 'srlMain'", SwipeRefreshLayout.class);
    target.viewMainMenu = Utils.findRequiredViewAsType(source, R.id.view_main_menu, "field 'viewMainMenu'", MainMenuLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_main_run, "field 'ivMainRun' and method 'onClick'");
    target.ivMainRun = Utils.castView(view, R.id.iv_main_run, "field 'ivMainRun'", ImageView.class);
    ivMainRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMainMenu = Utils.findRequiredViewAsType(source, R.id.iv_main_menu, "field 'ivMainMenu'", ImageView.class);
    target.tvMainTip = Utils.findRequiredViewAsType(source, R.id.tv_main_tip, "field 'tvMainTip'", TextView.class);
    // Bound for its click only: no field is assigned, as the description string says.
    view = Utils.findRequiredView(source, R.id.tv_main_clock, "method 'onClick'");
    tvMainClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails fast instead of silently clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMain = null;
    target.tvMainRanking = null;
    target.tvMainMe = null;
    target.tvMainSportPartner = null;
    target.srlMain = null;
    target.viewMainMenu = null;
    target.ivMainRun = null;
    target.ivMainMenu = null;
    target.tvMainTip = null;

    // Removing each listener drops the anonymous class that captures the activity, so the views no
    // longer keep it reachable after unbinding.
    tvMainRankingView.setOnClickListener(null);
    tvMainRankingView = null;
    tvMainMeView.setOnClickListener(null);
    tvMainMeView = null;
    tvMainSportPartnerView.setOnClickListener(null);
    tvMainSportPartnerView = null;
    ivMainRunView.setOnClickListener(null);
    ivMainRunView = null;
    tvMainClockView.setOnClickListener(null);
    tvMainClockView = null;
  }
}
