/*
 * Declares paired realmGet$ and realmSet$ accessors for a day ranking row that holds user_id,
 * nickname, avatar and max_persist_number.
 */
package io.realm;

public interface DbRankDayTopRealmProxyInterface {
    public int realmGet$user_id();
    public String realmGet$nickname();
    public String realmGet$avatar();
    public int realmGet$max_persist_number();
    public void realmSet$user_id(int value);
    public void realmSet$nickname(String value);
    public void realmSet$avatar(String value);
    public void realmSet$max_persist_number(int value);
}
