/*
 * Binds saved article records into rows using the same layout ids and the same rules as the main
 * article list. Text, counts and avatar are filled first. Praise state is read from Realm by
 * article id. Then one media layout is chosen from video, audio or cover. Each view whose state
 * depends on the item is set both ways, because convert runs again whenever a row is reused.
 */
package com.fenlatia.xqiao.feature.adapter;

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

public class ArticleCollectAdapter extends BaseQuickAdapter<DbArticleCollect, BaseViewHolder> {

    public ArticleCollectAdapter(int layoutResId, List<DbArticleCollect> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbArticleCollect item) {
        // Counts are joined with an empty string so they bind as text, not as a resource id. The
        // likes area, player and audio icon are reported to the screen's child-click listener.
        helper.setText(R.id.tv_item_main_author, item.getAuthor())//作者
                .setText(R.id.tv_item_main_likes, item.getPraise_quantity() + "")//点赞
                .setText(R.id.tv_item_main_readings, item.getComment_quantity() + "")//阅读量
                .setText(R.id.tv_item_main_title, item.getTitle())//标题
                .setText(R.id.tv_item_main_subtitle, item.getSubtitle())//副标题
                .setText(R.id.tv_item_main_content, item.getAbstractX())//文章简要
                .addOnClickListener(R.id.ll_item_main_likes)
                .addOnClickListener(R.id.video_view)
                .addOnClickListener(R.id.iv_item_main_audio);
        //加载头像
        ImageLoader.loadFitCenter(mContext, item.getAvatar(), 0, helper.getView(R.id.iv_item_main_avatar));
        // An empty subtitle collapses its view; the visible branch restores it on rows that were
        // reused after an item without a subtitle.
        if (item.getSubtitle().equals("")) {
            helper.getView(R.id.tv_item_main_subtitle).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_item_main_subtitle).setVisibility(View.VISIBLE);
        }
        //点赞状态
        boolean isPraise = RealmHelper.isArticlePraised(item.getId());
        // Written true or false on every bind, so the icon reflects only this record's praised
        // state.
        if (isPraise) {
            helper.getView(R.id.iv_item_main_likes).setSelected(true);
        } else {
            helper.getView(R.id.iv_item_main_likes).setSelected(false);
        }
        //视频
        JCVideoPlayerStandard videoPlayer = helper.getView(R.id.video_view);
        ImageView picture = helper.getView(R.id.iv_item_main_picture);
        // Loaded before the media branch runs; when the record has video, or has no cover, the
        // picture view ends up hidden.
        ImageLoader.loadFitCenter(mContext, item.getCover(), 0, picture);
        // Video wins over audio, and audio over a plain cover. For example, a record with an audio
        // link and a cover shows the audio icon together with the picture.
        if (!TextUtils.isEmpty(item.getVideo())) {//视频
            setItemView(helper, View.VISIBLE, View.GONE, View.GONE);
            videoPlayer.setUp(item.getVideo(), 1, "");
            // In this branch the player's thumbnail is written only when a cover string is
            // present.
            if (!TextUtils.isEmpty(item.getCover())) {
                ImageLoader.loadCenterCrop(videoPlayer.getContext(), item.getCover(), 0, videoPlayer.thumbImageView);
            }
        } else if (!TextUtils.isEmpty(item.getAudio())) {//音频
            setItemView(helper, View.GONE, View.VISIBLE, View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.getCover())) {//图片
            setItemView(helper, View.GONE, View.GONE, View.VISIBLE);
        } else {//纯文字
            setItemView(helper, View.GONE, View.GONE, View.GONE);
        }
    }

    /**
     * Sets the video, audio and picture views to the three given visibility values, in that order.
     */
    private void setItemView(BaseViewHolder helper, int video, int audio, int picture) {
        helper.getView(R.id.video_view).setVisibility(video);
        helper.getView(R.id.iv_item_main_audio).setVisibility(audio);
        helper.getView(R.id.iv_item_main_picture).setVisibility(picture);
    }
}
