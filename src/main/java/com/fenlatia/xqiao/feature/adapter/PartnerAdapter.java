/*
 * Binds shared partner posts into rows: a type tag, title, nickname, praise count, avatar and a
 * star button. The star's selected state comes from the local Realm record of praised posts, keyed
 * by post id. Only the star icon is registered for child clicks.
 */
package com.fenlatia.xqiao.feature.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.model.db.DbPartner;
import com.fenlatia.xqiao.util.ImageLoader;

import java.util.List;

public class PartnerAdapter extends BaseQuickAdapter<DbPartner, BaseViewHolder> {

    public PartnerAdapter(int layoutResId, List<DbPartner> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbPartner item) {
        TextView tvTag = helper.getView(R.id.tv_partner_tag);
        // Types 1, 2 and 3 each set a matching tag text and background. Any other value leaves the
        // tag view as this bind found it, which on a reused row is the previous post's tag.
        switch (item.getType()) {
            case 1://视频
                tvTag.setText(mContext.getString(R.string.partner_share_tag_video));
                tvTag.setBackgroundResource(R.drawable.bg_share_tag_video_checked);
                break;
            case 2://音乐
                tvTag.setText(mContext.getString(R.string.partner_share_tag_music));
                tvTag.setBackgroundResource(R.drawable.bg_share_tag_music_checked);
                break;
            case 3://其他
                tvTag.setText(mContext.getString(R.string.partner_share_tag_other));
                tvTag.setBackgroundResource(R.drawable.bg_share_tag_other_checked);
                break;
        }
        // The title is bound with a trailing space. The nickname and count are joined with an
        // empty string so setText receives text.
        helper.setText(R.id.tv_partner_title, item.getTitle() + " ")//标题
                .setText(R.id.tv_partner_user, item.getNickname() + "")//用户名
                .setText(R.id.tv_partner_star, item.getPraise_quantity() + "")//点赞数量
                .addOnClickListener(R.id.iv_partner_star);//点赞按钮
        ImageLoader.loadCenterCrop(mContext, item.getAvatar(), 0, helper.getView(R.id.iv_partner_avatar));//加载头像

        // Set true or false every time so that a reused row does not keep another post's star
        // state.
        boolean isPraised = RealmHelper.isPartnerPraised(item.getId());
        if (isPraised) {
            helper.getView(R.id.iv_partner_star).setSelected(true);
        } else {
            helper.getView(R.id.iv_partner_star).setSelected(false);
        }
    }
}
