/*
 * Binds article records for a simpler list: author, praise and read counts, title, abstract,
 * avatar and cover. There is no media switching and no praised-state lookup.
 */
package com.fenlatia.xqiao.feature.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.model.db.DbArticleInfo;
import com.fenlatia.xqiao.util.ImageLoader;

import java.util.List;

public class NutritionAdapter extends BaseQuickAdapter<DbArticleInfo, BaseViewHolder> {

    public NutritionAdapter(int layoutResId, List<DbArticleInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DbArticleInfo item) {
        // The reading figure here comes from the read quantity field. Only the likes text view is
        // registered for child clicks.
        helper.setText(R.id.tv_item_main_author, item.getAuthor())//作者
                .setText(R.id.tv_item_main_likes, item.getPraise_quantity() + "")//点赞
                .setText(R.id.tv_item_main_readings, item.getRead_quantity()+"")//阅读量
                .setText(R.id.tv_item_main_title, item.getTitle())//标题
                .setText(R.id.tv_item_main_content, item.getAbstractX())//文章简要
                .addOnClickListener(R.id.tv_item_main_likes);

        ImageLoader.loadCenterCrop(mContext,item.getAvatar(),0,helper.getView(R.id.iv_item_main_avatar));
        // The cover is always loaded into the picture view. This adapter never changes that view's
        // visibility, so it stays as the layout sets it.
        ImageLoader.loadCenterCrop(mContext,item.getCover(),0,helper.getView(R.id.iv_item_main_picture));
    }
}
