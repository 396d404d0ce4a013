/*
 * Horizontal progress bar drawn as two 8-dp lines across the view's vertical center. A white track
 * runs from the left padding to the right padding. A green line over it covers `percent`
 * hundredths of the padded width. setPercent stores the value and invalidates, so onDraw repaints.
 */
package com.fenlatia.xqiao.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fenlatia.xqiao.util.AppUtils;

public class LinearProgress extends View {

    /**
     * Stroke thickness of both lines, converted to pixels in the constructor.
     */
    private static final int PROGRESS_HEIGHT_DP = 8;

    private Paint mBackPaint;
    private Paint mPrePaint;

    private Context mContext;

    private int percent;

    public LinearProgress(Context context) {
        this(context, null);
    }

    public LinearProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setColor(Color.WHITE);
        mBackPaint.setStrokeWidth(AppUtils.dp2px(mContext, PROGRESS_HEIGHT_DP));
        mBackPaint.setTextAlign(Paint.Align.CENTER);

        mPrePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPrePaint.setColor(Color.parseColor("#27d540"));
        mPrePaint.setStrokeWidth(AppUtils.dp2px(mContext, PROGRESS_HEIGHT_DP));
        mPrePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The vertical center is the top padding plus half the inner height by integer division;
        // height 40 with 4 px padding top and bottom gives 16 + 4 = 20.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();

        //画背景
        canvas.drawLine(left, (getHeight() - top - bottom) / 2 + top, getWidth() - right,
                (getHeight() - top - bottom) / 2 + top, mBackPaint);

        //画上层
        canvas.drawLine(left, (getHeight() - top - bottom) / 2 + top,
                ((getWidth() - left - right) / 100f) * percent + left,
                (getHeight() - top - bottom) / 2 + top, mPrePaint);
    }

    /**
     * The value is used as given: at 40 with a 300-px inner width, the green line ends 120 px
     * right of the left padding.
     */
    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }
}
