/*
 * Lists devices by name only: as BaseQuickAdapter binds each row, the name from DbDeviceInfo is
 * written into the row's text view as stored, with no default for empty values.
 */
package com.fenlatia.xqiao.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.db.DbDeviceInfo;

import java.util.List;

public class MyTreadmillAdapter extends BaseQuickAdapter<DbDeviceInfo, BaseViewHolder> {

    public MyTreadmillAdapter(int layoutResId, @Nullable List<DbDeviceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbDeviceInfo item) {
        helper.setText(R.id.tv_item_my_treadmill_name, item.getName());
    }
}
