/*
 * Binds each article record into one list row: author, counts, title, subtitle, abstract and
 * avatar, plus a praised flag looked up in the local Realm store. It then picks one media layout
 * from the record's video, audio and cover fields. convert runs on every bind of a recycled row,
 * so each view it changes is set both ways rather than only when a condition holds. Every branch
 * of convert calls setItemView once, and that method is where the three media views are shown or
 * hidden.
 */
package com.fenlatia.xqiao.feature.adapter;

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

    public ArticleAdapter(int layoutResId, List<DbArticleInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbArticleInfo item) {
        // Counts are joined with an empty string so setText gets text rather than an int, which
        // would choose the overload taking a string resource id. The three registered ids send
        // taps to the screen's child-click listener, which receives the view and the position.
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
        // The else branch is needed because a recycled row may have hidden the subtitle for an
        // earlier item with an empty subtitle.
        if (item.getSubtitle().equals("")) {
            helper.getView(R.id.tv_item_main_subtitle).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_item_main_subtitle).setVisibility(View.VISIBLE);
        }
        //点赞状态
        boolean isPraise = RealmHelper.isArticlePraised(item.getId());
        // The selected state is written on every bind, true or false, so a reused row never shows
        // the previous article's praise state.
        if (isPraise) {
            helper.getView(R.id.iv_item_main_likes).setSelected(true);
        } else {
            helper.getView(R.id.iv_item_main_likes).setSelected(false);
        }
        //视频
        JCVideoPlayerStandard videoPlayer = helper.getView(R.id.video_view);
        videoPlayer.widthRatio = 0;
        ImageView picture = helper.getView(R.id.iv_item_main_picture);
        // The cover goes into the picture view before the media type is known; the video and
        // text-only branches then hide that view.
        ImageLoader.loadFitCenter(mContext, item.getCover(), 0, picture);
        // Checks run in the order video, audio, cover. A record with both video and audio shows
        // only the player; an audio record with a cover shows the audio icon and the picture; with
        // none of the three set, only text remains.
        if (!TextUtils.isEmpty(item.getVideo())) {//视频
            setItemView(helper, View.VISIBLE, View.GONE, View.GONE);
            videoPlayer.setUp(item.getVideo(), 1, "");
            // Clearing the thumbnail first means that, when the new item has no cover, a reused
            // row shows no image instead of the previous item's cover.
            videoPlayer.thumbImageView.setImageDrawable(null);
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
     * Applies one visibility value to each media view, in the order video, audio, picture; callers
     * pass View.VISIBLE or View.GONE.
     */
    private void setItemView(BaseViewHolder helper, int video, int audio, int picture) {
        helper.getView(R.id.video_view).setVisibility(video);
        helper.getView(R.id.iv_item_main_audio).setVisibility(audio);
        helper.getView(R.id.iv_item_main_picture).setVisibility(picture);
    }
}
