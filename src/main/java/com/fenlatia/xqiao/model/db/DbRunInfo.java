package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 计划中一天的各个阶段
 */
public class DbRunInfo extends RealmObject {
    private int activity_type;
    private int calorie;
    private String created_at;
    private int day_id;
    @PrimaryKey
    private int id;
    private int mileage;
    private int plan_id;
    private int sort;
    private float speed;
    private int time_consume;

    public int getActivity_type() {
        return activity_type;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDay_id(int day_id) {
        this.day_id = day_id;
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

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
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

    public int getTime_consume() {
        return time_consume;
    }
}
