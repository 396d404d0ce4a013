/*
 * Same two-line progress bar as LinearProgress, but with a gray track, the app green, and lines as
 * thick as the whole view. percent starts at 0, so no green shows until setPercent is called.
 */
package com.fenlatia.xqiao.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.fenlatia.xqiao.R;

public class LinearProgress2 extends View {

    private Paint mBackPaint;
    private Paint mPrePaint;

    private Context mContext;

    private int percent = 0;

    public LinearProgress2(Context context) {
        this(context, null);
    }

    public LinearProgress2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setColor(Color.parseColor("#909090"));
        mBackPaint.setTextAlign(Paint.Align.CENTER);

        mPrePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPrePaint.setColor(ContextCompat.getColor(mContext, R.color.app_green));
        mPrePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The green line ends at left + innerWidth * percent / 100; a 500-px inner width at 30
        // gives 150 px.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();

        // Stroke width is reset from the current height on every draw, so the bar fills the view
        // after any resize; padding does not reduce the thickness.
        mBackPaint.setStrokeWidth(getHeight());
        mPrePaint.setStrokeWidth(getHeight());

        //画背景
        canvas.drawLine(left, (getHeight() - top - bottom) / 2 + top, getWidth() - right,
                (getHeight() - top - bottom) / 2 + top, mBackPaint);

        //画上层
        canvas.drawLine(left, (getHeight() - top - bottom) / 2 + top,
                ((getWidth() - left - right) / 100f) * percent + left,
                (getHeight() - top - bottom) / 2 + top, mPrePaint);
    }

    /**
     * Stores the value and invalidates, with no range check.
     */
    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }
}
