/*
 * Adapter for DbTopic rows. Its convert binds nothing, so each row shows its item layout as
 * inflated, whatever the item holds.
 */
package com.fenlatia.xqiao.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.model.db.DbTopic;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<DbTopic, BaseViewHolder> {
    public TopicAdapter(int layoutResId, List<DbTopic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbTopic item) {
    }
}
