/*
 * Draws a square ring progress indicator: a full background circle, a gradient arc whose sweep
 * follows mPercent, and the percentage as centred white text. startAnim moves mPercent from 0 to
 * 100 in a linear 3.5 second animation, calling invalidate on each frame so that onDraw repaints.
 * onDraw reads the current size on every pass and then draws the circle, the arc and the text in
 * that order, so the text lies on top.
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

public class PercentCircle extends View {
    public PercentCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setStrokeWidth(AppUtils.dp2px(context, 14));
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setColor(context.getResources().getColor(R.color.percent_origin_stroke));
        // The same stroke width is used for the foreground stroke and as the inset for the radius
        // and the arc bounds, so the two rings line up.
        mStrokWidth = AppUtils.dp2px(context, 14);
        mForePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mForePaint.setStrokeWidth(mStrokWidth);
        mForePaint.setStyle(Paint.Style.STROKE);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(AppUtils.dp2px(context, 40));
    }

    public PercentCircle(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getWidth();
        mHeight = getHeight();
        // Width 400 with a 42 px stroke gives radius 158, which matches the arc rectangle inset by
        // 42 on each side.
        mRadius = (getWidth() / 2 - mStrokWidth);
        drawBackArc(canvas);
        drawForeArc(canvas);
        drawPercent(canvas);

    }

    public void startAnim() {
        // Any running animation is cancelled first so two animators never write mPercent at once.
        if (mValueAnimator != null) {
            if (mValueAnimator.isRunning()) {
                mValueAnimator.cancel();

            }
        }
        mValueAnimator = ValueAnimator.ofInt(0, 100);
        mValueAnimator.setDuration(3500);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value arrives boxed as an Integer and is unboxed by the cast.
                mPercent = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        mValueAnimator.start();
    }


    private void drawPercent(Canvas canvas) {
        canvas.save();
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();

        float dis = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        // Places the baseline at roughly half the height using integer division; height 400 gives
        // 133 + 66 = 199.
        float baseLine = (mHeight / 3) + (mHeight / 6);
        canvas.drawText(mPercent + "%", mWidth / 2, baseLine, mTextPaint);
        canvas.restore();
    }

    private Context mContext;
    private int mWidth;
    private int mHeight;
    private RectF mRectF;
    private Paint mBackPaint;
    private Paint mForePaint;
    private Paint mTextPaint;
    private Shader mShader;
    private float mStrokWidth;
    private float mRadius;
    private ValueAnimator mValueAnimator;
    private int mPercent = 0;
    private boolean animStart = false;
    /**
     * The first and last colours match, so the sweep gradient joins smoothly where it wraps
     * around.
     */
    private int[] mColors = new int[]{Color.parseColor("#8b85ad"), Color.parseColor("#4199b9"),
            Color.parseColor("#5193b9"), Color.parseColor("#8c85af"),
            Color.parseColor("#9c6294"), Color.parseColor("#8b85ad")};

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the smaller requested size for both sides; a 500 by 300 request gives 300 by 300.
        setMeasuredDimension(widthSize > heightSize ? heightSize : widthSize,
                widthSize > heightSize ? heightSize : widthSize);
    }

    private void drawForeArc(Canvas canvas) {
        canvas.save();
        // The arc starts at three o'clock by default, so rotating by -90 degrees starts it at the
        // top and turns the gradient with it.
        canvas.rotate(-90, mWidth / 2, mHeight / 2);
        mRectF = new RectF(mStrokWidth, mStrokWidth, getWidth() - mStrokWidth,
                getHeight() - mStrokWidth);
        //这里设置sweep的颜色
        mShader = new SweepGradient(getWidth() / 2, getHeight() / 2, mColors, null);
        mForePaint.setShader(mShader);
        mForePaint.setStrokeCap(Paint.Cap.ROUND);
        // Converts the percentage to degrees; 25 gives a 90 degree sweep.
        canvas.drawArc(mRectF, 0, mPercent * 360 / 100.0f, false, mForePaint);
        canvas.restore();
    }

    private void drawBackArc(Canvas canvas) {
        canvas.save();
        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius, mBackPaint);
        canvas.restore();
    }
}
