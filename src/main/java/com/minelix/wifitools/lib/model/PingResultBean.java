/*
 * Holds the result of pinging one address, built by PingUtils either from the ping command's
 * output or from timed isReachable calls. The values are set once in the constructor and read
 * through getters.
 */
package com.minelix.wifitools.lib.model;

/**
 * 一个地址的 ping 结果。status 同 ping 命令的退出码：0 有回应，1 无回应，2 出错（如域名解析失败）；
 * count 发出的包数；lossRate 丢包率（百分数）；min/avg/maxSpeed 往返时间（毫秒，无回应时为 0）
 */
public class PingResultBean {
    private String address;
    /**
     * Also 2 when PingUtils cannot run ping, cannot read its output, or cannot resolve the
     * address.
     */
    private int status;
    private int count;
    /**
     * A percentage; losing 1 of 3 packets gives about 33.3.
     */
    private float lossRate;
    /**
     * Round-trip times in milliseconds, all 0 when no packet came back.
     */
    private float minSpeed;
    private float avgSpeed;
    private float maxSpeed;

    public PingResultBean(String address, int status, int count, float lossRate,
                          float minSpeed, float avgSpeed, float maxSpeed) {
        this.address = address;
        this.status = status;
        this.count = count;
        this.lossRate = lossRate;
        this.minSpeed = minSpeed;
        this.avgSpeed = avgSpeed;
        this.maxSpeed = maxSpeed;
    }

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public float getLossRate() {
        return lossRate;
    }

    public float getMinSpeed() {
        return minSpeed;
    }

    public float getAvgSpeed() {
        return avgSpeed;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    /**
     * Adds the units to the text: a % after the loss rate and ms after the times.
     */
    @Override
    public String toString() {
        return "PingResultBean{address=" + address + ", status=" + status + ", count=" + count
                + ", lossRate=" + lossRate + "%, min/avg/max=" + minSpeed + "/" + avgSpeed + "/" + maxSpeed + "ms}";
    }
}
