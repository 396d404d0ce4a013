/*
 * Binds monthly distance ranking entries into rows showing the rank, nickname, mileage and avatar,
 * in the same layout as the daily distance list.
 */
package com.fenlatia.xqiao.feature.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.db.DbRankDistanceMonthTop;
import com.fenlatia.xqiao.util.ImageLoader;

import java.util.List;

public class RankDistanceMonthAdapter extends BaseQuickAdapter<DbRankDistanceMonthTop, BaseViewHolder> {

    public RankDistanceMonthAdapter(int layoutResId, List<DbRankDistanceMonthTop> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbRankDistanceMonthTop item) {
        // The rank text is taken straight from the adapter position; for example, position 7 shows
        // "7".
        helper.setText(R.id.tv_item_ranks_rank, helper.getAdapterPosition() + "");//排名
        helper.setText(R.id.tv_item_ranks_nick, item.getNickname() + "")//昵称
                .setText(R.id.tv_item_ranks_data, item.getMileage() + "");//走的距离

        // Loads the avatar with 24 as the third argument to ImageLoader.loadFitCenter, matching
        // the other ranking adapters.
        ImageLoader.loadFitCenter(mContext, item.getAvatar(), 24, helper.getView(R.id.iv_item_ranks_avatar));
    }
}
