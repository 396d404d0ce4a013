/*
 * Shows article tags and marks the tag whose id equals mCheckedId as selected, so that its
 * selected-state styling applies. setCheckedId replaces the id and rebinds every row.
 */
package com.fenlatia.xqiao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.db.DbArticleTag;

import java.util.List;

public class TagAdapter extends BaseQuickAdapter<DbArticleTag, BaseViewHolder> {

    /**
     * The field starts at 0, so a tag with id 0 begins selected and otherwise no tag does.
     */
    private int mCheckedId = 0;

    public TagAdapter(int layoutResId, List<DbArticleTag> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbArticleTag item) {
        TextView tvTag = helper.getView(R.id.tv_item_tag);
        tvTag.setText(item.getType_name());
        if (item.getId() == mCheckedId) {
            tvTag.setSelected(true);
        } else {
            tvTag.setSelected(false);
        }
    }

    public void setCheckedId(int checkdedTagId) {
        mCheckedId = checkdedTagId;
        notifyDataSetChanged();
    }
}
