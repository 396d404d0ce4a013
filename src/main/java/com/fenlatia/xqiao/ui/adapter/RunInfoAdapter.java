/*
 * Lists run records as one formatted line each and lets the caller highlight one row. setSelect
 * stores the chosen adapter position and redraws every row. convert then paints that row black and
 * every other row light gray.
 */
package com.fenlatia.xqiao.ui.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.db.DbRunInfo;

import java.util.List;

public class RunInfoAdapter extends BaseQuickAdapter<DbRunInfo, BaseViewHolder> {

    /**
     * The value -1 matches no adapter position, so no row is highlighted until setSelect is
     * called.
     */
    private int mIndex = -1;

    public RunInfoAdapter(int layoutResId, List<DbRunInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbRunInfo item) {
        String type = "";
        // Only types 0 to 4 index the run_type string array. Any other value leaves the type blank
        // in the formatted line.
        if (item.getActivity_type() >= 0 && item.getActivity_type() <= 4) {
            type = mContext.getResources().getStringArray(R.array.run_type)[item.getActivity_type()];
        }
        String info = String.format(mContext.getResources().getString(R.string.run_info_item),
                item.getSort(),
                type,
                item.getTime_consume(),
                item.getSpeed());
        if (mIndex == helper.getAdapterPosition()) {
            helper.setTextColor(R.id.tv_item_run_info,
                    ContextCompat.getColor(mContext, R.color.app_black));
        } else {
            helper.setTextColor(R.id.tv_item_run_info,
                    ContextCompat.getColor(mContext, R.color.app_gray_light));
        }
        helper.setText(R.id.tv_item_run_info, info);
    }


    public void setSelect(int position) {
        mIndex = position;
        notifyDataSetChanged();
    }
}
