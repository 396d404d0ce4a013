/*
 * A Realm row for the current plan: its name, summary, creation time text, sort and id, with int
 * figures for time, speed, calorie, mileage and days.
 */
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
}
