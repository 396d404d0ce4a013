/*
 * Declares a realmGet$ and realmSet$ pair for each of five device fields: three String values and
 * two int values.
 */
package io.realm;

public interface com_fenlatia_xqiao_model_db_DbDeviceInfoRealmProxyInterface {
    public String realmGet$ip();
    /**
     * isUpdate is an int, not a boolean.
     */
    public int realmGet$isUpdate();
    public int realmGet$versionCode();
    public String realmGet$mac();
    public String realmGet$name();
    public void realmSet$ip(String value);
    public void realmSet$isUpdate(int value);
    public void realmSet$versionCode(int value);
    public void realmSet$mac(String value);
    public void realmSet$name(String value);
}
