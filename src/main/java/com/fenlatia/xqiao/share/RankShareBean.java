/*
 * Carries the text for a ranking share card as plain strings; callers set the values and
 * ShareView.setShareData reads them. ShareView passes each value straight to a TextView, so any
 * unit or number formatting must be done before the setter is called. No setter validates its
 * value, and null is stored as given.
 */
package com.fenlatia.xqiao.share;

/**
 * <pre>
 *         desc   : 排行榜分享接口bean
 * </pre>
 */
public class RankShareBean {
    /**
     * ShareView shows this value in both the header rank view and the header percentage view.
     */
    private String rank;
    private String title;
    /**
     * totalMileage, maxSpeed, totalCalorie and keepDays are each shown in both the four-item and
     * the six-item bottom blocks.
     */
    private String totalMileage;
    private String maxSpeed;
    private String totalCalorie;
    private String keepDays;
    /**
     * maxHeart and totalDuration are shown only in the six-item bottom block.
     */
    private String maxHeart;
    private String totalDuration;
    /**
     * The four content fields fill the date, rank, mileage and title views of the content section.
     */
    private String contentDate;
    private String contentRank;
    private String contentMileage;
    private String contentTitle;
    /**
     * ShareView loads this URL into both avatar views through ImageLoader.loadCenterCrop.
     */
    private String avatarUrl;


    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public String getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(String totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public String getKeepDays() {
        return keepDays;
    }

    public void setKeepDays(String keepDays) {
        this.keepDays = keepDays;
    }

    public String getMaxHeart() {
        return maxHeart;
    }

    public void setMaxHeart(String maxHeart) {
        this.maxHeart = maxHeart;
    }

    public String getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }

    public String getContentDate() {
        return contentDate;
    }

    public void setContentDate(String contentDate) {
        this.contentDate = contentDate;
    }

    public String getContentRank() {
        return contentRank;
    }

    public void setContentRank(String contentRank) {
        this.contentRank = contentRank;
    }

    public String getContentMileage() {
        return contentMileage;
    }

    public void setContentMileage(String contentMileage) {
        this.contentMileage = contentMileage;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
