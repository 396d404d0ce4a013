/*
 * Binds shared partner posts to rows with a type tag, title, nickname, praise count and avatar. A
 * star shows as selected when RealmHelper.isPartnerPraised is true for the post id.
 * BaseQuickAdapter calls convert for each bound row, and the star icon reports taps to the
 * adapter's child-click listener.
 */
package com.fenlatia.xqiao.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.model.db.DbPartner;
import com.fenlatia.xqiao.util.ImageLoader;

import java.util.List;

public class PartnerAdapter extends BaseQuickAdapter<DbPartner, BaseViewHolder> {

    public PartnerAdapter(int layoutResId, @Nullable List<DbPartner> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbPartner item) {

        TextView tagTv = helper.getView(R.id.tv_partner_tag);
        // Types 1, 2 and 3 map to the video, music and other tags, each with its own text and
        // background. Any other value leaves the tag view untouched.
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

        // The title gets a trailing space, and appending an empty string turns the nickname and
        // the count into text.
        helper.setText(R.id.tv_partner_title, item.getTitle() + " ")
                .setText(R.id.tv_partner_user, item.getNickname() + "")
                .setText(R.id.tv_partner_star, item.getPraise_quantity() + "")
                .addOnClickListener(R.id.iv_partner_star);
        ImageLoader.loadCenterCrop(mContext, item.getAvatar(), 0,
                (ImageView) helper.getView(R.id.iv_partner_avatar));

        // Both branches set the star, so a recycled row never keeps the last item's selection.
        if (RealmHelper.isPartnerPraised(item.getId())) {
            helper.getView(R.id.iv_partner_star).setSelected(true);
        } else {
            helper.getView(R.id.iv_partner_star).setSelected(false);
        }

    }
}
