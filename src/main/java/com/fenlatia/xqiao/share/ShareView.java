/*
 * Inflates the ranking share layout once and fills it from a RankShareBean. The constructor
 * inflates R.layout.layout_rank_share with no parent, and initView then looks up every child view,
 * so all view fields are set before setShareData runs. setShareData writes the same bean values
 * into both the four-item and the six-item bottom blocks. The getters expose the root and the
 * section layouts so callers can act on them.
 */
package com.fenlatia.xqiao.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.util.ImageLoader;
import com.fenlatia.xqiao.view.LinearLayout_11;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareView {

    private Context context;

    /**
     * This is the root of the inflated layout, and every other view field is found under it.
     */
    private View shareView;

    private LinearLayout rankLayout;

    private TextView headerRank;

    private TextView headerPercentage;

    /**
     * These are the containers for the six-item and four-item bottom blocks; setShareData fills
     * both and does not change their visibility.
     */
    private FrameLayout rankShareBottomSixLayout;

    private FrameLayout rankShareBottomFourLayout;

    /**
     * These layouts are exposed only through getters; setShareData writes no text into them
     * directly.
     */
    private LinearLayout rankShareRankLayout;

    private LinearLayout rankSharePercentageLayout;

    private LinearLayout contentLayout;

    private TextView contentDate;

    private TextView contentRank;

    private TextView contentMileage;

    private TextView contentTitle;

    private CircleImageView fourAvatar;

    private TextView fourTotalMileage;

    private TextView fourMaxSpeed;

    private TextView fourTotalCalorie;

    private TextView fourKeepDays;

    private CircleImageView sixAvatar;

    private TextView sixTotalMileage;

    private TextView sixMaxSpeed;

    private TextView sixMaxHeart;

    private TextView sixTotalCalorie;

    private TextView sixTotalDuration;

    private TextView sixKeepDays;

    /**
     * Keeps the bean most recently passed to setShareData.
     */
    private RankShareBean rankShareBean;

    /**
     * This container is found by R.id.layout_share, and setShareData sets its background to the
     * supplied picture.
     */
    private LinearLayout_11 linearLayout11;

    public ShareView(Context context) {
        this.context = context;
        // The view is inflated with no parent, so the root's layout_ attributes from the XML are
        // not applied until a caller adds the view to a container.
        shareView = LayoutInflater.from(context).inflate(R.layout.layout_rank_share, null);

        // initView must run after inflation because it searches shareView for its children.
        initView();
    }

    /**
     * Every id here must exist in layout_rank_share; otherwise the field stays null and
     * setShareData fails with a NullPointerException when it writes to that field.
     */
    private void initView() {
        linearLayout11 = shareView.findViewById(R.id.layout_share);
        rankLayout = shareView.findViewById(R.id.ll_rank);
        headerRank = shareView.findViewById(R.id.tv_share_header_rank);
        headerPercentage = shareView.findViewById(R.id.tv_share_header_percentage);
        contentLayout = shareView.findViewById(R.id.ll_share_content);
        contentDate = shareView.findViewById(R.id.tv_share_content_date);
        contentRank = shareView.findViewById(R.id.tv_share_content_rank);
        contentMileage = shareView.findViewById(R.id.tv_share_content_mileage);
        contentTitle = shareView.findViewById(R.id.tv_share_content_title);
        //四个item 的控件
        fourAvatar = shareView.findViewById(R.id.iv_share_bottom_four_avatar);
        fourTotalMileage = shareView.findViewById(R.id.tv_share_bottom_four_total_mileage);
        fourMaxSpeed = shareView.findViewById(R.id.tv_share_bottom_four_max_speed);
        fourTotalCalorie = shareView.findViewById(R.id.tv_share_bottom_four_total_calorie);
        fourKeepDays = shareView.findViewById(R.id.tv_share_bottom_four_keep_days);
        //六个item 的控件
        sixAvatar = shareView.findViewById(R.id.iv_share_bottom_six_avatar);
        sixTotalMileage = shareView.findViewById(R.id.tv_share_bottom_six_mileage);
        sixMaxSpeed = shareView.findViewById(R.id.tv_share_bottom_six_max_speed);
        sixMaxHeart = shareView.findViewById(R.id.tv_share_bottom_six_max_heart);
        sixTotalCalorie = shareView.findViewById(R.id.tv_share_bottom_six_calorie);
        sixTotalDuration = shareView.findViewById(R.id.tv_share_bottom_six_duration);
        sixKeepDays = shareView.findViewById(R.id.tv_share_bottom_six_keep_days);

        rankShareRankLayout = shareView.findViewById(R.id.ll_rank_share_rank);
        rankSharePercentageLayout = shareView.findViewById(R.id.ll_rank_share_percentage);

        rankShareBottomSixLayout = shareView.findViewById(R.id.fl_share_bottom_six);
        rankShareBottomFourLayout = shareView.findViewById(R.id.fl_share_bottom_four);
    }

    /**
     * rankShareBean must be non-null because its getters are called unconditionally. picture may
     * be null: the drawable is still built, but the background changes only for a non-null bitmap,
     * so a null picture keeps the existing background.
     */
    public void setShareData(RankShareBean rankShareBean, Bitmap picture) {

        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), picture);
        if (picture != null) {
            linearLayout11.setBackgroundDrawable(bitmapDrawable);
        }

        this.rankShareBean = rankShareBean;
        headerRank.setText(rankShareBean.getRank());
        headerPercentage.setText(rankShareBean.getRank());

        contentDate.setText(rankShareBean.getContentDate());
        contentRank.setText(rankShareBean.getContentRank());
        contentMileage.setText(rankShareBean.getContentMileage());
        contentTitle.setText(rankShareBean.getContentTitle());

        // Both bottom blocks are filled from the same bean, so either block can be shown without
        // another call.
        ImageLoader.loadCenterCrop(context, rankShareBean.getAvatarUrl(), 0, sixAvatar);
        sixTotalMileage.setText(rankShareBean.getTotalMileage());
        sixMaxSpeed.setText(rankShareBean.getMaxSpeed());
        // Only the six-item block has views for max heart rate and total duration.
        sixMaxHeart.setText(rankShareBean.getMaxHeart());
        sixTotalCalorie.setText(rankShareBean.getTotalCalorie());
        sixTotalDuration.setText(rankShareBean.getTotalDuration());
        sixKeepDays.setText(rankShareBean.getKeepDays());

        // The four-item block receives the subset of values that its four text views and its
        // avatar can hold.
        ImageLoader.loadCenterCrop(context, rankShareBean.getAvatarUrl(), 0, fourAvatar);
        fourTotalMileage.setText(rankShareBean.getTotalMileage());
        fourMaxSpeed.setText(rankShareBean.getMaxSpeed());
        fourTotalCalorie.setText(rankShareBean.getTotalCalorie());
        fourKeepDays.setText(rankShareBean.getKeepDays());
    }

    /**
     * Returns the inflated root, which holds whatever setShareData last wrote.
     */
    public View getShareView() {
        return shareView;
    }

    public LinearLayout getRankShareRankLayout() {
        return rankShareRankLayout;
    }

    public LinearLayout getRankSharePercentageLayout() {
        return rankSharePercentageLayout;
    }

    public FrameLayout getRankShareBottomFourLayout() {
        return rankShareBottomFourLayout;
    }

    public FrameLayout getRankShareBottomSixLayout() {
        return rankShareBottomSixLayout;
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * Replaces only the stored reference; the inflated layout and any reference returned earlier
     * by getContentLayout are unchanged.
     */
    public void setContentLayout(LinearLayout contentLayout) {
        this.contentLayout = contentLayout;
    }

    public LinearLayout getRankLayout() {
        return rankLayout;
    }

    /**
     * Replaces only the stored reference; the view hierarchy under shareView is not changed.
     */
    public void setRankLayout(LinearLayout rankLayout) {
        this.rankLayout = rankLayout;
    }
}
