/*
 * Declares getter and setter pairs for ten fields of a run plan. The fields are its id, name,
 * summary, days, sort and creation time, plus calorie, mileage, speed and time totals.
 */
package io.realm;

public interface com_fenlatia_xqiao_model_db_DbRunPlanRealmProxyInterface {
    public int realmGet$calorie();
    public String realmGet$created_at();
    public int realmGet$days();
    public int realmGet$id();
    public int realmGet$mileage();
    public String realmGet$plan_name();
    public int realmGet$sort();
    public float realmGet$speed();
    public String realmGet$summary();
    /**
     * Spelled time_consumed, unlike time_consume in the run record, so accessor names must be
     * matched exactly.
     */
    public int realmGet$time_consumed();
    public void realmSet$calorie(int value);
    public void realmSet$created_at(String value);
    public void realmSet$days(int value);
    public void realmSet$id(int value);
    public void realmSet$mileage(int value);
    public void realmSet$plan_name(String value);
    public void realmSet$sort(int value);
    public void realmSet$speed(float value);
    public void realmSet$summary(String value);
    public void realmSet$time_consumed(int value);
}
