/*
 * Declares ten realmGet$ and realmSet$ pairs for a plan record: id, a float speed, ints
 * time_consumed, mileage, days, calorie and sort, and Strings plan_name, summary and created_at.
 */
package io.realm;

public interface DbRunPlanRealmProxyInterface {
    public int realmGet$id();
    public float realmGet$speed();
    /**
     * This field is spelled time_consumed, whereas the run record uses time_consume, so accessor
     * names differ between the two.
     */
    public int realmGet$time_consumed();
    public int realmGet$mileage();
    public int realmGet$days();
    public int realmGet$calorie();
    public int realmGet$sort();
    public String realmGet$plan_name();
    public String realmGet$summary();
    public String realmGet$created_at();
    public void realmSet$id(int value);
    public void realmSet$speed(float value);
    public void realmSet$time_consumed(int value);
    public void realmSet$mileage(int value);
    public void realmSet$days(int value);
    public void realmSet$calorie(int value);
    public void realmSet$sort(int value);
    public void realmSet$plan_name(String value);
    public void realmSet$summary(String value);
    public void realmSet$created_at(String value);
}
