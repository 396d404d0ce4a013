/*
 * Request body naming a plan id and a day id to fetch that day's stages.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 查询计划中某一天
 */
public class RunInfoBody {
    private int plan_id;
    private int day_id;

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public void setDay_id(int day_id) {
        this.day_id = day_id;
    }
}
