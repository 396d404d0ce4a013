/*
 * Shows one row per device, with its name or a default string and either an update action or a
 * no-update label chosen by the isUpdate flag.
 */
package com.fenlatia.xqiao.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.db.DbDeviceInfo;

import java.util.List;

public class DeviceListAdapter extends BaseQuickAdapter<DbDeviceInfo, BaseViewHolder> {


    public DeviceListAdapter(int layoutResId, @Nullable List<DbDeviceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbDeviceInfo item) {
        String deviceName = item.getName();
        // TextUtils.isEmpty covers both null and empty names.
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = mContext.getString(R.string.device_name_default);
        }
        helper.setText(R.id.tv_firmware_upgrade_item_name, deviceName)
                .addOnClickListener(R.id.tv_firmware_upgrade_item_update);
        // Only the value 1 shows the clickable update view. Any other value shows the no-update
        // label, and both views are set each time because rows are recycled.
        if (item.getIsUpdate() == 1) {
            helper.getView(R.id.tv_firmware_upgrade_item_update).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_firmware_upgrade_item_no_update).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_firmware_upgrade_item_no_update).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_firmware_upgrade_item_update).setVisibility(View.GONE);
        }
    }
}
