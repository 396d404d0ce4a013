/*
 * Turns an RSSI in dBm into a score from 0 to 100 and a Chinese description that includes the raw
 * dBm value. Only calculate creates the object.
 */
package com.minelix.wifitools.lib.score;

/**
 * 信号分（0~100）：RSSI -50dBm 及以上满分，-100dBm 及以下零分，其间每 1dBm 2 分。
 * 80 分（-60dBm）以上为强，50 分（-75dBm）以上为一般，再低为弱。
 */
public class SignalScore {
    private final int mScore;
    private final String mDetail;

    private SignalScore(int score, String detail) {
        mScore = score;
        mDetail = detail;
    }

    public static SignalScore calculate(int rssi) {
        // Works out (rssi + 100) * 2 and clamps it: -65 gives 70, -40 gives 120, which is clamped
        // to 100, and -110 is clamped to 0.
        int score = Math.max(0, Math.min(100, (rssi + 100) * 2));
        // A score of 80 or more is strong and 50 or more is fair, so -65 (70 points) counts as
        // fair.
        String level = score >= 80 ? "信号强" : score >= 50 ? "信号一般" : "信号弱，请靠近路由器";
        return new SignalScore(score, "WiFi" + level + "（" + rssi + "dBm）");
    }

    public int score() {
        return mScore;
    }

    public String detail() {
        return mDetail;
    }
}
