/*
 * Fills feed-style rows for DbArticleCollect records with the same steps as the article feed:
 * texts, child clicks, praised state read from RealmHelper by id, then one media layout chosen by
 * setItemView. BaseQuickAdapter calls convert for each bound row, and because views are recycled
 * each visibility and selected flag is set on every pass.
 */
package com.fenlatia.xqiao.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.model.db.DbArticleCollect;
import com.fenlatia.xqiao.util.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

/**
 * 功能概述：收藏后的文章呈现adapter
 */
public class ArticleCollectAdapter extends BaseQuickAdapter<DbArticleCollect, BaseViewHolder> {

    public ArticleCollectAdapter(int layoutResId, @Nullable List<DbArticleCollect> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbArticleCollect item) {
        // Counts become text by appending an empty string. The like area, player and audio icon
        // report taps to the adapter's child-click listener.
        helper.setText(R.id.tv_item_main_author, item.getAuthor())
                .setText(R.id.tv_item_main_likes, item.getPraise_quantity() + "")
                .setText(R.id.tv_item_main_readings, item.getComment_quantity() + "")
                .setText(R.id.tv_item_main_title, item.getTitle())
                .setText(R.id.tv_item_main_subtitle, item.getSubtitle())
                .setText(R.id.tv_item_main_content, item.getAbstractX())
                .addOnClickListener(R.id.ll_item_main_likes)
                .addOnClickListener(R.id.video_view)
                .addOnClickListener(R.id.iv_item_main_audio);

        ImageLoader.loadFitCenter(mContext, item.getAvatar(), 0,
                (ImageView) helper.getView(R.id.iv_item_main_avatar));
        // Both branches set the subtitle visibility, so recycled rows stay correct.
        if (item.getSubtitle().equals("")) {
            helper.getView(R.id.tv_item_main_subtitle).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_item_main_subtitle).setVisibility(View.VISIBLE);
        }
        // The like icon is selected when RealmHelper reports this article id as praised.
        boolean isPraised = RealmHelper.isArticlePraised(item.getId());
        helper.getView(R.id.iv_item_main_likes).setSelected(isPraised);

        JCVideoPlayerStandard videoPlayer = helper.getView(R.id.video_view);
        ImageView img = helper.getView(R.id.iv_item_main_picture);
        ImageLoader.loadFitCenter(mContext, item.getCover(), 0, img);

        // Video wins over audio, and audio wins over a plain cover. An audio item shows its icon
        // and the picture, and an item with no media hides all three views.
        if (!TextUtils.isEmpty(item.getVideo())) {
            setItemView(helper, View.VISIBLE, View.GONE, View.GONE);
            videoPlayer.setUp(item.getVideo(),
                    1, "");
            // The cover is loaded into the player thumbnail only when one is present.
            if (!TextUtils.isEmpty(item.getCover())) {
                ImageLoader.loadCenterCrop(videoPlayer.getContext(), item.getCover(), 0,
                        videoPlayer.thumbImageView);
            }
        } else if (!TextUtils.isEmpty(item.getAudio())){
            setItemView(helper, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.getCover())) {
            setItemView(helper, View.GONE, View.GONE, View.VISIBLE);
        } else {
            setItemView(helper, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Sets player, audio icon and picture visibility in that order.
     */
    private void setItemView(BaseViewHolder helper, int videoView, int audioView, int pictureView) {
        helper.getView(R.id.video_view).setVisibility(videoView);
        helper.getView(R.id.iv_item_main_audio).setVisibility(audioView);
        helper.getView(R.id.iv_item_main_picture).setVisibility(pictureView);
    }
}
