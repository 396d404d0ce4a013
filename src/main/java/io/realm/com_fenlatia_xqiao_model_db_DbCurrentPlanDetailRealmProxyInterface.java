/*
 * Declares a realmGet$ and realmSet$ accessor pair for each of ten plan-detail fields: seven int
 * values and three String values, with each setter taking the type its getter returns.
 */
package io.realm;

public interface com_fenlatia_xqiao_model_db_DbCurrentPlanDetailRealmProxyInterface {
    public int realmGet$time_consumed();
    public int realmGet$speed();
    public int realmGet$calorie();
    public String realmGet$plan_name();
    public String realmGet$summary();
    /**
     * created_at is held as a String, not a date type, so any parsing or formatting of it happens
     * outside this interface.
     */
    public String realmGet$created_at();
    public int realmGet$sort();
    public int realmGet$id();
    public int realmGet$mileage();
    public int realmGet$days();
    public void realmSet$time_consumed(int value);
    public void realmSet$speed(int value);
    public void realmSet$calorie(int value);
    public void realmSet$plan_name(String value);
    public void realmSet$summary(String value);
    public void realmSet$created_at(String value);
    public void realmSet$sort(int value);
    public void realmSet$id(int value);
    public void realmSet$mileage(int value);
    public void realmSet$days(int value);
}
