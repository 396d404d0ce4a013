/*
 * Binds article records to feed rows in a RecyclerView; BaseQuickAdapter calls convert once for
 * each row it binds. convert fills the texts, registers child clicks, reads the praised flag from
 * RealmHelper by article id, and then picks one media layout through setItemView. Rows are
 * recycled, so every visibility and selected state is set again on each bind.
 */
package com.fenlatia.xqiao.ui.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.model.db.DbArticleInfo;
import com.fenlatia.xqiao.util.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class ArticleAdapter extends BaseQuickAdapter<DbArticleInfo, BaseViewHolder> {


    public ArticleAdapter(int layoutResId, @Nullable List<DbArticleInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbArticleInfo item) {
        // The counts are numbers, so appending an empty string turns them into text. The three
        // registered clicks reach whatever child-click listener is set on the adapter.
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

        // Hides an empty subtitle and shows any other one, so a recycled row never keeps the
        // previous item's choice.
        if (item.getSubtitle().equals("")) {
            helper.getView(R.id.tv_item_main_subtitle).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_item_main_subtitle).setVisibility(View.VISIBLE);
        }
        boolean isPraised = RealmHelper.isArticlePraised(item.getId());
        helper.getView(R.id.iv_item_main_likes).setSelected(isPraised);

        JCVideoPlayerStandard videoPlayer = helper.getView(R.id.video_view);
        videoPlayer.widthRatio = 0;
        ImageView img = helper.getView(R.id.iv_item_main_picture);
        ImageLoader.loadFitCenter(mContext, item.getCover(), 0, img);

        // Media priority is video, then audio, then cover. An item with both video and audio URLs
        // shows only the player, an audio item shows its icon plus the cover picture, and an item
        // with none of the three hides all three views.
        if (!TextUtils.isEmpty(item.getVideo())) {
            setItemView(helper, View.VISIBLE, View.GONE, View.GONE);
            videoPlayer.setUp(item.getVideo(),
                    1, "");
            // Clearing the thumbnail first keeps a recycled player from showing the previous
            // item's cover when this item has none.
            videoPlayer.thumbImageView.setImageDrawable(null);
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
     * Applies the three visibilities, in order, to the player, the audio icon and the picture.
     */
    private void setItemView(BaseViewHolder helper, int videoView, int audioView, int pictureView) {
        helper.getView(R.id.video_view).setVisibility(videoView);
        helper.getView(R.id.iv_item_main_audio).setVisibility(audioView);
        helper.getView(R.id.iv_item_main_picture).setVisibility(pictureView);
    }
}
