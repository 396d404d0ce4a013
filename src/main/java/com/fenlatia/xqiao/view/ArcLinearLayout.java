/*
 * Linear layout that paints a large white filled circle behind its children and lays them out
 * against a top edge moved down by 200px.
 */
package com.fenlatia.xqiao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.util.LogUtil;

public class ArcLinearLayout extends LinearLayout {
    private static final String TAG = "ArcLinearLayout";
    private Context mContext;
    private Paint mPaint;
    private RectF mRectF;

    public ArcLinearLayout(Context context) {
        this(context, null);
    }

    public ArcLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(context, R.color.app_white));
        // LinearLayout skips onDraw by default; clearing this flag lets the circle below be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The center is 10 view heights below the top and the radius is 10 heights, so the circle
        // just touches the top at mid-width and fills below a shallow arc. For a 100px-high view
        // the radius is 1000px.
        canvas.drawCircle(getWidth()/2, getHeight()*10, getHeight()*10, mPaint);
    }

    @Override
    protected void onLayout(boolean isChange, int l, int t, int r, int b) {
        LogUtil.e(TAG, "ischanged:" + isChange);
        // LinearLayout receives a top edge 200px lower than the real one, and false in place of
        // the changed flag.
        super.onLayout(false, l, t + 200, r, b);
    }
}
