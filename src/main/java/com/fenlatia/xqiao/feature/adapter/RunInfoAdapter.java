/*
 * Lists stored runs as one formatted line each and can highlight one row. setSelect records an
 * adapter position and rebinds every row, and convert paints the row at that position white and
 * the others light grey.
 */
package com.fenlatia.xqiao.feature.adapter;

import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.db.DbRunInfo;

import java.util.List;

public class RunInfoAdapter extends BaseQuickAdapter<DbRunInfo, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row; -1 equals no position, so nothing is highlighted
     * until setSelect is called.
     */
    private int mIndex = -1;

    public RunInfoAdapter(@LayoutRes int layoutResId, List<DbRunInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbRunInfo item) {
        String runType = "";
        // Only types 0 to 4 index the run_type string array; any other value leaves the type text
        // empty instead of going out of bounds.
        if (item.getActivity_type() >= 0 && item.getActivity_type() <= 4) {
            runType = mContext.getResources().getStringArray(R.array.run_type)[item.getActivity_type()];
        }
        // The speed is cast to int before formatting, so 7.9 is shown as 7.
        String info = String.format(mContext.getResources().getString(R.string.run_info_item), item.getSort(), runType, item.getTime_consume(), (int) item.getSpeed());
        if (mIndex == helper.getAdapterPosition()) {
            helper.setTextColor(R.id.tv_item_run_info, ContextCompat.getColor(mContext, R.color.app_white));
        } else {
            helper.setTextColor(R.id.tv_item_run_info, ContextCompat.getColor(mContext, R.color.app_gray_light));
        }
        helper.setText(R.id.tv_item_run_info, info);
    }

    public void setSelect(int index) {
        this.mIndex = index;
        notifyDataSetChanged();
    }
}
