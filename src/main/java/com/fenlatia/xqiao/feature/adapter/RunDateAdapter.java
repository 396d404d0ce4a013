/*
 * Renders each RunDate as its day number, styled by status: status 1 gets 20sp text in the app
 * green on the bg_date drawable, and statuses 0 and 2 both get grey 16sp text on a transparent
 * background.
 */
package com.fenlatia.xqiao.feature.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.RunDate;

import java.util.List;

public class RunDateAdapter extends BaseQuickAdapter<RunDate, BaseViewHolder> {

    public RunDateAdapter(@LayoutRes int layoutResId, List<RunDate> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RunDate item) {
        // Concatenating with an empty string hands the day to setText as text, so it is shown as a
        // value.
        helper.setText(R.id.tv_item_run_info_date, "" + item.getDay());
        TextView tvDate = helper.getView(R.id.tv_item_run_info_date);
        // Each listed branch sets color, size and background again because rows are recycled; a
        // status other than 0, 1 or 2 changes none of them, so the view keeps whatever styling it
        // had last.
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
        }
    }
}
