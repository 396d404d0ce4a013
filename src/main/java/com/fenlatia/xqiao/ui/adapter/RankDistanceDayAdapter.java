/*
 * Binds daily distance ranking rows, treating each row's adapter position as its rank. Positions 1
 * to 3 get first, second and third place images, and later positions show the number as text. Each
 * row also shows the nickname, the mileage value and the avatar, loaded through ImageLoader.
 */
package com.fenlatia.xqiao.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.db.DbRankDistanceDayTop;
import com.fenlatia.xqiao.util.ImageLoader;

import java.util.List;

public class RankDistanceDayAdapter extends BaseQuickAdapter<DbRankDistanceDayTop, BaseViewHolder> {
    public RankDistanceDayAdapter(int layoutResId, @Nullable List<DbRankDistanceDayTop> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbRankDistanceDayTop item) {
        // Below position 4 the image shows; the unused rank view is made INVISIBLE, not GONE, so
        // its space stays and the row does not shift.
        if (helper.getAdapterPosition() < 4) {
            helper.getView(R.id.iv_item_ranks_rank).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_item_ranks_rank).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.iv_item_ranks_rank).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_item_ranks_rank).setVisibility(View.VISIBLE);
        }

        // For example, position 3 gets the third-place image, while position 12 takes the default
        // branch and shows the text 12.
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
        // Appending an empty string turns the nickname and the mileage into text.
        helper.setText(R.id.tv_item_ranks_nick, item.getNickname() + "")
                .setText(R.id.tv_item_ranks_data, item.getMileage() + "");
        ImageLoader.loadFitCenter(mContext, item.getAvatar(), 24,
                (ImageView) helper.getView(R.id.iv_item_ranks_avatar));
    }
}
