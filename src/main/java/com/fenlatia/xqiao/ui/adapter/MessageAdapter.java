/*
 * Connects DbMessage lists to a row layout through BaseQuickAdapter; convert sets nothing, so each
 * row shows its layout exactly as inflated.
 */
package com.fenlatia.xqiao.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.model.db.DbMessage;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<DbMessage, BaseViewHolder> {

    public MessageAdapter(int layoutResId, @Nullable List<DbMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbMessage item) {
    }
}
