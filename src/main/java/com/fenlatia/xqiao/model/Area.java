/*
 * Holds the province and city list parsed from JSON. Each Province owns its list of cities, and
 * each City carries an int id and a name, all read-only through getters.
 */
package com.fenlatia.xqiao.model;

import java.util.List;

/**
 * 省市数据，读自 assets 中的 json
 */
public class Area {
    private List<Province> lists;

    public List<Province> getLists() {
        return lists;
    }

    public static class Province {
        private String name;
        private List<City> city;

        public String getName() {
            return name;
        }

        public List<City> getCity() {
            return city;
        }
    }

    public static class City {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
