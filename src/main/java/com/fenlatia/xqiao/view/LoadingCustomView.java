/*
 * Draws a round progress ring with the percentage in its centre. setProgress stores the value and
 * calls invalidate. onDraw then paints a full gray track, a green arc from the top that sweeps in
 * proportion to the progress, and the number as text. The ring sits in the square of the smaller
 * side, at the top-left of the view.
 */
package com.fenlatia.xqiao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.util.AppUtils;

/**
 * 搜索跑步机时的进度圈，中间显示百分比
 */
public class LoadingCustomView extends View {
    private int mProgress;
    private Paint mBackPaint;
    private Paint mForePaint;
    private Paint mTextPaint;
    /**
     * Stroke width in pixels, 6dp, converted once in the constructor and also used to inset the
     * ring.
     */
    private int mStrokeWidth;
    private RectF mRect = new RectF();

    public LoadingCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrokeWidth = AppUtils.dp2px(context, 6);
        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(mStrokeWidth);
        mBackPaint.setColor(ContextCompat.getColor(context, R.color.app_gray_light));
        // Copies the track paint's anti-aliasing, stroke style and width, so the two arcs differ
        // only in colour.
        mForePaint = new Paint(mBackPaint);
        mForePaint.setColor(ContextCompat.getColor(context, R.color.app_green));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(AppUtils.dp2px(context, 20));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.app_green));
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the smaller side so the circle fits; a 300x200 view draws in a 200-pixel square.
        int size = Math.min(getWidth(), getHeight());
        float half = mStrokeWidth / 2f;
        // Insets by half the stroke so the stroke is not clipped at the edges. With a 12-pixel
        // stroke on a 200-pixel square, the rect is 6 to 194.
        mRect.set(half, half, size - half, size - half);
        canvas.drawArc(mRect, 0, 360, false, mBackPaint);
        // -90 degrees starts the arc at twelve o'clock. The sweep is progress out of 100 times
        // 360, so 25 gives 90 degrees, drawn clockwise.
        canvas.drawArc(mRect, -90, 360 * mProgress / 100f, false, mForePaint);
        // Subtracting half of ascent plus descent from the centre puts the text's vertical middle
        // on the centre of the ring.
        canvas.drawText(mProgress + "%", size / 2f, size / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2,
                mTextPaint);
    }
}
