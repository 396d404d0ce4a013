/*
 * Draws a running-screen header as a custom view: a background image with a large circular area
 * erased from its bottom, a play/pause button centred on that curve and ringed by a percentage
 * arc, a settings icon to its left, a music icon to its right, and two lines of centred text above
 * the button. onDraw recomputes every size from the current width and height, moves the origin to
 * the horizontal centre, and paints all parts into one offscreen layer. The drawing methods store
 * the button and icon rectangles in fields, and onTouchEvent hit-tests taps against them, so the
 * hit areas are those of the last draw. The setters change state and call invalidate to redraw.
 */
package com.fenlatia.xqiao.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.util.AppUtils;
import com.fenlatia.xqiao.util.LogUtil;

public class RunHeaderView extends View {

    private static final String TAG = "ImitateRunHeaderView";

    /**
     * Action codes passed to OnHeaderClickListener to say which element was tapped.
     */
    public final static int PLAY = 0;
    public final static int SETTING = 1;
    public final static int MUSIC = 2;
    public final static int STATUS_ON = 3;
    public final static int STATUS_OFF = 4;
    private OnHeaderClickListener mOnHeaderClickListener;
    private final static int mArcWidthDp = 9;          // 弧线的宽度
    private final static int mSettingWidthDP = 56 ;     // 设置图标的宽度
    private boolean isPlay = false;                   // 是否是处于播放状态

    private String mFirstTitle = "";                  // 第一个标题
    private String mSecondTitle = "";                 // 第二个标题
    private int mArcWidthPx;                          // 弧线的宽度
    private int mSettingWidthPx;                      // 设置图标的宽度
    /**
     * Completion from 0 to 100, drawn as 3.6 degrees per percent.
     */
    private int mPercent = 0;                         // 弧线已经完成的百分比
    private int mWidth;                               // 整个View的宽度
    private int mHeight;                              // 整个View的高度
    /**
     * Set in initData to one sixth of the width; the button circle's diameter is twice this.
     */
    private int mRadius;                              // 播放设置图标外圆的半径
    private RectF mCircleRectF;                       // 播放图标所在的矩形
    private RectF mArcRectF;                          // 百分比弧线所在的矩形
    private RectF mOuterArcRectF;                     // 外部挖空圆形所在的矩形
    private RectF mSettingRectF;                     // 设置图标所在的矩形
    private RectF mMusicRectF;                     // 音乐图标所在的矩形
    private Paint mTextPaint;                         // 绘制文字的画笔
    private Paint mArcPaint;                          // 绘制弧线的画笔
    private Paint mClearPaint;                        // 绘制挖空的画笔
    private Paint mBackPaint;                         // 绘制黑色弧线的画笔
    /**
     * Paired by index with mPositions for the SweepGradient, so both arrays must keep the same
     * length.
     */
    private int[] mColors = {Color.parseColor("#b912af"), Color.parseColor("#0eafd2"),
            Color.parseColor("#30dd54"), Color.parseColor("#9bff58")};   // 设置弧线的颜色
    /**
     * Fractions of a full turn at which each colour in mColors is reached.
     */
    private float[] mPositions = new float[]{0, 0.51f, 0.82f, 1};      // 设置弧线的进度
    /**
     * Built in drawProcess and put back on mArcPaint by initData at the start of the next draw;
     * null until the first drawProcess.
     */
    private Shader mShader;                          // 渐变色
    private int mBackGroundId;                       // 背景图片的ID
    private int mPlayId;                             // 开始图片的ID
    private int mPauseId;                            // 暂停图片的ID
    private Context mContext;                        // 传入的Context上下文，用于dp转px

    /**
     * 设置控件的点击监听器，现在包括播放/暂停，设置，列表
     */
    public void setOnHeaderClickedListener(OnHeaderClickListener onHeaderClickListener) {
        this.mOnHeaderClickListener = onHeaderClickListener;
    }

