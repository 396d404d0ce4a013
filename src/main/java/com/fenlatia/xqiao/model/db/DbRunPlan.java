package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 训练计划
 */
public class DbRunPlan extends RealmObject {
    private int calorie;
    private String created_at;
    private int days;
    @PrimaryKey
    private int id;
    private int mileage;
    private String plan_name;
    private int sort;
    private float speed;
    private String summary;
    private int time_consumed;

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDays() {
        return days;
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

    public String getPlan_name() {
        return plan_name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getTime_consumed() {
        return time_consumed;
    }
}
