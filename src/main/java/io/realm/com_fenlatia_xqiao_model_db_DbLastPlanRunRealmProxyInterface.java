/*
 * Declares realmGet$ and realmSet$ pairs for nine fields: eight int fields and one String field,
 * lastPlanName.
 */
package io.realm;

public interface com_fenlatia_xqiao_model_db_DbLastPlanRunRealmProxyInterface {
    public int realmGet$lastRunTotalTime();
    public int realmGet$lastRunInfoSecond();
    public int realmGet$lastRunDays();
    public int realmGet$lastRunInfoIndex();
    /**
     * ifDayOver, like ifInfoOver below, is declared as an int, not a boolean.
     */
    public int realmGet$ifDayOver();
    public String realmGet$lastPlanName();
    public int realmGet$lastRunDayIndex();
    public int realmGet$ifInfoOver();
    public int realmGet$lastPlanId();
    /**
     * Setters repeat the getters' field order, each taking the type its getter returns.
     */
    public void realmSet$lastRunTotalTime(int value);
    public void realmSet$lastRunInfoSecond(int value);
    public void realmSet$lastRunDays(int value);
    public void realmSet$lastRunInfoIndex(int value);
    public void realmSet$ifDayOver(int value);
    public void realmSet$lastPlanName(String value);
    public void realmSet$lastRunDayIndex(int value);
    public void realmSet$ifInfoOver(int value);
    public void realmSet$lastPlanId(int value);
}
