/*
 * LinearLayout whose size depends only on the screen width, not on parent constraints, keeping a
 * 10:11 width-to-height box.
 */
package com.fenlatia.xqiao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenlatia.xqiao.util.AppUtils;

public class LinearLayout_mode extends LinearLayout {
    public LinearLayout_mode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LinearLayout_mode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayout_mode(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int screenWidth = AppUtils.getScreenWidth(getContext());
        //get height and width
        int measuredWidth = screenWidth * 31 / 200;
        int measuredHeight = measuredWidth * 11 / 10;
        // Integer math truncates at each step: a 1080 px screen gives 33480/200 = 167 wide and
        // 1837/10 = 183 tall. super.onMeasure then records these exact sizes, replacing the
        // earlier setMeasuredDimension.
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }
}
