/*
 * Frame layout whose height is forced from its width at a 1920 by 1404 ratio, whatever height the
 * parent offers.
 */
package com.fenlatia.xqiao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameLayoutHeader extends FrameLayout {
    public FrameLayoutHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FrameLayoutHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutHeader(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size, or 0 when the spec is unspecified, and this width
        // drives the ratio.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // The ratio is computed in float and truncated once: a 1080px width gives 1080 / 1920 *
        // 1404 = 789.75, so the view is 789px tall.
        int childWidthSize = getMeasuredWidth();
        // 高度按 1920:1404 的宽高比计算
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((float) childWidthSize / 1920 * 1404), MeasureSpec.EXACTLY);

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
