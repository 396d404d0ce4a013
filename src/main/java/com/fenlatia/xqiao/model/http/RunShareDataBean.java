/*
 * Holds text for a run share as six Strings: slogan, title, rank, mileage, city sort and nickname,
 * each with a getter and a setter. Rank, mileage and city sort are strings rather than numbers, so
 * any number formatting has to be done by the caller before setting them.
 */
package com.fenlatia.xqiao.model.http;

public class RunShareDataBean {
    /**
     * The accessors are not in field order; the mySlogan pair comes after the myMileage pair.
     */
    private String mySlogan;
    private String myTitle;
    private String myRank;
    private String myMileage;
    private String myCitySort;
    private String nickname;

    public String getMyTitle() {
        return myTitle;
    }

    public void setMyTitle(String myTitle) {
        this.myTitle = myTitle;
    }

    public String getMyRank() {
        return myRank;
    }

    public void setMyRank(String myRank) {
        this.myRank = myRank;
    }

    public String getMyMileage() {
        return myMileage;
    }

    public void setMyMileage(String myMileage) {
        this.myMileage = myMileage;
    }

    public String getMySlogan() {
        return mySlogan;
    }

    public void setMySlogan(String mySlogan) {
        this.mySlogan = mySlogan;
    }

    public String getMyCitySort() {
        return myCitySort;
    }

    public void setMyCitySort(String myCitySort) {
        this.myCitySort = myCitySort;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
