/*
 * Frame layout that forces its height to ten seventeenths of its measured width and ignores the
 * parent's height constraint.
 */
package com.fenlatia.xqiao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameLayout_32 extends FrameLayout {
    public FrameLayout_32(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FrameLayout_32(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayout_32(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // Dividing by 17 before multiplying truncates first, so the height is always a multiple of
        // 10. A 1080px width gives 1080 / 17 = 63, times 10 = 630px, not 635.
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // 高度按 17:10 的宽高比计算
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize / 17 * 10, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
