/*
 * Shows article tags, drawing the tag whose id equals mCheckedId as selected; setCheckedId changes
 * that id and rebinds every row so only matching tags stay selected.
 */
package com.fenlatia.xqiao.feature.adapter;

import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.db.DbArticleTag;

import java.util.List;

public class TagAdapter extends BaseQuickAdapter<DbArticleTag, BaseViewHolder> {

    /**
     * Starts at 0, so before any setCheckedId call a tag with id 0, if present, shows as selected.
     */
    private int mCheckedId = 0;

    public TagAdapter(@LayoutRes int layoutResId, List<DbArticleTag> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbArticleTag item) {
        TextView tvTag = helper.getView(R.id.tv_item_tag);
        tvTag.setText(item.getType_name());
        if (item.getId() == mCheckedId) {
            // The selected state drives any state-list colors or drawables on the tag view, and
            // the else branch clears it on recycled rows.
            tvTag.setSelected(true);
        } else {
            tvTag.setSelected(false);
        }
    }

    public void setCheckedId(int id) {
        this.mCheckedId = id;
        notifyDataSetChanged();
    }
}