    public RunHeaderView(Context context) {
        this(context, null);
    }

    public RunHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RunHeaderView);

        // 从自定义属性中获取背景的ID，播放的ID，暂停的ID，如果没有，将传入默认值
        mBackGroundId = a.getResourceId(0,
                R.drawable.bg_free_run_header);
        mPlayId = a.getResourceId(1,
                R.drawable.ic_run_play);
        mPauseId = a.getResourceId(2,
                R.drawable.ic_run_pause);
        // Returns the TypedArray for reuse, so it must not be read after this call.
        a.recycle();
        mContext = context;
        mArcWidthPx = AppUtils.dp2px(mContext, mArcWidthDp);   // 弧线的宽度
        mSettingWidthPx = AppUtils.dp2px(mContext, mSettingWidthDP);

        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStrokeWidth(mArcWidthPx);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setTextAlign(Paint.Align.LEFT);

        mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mClearPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setStrokeWidth(mArcWidthPx);
        mBackPaint.setStyle(Paint.Style.STROKE);
        // Black stroke drawn as the full-circle track behind the coloured percentage arc.
        mBackPaint.setColor(Color.BLACK);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        initData();

        // Makes x = 0 the horizontal centre, so every shape below is placed symmetrically around
        // 0.
        canvas.translate(getWidth() / 2, 0);

        // The offscreen layer makes the CLEAR mode in drawArc erase only the background drawn into
        // this layer, so the window behind shows through; restoreToCount composites the layer
        // back.
        int layerID = canvas.saveLayer(-mWidth / 2, 0, mWidth / 2, getHeight(), null, Canvas.ALL_SAVE_FLAG);
        drawBackground(canvas);             // 画背景图片
        // The hollow is cleared before the button, icons and text are drawn, so those parts are
        // not erased by it.
        drawArc(canvas);                    // 画前景上空心的弧
        drawProcess(canvas);                // 画下边的百分比弧
        drawSetting(canvas);
        drawMusic(canvas);
        drawText(canvas);
        canvas.restoreToCount(layerID);
    }

    private void drawText(Canvas canvas) {
        canvas.save();
        mTextPaint.setColor(ContextCompat.getColor(mContext, R.color.app_gray_light));
        mTextPaint.setTextSize(AppUtils.dp2px(mContext, 18));
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float height = metrics.bottom - metrics.top;
        // Baseline sits half a text height above the top of the button circle, which is at mHeight
        // - 2 * mRadius - mArcWidthPx; with a radius of 120 and an arc width of 27 that is mHeight
        // - 267.
        canvas.drawText(mSecondTitle, 0, mHeight - mRadius * 2 - mArcWidthPx - height/2, mTextPaint);

        mTextPaint.setColor(ContextCompat.getColor(mContext, R.color.app_gray_middle));
        mTextPaint.setTextSize(AppUtils.dp2px(mContext, 18));
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float height1 = fontMetrics.bottom - metrics.top;
        // The first title goes one further text height above the second.
        canvas.drawText(mFirstTitle, 0, mHeight - mRadius * 2 - mArcWidthPx - height/2 - height1, mTextPaint);
        canvas.restore();
    }


    private void initData() {
        mWidth = getWidth();
        mHeight = getHeight();
        // For a view 720 px wide this gives 120, so the button spans x from -120 to 120 and the
        // icons reach out to ±240.
        mRadius = getWidth() / 6;
        mArcPaint.setShader(mShader);
    }

    /**
     * 画背景图片的
     */
    private void drawBackground(Canvas canvas) {
        canvas.save();
        RectF rectF = new RectF(-mWidth / 2, 0, mWidth / 2, mHeight);
        Bitmap background = BitmapFactory.decodeResource(getResources(), mBackGroundId);
        canvas.drawBitmap(background, null, rectF, mArcPaint);
        canvas.restore();
    }

    /**
     * 画前景上空心的弧
     */
    private void drawArc(Canvas canvas) {
        canvas.save();
        // A circle of radius mWidth centred at (0, mHeight + mWidth); the offset lifts its top to
        // mHeight - mArcWidthPx - mRadius, the same height as the button centre, so the erased
        // curve passes through the middle of the button. For example, with a width of 720, a
        // radius of 120 and an arc width of 27, the top is at mHeight - 147.
        mOuterArcRectF = new RectF(-mWidth, mHeight, mWidth, mHeight + mWidth * 2);
        mOuterArcRectF.offset(0, -(mArcWidthPx + mRadius));
        // CLEAR makes every pixel the circle covers transparent in the layer; the mode is removed
        // again afterwards.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawArc(mOuterArcRectF, 0, 360, false, mClearPaint);
        mClearPaint.setXfermode(null);
        canvas.restore();
    }

    /**
     * 画设置图标
     */
    private void drawSetting(Canvas canvas) {
        canvas.save();
        Bitmap setting = BitmapFactory.decodeResource(getResources(), R.drawable.ic_setting);
        // Left edge at -2 * mRadius; vertically the icon spans two thirds of its size above the
        // button's centre line and one third below it.
        mSettingRectF = new RectF(-2 * mRadius, mHeight - mRadius - mArcWidthPx - mSettingWidthPx * 2 / 3
                , -2 * mRadius + mSettingWidthPx, mHeight - mRadius - mArcWidthPx + mSettingWidthPx / 3);
        canvas.drawBitmap(setting, null, mSettingRectF, mArcPaint);
        canvas.restore();
    }

    /**
     * 画音乐图标
     */
    private void drawMusic(Canvas canvas) {
        canvas.save();
        Bitmap setting = BitmapFactory.decodeResource(getResources(), R.drawable.ic_music);
        // Mirror of the settings icon: the right edge sits at 2 * mRadius, with the same vertical
        // placement.
        mMusicRectF = new RectF(2 * mRadius - mSettingWidthPx, mHeight - mRadius - mArcWidthPx - mSettingWidthPx * 2 / 3
                , 2 * mRadius, mHeight - mRadius - mArcWidthPx + mSettingWidthPx / 3);
        canvas.drawBitmap(setting, null, mMusicRectF, mArcPaint);
        canvas.restore();
    }

    /**
     * 画下边的百分比弧
     */
    private void drawProcess(Canvas canvas) {
        canvas.save();

        // 设置播放外圆和百分比弧线所在的矩形
        mCircleRectF = new RectF(-mRadius, mHeight - mRadius * 2, mRadius, mHeight);
        // Inset by half the stroke width, because a stroke is centred on its path; this keeps the
        // ring inside mCircleRectF.
        mArcRectF = new RectF(-mRadius + mArcWidthPx / 2, mHeight - mRadius * 2 + mArcWidthPx / 2
                , mRadius - mArcWidthPx / 2, mHeight - mArcWidthPx / 2);

        // Both rectangles are raised by the arc width, so the ring's outer edge ends one arc width
        // above the bottom of the view.
        mCircleRectF.offset(0, -mArcWidthPx);
        mArcRectF.offset(0, -mArcWidthPx);

        // 根据播放状态来判断，使用什么图标
        Bitmap circleBitmap;
        LogUtil.d(TAG ,"isPlay: "+isPlay);
        // While playing, the pause image is shown; otherwise the play image.
        if (isPlay) {
            circleBitmap = BitmapFactory.decodeResource(getResources(), mPauseId);
        } else {
            circleBitmap = BitmapFactory.decodeResource(getResources(), mPlayId);
        }

        // 画播放外面的外圆
        canvas.drawBitmap(circleBitmap, null, mCircleRectF, mArcPaint);

        // 画百分比弧的背景
        canvas.drawArc(mArcRectF, 0, 360, false, mBackPaint);

        // 设置百分比弧的渐变色，使用梯度画笔
        mShader = new SweepGradient(0, mHeight - mRadius - mArcWidthPx, mColors, mPositions);
        // SweepGradient starts at 3 o'clock; rotating it -90 degrees about the button centre moves
        // the first colour to 12 o'clock, where the arc starts.
        Matrix matrix = new Matrix();
        matrix.setRotate(-90, 0, mHeight - mRadius - mArcWidthPx);
        mShader.setLocalMatrix(matrix);
        // The arc starts at -90 degrees and sweeps clockwise 3.6 degrees per percent; for example,
        // 50 gives 180 degrees, half a circle.
        mArcPaint.setShader(mShader);
        // 画百分比弧
        canvas.drawArc(mArcRectF, -90, 3.6f * mPercent, false, mArcPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // These are view coordinates; subtracting mWidth / 2 below turns them into the translated
        // coordinates the rectangles were drawn in.
        float eventX = event.getX();
        float eventY = event.getY();

        // Only the first touch of a gesture triggers an action; other actions fall through.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without a listener, a tap does nothing, and isPlay is not toggled either.
                if (mOnHeaderClickListener != null) {
                    // 根据事件来判断，用户点击的是什么图标

                    if (mCircleRectF.contains(eventX - mWidth / 2, eventY)) {
                        // The listener receives the state from before the toggle.
                        mOnHeaderClickListener.onHeaderClicked(PLAY, isPlay);
                        // Flips the state, and invalidate swaps the play and pause images.
                        isPlay = !isPlay ? true : false;
                        invalidate();
                        LogUtil.d(TAG, "play click");
                    }

                    // These checks are separate ifs, not else-ifs, so a point inside overlapping
                    // rectangles fires each matching callback.
                    if (mSettingRectF.contains(eventX - mWidth / 2, eventY)) {
                        mOnHeaderClickListener.onHeaderClicked(SETTING, isPlay);

                        LogUtil.d(TAG, "music click");
                    }

                    if (mMusicRectF.contains(eventX - mWidth / 2, eventY)) {
                        mOnHeaderClickListener.onHeaderClicked(MUSIC, isPlay);

                        LogUtil.d(TAG, "setting click");
                    }

                }
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }


    /*
    以下方法为：控件的各个属性的Seter和Getter方法
     */

    public boolean isPlay() {
        return isPlay;
    }

    /**
     * 设置是否处于播放状态，true为处于播放状态，此时显示暂停图标，false则显示播放图标，图标可自定义
     *
     * @param play 是否正在播放
     */
    public void setPlay(boolean play) {
        LogUtil.d(TAG ,"set play: "+play);
        isPlay = play;
        invalidate();
    }

    public int getPercent() {
        return mPercent;
    }

    /**
     * 设置百分比弧的完成度
     *
     * @param percent 百分比
     */
    public void setPercent(int percent) {
        LogUtil.d(TAG , "Percent: "+percent);
        // Values above 100 are capped at 100, so the sweep never exceeds a full 360 degrees.
        mPercent = percent > 100 ? 100 : percent;
        invalidate();
    }

    public String getSecondTitle() {
        return mSecondTitle;
    }

    /**
     * 设置第二个title的数值，比如 几步，几公里，几卡路里等等
     *
     * @param secondTitle title
     */
    public void setSecondTitle(String secondTitle) {
        mSecondTitle = secondTitle;
        invalidate();
    }

    public String getFirstTitle() {
        return mFirstTitle;
    }

    /**
     * 设置title文本
     *
     * @param firstTitle title
     */
    public void setFirstTitle(String firstTitle) {
        mFirstTitle = firstTitle;
        invalidate();
    }


    public interface OnHeaderClickListener {
        /**
         * action is PLAY, SETTING or MUSIC; isPlay is the state when the tap arrived, before a
         * PLAY tap toggles it.
         */
        void onHeaderClicked(int action, boolean isPlay);
    }
}
