package com.minelix.wifitools.lib.score;

/**
 * ping 分（0~100）：平均往返 20ms 以内满分，此后每多 4ms 减 1 分（100ms 80 分，420ms 起 0 分），
 * 再乘以到达率（丢包 1/3 只剩 2/3），全部丢包为 0 分。
 */
public class PingScore {
    private final int mScore;
    private final String mDetail;

    private PingScore(int score, String detail) {
        mScore = score;
        mDetail = detail;
    }

    /**
     * @param lossRate 丢包率，百分数
     * @param avgSpeed 平均往返时间，毫秒
     */
    public static PingScore calculate(float lossRate, float avgSpeed) {
        if (lossRate >= 100) {
            return new PingScore(0, "不通");
        }
        float delayScore = Math.max(0, Math.min(100, 100 - (avgSpeed - 20) / 4));
        int score = (int) (delayScore * (100 - lossRate) / 100);
        String state = lossRate > 0 ? "有丢包" : avgSpeed > 100 ? "延迟高" : "通畅";
        return new PingScore(score, state + "（丢包" + Math.round(lossRate) + "%，平均" + Math.round(avgSpeed) + "ms）");
    }

    public int score() {
        return mScore;
    }

    public String detail() {
        return mDetail;
    }
}
