/*
 * Adapter for daily ranking beans whose convert sets nothing, so each row shows its inflated
 * layout unchanged.
 */
package com.fenlatia.xqiao.feature.adapter;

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
