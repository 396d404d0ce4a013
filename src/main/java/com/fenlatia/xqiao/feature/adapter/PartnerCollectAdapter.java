/*
 * Binds saved partner posts into the same row layout as the partner list: a type tag, title,
 * nickname, praise count and avatar. The star's selected state is looked up in Realm by post id.
 * Unlike the partner list, the star's container, not its icon, is both the click target and the
 * view whose selected state changes.
 */
package com.fenlatia.xqiao.feature.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.db.RealmHelper;
import com.fenlatia.xqiao.model.db.DbPartnerCollect;
import com.fenlatia.xqiao.util.ImageLoader;

import java.util.List;

public class PartnerCollectAdapter extends BaseQuickAdapter<DbPartnerCollect, BaseViewHolder> {

    public PartnerCollectAdapter(int layoutResId, List<DbPartnerCollect> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbPartnerCollect item) {
        TextView tvTag = helper.getView(R.id.tv_partner_tag);
        // Types 1, 2 and 3 choose the tag text and background; any other value leaves the tag view
        // untouched by this bind.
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
        // A trailing space is added to the title. The praise count is bound as text via
        // concatenation, and taps on the star container go to the child-click listener.
        helper.setText(R.id.tv_partner_title, item.getTitle() + " ")//标题
                .setText(R.id.tv_partner_user, item.getNickname() + "")//用户名
                .setText(R.id.tv_partner_star, item.getPraise_quantity() + "")//点赞数量
                .addOnClickListener(R.id.ll_partner_star);//点赞按钮

        ImageLoader.loadCenterCrop(mContext, item.getAvatar(), 0, helper.getView(R.id.iv_partner_avatar));//加载头像

        // The container's selected state is set both ways on every bind, so reused rows show only
        // this post's praised state.
        boolean isPraised = RealmHelper.isPartnerPraised(item.getId());
        if (isPraised) {
            helper.getView(R.id.ll_partner_star).setSelected(true);
        } else {
            helper.getView(R.id.ll_partner_star).setSelected(false);
        }
    }
}
