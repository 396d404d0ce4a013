/*
 * Turns the number of devices that answered a ping on the local subnet into a score from four
 * bands, with a short Chinese description. The object is made only by calculate and is read-only.
 */
package com.minelix.wifitools.lib.score;

/**
 * 局域网分：按网段里回应 ping 的设备数，设备越多越拥挤。
 * 5 台以内 100 分，10 台以内 80 分，20 台以内 60 分，再多 40 分。
 */
public class LocalNetworkScore {
    private final int mScore;
    private final String mDetail;

    private LocalNetworkScore(int score, String detail) {
        mScore = score;
        mDetail = detail;
    }

    /**
     * The bounds are inclusive: 5 gives 100, 6 and 10 give 80, 20 gives 60, and 21 gives 40. Zero
     * or a negative count also falls into the first band.
     */
    public static LocalNetworkScore calculate(int count) {
        if (count <= 5) {
            return new LocalNetworkScore(100, "连接设备少");
        } else if (count <= 10) {
            return new LocalNetworkScore(80, "连接设备适中");
        } else if (count <= 20) {
            return new LocalNetworkScore(60, "连接设备较多");
        }
        return new LocalNetworkScore(40, "连接设备过多，网速可能变慢");
    }

    public int score() {
        return mScore;
    }

    public String detail() {
        return mDetail;
    }
}
