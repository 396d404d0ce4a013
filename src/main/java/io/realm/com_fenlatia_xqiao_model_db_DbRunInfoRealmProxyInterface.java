/*
 * Declares getter and setter pairs for ten fields of a run record. The fields are its id, plan_id,
 * day_id, sort and activity_type, plus calorie, mileage, time_consume and created_at. The only
 * floating-point field is speed.
 */
package io.realm;

public interface com_fenlatia_xqiao_model_db_DbRunInfoRealmProxyInterface {
    public int realmGet$activity_type();
    public int realmGet$calorie();
    public String realmGet$created_at();
    public int realmGet$day_id();
    public int realmGet$id();
    public int realmGet$mileage();
    public int realmGet$plan_id();
    public int realmGet$sort();
    /**
     * Speed is the only float field, so setters taking int values need no conversion elsewhere.
     */
    public float realmGet$speed();
    public int realmGet$time_consume();
    public void realmSet$activity_type(int value);
    public void realmSet$calorie(int value);
    public void realmSet$created_at(String value);
    public void realmSet$day_id(int value);
    public void realmSet$id(int value);
    public void realmSet$mileage(int value);
    public void realmSet$plan_id(int value);
    public void realmSet$sort(int value);
    public void realmSet$speed(float value);
    public void realmSet$time_consume(int value);
}
