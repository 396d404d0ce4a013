/*
 * Request body for editing the profile: sex, birthday, height, weight, aim id, city id and adcode,
 * each with its own setter. Unset ints keep the value 0 and an unset birthday stays null.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 修改个人资料
 */
public class UserBody {
    private int sex;
    private String birthday;
    private int height;
    private int weight;
    private int aimid;
    private int city_id;
    private int adcode;

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setAimid(int aimid) {
        this.aimid = aimid;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setAdcode(int adcode) {
        this.adcode = adcode;
    }
}
