/*
 * Binds one row of the monthly distance ranking list: a rank marker, the nickname, the mileage and
 * the avatar of a DbRankDistanceMonthTop. The rank is taken from the row's adapter position, not
 * from the item, so the list must already be in ranking order.
 */
package com.fenlatia.xqiao.ui.adapter;

import android.view.View;
import android.widget.ImageView;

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
        // Each branch sets both views because rows are recycled. Positions below 4 show the image
        // and hide the text, and later positions do the reverse.
        if (helper.getAdapterPosition() < 4) {
            helper.getView(R.id.iv_item_ranks_rank).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_item_ranks_rank).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.iv_item_ranks_rank).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_item_ranks_rank).setVisibility(View.VISIBLE);
        }
        switch (helper.getAdapterPosition()) {
            case 1:
                helper.setImageResource(R.id.iv_item_ranks_rank, R.drawable.ic_rank_first_place);
                break;
            case 2:
                helper.setImageResource(R.id.iv_item_ranks_rank, R.drawable.ic_rank_second_place);
                break;
            case 3:
                helper.setImageResource(R.id.iv_item_ranks_rank, R.drawable.ic_rank_third_place);
                break;
            default:
                // From position 4 on, the rank text is the position itself, so the row at position
                // 7 reads "7".
                helper.setText(R.id.tv_item_ranks_rank, helper.getAdapterPosition() + "");
                break;
        }
        // Appending "" makes a String from the mileage whatever its type, and a null nickname
        // shows as "null".
        helper.setText(R.id.tv_item_ranks_nick, item.getNickname() + "")
                .setText(R.id.tv_item_ranks_data, item.getMileage() + "");
        ImageLoader.loadFitCenter(mContext, item.getAvatar(), 24, (ImageView) helper.getView(R.id.iv_item_ranks_avatar));
    }
}
