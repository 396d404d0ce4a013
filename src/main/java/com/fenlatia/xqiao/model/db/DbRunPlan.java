/*
 * Stores a training plan as a Realm object whose id is its primary key, so each plan id appears at
 * most once; only id and plan name are readable.
 */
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

    public int getId() {
        return id;
    }

    public String getPlan_name() {
        return plan_name;
    }
}
