/*
 * Draws a running-page header on one offscreen layer. The layer holds a background bitmap with its
 * lower part cut away by a large cleared circle, a play or pause bitmap inside a ring with a
 * gradient progress arc, setting and music icons on either side, and two centred titles above the
 * ring. Each onDraw rereads the view size and translates the canvas so x = 0 is the horizontal
 * centre. It also rebuilds the three target rectangles that onTouchEvent hit-tests after shifting
 * touch x by half the width. Setters change the play state, percent and titles, then request a
 * redraw; presses are reported through OnHeaderClickListener.
 */
package com.fenlatia.xqiao.view;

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

/**
 * Description: 自由跑页面头部view
 */

public class RunHeaderView extends View {

    /**
     * Type codes passed to OnHeaderClickListener.onHeaderClicked to say which of the three drawn
     * targets was pressed.
     */
    public static final int PLAY = 0;
    public static final int SETTING = 1;
    public static final int MUSIC = 2;
    /**
     * Stroke width of both the black track and the progress arc, and also the gap the button
     * circle keeps above the bottom edge; converted to pixels in the constructor.
     */
    private static final int mArcWidthDp = 9;
    /**
     * Side length, in dp, of the square setting and music icons.
     */
    private static final int mSettingWidthDP = 56;
    private static final String TAG = "ImitateRunHeaderView";
    public final static int STATUS_ON = 3, STATUS_OFF = 4;
    private OnHeaderClickListener mOnHeaderClickListener;
    private Context mContext;
    private RectF mOuterArcRectF;
    private RectF mCircleRectF;
    private Paint mArcPaint, mClearPaint, mTextPaint,
            mBackPaint;
    /**
     * One sixth of the view width, recomputed on every draw; the button circle has this radius and
     * both icons reach out to two radii from the centre.
     */
    private int mRadius;
    private int mWidth, mHeight;
    private int mArcWidthPx;
    private RectF mArcRectF;
    private RectF mSettingRectF;
    private RectF mMusicRectF;
    private int mSettingWidthPx;
    private boolean isPlay = false;
    private String mFirstTitle = "";
    private String mSecondTitle = "";
    private int mPercent = 0;
    /**
     * Gradient colours for the progress arc, paired index by index with mPositions, so the second
     * colour sits at 51% of the sweep and the third at 82%.
     */
    private int[] mColors = new int[]{Color.parseColor("#b912af"),
            Color.parseColor("#0eafd2"), Color.parseColor("#30dd54"), Color.parseColor("#9bff58")};
    private Shader mShader;
    private float[] mPositions = new float[]{0, 0.51f, 0.82f, 1f};
    private int mBackGroundId, mPlayId, mPauseId;

    public RunHeaderView(Context context) {
        this(context, null);
    }

