/*
 * Collects an upgrade failure report as five strings: current version, app version, error type,
 * network speed and source. Each field has a plain getter and setter, so net_speed is text rather
 * than a number, and no field is validated.
 */
package com.fenlatia.xqiao.model.http;

/**
 * desc: 升级失败的错误信息
 */

public class UpdateErrorBody {

    /**
     * current_version and app_version are separate fields, and the code never compares them.
     */
    private String current_version;
    private String app_version;
    private String error_type;
    private String net_speed;
    private String source;

    public String getCurrent_version() {
        return current_version;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getError_type() {
        return error_type;
    }

    public void setError_type(String error_type) {
        this.error_type = error_type;
    }

    public String getNet_speed() {
        return net_speed;
    }

    public void setNet_speed(String net_speed) {
        this.net_speed = net_speed;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
