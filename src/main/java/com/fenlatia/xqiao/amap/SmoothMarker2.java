package com.fenlatia.xqiao.amap;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 沿一串点平滑移动的标记：以设定的速度（km/h）随时间走完这些点，每一帧报告剩下的距离，走到终点时停下。
 */
public class SmoothMarker2 {
    private static final long FRAME_MS = 100;

    public interface SmoothMarkerMoveListener {
        /**
         * @param v        还剩的距离（米）
         * @param distance 全程（米）
         */
        void move(double v, double distance);

        /** 走到了终点 */
        void stop();
    }

    private final AMap mAMap;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<LatLng> mPoints = new ArrayList<>();
    private double[] mLengths = new double[0];
    private double mTotal;
    private double mMoved;
    private int mSpeed;
    private boolean mMoving;
    private long mLastTime;
    private Marker mMarker;
    private BitmapDescriptor mDescriptor;
    private SmoothMarkerMoveListener mMoveListener;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            step();
            if (mMoving) {
                mHandler.postDelayed(this, FRAME_MS);
            }
        }
    };

    public SmoothMarker2(AMap aMap) {
        mAMap = aMap;
    }

    public void setPoints(List<LatLng> points) {
        pauseMove();
        mPoints.clear();
        mPoints.addAll(points);
        mLengths = new double[Math.max(points.size() - 1, 0)];
        mTotal = 0;
        float[] result = new float[1];
        for (int i = 0; i < mLengths.length; i++) {
            Location.distanceBetween(points.get(i).latitude, points.get(i).longitude,
                    points.get(i + 1).latitude, points.get(i + 1).longitude, result);
            mLengths[i] = result[0];
            mTotal += result[0];
        }
        mMoved = 0;
        if (mMarker != null) {
            mMarker.remove();
        }
        mMarker = mAMap.addMarker(new MarkerOptions().position(points.get(0)).icon(mDescriptor));
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        mDescriptor = descriptor;
        if (mMarker != null) {
            mMarker.setIcon(descriptor);
        }
    }

    public void setMoveListener(SmoothMarkerMoveListener listener) {
        mMoveListener = listener;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    /** 移动中改变速度：之前的时间按原来的速度走完 */
    public void changeSpeed(int speed) {
        step();
        mSpeed = speed;
    }

    public void startSmoothMove() {
        if (!mMoving && mMarker != null) {
            mMoving = true;
            mLastTime = SystemClock.uptimeMillis();
            mHandler.postDelayed(mFrame, FRAME_MS);
        }
    }

    public void resumeMove() {
        startSmoothMove();
    }

    public void pauseMove() {
        step();
        mMoving = false;
        mHandler.removeCallbacks(mFrame);
    }

    public void destroy() {
        pauseMove();
        if (mMarker != null) {
            mMarker.remove();
        }
        mMoveListener = null;
    }

    public Marker getMarker() {
        return mMarker;
    }

    public LatLng getPosition() {
        return mMarker == null ? null : mMarker.getPosition();
    }

    /**
     * 从上一帧到现在按速度走的距离
     */
    private void step() {
        if (!mMoving) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        mMoved = Math.min(mMoved + mSpeed / 3.6 * (now - mLastTime) / 1000, mTotal);
        mLastTime = now;
        mMarker.setPosition(pointAt(mMoved));
        if (mMoveListener != null) {
            mMoveListener.move(mTotal - mMoved, mTotal);
        }
        if (mMoved >= mTotal) {
            mMoving = false;
            mHandler.removeCallbacks(mFrame);
            if (mMoveListener != null) {
                mMoveListener.stop();
            }
        }
    }

    private LatLng pointAt(double metres) {
        for (int i = 0; i < mLengths.length; i++) {
            if (metres <= mLengths[i] && mLengths[i] > 0) {
                double t = metres / mLengths[i];
                LatLng a = mPoints.get(i);
                LatLng b = mPoints.get(i + 1);
                return new LatLng(a.latitude + (b.latitude - a.latitude) * t,
                        a.longitude + (b.longitude - a.longitude) * t);
            }
            metres -= mLengths[i];
        }
        return mPoints.get(mPoints.size() - 1);
    }
}
