/*
 * A horizontal progress bar that draws its percentage as text on top of the bar. The constructor
 * forces the horizontal style and a maximum of 100. onDraw lets ProgressBar paint the bar first,
 * then places the label at the end of the filled part, kept away from both edges.
 */
package com.fenlatia.xqiao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.util.AppUtils;

/**
 * 水平进度条，进度上方写出百分比
 */
public class NumberHorizontalProgressBar extends ProgressBar {
    private Paint mTextPaint;

    public NumberHorizontalProgressBar(Context context, AttributeSet attrs) {
        // Passes the platform horizontal style as the default style attribute, so the view draws a
        // bar rather than a spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 100 makes the progress value the percent shown.
        setMax(100);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(AppUtils.dp2px(context, 12));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.app_white));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Position of the end of the fill; at width 300 and progress 50, x is 150.
        float x = getWidth() * getProgress() / (float) getMax();
        // Keeps the label's centre at least one text size away from each edge. With 24-pixel text
        // on width 300, progress 0 gives 24 and progress 100 gives 276.
        x = Math.max(mTextPaint.getTextSize(), Math.min(x, getWidth() - mTextPaint.getTextSize()));
        // The ascent and descent offset centres the text vertically in the bar.
        canvas.drawText(getProgress() + "%", x, getHeight() / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2,
                mTextPaint);
    }
}
