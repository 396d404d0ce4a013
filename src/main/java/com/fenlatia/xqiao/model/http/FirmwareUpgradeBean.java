/*
 * Maps the older firmware upgrade reply; isUpdate is an int flag where 1 means an update exists,
 * unlike the String flag of the newer reply.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 固件升级（旧接口）：isUpdate 1 有更新
 */
public class FirmwareUpgradeBean {
    private int status_code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int isUpdate;
        private String nickname;

        public int getIsUpdate() {
            return isUpdate;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
