/*
 * Binds one date cell of a run calendar: first the day number, then a style chosen by the item's
 * status. Status 1 gets larger green text on the bg_date background, while statuses 0 and 2 get
 * the same plain gray text on a transparent background.
 */
package com.fenlatia.xqiao.ui.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.RunDate;

import java.util.List;

public class RunDateAdapter extends BaseQuickAdapter<RunDate, BaseViewHolder> {
    public RunDateAdapter(int layoutResId, List<RunDate> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RunDate item) {
        helper.setText(R.id.tv_item_run_info_date, item.getDay() + "");

        TextView tvDate = helper.getView(R.id.tv_item_run_info_date);
        // Each handled status sets the color, size and background together, so a recycled cell
        // does not keep the styling of an earlier status 1 day. Any other status leaves the cell
        // styled as it was last bound.
        switch (item.getStatus()) {
            case 0:
                tvDate.setTextColor(Color.parseColor("#b5b5b5"));
                tvDate.setTextSize(16);
                tvDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_transparent));
                break;
            case 1:
                tvDate.setTextSize(20);
                tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.app_green));
                tvDate.setBackgroundResource(R.drawable.bg_date);
            break;
            case 2:
                tvDate.setTextColor(Color.parseColor("#b5b5b5"));
                tvDate.setTextSize(16);
                tvDate.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_transparent));
                break;
            default:
                break;
        }

    }
}