    public RunHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.RunHeaderView);
        // Attributes are read by index within the RunHeaderView styleable: 0 is the background, 1
        // the pause icon and 2 the play icon, each falling back to a bundled drawable when not
        // set.
        mBackGroundId = ta.getResourceId(0, R.drawable.bg_free_run_header);
        mPlayId = ta.getResourceId(2, R.drawable.ic_run_play);
        mPauseId = ta.getResourceId(1, R.drawable.ic_run_pause);
        ta.recycle();

        mContext = context;
        mArcWidthPx = AppUtils.dp2px(mContext, mArcWidthDp);
        mSettingWidthPx = AppUtils.dp2px(mContext, mSettingWidthDP);

        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStrokeWidth(mArcWidthPx);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setTextAlign(Paint.Align.LEFT);

        mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mClearPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        // Black ring drawn under the progress arc at the same stroke width, so the unfilled part
        // of the track stays visible.
        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setStrokeWidth(mArcWidthPx);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setColor(Color.BLACK);
    }

    public void setOnHeaderClickedListener(OnHeaderClickListener onHeaderClickListener) {
        this.mOnHeaderClickListener = onHeaderClickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes come from the current layout on every frame, so all geometry below follows the
        // view's width and height.
        initData();

        // Moves the origin to the horizontal centre; every rectangle below uses x relative to it,
        // and onTouchEvent subtracts mWidth / 2 to match.
        canvas.translate(getWidth() / 2, 0);
        // The CLEAR in drawArc erases pixels of this layer only, which is then composited back
        // onto the view. The steps run in this order because everything after drawArc is painted
        // over the cleared region.
        int saveCount = canvas.saveLayer(-mWidth / 2, 0, mWidth / 2, getHeight(), null, Canvas.ALL_SAVE_FLAG);
        drawBackground(canvas);
        drawArc(canvas);
        drawProcess(canvas);
        drawSetting(canvas);
        drawMusic(canvas);
        drawText(canvas);
        canvas.restoreToCount(saveCount);
    }

    private void drawText(Canvas canvas) {
        canvas.save();
        mTextPaint.setColor(ContextCompat.getColor(mContext, R.color.app_gray_light));
        mTextPaint.setTextSize(AppUtils.dp2px(mContext, 18));
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // The second title's baseline sits half a text height above the top of the ring's box,
        // which is at mHeight - 2 * mRadius - mArcWidthPx.
        float secondTitleHeight = fontMetrics.bottom - fontMetrics.top;
        canvas.drawText(mSecondTitle, 0, mHeight - mRadius * 2 - mArcWidthPx - secondTitleHeight / 2, mTextPaint);

        mTextPaint.setColor(ContextCompat.getColor(mContext, R.color.app_gray_middle));
        mTextPaint.setTextSize(AppUtils.dp2px(mContext, 18));
        float firstTitleHeight = mTextPaint.getFontMetrics().bottom - fontMetrics.top;
        // The first title goes one more line height above the second, and both are centred on x =
        // 0 by the CENTER alignment.
        canvas.drawText(mFirstTitle, 0, mHeight - mRadius * 2 - mArcWidthPx - secondTitleHeight / 2 - firstTitleHeight, mTextPaint);
        canvas.restore();
    }

    private void initData() {
        mWidth = getWidth();
        mHeight = getHeight();
        // For example, a 720 px wide view gives a 120 px radius, so the button spans x -120..120
        // and the icons reach out to ±240.
        mRadius = getWidth() / 6;
        // Re-applies the gradient built by the previous drawProcess call; drawProcess sets a new
        // one before the arc itself is drawn.
        mArcPaint.setShader(mShader);
    }

    private void drawBackground(Canvas canvas) {
        canvas.save();
        RectF rectF = new RectF(-mWidth / 2, 0, mWidth / 2, mHeight);
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), mBackGroundId), null, rectF, mArcPaint);
        canvas.restore();
    }

    private void drawArc(Canvas canvas) {
        canvas.save();
        // A circle of radius mWidth whose top edge, after the offset, lies at mHeight - mRadius -
        // mArcWidthPx, level with the button centre. As a result, the background keeps only the
        // part above an arch that peaks at that height.
        mOuterArcRectF = new RectF(-mWidth, mHeight, mWidth, mHeight + mWidth * 2);
        mOuterArcRectF.offset(0, -mArcWidthPx - mRadius);
        // FILL style with a 360 degree sweep fills the whole oval, and CLEAR turns those layer
        // pixels transparent; the xfermode is removed afterwards so later uses of the paint do not
        // erase.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawArc(mOuterArcRectF, 0, 360, false, mClearPaint);
        mClearPaint.setXfermode(null);

        canvas.restore();
    }

    private void drawSetting(Canvas canvas) {
        canvas.save();

        Bitmap settingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_setting);

        // The left edge is two radii left of centre. Vertically the icon spans from two thirds of
        // its size above the button centre line to one third below. For example, a 168 px icon (56
        // dp at 3x) with the centre line at y 253 gives top 141 and bottom 309.
        mSettingRectF = new RectF(-mRadius * 2, mHeight - mRadius - mArcWidthPx - mSettingWidthPx * 2 / 3, -mRadius * 2 + mSettingWidthPx, mHeight - mRadius - mArcWidthPx + mSettingWidthPx / 3);
        canvas.drawBitmap(settingBitmap, null, mSettingRectF, mArcPaint);
        canvas.restore();
    }

    private void drawMusic(Canvas canvas) {
        canvas.save();

        Bitmap musicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_music);

        // Mirror of the setting icon: its right edge is two radii right of centre, with the same
        // vertical span.
        mMusicRectF = new RectF(mRadius * 2 - mSettingWidthPx, mHeight - mRadius - mArcWidthPx - mSettingWidthPx * 2 / 3, mRadius * 2, mHeight - mRadius - mArcWidthPx + mSettingWidthPx / 3);
        canvas.drawBitmap(musicBitmap, null, mMusicRectF, mArcPaint);
        canvas.restore();
    }

    private void drawProcess(Canvas canvas) {
        canvas.save();
        // The button box has side 2 * mRadius and rests on the bottom edge before being lifted by
        // mArcWidthPx; mArcRectF is the same box inset by half a stroke, so the stroked ring stays
        // inside it.
        mCircleRectF = new RectF(-mRadius, mHeight - mRadius * 2, mRadius, mHeight);
        mArcRectF = new RectF(-mRadius + mArcWidthPx / 2, mHeight - mRadius * 2 + mArcWidthPx / 2, mRadius - mArcWidthPx / 2, mHeight - mArcWidthPx / 2);
        mCircleRectF.offset(0, -mArcWidthPx);
        mArcRectF.offset(0, -mArcWidthPx);
        LogUtil.d(TAG, "isPlay: " + isPlay);

        // Shows the pause image while playing and the play image otherwise.
        Bitmap bitmap = isPlay ? BitmapFactory.decodeResource(getResources(), mPauseId) : BitmapFactory.decodeResource(getResources(), mPlayId);
        canvas.drawBitmap(bitmap, null, mCircleRectF, mArcPaint);

        canvas.drawArc(mArcRectF, 0, 360, false, mBackPaint);


        // The gradient is centred on the button centre, and rotating it by -90 degrees moves its
        // start from the 3 o'clock direction to the top, where the progress arc begins.
        mShader = new SweepGradient(0, mHeight - mRadius - mArcWidthPx, mColors, mPositions);
        Matrix matrix = new Matrix();
        matrix.setRotate(-90, 0, mHeight - mRadius - mArcWidthPx);
        mShader.setLocalMatrix(matrix);

        mArcPaint.setShader(mShader);
        // Sweeps clockwise from the top by mPercent * 3.6 degrees, so 25 gives 90 degrees (top to
        // right) and 100 gives a full ring.
        canvas.drawArc(mArcRectF, -90, mPercent * 3.6f, false, mArcPaint);


        canvas.restore();


    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Only the press is examined, and returning true for every event keeps the gesture
        // delivered to this view. Each target is tested on its own, with touch x converted to the
        // centred coordinates used when drawing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mOnHeaderClickListener != null) {
                if (mCircleRectF.contains(x - mWidth / 2, y)) {
                    // isPlay is flipped after the callback, so the listener receives the state
                    // from before the tap.
                    mOnHeaderClickListener.onHeaderClicked(PLAY, isPlay);
                    isPlay = !isPlay;
                    LogUtil.d(TAG, "play click");
                }
                if (mSettingRectF.contains(x - mWidth / 2, y)) {
                    mOnHeaderClickListener.onHeaderClicked(SETTING, isPlay);
                    LogUtil.d(TAG, "setting click");
                }
                if (mMusicRectF.contains(x - mWidth / 2, y)) {
                    mOnHeaderClickListener.onHeaderClicked(MUSIC, isPlay);
                    LogUtil.d(TAG, "music click");
                }

            }
        }
        return true;
    }

    public boolean isPlay() {
        return isPlay;
    }

    /**
     * Changes the state without notifying the listener and redraws so the play or pause image
     * matches.
     */
    public void setPlay(boolean play) {
        LogUtil.d(TAG, "set play: " + play);
        isPlay = play;
        invalidate();
    }

    public int getPercent() {
        return mPercent;
    }

    public void setPercent(int percent) {
        LogUtil.d(TAG, "Percent: " + percent);
        // Only values above 100 are capped; drawProcess turns the stored value into a sweep of
        // mPercent * 3.6 degrees.
        this.mPercent = percent > 100 ? 100 : percent;
        invalidate();
    }

    public String getSecondTitle() {
        return mSecondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        mSecondTitle = secondTitle;
        invalidate();
    }

    public String getFirstTitle() {
        return mFirstTitle;
    }

    public void setFirstTitle(String firstTitle) {
        mFirstTitle = firstTitle;
        invalidate();
    }

    /**
     * Receives presses; type is PLAY, SETTING or MUSIC, and isPlay is the play state at the moment
     * of the press.
     */
    public interface OnHeaderClickListener {
        void onHeaderClicked(int type, boolean isPlay);
    }
}
