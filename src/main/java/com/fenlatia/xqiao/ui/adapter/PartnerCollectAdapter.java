/*
 * Binds collected partner posts to rows with a type tag, title, nickname, praise count and avatar.
 * Praise state comes from RealmHelper.isPartnerPraised by post id. Here the star's container
 * layout, not an icon, takes both the tap registration and the selected state; each bind resets
 * that state for recycled rows.
 */
package com.fenlatia.xqiao.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.model.db.DbPartnerCollect;
import com.fenlatia.xqiao.util.ImageLoader;

import java.util.List;

public class PartnerCollectAdapter extends BaseQuickAdapter<DbPartnerCollect, BaseViewHolder> {

    public PartnerCollectAdapter(int layoutResId, @Nullable List<DbPartnerCollect> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbPartnerCollect item) {

        TextView tagTv = helper.getView(R.id.tv_partner_tag);
        // Types 1, 2 and 3 pick the video, music and other tag text and background. Other values
        // leave the tag view as it is.
        switch (item.getType()) {
            case 1:
                tagTv.setText(mContext.getString(R.string.partner_share_tag_video));
                tagTv.setBackgroundResource(R.drawable.bg_share_tag_video_checked);
                break;
            case 2:
                tagTv.setText(mContext.getString(R.string.partner_share_tag_music));
                tagTv.setBackgroundResource(R.drawable.bg_share_tag_music_checked);
                break;
            case 3:
                tagTv.setText(mContext.getString(R.string.partner_share_tag_other));
                tagTv.setBackgroundResource(R.drawable.bg_share_tag_other_checked);
                break;
        }

        // The title gets a trailing space, and the nickname and count become strings by appending
        // an empty string.
        helper.setText(R.id.tv_partner_title, item.getTitle() + " ")
                .setText(R.id.tv_partner_user, item.getNickname() + "")
                .setText(R.id.tv_partner_star, item.getPraise_quantity() + "")
                .addOnClickListener(R.id.ll_partner_star);
        ImageLoader.loadCenterCrop(mContext, item.getAvatar(), 0,
                (ImageView) helper.getView(R.id.iv_partner_avatar));

        // Setting selected on the container layout also passes the state down to its child views.
        if (RealmHelper.isPartnerPraised(item.getId())) {
            helper.getView(R.id.ll_partner_star).setSelected(true);
        } else {
            helper.getView(R.id.ll_partner_star).setSelected(false);
        }

    }
}
