/*
 * Binds stored device records into rows that show only the device name. No child views are
 * registered for clicks, and no other view state is changed per item.
 */
package com.fenlatia.xqiao.feature.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.db.DbDeviceInfo;

import java.util.List;

public class MyTreadmillAdapter extends BaseQuickAdapter<DbDeviceInfo, BaseViewHolder> {

    public MyTreadmillAdapter(int layoutResId, List<DbDeviceInfo> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, DbDeviceInfo item) {
        helper.setText(R.id.tv_item_my_treadmill_name, item.getName());
    }
}
