/*
 * Horizontal progress bar that fills its whole height: a grey track across the padded width with
 * an app-green fill whose length follows percent. setPercent stores the value and triggers a
 * redraw.
 */
package com.fenlatia.xqiao.view;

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
    private Context mContext;
    private Paint mBackPaint,mPrePaint ;

    /**
     * Starts at 0, so only the track shows until setPercent is called.
     */
    private int percent=0;


    public LinearProgress2(Context context) {
        this(context,null);
    }

    public LinearProgress2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext=context;
        mBackPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setColor(Color.parseColor("#909090"));
        mBackPaint.setTextAlign(Paint.Align.CENTER);

        //progress color is green
        mPrePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPrePaint.setColor(ContextCompat.getColor(mContext,R.color.app_green));
        mPrePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        // The stroke equals the current view height and is set on each draw, so resizing changes
        // the bar thickness. With equal top and bottom padding, the centred stroke covers the
        // padding too.
        mBackPaint.setStrokeWidth(getHeight());
        mPrePaint.setStrokeWidth(getHeight());
        canvas.drawLine(paddingLeft,(getHeight()-paddingTop-paddingBottom)/2+paddingTop,getWidth()-paddingRight,(getHeight()-paddingTop-paddingBottom)/2+paddingTop,mBackPaint);
        // The fill length is the inner width times percent/100: 300 px of inner width at 25 gives
        // 75 px past paddingLeft.
        canvas.drawLine(paddingLeft,(getHeight()-paddingTop-paddingBottom)/2+paddingTop,paddingLeft+(getWidth()-paddingLeft-paddingRight)/100.0f*percent,(getHeight()-paddingTop-paddingBottom)/2+paddingTop,mPrePaint);
    }

    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }
}
