/*
 * Declares realmGet$ and realmSet$ pairs for eight fields describing a start point, an end point,
 * a city and an int distance.
 */
package io.realm;

public interface com_fenlatia_xqiao_model_db_DbLastImitateRunRealmProxyInterface {
    public String realmGet$start_addr();
    /**
     * Each point pairs a String address with double longitude and latitude, in the same order for
     * start and end.
     */
    public double realmGet$start_longitude();
    public double realmGet$start_latitude();
    public String realmGet$end_addr();
    public double realmGet$end_longitude();
    public double realmGet$end_latitude();
    public String realmGet$city();
    public int realmGet$distance();
    public void realmSet$start_addr(String value);
    public void realmSet$start_longitude(double value);
    public void realmSet$start_latitude(double value);
    public void realmSet$end_addr(String value);
    public void realmSet$end_longitude(double value);
    public void realmSet$end_latitude(double value);
    public void realmSet$city(String value);
    public void realmSet$distance(int value);
}
