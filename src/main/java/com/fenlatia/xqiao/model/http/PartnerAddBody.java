/*
 * Request body adding a workout partner with a title, a share URL and a type number from the
 * listed codes.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 添加运动伙伴：type 1 视频，2 音乐，3 其他
 */
public class PartnerAddBody {
    private String title;
    private String shares_url;
    private int type;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShares_url(String shares_url) {
        this.shares_url = shares_url;
    }

    public void setType(int type) {
        this.type = type;
    }
}
