/*
 * Declares realmGet$ and realmSet$ pairs for three int fields; the Speed accessors keep the
 * capital S in their names.
 */
package io.realm;

public interface com_fenlatia_xqiao_model_db_DbLastFreeRunRealmProxyInterface {
    public int realmGet$userId();
    public int realmGet$time();
    public int realmGet$Speed();
    public void realmSet$userId(int value);
    public void realmSet$time(int value);
    public void realmSet$Speed(int value);
}
