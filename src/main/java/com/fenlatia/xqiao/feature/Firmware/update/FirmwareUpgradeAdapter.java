/*
 * Binds each UpgradeBean to a device-list row. The row shows an update button or the
 * current-version text, depending on whether the bean's update flag is "1".
 */
package com.fenlatia.xqiao.feature.Firmware.update;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;

import java.util.List;

public class FirmwareUpgradeAdapter extends BaseQuickAdapter<UpgradeBean, BaseViewHolder> {

    public FirmwareUpgradeAdapter(int layoutResId, List<UpgradeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpgradeBean item) {
        String name = item.getName();
        // A null or empty name falls back to the default device name. Clicks on the update button
        // go to whatever item-child click listener the RecyclerView registers.
        helper.setText(R.id.tv_firmware_upgrade_item_name, TextUtils.isEmpty(name) ? mContext.getString(R.string.device_name_default) : name)
                .addOnClickListener(R.id.tv_firmware_upgrade_item_update);
        //1:需要更新
        if ("1".equals(item.getIsUpdate())) {
            helper.getView(R.id.tv_firmware_upgrade_item_update).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_firmware_upgrade_item_no_update).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_firmware_upgrade_item_no_update).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_firmware_upgrade_item_update).setVisibility(View.GONE);
            // Only rows without the "1" flag show the version text, with the current version
            // passed as the format argument; any other flag value, including null, lands here.
            helper.setText(R.id.tv_firmware_upgrade_item_no_update, mContext.getString(R.string.current_version, item.getCurrentVersion()));
        }
    }
}
