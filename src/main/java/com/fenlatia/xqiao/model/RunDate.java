/*
 * A mutable pair for one plan day, holding its day number and an int status, both 0 until set.
 */
package com.fenlatia.xqiao.model;

/**
 * 训练计划中的一天：第几天和完成状态
 */
public class RunDate {
    private int day;
    private int status;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
