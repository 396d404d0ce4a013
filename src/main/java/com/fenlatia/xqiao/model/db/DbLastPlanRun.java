/*
 * A Realm row saving where a plan run stopped: the plan's id and name, the day count and day index
 * reached, the index and second within that day's info, a total time and two int flags. It is
 * keyed by lastPlanId, so each plan keeps a single progress row.
 */
package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 上次计划跑的进度
 */
public class DbLastPlanRun extends RealmObject {
    private int lastRunTotalTime;
    private int lastRunInfoSecond;
    private int lastRunDays;
    private int lastRunInfoIndex;
    /**
     * ifDayOver and ifInfoOver are plain ints, not booleans, so they hold whatever values callers
     * pass in.
     */
    private int ifDayOver;
    private String lastPlanName;
    private int lastRunDayIndex;
    private int ifInfoOver;
    /**
     * Declared last but still the primary key; copyToRealmOrUpdate with the same plan id
     * overwrites the earlier progress instead of adding a row.
     */
    @PrimaryKey
    private int lastPlanId;

    public void setLastRunTotalTime(int lastRunTotalTime) {
        this.lastRunTotalTime = lastRunTotalTime;
    }

    public int getLastRunInfoSecond() {
        return lastRunInfoSecond;
    }

    public void setLastRunInfoSecond(int lastRunInfoSecond) {
        this.lastRunInfoSecond = lastRunInfoSecond;
    }

    public int getLastRunDays() {
        return lastRunDays;
    }

    public void setLastRunDays(int lastRunDays) {
        this.lastRunDays = lastRunDays;
    }

    public int getLastRunInfoIndex() {
        return lastRunInfoIndex;
    }

    public void setLastRunInfoIndex(int lastRunInfoIndex) {
        this.lastRunInfoIndex = lastRunInfoIndex;
    }

    public int getIfDayOver() {
        return ifDayOver;
    }

    public void setIfDayOver(int ifDayOver) {
        this.ifDayOver = ifDayOver;
    }

    public String getLastPlanName() {
        return lastPlanName;
    }

    public void setLastPlanName(String lastPlanName) {
        this.lastPlanName = lastPlanName;
    }

    public int getLastRunDayIndex() {
        return lastRunDayIndex;
    }

    public void setLastRunDayIndex(int lastRunDayIndex) {
        this.lastRunDayIndex = lastRunDayIndex;
    }

    public int getIfInfoOver() {
        return ifInfoOver;
    }

    public void setIfInfoOver(int ifInfoOver) {
        this.ifInfoOver = ifInfoOver;
    }

    public int getLastPlanId() {
        return lastPlanId;
    }

    public void setLastPlanId(int lastPlanId) {
        this.lastPlanId = lastPlanId;
    }
}
