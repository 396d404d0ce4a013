/*
 * Binds daily ranking entries into rows showing the rank, nickname, the max persist number and the
 * avatar.
 */
package com.fenlatia.xqiao.feature.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.db.DbRankDayTop;
import com.fenlatia.xqiao.util.ImageLoader;

import java.util.List;

public class RankDayAdapter extends BaseQuickAdapter<DbRankDayTop, BaseViewHolder> {

    public RankDayAdapter(int layoutResId, List<DbRankDayTop> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbRankDayTop item) {
        // The rank text is the raw adapter position; for example, the row at position 2 shows "2".
        helper.setText(R.id.tv_item_ranks_rank, helper.getAdapterPosition() + "");//排名
        helper.setText(R.id.tv_item_ranks_nick, item.getNickname() + "")//昵称
                .setText(R.id.tv_item_ranks_data, item.getMax_persist_number() + "");

        // The avatar loads through ImageLoader.loadFitCenter with 24 as its third argument, while
        // the article adapters pass 0.
        ImageLoader.loadFitCenter(mContext, item.getAvatar(), 24, helper.getView(R.id.iv_item_ranks_avatar));

    }
}
