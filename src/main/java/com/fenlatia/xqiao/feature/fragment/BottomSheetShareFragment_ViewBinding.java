/*
 * Connects the share sheet's two image views to its layout and sends clicks on both to the
 * fragment's onViewClicked. It also keeps its own references to the views so that unbind can
 * remove the click listeners after clearing the fragment's fields.
 */
package com.fenlatia.xqiao.feature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

public class BottomSheetShareFragment_ViewBinding implements Unbinder {
  private BottomSheetShareFragment target;

  /**
   * Kept apart from the fragment fields so unbind can still reach the views after those fields are
   * nulled.
   */
  private View ivShareFriendView;
  private View ivShareCircleView;

  @UiThread
  public BottomSheetShareFragment_ViewBinding(final BottomSheetShareFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_share_friend, "field 'ivShareFriend' and method 'onViewClicked'");
    target.ivShareFriend = Utils.castView(view, R.id.iv_share_friend, "field 'ivShareFriend'", ImageView.class);
    ivShareFriendView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // fast double tap reports a single share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_circle, "field 'ivShareCircle' and method 'onViewClicked'");
    target.ivShareCircle = Utils.castView(view, R.id.iv_share_circle, "field 'ivShareCircle'", ImageView.class);
    ivShareCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShareFriend = null;
    target.ivShareCircle = null;

    // Removing the listeners keeps late clicks from calling onViewClicked after the fragment's
    // view is gone.
    ivShareFriendView.setOnClickListener(null);
    ivShareFriendView = null;
    ivShareCircleView.setOnClickListener(null);
    ivShareCircleView = null;
  }
}
