package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;

/**
 * 当前训练计划
 */
public class DbCurrentPlanDetail extends RealmObject {
    private int time_consumed;
    private int speed;
    private int calorie;
    private String plan_name;
    private String summary;
    private String created_at;
    private int sort;
    private int id;
    private int mileage;
    private int days;

    public int getTime_consumed() {
        return time_consumed;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public int getDays() {
        return days;
    }
}
