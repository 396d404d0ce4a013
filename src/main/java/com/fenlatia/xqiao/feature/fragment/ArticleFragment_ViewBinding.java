/*
 * Binds ArticleFragment's RecyclerView and SwipeRefreshLayout fields to views in the inflated
 * layout, and nulls them again on unbind; ButterKnife.bind in the fragment creates this binding.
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

public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  @UiThread
  public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the field in the message.
    target.rvCollectArticle = Utils.findRequiredViewAsType(source, R.id.rv_collect_article, "field 'rvCollectArticle'", RecyclerView.class);
    target.srlCollectArticle = Utils.findRequiredViewAsType(source, R.id.srl_collect_article, "field 'srlCollectArticle'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCollectArticle = null;
    target.srlCollectArticle = null;
  }
}
