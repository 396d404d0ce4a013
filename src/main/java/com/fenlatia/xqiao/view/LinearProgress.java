/*
 * Horizontal progress bar drawn as two lines with a fixed 8 dp stroke: a white full-width track
 * and a green fill whose length follows percent. setPercent stores the value and triggers a
 * redraw.
 */
package com.fenlatia.xqiao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fenlatia.xqiao.util.AppUtils;

public class LinearProgress extends View {
    private Context mContext;
    private Paint mBackPaint,mPrePaint ;

    private int percent;
    private static final int PROGRESS_HEIGHT_DP = 8;


    public LinearProgress(Context context) {
        this(context,null);
    }

    public LinearProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext=context;
        mBackPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        //background color is white
        mBackPaint.setColor(Color.WHITE);
        // Stroke width becomes the line thickness, so the bar is 8 dp thick whatever the view
        // height.
        mBackPaint.setStrokeWidth(AppUtils.dp2px(mContext,PROGRESS_HEIGHT_DP));
        mBackPaint.setTextAlign(Paint.Align.CENTER);

        //progress color is green
        int mPreColor = Color.parseColor("#27d540");
        mPrePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPrePaint.setColor(mPreColor);
        mPrePaint.setStrokeWidth(AppUtils.dp2px(mContext,PROGRESS_HEIGHT_DP));
        mPrePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        // Both lines run along the vertical centre of the padded area: height 30 with top padding
        // 4 and bottom padding 2 gives y = 24/2 + 4 = 16.
        canvas.drawLine(paddingLeft,(getHeight()-paddingTop-paddingBottom)/2+paddingTop,getWidth()-paddingRight,(getHeight()-paddingTop-paddingBottom)/2+paddingTop,mBackPaint);
        // The fill end is the inner width scaled by percent: width 240 with 20 px side padding
        // gives 200/100*50 = 100, ending at x = 120. Percent is not clamped here.
        canvas.drawLine(paddingLeft,(getHeight()-paddingTop-paddingBottom)/2+paddingTop,paddingLeft+(getWidth()-paddingLeft-paddingRight)/100.0f*percent,(getHeight()-paddingTop-paddingBottom)/2+paddingTop,mPrePaint);
    }

    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }
}
