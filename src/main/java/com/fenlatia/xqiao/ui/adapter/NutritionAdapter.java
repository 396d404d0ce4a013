/*
 * Binds article records to simple rows showing author, praise count, read count, title and
 * abstract, plus avatar and cover images center-cropped through ImageLoader. Unlike the article
 * feed, it has no subtitle, no media selection and no praised state.
 */
package com.fenlatia.xqiao.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.db.DbArticleInfo;
import com.fenlatia.xqiao.util.ImageLoader;

import java.util.List;

public class NutritionAdapter extends BaseQuickAdapter<DbArticleInfo, BaseViewHolder> {

    public NutritionAdapter(int layoutResId, @Nullable List<DbArticleInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbArticleInfo item) {
        // The second count shown is reads, not comments. Taps on the likes text view go to the
        // adapter's child-click listener.
        helper.setText(R.id.tv_item_main_author, item.getAuthor())
                .setText(R.id.tv_item_main_likes, item.getPraise_quantity() + "")
                .setText(R.id.tv_item_main_readings, item.getRead_quantity() + "")
                .setText(R.id.tv_item_main_title, item.getTitle())
                .setText(R.id.tv_item_main_content, item.getAbstractX())
                .addOnClickListener(R.id.tv_item_main_likes);
        ImageLoader.loadCenterCrop(mContext, item.getAvatar(), 0,
                (ImageView) helper.getView(R.id.iv_item_main_avatar));
        ImageLoader.loadCenterCrop(mContext, item.getCover(), 0,
                (ImageView) helper.getView(R.id.iv_item_main_picture));
    }
}
