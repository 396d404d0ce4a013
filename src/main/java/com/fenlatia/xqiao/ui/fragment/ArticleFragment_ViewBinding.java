/*
 * Binds the two views of ArticleFragment. The constructor looks up each required view in the
 * inflated layout and stores it in the fragment's field, and unbind clears those fields. unbind
 * works once, and a second call throws because target is already null.
 */
package com.fenlatia.xqiao.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class ArticleFragment_ViewBinding<T extends ArticleFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ArticleFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rvCollectArticle = Utils.findRequiredViewAsType(source, R.id.rv_collect_article, "field 'rvCollectArticle'", RecyclerView.class);
        target.srlCollectArticle = Utils.findRequiredViewAsType(source, R.id.srl_collect_article, "field 'srlCollectArticle'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rvCollectArticle = null;
        target.srlCollectArticle = null;

        this.target = null;
    }
}
