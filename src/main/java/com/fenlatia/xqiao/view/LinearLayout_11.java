/*
 * LinearLayout that forces a 2:3 width-to-height shape, taking its width from the parent and
 * deriving its height from it.
 */
package com.fenlatia.xqiao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayout_11 extends LinearLayout {
    public LinearLayout_11(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LinearLayout_11(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayout_11(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        //获取测量后的宽度
        int measuredWidth = getMeasuredWidth();
        //设置高度
        int measuredHeight = measuredWidth / 2 * 3;
        // Integer division comes first, so odd widths lose a step: width 301 gives 150*3 = 450,
        // not 451. Both specs are EXACTLY, so children are laid out inside that box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }
}
