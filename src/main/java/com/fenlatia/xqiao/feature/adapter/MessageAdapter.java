/*
 * Adapter for message records whose convert sets nothing, so each row shows its layout exactly as
 * inflated.
 */
package com.fenlatia.xqiao.feature.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.model.db.DbMessage;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<DbMessage, BaseViewHolder> {

    public MessageAdapter(int layoutResId, List<DbMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbMessage item) {

    }
}
