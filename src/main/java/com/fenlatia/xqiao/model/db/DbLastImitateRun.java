/*
 * A Realm row for the last map run. The start and the end are each stored as an address string
 * with longitude and latitude doubles, together with a city name and an int distance. No primary
 * key is declared, so each insert adds a new row rather than replacing the earlier one.
 */
package com.fenlatia.xqiao.model.db;

import io.realm.RealmObject;

/**
 * 上次地图跑的起点和终点
 */
public class DbLastImitateRun extends RealmObject {
    private String start_addr;
    private double start_longitude;
    private double start_latitude;
    private String end_addr;
    private double end_longitude;
    private double end_latitude;
    private String city;
    /**
     * Distance is an int, so any fractional part has to be dropped or rounded before setDistance
     * is called.
     */
    private int distance;

    public String getStart_addr() {
        return start_addr;
    }

    public void setStart_addr(String start_addr) {
        this.start_addr = start_addr;
    }

    public double getStart_longitude() {
        return start_longitude;
    }

    public void setStart_longitude(double start_longitude) {
        this.start_longitude = start_longitude;
    }

    public double getStart_latitude() {
        return start_latitude;
    }

    public void setStart_latitude(double start_latitude) {
        this.start_latitude = start_latitude;
    }

    public String getEnd_addr() {
        return end_addr;
    }

    public void setEnd_addr(String end_addr) {
        this.end_addr = end_addr;
    }

    public double getEnd_longitude() {
        return end_longitude;
    }

    public void setEnd_longitude(double end_longitude) {
        this.end_longitude = end_longitude;
    }

    public double getEnd_latitude() {
        return end_latitude;
    }

    public void setEnd_latitude(double end_latitude) {
        this.end_latitude = end_latitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
