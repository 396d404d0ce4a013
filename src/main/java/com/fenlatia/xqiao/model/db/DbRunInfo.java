/*
 * Stores one stage of a day in a training plan as a Realm object; each stage carries its plan and
 * day ids and a sort number.
 */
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
    /**
     * Marked as the Realm primary key, so id must be unique among stored stages.
     */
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

    public int getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public float getSpeed() {
        return speed;
    }

    public int getTime_consume() {
        return time_consume;
    }
}
