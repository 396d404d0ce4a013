/*
 * Adapter for RankDayBean rows. Its convert binds nothing, so each row shows its item layout
 * exactly as inflated, whatever the item holds.
 */
package com.fenlatia.xqiao.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.model.http.RankDayBean;

import java.util.List;

public class RankingAdapter extends BaseQuickAdapter<RankDayBean, BaseViewHolder> {
    public RankingAdapter(int layoutResId, List<RankDayBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankDayBean item) {
    }
}
