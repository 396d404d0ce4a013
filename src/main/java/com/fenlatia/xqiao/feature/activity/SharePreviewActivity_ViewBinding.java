/*
 * Binds the views of SharePreviewActivity's layout to the activity's fields and clears them again,
 * as a ButterKnife Unbinder. The constructor looks up each view under a root view and writes it
 * into a field on the target activity. unbind() later sets every one of those fields back to null
 * and drops the binder's own reference. The binder holds the activity only between those two
 * calls, so unbind() can succeed at most once per instance.
 */
package com.fenlatia.xqiao.feature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlatia.xqiao.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every view lookup happens in the constructor, so once construction returns, all the listed
 * fields on the activity are set.
 */
public class SharePreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses the null value to detect a second
   * call.
   */
  private SharePreviewActivity target;

  /**
   * Searches the whole activity window by using its decor view as the root. It needs the content
   * view to be set already, or the lookups below fail.
   */
  @UiThread
  public SharePreviewActivity_ViewBinding(SharePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root explicitly, so the same lookups can run under any view that contains these IDs.
   */
  @UiThread
  public SharePreviewActivity_ViewBinding(SharePreviewActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the ID is missing under source or the view is not
    // of the given class. The quoted field description goes into that error message, so a broken
    // layout fails here at binding rather than later as a null field.
    target.tvSharePreviewHeaderRank = Utils.findRequiredViewAsType(source, R.id.tv_share_preview_header_rank, "field 'tvSharePreviewHeaderRank'", TextView.class);
    target.llSharePreviewRank = Utils.findRequiredViewAsType(source, R.id.ll_share_preview_rank, "field 'llSharePreviewRank'", LinearLayout.class);
    target.tvSharePreviewHeaderPercentage = Utils.findRequiredViewAsType(source, R.id.tv_share_preview_header_percentage, "field 'tvSharePreviewHeaderPercentage'", TextView.class);
    target.llSharePreviewPercentage = Utils.findRequiredViewAsType(source, R.id.ll_share_preview_percentage, "field 'llSharePreviewPercentage'", LinearLayout.class);
    target.llSharePreviewRankLayout = Utils.findRequiredViewAsType(source, R.id.ll_share_preview_rank_layout, "field 'llSharePreviewRankLayout'", LinearLayout.class);
    target.tvSharePreviewContentDate = Utils.findRequiredViewAsType(source, R.id.tv_share_preview_content_date, "field 'tvSharePreviewContentDate'", TextView.class);
    target.tvSharePreviewContentRank = Utils.findRequiredViewAsType(source, R.id.tv_share_preview_content_rank, "field 'tvSharePreviewContentRank'", TextView.class);
    target.tvSharePreviewContentMileage = Utils.findRequiredViewAsType(source, R.id.tv_share_preview_content_mileage, "field 'tvSharePreviewContentMileage'", TextView.class);
    target.tvSharePreviewContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_preview_content_title, "field 'tvSharePreviewContentTitle'", TextView.class);
    target.llSharePreviewContent = Utils.findRequiredViewAsType(source, R.id.ll_share_preview_content, "field 'llSharePreviewContent'", LinearLayout.class);
    // The "bottom four" group has four stat texts, an avatar and its frame; CircleImageView is the
    // only non-framework view type bound here.
    target.tvShareBottomFourTotalMileage = Utils.findRequiredViewAsType(source, R.id.tv_share_bottom_four_total_mileage, "field 'tvShareBottomFourTotalMileage'", TextView.class);
    target.tvShareBottomFourTotalCalorie = Utils.findRequiredViewAsType(source, R.id.tv_share_bottom_four_total_calorie, "field 'tvShareBottomFourTotalCalorie'", TextView.class);
    target.tvShareBottomFourMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tv_share_bottom_four_max_speed, "field 'tvShareBottomFourMaxSpeed'", TextView.class);
    target.tvShareBottomFourKeepDays = Utils.findRequiredViewAsType(source, R.id.tv_share_bottom_four_keep_days, "field 'tvShareBottomFourKeepDays'", TextView.class);
    target.ivShareBottomFourAvatar = Utils.findRequiredViewAsType(source, R.id.iv_share_bottom_four_avatar, "field 'ivShareBottomFourAvatar'", CircleImageView.class);
    target.flShareBottomFour = Utils.findRequiredViewAsType(source, R.id.fl_share_bottom_four, "field 'flShareBottomFour'", FrameLayout.class);
    // The "bottom six" group mirrors the four-stat group with six stat texts, its own avatar and
    // frame.
    target.tvShareBottomSixMileage = Utils.findRequiredViewAsType(source, R.id.tv_share_bottom_six_mileage, "field 'tvShareBottomSixMileage'", TextView.class);
    target.tvShareBottomSixCalorie = Utils.findRequiredViewAsType(source, R.id.tv_share_bottom_six_calorie, "field 'tvShareBottomSixCalorie'", TextView.class);
    target.tvShareBottomSixMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tv_share_bottom_six_max_speed, "field 'tvShareBottomSixMaxSpeed'", TextView.class);
    target.tvShareBottomSixDuration = Utils.findRequiredViewAsType(source, R.id.tv_share_bottom_six_duration, "field 'tvShareBottomSixDuration'", TextView.class);
    target.tvShareBottomSixMaxHeart = Utils.findRequiredViewAsType(source, R.id.tv_share_bottom_six_max_heart, "field 'tvShareBottomSixMaxHeart'", TextView.class);
    target.tvShareBottomSixKeepDays = Utils.findRequiredViewAsType(source, R.id.tv_share_bottom_six_keep_days, "field 'tvShareBottomSixKeepDays'", TextView.class);
    target.ivShareBottomSixAvatar = Utils.findRequiredViewAsType(source, R.id.iv_share_bottom_six_avatar, "field 'ivShareBottomSixAvatar'", CircleImageView.class);
    target.flShareBottomSix = Utils.findRequiredViewAsType(source, R.id.fl_share_bottom_six, "field 'flShareBottomSix'", FrameLayout.class);
    // Background image behind the preview, bound as a plain ImageView.
    target.ivSharePreviewBackground = Utils.findRequiredViewAsType(source, R.id.iv_share_preview_background, "field 'ivSharePreviewBackground'", ImageView.class);
    // The run-share group adds a step count field that the other two groups lack.
    target.tvRunShareMileage = Utils.findRequiredViewAsType(source, R.id.tv_run_share_mileage, "field 'tvRunShareMileage'", TextView.class);
    target.tvRunShareCalorie = Utils.findRequiredViewAsType(source, R.id.tv_run_share_calorie, "field 'tvRunShareCalorie'", TextView.class);
    target.tvRunShareSpeed = Utils.findRequiredViewAsType(source, R.id.tv_run_share_speed, "field 'tvRunShareSpeed'", TextView.class);
    target.tvRunShareDuration = Utils.findRequiredViewAsType(source, R.id.tv_run_share_duration, "field 'tvRunShareDuration'", TextView.class);
    target.tvRunShareHeart = Utils.findRequiredViewAsType(source, R.id.tv_run_share_heart, "field 'tvRunShareHeart'", TextView.class);
    target.tvRunShareStep = Utils.findRequiredViewAsType(source, R.id.tv_run_share_step, "field 'tvRunShareStep'", TextView.class);
    target.flBottomRunShare = Utils.findRequiredViewAsType(source, R.id.fl_bottom_run_share, "field 'flBottomRunShare'", FrameLayout.class);
    // These three layouts are the outer containers of the four, six and run-share groups bound
    // above.
    target.llShareBottomFour = Utils.findRequiredViewAsType(source, R.id.ll_share_bottom_four, "field 'llShareBottomFour'", LinearLayout.class);
    target.llShareBottomSix = Utils.findRequiredViewAsType(source, R.id.ll_share_bottom_six, "field 'llShareBottomSix'", LinearLayout.class);
    target.llShareBottomRunShare = Utils.findRequiredViewAsType(source, R.id.ll_share_bottom_run_share, "field 'llShareBottomRunShare'", LinearLayout.class);
    target.ivRunShareAvatar = Utils.findRequiredViewAsType(source, R.id.iv_run_share_avatar, "field 'ivRunShareAvatar'", CircleImageView.class);
  }

  /**
   * Annotated CallSuper, so any subclass that overrides unbind must call this version too.
   */
  @Override
  @CallSuper
  public void unbind() {
    SharePreviewActivity target = this.target;
    // A second call, or a call after clearing, fails here instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binder's reference before clearing fields, so the binder no longer keeps the
    // activity reachable.
    this.target = null;

    // Nulls the fields in the same order they were bound. Any activity code that runs after unbind
    // and reads them gets null.
    target.tvSharePreviewHeaderRank = null;
    target.llSharePreviewRank = null;
    target.tvSharePreviewHeaderPercentage = null;
    target.llSharePreviewPercentage = null;
    target.llSharePreviewRankLayout = null;
    target.tvSharePreviewContentDate = null;
    target.tvSharePreviewContentRank = null;
    target.tvSharePreviewContentMileage = null;
    target.tvSharePreviewContentTitle = null;
    target.llSharePreviewContent = null;
    target.tvShareBottomFourTotalMileage = null;
    target.tvShareBottomFourTotalCalorie = null;
    target.tvShareBottomFourMaxSpeed = null;
    target.tvShareBottomFourKeepDays = null;
    target.ivShareBottomFourAvatar = null;
    target.flShareBottomFour = null;
    target.tvShareBottomSixMileage = null;
    target.tvShareBottomSixCalorie = null;
    target.tvShareBottomSixMaxSpeed = null;
    target.tvShareBottomSixDuration = null;
    target.tvShareBottomSixMaxHeart = null;
    target.tvShareBottomSixKeepDays = null;
    target.ivShareBottomSixAvatar = null;
    target.flShareBottomSix = null;
    target.ivSharePreviewBackground = null;
    target.tvRunShareMileage = null;
    target.tvRunShareCalorie = null;
    target.tvRunShareSpeed = null;
    target.tvRunShareDuration = null;
    target.tvRunShareHeart = null;
    target.tvRunShareStep = null;
    target.flBottomRunShare = null;
    target.llShareBottomFour = null;
    target.llShareBottomSix = null;
    target.llShareBottomRunShare = null;
    target.ivRunShareAvatar = null;
  }
}
