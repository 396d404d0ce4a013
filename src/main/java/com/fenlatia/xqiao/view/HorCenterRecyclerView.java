package com.fenlatia.xqiao.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class HorCenterRecyclerView extends RecyclerView {
    public HorCenterRecyclerView(Context context) {
        super(context);
    }

    public HorCenterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorCenterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int lastWidth;
    private int lastViewWidth;

    //计算所有item的宽度，如果小于父容器则居中
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only attached children are summed, so with more items than fit, the sum covers just the
        // laid-out ones.
        int childCount = getChildCount();
        if (childCount > 0) {
            int sumWidth = 0;
            for (int i = 0; i < childCount; i++) {
                sumWidth += getChildAt(i).getMeasuredWidth();
            }
            int viewWidth = getMeasuredWidth();
            boolean cleared = false;
            // Centring padding can hide further items, so once the children fill the padded area the
            // padding is cleared and the children are laid out and summed again.
            if (getPaddingLeft() != 0 && sumWidth >= viewWidth - getPaddingLeft() - getPaddingRight()) {
                setPadding(0, 0, 0, 0);
                super.onLayout(changed, l, t, r, b);
                cleared = true;
                childCount = getChildCount();
                sumWidth = 0;
                for (int i = 0; i < childCount; i++) {
                    sumWidth += getChildAt(i).getMeasuredWidth();
                }
            }
            // Padding is recomputed when the total child width or the view width changes, or after
            // the padding was cleared.
            if (cleared || lastWidth != sumWidth || lastViewWidth != viewWidth) {
                lastWidth = sumWidth;
                lastViewWidth = viewWidth;
                int fillWidth = viewWidth - sumWidth;
                if (fillWidth > 0) {
                    int padingPX = getPaddingLeft();
                    // Example: a 1080 width with children summing to 600 gives 240 padding on each
                    // side.
                    if (padingPX != fillWidth / 2) {
                        setPadding(fillWidth / 2, 0, fillWidth / 2, 0);
                    } else {
                        // Padding already matches, so the second layout pass is skipped.
                        return;
                    }
                    // A second pass places the children inside the new padding.
                    super.onLayout(changed, l, t, r, b);
                }
            }
        }
    }
}
