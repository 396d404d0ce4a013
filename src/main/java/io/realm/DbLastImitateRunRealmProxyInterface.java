/*
 * Declares the realmGet$/realmSet$ accessors that a Realm proxy uses to read and write a stored
 * route: a city, start and end addresses, start and end coordinates, and an int distance.
 */
package io.realm;

public interface DbLastImitateRunRealmProxyInterface {
    public  String realmGet$city();
    public  String realmGet$start_addr();
    public  String realmGet$end_addr();
    /**
     * Each endpoint is held as a latitude and longitude pair of doubles.
     */
    public  double realmGet$start_latitude();
    public  double realmGet$start_longitude();
    public  double realmGet$end_latitude();
    public  double realmGet$end_longitude();
    public  int realmGet$distance();

    public  void realmSet$city(String city);
    public  void realmSet$start_addr(String start_addr);
    public  void realmSet$end_addr(String end_addr);
    public  void realmSet$start_latitude(double start_latitude);
    public  void realmSet$start_longitude(double start_longitude);
    public  void realmSet$end_latitude(double end_latitude);
    public  void realmSet$end_longitude(double end_longitude);
    public  void realmSet$distance(int distance);
}
