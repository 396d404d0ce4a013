/*
 * Shows each search tip from the AMap services library as a row with its name and district.
 */
package com.fenlatia.xqiao.feature.adapter;

import android.support.annotation.LayoutRes;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;

import java.util.List;

public class SearchTipsAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {

    public SearchTipsAdapter(@LayoutRes int layoutResId, List<Tip> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tip item) {
        // The empty-string prefix turns a null name or district into the text "null" instead of
        // passing null to setText.
        helper.setText(R.id.tv_item_search_name, "" + item.getName());
        helper.setText(R.id.tv_item_search_district, "" + item.getDistrict());
    }
}
