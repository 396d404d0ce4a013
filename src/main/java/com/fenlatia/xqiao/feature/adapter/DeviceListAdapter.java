/*
 * Binds stored device records into rows showing a name and either an upgrade button or a no-update
 * label. Only the upgrade button is registered for child clicks.
 */
package com.fenlatia.xqiao.feature.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.db.DbDeviceInfo;

import java.util.List;

public class DeviceListAdapter extends BaseQuickAdapter<DbDeviceInfo, BaseViewHolder> {

    public DeviceListAdapter(int layoutResId, List<DbDeviceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbDeviceInfo item) {
        String name = item.getName();
        // A null or empty name falls back to the default device name string, so the row never
        // shows a blank name.
        helper.setText(R.id.tv_firmware_upgrade_item_name, TextUtils.isEmpty(name) ?
                mContext.getString(R.string.device_name_default) : name)//设备名称
                .addOnClickListener(R.id.tv_firmware_upgrade_item_update);//升级按钮

        // Only the value 1 shows the upgrade button; any other value, including 0, shows the
        // no-update label. Both views are set on every bind so a reused row cannot show both views
        // or neither.
        if (item.getIsUpdate() == 1) {//是否有更新
            helper.getView(R.id.tv_firmware_upgrade_item_update).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_firmware_upgrade_item_no_update).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_firmware_upgrade_item_no_update).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_firmware_upgrade_item_update).setVisibility(View.GONE);
        }
    }
}
