/*
 * Item decoration that sets horizontal insets by adapter position. The first two items and the
 * last one or two get a fixed 42dp outer margin; every other item gets the configured spacing on
 * its left.
 */
package com.fenlatia.xqiao.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlatia.xqiao.util.AppUtils;

/**
 * RecyclerView 的 item 间距设置
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Left inset in pixels, used for every item from position 2 on.
     */
    private int spacing;
    public GridSpacingItemDecoration(int space) {
        spacing = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        if (position == 0 || position == 1){
            outRect.left = AppUtils.dp2px(parent.getContext(), 42);
        } else {
            outRect.left = spacing;
        }

        // Items are handled in pairs: with 6 items, positions 4 and 5 get the right margin; with 7
        // items, only position 6 does.
        if (itemCount%2 == 0){
            // 偶数个
            if (position == itemCount-1 || position == itemCount-2){
                outRect.right = AppUtils.dp2px(parent.getContext(),42);
            }
        } else{
            if (position == itemCount-1){
                outRect.right = AppUtils.dp2px(parent.getContext(), 42);
            }
        }
    }
}
