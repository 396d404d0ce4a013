/*
 * Animated ring gauge. On its first draw it starts a 3.5-second linear count from 0 to 100, and
 * each animation frame stores the value in mPercent and invalidates. Each onDraw reads the current
 * size and sets the radius to a third of the height. It then draws two thin gray guide circles, a
 * gradient arc whose sweep follows mPercent, and the percentage as centered text. The class has no
 * setter for the percent, so the ring always runs to 100.
 */
package com.fenlatia.xqiao.ui.view;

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

import com.fenlatia.xqiao.util.AppUtils;

public class PercentCircle extends View {

    private Context mContext;
    private int mPercent = 0;
    private Paint mBackPaint;
    private Paint mForePaint;
    private Paint mTextPaint;
    private int mWidth;
    private int mHeight;
    /**
     * Arc radius in pixels, one third of the view height, recomputed on every draw.
     */
    private int mRadius;
    /**
     * Ensures the animation starts only once, on the first frame drawn.
     */
    private boolean animStart = false;
    private RectF mRectF;
    private Shader mShader;
    /**
     * Gradient colors and their stops around the circle, from 0 to 1 of a full turn; both arrays
     * must have the same length.
     */
    private int[] mColors = {
            Color.parseColor("#b912af"),
            Color.parseColor("#0eafd2"),
            Color.parseColor("#30dd54"),
            Color.parseColor("#9bff58")
    };
    private float[] mPositions = {
            0f,
            0.51f,
            0.82f,
            1.00f
    };

    public PercentCircle(Context context) {
        this(context, null);
    }


    public PercentCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setStrokeWidth(1);
        mBackPaint.setColor(Color.GRAY);
        mBackPaint.setStyle(Paint.Style.STROKE);


        mForePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mForePaint.setStrokeWidth(AppUtils.dp2px(context,8));
        mForePaint.setStyle(Paint.Style.STROKE);


        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(AppUtils.dp2px(context,36));

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mWidth = getWidth();
        mHeight = getHeight();
        // The radius uses only the height, so a wide view still sizes the ring by height; a 300-px
        // height gives radius 100.
        mRadius = getHeight() / 3;

        drawBackArc(canvas);
        drawForeArc(canvas);

        drawPercent(canvas);

        // Starting the animation here rather than in the constructor means the count begins only
        // once the view is actually drawn.
        if (!animStart) {
            startAnim();
            animStart = true;
        }

    }

    private void startAnim() {
        // Counts linearly from 0 to 100 over 3500 ms, about 35 ms per percent point.
        ValueAnimator animator = ValueAnimator.ofInt(0,100);
        animator.setDuration(3500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPercent = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void drawPercent(Canvas canvas) {
        canvas.save();
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // The baseline sits a quarter of the font's full height below center, so the digits appear
        // roughly centered vertically.
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        canvas.drawText(mPercent + "%", mWidth / 2, mHeight / 2 + textHeight / 4, mTextPaint);
        canvas.restore();
    }

    private void drawForeArc(Canvas canvas) {
        canvas.save();
        // Rotating -90 degrees about the center moves angle 0 from 3 o'clock to 12 o'clock, so the
        // arc and the sweep gradient both start at the top.
        canvas.rotate(-90, mWidth / 2, mHeight / 2);
        mRectF = new RectF(mWidth / 2 - mRadius, mHeight / 2 - mRadius,
                mWidth / 2 + mRadius, mHeight / 2 + mRadius);

        mShader = new SweepGradient(getWidth() / 2, getHeight() / 2, mColors, mPositions);
        mForePaint.setShader(mShader);

        // The sweep angle is percent times 3.6 degrees, so 25 gives 90 degrees; useCenter false
        // draws only the stroke, not a wedge.
        canvas.drawArc(mRectF, 0, mPercent * 360 / 100f, false, mForePaint);
        canvas.restore();
    }

    private void drawBackArc(Canvas canvas) {
        canvas.save();
        // Two 1-px circles, 4 dp outside and 4 dp inside the arc radius, frame the 8-dp arc
        // stroke, whose edges lie 4 dp either side of that radius.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius + AppUtils.dp2px(mContext, 4), mBackPaint);
        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius - AppUtils.dp2px(mContext, 4), mBackPaint);
        canvas.restore();

    }
}
