/*
 * Frame layout that forces its height to half its measured width and ignores the parent's height
 * constraint.
 */
package com.fenlatia.xqiao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameLayout_21 extends FrameLayout {
    public FrameLayout_21(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FrameLayout_21(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayout_21(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // The width comes from getDefaultSize, so an unspecified width spec measures as 0 and the
        // height then collapses to 0 as well.
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // 高度为宽度的一半
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize / 2, MeasureSpec.EXACTLY);
        // Integer halving truncates, so a 1081px width gives a 540px height. Both specs are passed
        // on as EXACTLY, so children see the fixed box.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
