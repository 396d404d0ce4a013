/*
 * Supplies a RecyclerView with rows for a list of DbTopic items, with each row inflated from the
 * layout resource passed to the constructor.
 */
package com.fenlatia.xqiao.feature.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.model.db.DbTopic;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<DbTopic, BaseViewHolder> {

    public TopicAdapter(@LayoutRes int layoutResId, List<DbTopic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbTopic item) {

    }
}
