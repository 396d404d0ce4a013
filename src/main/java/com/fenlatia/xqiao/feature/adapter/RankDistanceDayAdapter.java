/*
 * Binds daily distance ranking entries into rows showing the rank, nickname, mileage and avatar.
 */
package com.fenlatia.xqiao.feature.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.db.DbRankDistanceDayTop;
import com.fenlatia.xqiao.util.ImageLoader;

import java.util.List;

public class RankDistanceDayAdapter extends BaseQuickAdapter<DbRankDistanceDayTop, BaseViewHolder> {

    public RankDistanceDayAdapter(int layoutResId, List<DbRankDistanceDayTop> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbRankDistanceDayTop item) {
        // The rank text is the adapter position as a string, so the row at position 5 shows "5".
        helper.setText(R.id.tv_item_ranks_rank, helper.getAdapterPosition() + "");//排名
        helper.setText(R.id.tv_item_ranks_nick, item.getNickname() + "")//昵称
                .setText(R.id.tv_item_ranks_data, item.getMileage() + "");//走的距离

        // Same avatar call as the other ranking rows, passing 24 as the third argument to
        // ImageLoader.loadFitCenter.
        ImageLoader.loadFitCenter(mContext, item.getAvatar(), 24, helper.getView(R.id.iv_item_ranks_avatar));

    }
}
