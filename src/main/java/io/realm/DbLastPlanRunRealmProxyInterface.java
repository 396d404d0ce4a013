/*
 * Declares the realmGet$/realmSet$ accessors that a Realm proxy uses to read and write a plan
 * record: its id and name, run seconds, days, day and info indexes, total time, and the ifDayOver
 * and ifInfoOver values.
 */
package io.realm;

public interface DbLastPlanRunRealmProxyInterface {
    public int realmGet$lastPlanId();
    public String realmGet$lastPlanName();
    public int realmGet$lastRunInfoSecond();
    public int realmGet$lastRunDays();
    public int realmGet$lastRunDayIndex();

    /**
     * ifDayOver and ifInfoOver are typed as int, not boolean, in both getter and setter.
     */
    public int realmGet$ifDayOver();

    public int realmGet$lastRunInfoIndex();

    public int realmGet$lastRunTotalTime();
    public int realmGet$ifInfoOver();
    public void realmSet$lastPlanId(int lastPlanId);
    public void realmSet$lastPlanName(String lastPlanName);
    public void realmSet$lastRunInfoSecond(int lastRunInfoSecond);
    /**
     * Writes the value that realmGet$lastRunDays returns, even though the parameter is named
     * lastRunDay.
     */
    public void realmSet$lastRunDays(int lastRunDay);
    public void realmSet$lastRunDayIndex(int lastRunDayIndex);
    public void realmSet$lastRunInfoIndex(int lastRunInfoIndex);
    public void realmSet$ifDayOver(int ifDayOver);
    public void realmSet$lastRunTotalTime(int time);
    public void realmSet$ifInfoOver(int ifInfoOver);

}
