/*
 * Declares realmGet$ and realmSet$ pairs for ten fields of a run record, and each setter takes the
 * same type its getter returns.
 */
package io.realm;

public interface DbRunInfoRealmProxyInterface {
    public String realmGet$created_at();
    public int realmGet$sort();
    /**
     * speed is the only float field in this record, while mileage, time_consume and calorie are
     * ints.
     */
    public float realmGet$speed();
    public int realmGet$id();
    public int realmGet$mileage();
    public int realmGet$time_consume();
    public int realmGet$calorie();
    public int realmGet$plan_id();
    /**
     * plan_id and day_id are stored as plain int fields rather than references to other objects.
     */
    public int realmGet$day_id();
    public int realmGet$activity_type();
    public void realmSet$created_at(String value);
    public void realmSet$sort(int value);
    public void realmSet$speed(float value);
    public void realmSet$id(int value);
    public void realmSet$mileage(int value);
    public void realmSet$time_consume(int value);
    public void realmSet$calorie(int value);
    public void realmSet$plan_id(int value);
    public void realmSet$day_id(int value);
    public void realmSet$activity_type(int value);
}
