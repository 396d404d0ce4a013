/*
 * Draws a circular progress ring: a full solid circle as the track and, over it, a round-capped
 * sweep-gradient arc that starts at the top and whose length follows mPercent from 0 to 100.
 * onSizeChanged derives the radius, bounding rectangle and gradient from the view size, and onDraw
 * relies on them. The percent is either set directly by setProgress or driven from 0 to 100 by
 * startAnim's animator, and each change triggers a redraw.
 */
package com.fenlatia.xqiao.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.util.AppUtils;

/**
 * Description: 通过属性动画动态控制进度的改变
 */

public class RunPercentCircle extends View {

    private Context mContext;

    private Paint mTextPaint;


    private Paint mBackPaint;

    private Paint mForePaint;

    private ValueAnimator mValueAnimator;

    private RectF mRectF;

    private int mWidth;

    private int mHeight;

    private int mPercent;

    private Shader mShader;

    /**
     * Six colours spread evenly around the sweep because no positions are passed; the first and
     * last entries are the same string, so the gradient joins up where it wraps.
     */
    private int[] mColors = new int[]{Color.parseColor("#8b85ad"), Color.parseColor("#4199b9"), Color.parseColor("#5193b9")
            , Color.parseColor("#8c85af"), Color.parseColor("#9c6294"), Color.parseColor("#8b85ad")};

    private float[] mPositions = new float[]{0, 0.51f, 0.82f, 1f};

    private int mRadius;

    /**
     * Radius as a fraction of the view height; for example, a height of 500 gives a radius of 200
     * at 0.4.
     */
    private float mRadiusCoefficient = 0.4f;// 半径比例系数

    private boolean animStart = false;

    public RunPercentCircle(Context context) {
        this(context, null);
    }

    public RunPercentCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Starts full, so the ring is complete until a progress value or the animation changes it.
        mPercent = 100;

        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setStrokeWidth(AppUtils.dp2px(context, 14));
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setColor(context.getResources().getColor(R.color.percent_origin_stroke));

        mForePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mForePaint.setStrokeWidth(AppUtils.dp2px(context, 14));
        mForePaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(AppUtils.dp2px(context, 40));

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getWidth();
        mHeight = getHeight();
        // The radius follows the height only, and the rectangle is centred in the view, so the
        // ring stays circular whatever the width.
        mRadius = (int) (mHeight * mRadiusCoefficient);
        mShader = new SweepGradient(getWidth() / 2, getHeight() / 2, mColors, null);
        mForePaint.setShader(mShader);

        mRectF = new RectF(mWidth / 2 - mRadius,
                mHeight / 2 - mRadius,
                mWidth / 2 + mRadius,
                mHeight / 2 + mRadius);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawBackArc(canvas);
        drawForeArc(canvas);
    }

    public void setRadiusCoefficient() {
        // mRadius and mRectF are derived from the coefficient only in onSizeChanged, so the larger
        // radius takes effect at the next size change.
        this.mRadiusCoefficient = 0.45f;
        invalidate();
    }

    public void startAnim() {
        // A running animation is cancelled first so that two animators never write mPercent at the
        // same time.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        // Counts from 0 to 100 linearly over 3.5 seconds, about 29 percent per second, redrawing
        // on each update.
        mValueAnimator = ValueAnimator.ofInt(0, 100);
        mValueAnimator.setDuration(3500);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (int) animation.getAnimatedValue();
                invalidate();

            }
        });
        mValueAnimator.start();
    }

    /**
     * 绘制内部的文本
     *
     * @param canvas
     */
    private void drawPercent(Canvas canvas) {
        canvas.save();
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        // The baseline is mHeight / 3 + mHeight / 6, about half the height; for example, 200 + 100
        // = 300 for a 600 px view.
        canvas.drawText(mPercent + "%", mWidth / 2, mHeight / 3 + mHeight / 6, mTextPaint);
        canvas.restore();
    }

    /**
     * 绘制渐变进度圆弧
     *
     * @param canvas
     */
    private void drawForeArc(Canvas canvas) {
        canvas.save();
        // Rotating the canvas by -90 degrees about the centre moves angle 0 to the top, so the arc
        // and its gradient both start at 12 o'clock.
        canvas.rotate(-90, mWidth / 2, mHeight / 2);
        mForePaint.setStrokeCap(Paint.Cap.ROUND);
        // Float division keeps partial degrees; 25 percent sweeps 90 degrees clockwise.
        canvas.drawArc(mRectF, 0, 360 * mPercent / 100.0f, false, mForePaint);
        canvas.restore();
    }

    public void setProgress(int progress) {
        if (progress > 100) {
            mPercent = 100;
            // postInvalidate lets this be called off the UI thread; values above 100 are capped
            // and all others are stored as given.
            postInvalidate();
        } else {
            mPercent = progress;
            postInvalidate();
        }
    }

    /**
     * 绘制进度圆弧的背景圆弧
     *
     * @param canvas
     */
    private void drawBackArc(Canvas canvas) {
        canvas.save();
        // A full circle serves as the track, with the same centre, radius and stroke width as the
        // arc, so the arc covers it exactly.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius, mBackPaint);
        canvas.restore();
    }

}
