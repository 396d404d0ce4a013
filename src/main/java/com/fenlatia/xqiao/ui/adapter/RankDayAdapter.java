/*
 * Binds daily ranking rows, using each row's adapter position as its rank. Positions 1 to 3 show a
 * first, second or third place image, and later positions show the number as text. Each row also
 * shows the nickname, the max_persist_number value and the avatar, loaded through ImageLoader.
 */
package com.fenlatia.xqiao.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.db.DbRankDayTop;
import com.fenlatia.xqiao.util.ImageLoader;

import java.util.List;

public class RankDayAdapter extends BaseQuickAdapter<DbRankDayTop, BaseViewHolder> {
    public RankDayAdapter(int layoutResId, @Nullable List<DbRankDayTop> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbRankDayTop item) {
        // Positions below 4 show the image view. The view not in use is made INVISIBLE rather than
        // GONE, so it keeps its space and the row layout does not shift.
        if (helper.getAdapterPosition() < 4) {
            helper.getView(R.id.iv_item_ranks_rank).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_item_ranks_rank).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.iv_item_ranks_rank).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_item_ranks_rank).setVisibility(View.VISIBLE);
        }

        // For example, position 2 gets the second-place image, while position 7 falls to default
        // and shows the text 7.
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
                helper.setText(R.id.tv_item_ranks_rank, helper.getAdapterPosition() + "");
                break;
        }
        // Appending an empty string turns the nickname and the persist number into text.
        helper.setText(R.id.tv_item_ranks_nick, item.getNickname() + "")
                .setText(R.id.tv_item_ranks_data, item.getMax_persist_number() + "");
        ImageLoader.loadFitCenter(mContext, item.getAvatar(), 24,
                (ImageView) helper.getView(R.id.iv_item_ranks_avatar));
    }
}
