/*
 * Binds device search results into rows showing the device name. Taps on the name and on the
 * connect button both reach the screen's child-click listener, which tells them apart by view id.
 */
package com.fenlatia.xqiao.feature.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.bean.DeviceInfo2;

import java.util.List;

public class DeviceSearchAdapter extends BaseQuickAdapter<DeviceInfo2, BaseViewHolder> {

    public DeviceSearchAdapter(int layoutResId, List<DeviceInfo2> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceInfo2 item) {
        helper.setText(R.id.tv_device_search_item_name, item.getName())
                .addOnClickListener(R.id.tv_device_search_item_connect)
                .addOnClickListener(R.id.tv_device_search_item_name);
    }
}
