/*
 * Fills ShareActivity's view fields from its layout and wires the camera icon's click to
 * onViewClicked. The one-argument constructor searches under the window's decor view, so it must
 * run after the activity's content view is set. unbind() undoes all of it: it nulls each bound
 * field, removes the click listener and clears its own target, so a second call throws.
 */
package com.fenlatia.xqiao.feature.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Keeps the clickable view so unbind() can still detach its listener after the activity's
   * ivShareCamera field has been nulled.
   */
  private View view2131296438;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another class; note that llShareData receives the FrameLayout with id fl_share_data.
    target.llShareData = Utils.findRequiredViewAsType(source, R.id.fl_share_data, "field 'llShareData'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.svShare = Utils.findRequiredViewAsType(source, R.id.sv_share, "field 'svShare'", ScrollView.class);
    // Found as a plain View first because it serves both the ivShareCamera field and the click
    // binding; it is then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_share_camera, "field 'ivShareCamera' and method 'onViewClicked'");
    target.ivShareCamera = Utils.castView(view, R.id.iv_share_camera, "field 'ivShareCamera'", ImageView.class);
    view2131296438 = view;
    // The debouncing listener drops taps that arrive before the main thread re-enables clicks
    // after the previous one, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvShareDate = Utils.findRequiredViewAsType(source, R.id.tv_share_date, "field 'tvShareDate'", TextView.class);
    target.tvShareNickname = Utils.findRequiredViewAsType(source, R.id.tv_share_nickname, "field 'tvShareNickname'", TextView.class);
    target.tvShareContent = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tvShareContent'", TextView.class);
    target.ivShareImgSmall = Utils.findRequiredViewAsType(source, R.id.iv_share_img_small, "field 'ivShareImgSmall'", ImageView.class);
    target.tvShareRankBeat = Utils.findRequiredViewAsType(source, R.id.tv_share_rank_beat, "field 'tvShareRankBeat'", TextView.class);
    target.tvShareMileage = Utils.findRequiredViewAsType(source, R.id.tv_share_mileage, "field 'tvShareMileage'", TextView.class);
    target.tvSharePersist = Utils.findRequiredViewAsType(source, R.id.tv_share_persist, "field 'tvSharePersist'", TextView.class);
    target.tvShareRankBeatData = Utils.findRequiredViewAsType(source, R.id.tv_share_rank_beat_data, "field 'tvShareRankBeatData'", TextView.class);
    target.ivShareImgBig = Utils.findRequiredViewAsType(source, R.id.iv_share_img_big, "field 'ivShareImgBig'", ImageView.class);
    target.ivShareAvatar = Utils.findRequiredViewAsType(source, R.id.iv_share_avatar, "field 'ivShareAvatar'", CircleImageView.class);
    target.llShareCamera = Utils.findRequiredViewAsType(source, R.id.ll_share_camera, "field 'llShareCamera'", LinearLayout.class);
    target.tvShareRankBeatUnit = Utils.findRequiredViewAsType(source, R.id.tv_share_rank_beat_unit, "field 'tvShareRankBeatUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // Clearing target first makes the binding single-use; the local copy is what the following
    // lines null out.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShareData = null;
    target.toolbar = null;
    target.svShare = null;
    target.ivShareCamera = null;
    target.tvShareDate = null;
    target.tvShareNickname = null;
    target.tvShareContent = null;
    target.ivShareImgSmall = null;
    target.tvShareRankBeat = null;
    target.tvShareMileage = null;
    target.tvSharePersist = null;
    target.tvShareRankBeatData = null;
    target.ivShareImgBig = null;
    target.ivShareAvatar = null;
    target.llShareCamera = null;
    target.tvShareRankBeatUnit = null;

    // Removing the listener releases the anonymous listener's hold on target, which nulling the
    // activity's fields does not cover.
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
  }
}
