/*
 * Maps the firmware update check reply: is_update is a String flag telling whether an update is
 * needed, and the data also gives the device nickname, a file URL and the file's MD5.
 */
package com.fenlatia.xqiao.model.http;

/**
 * 固件更新：is_update 为 "Y" 时需要更新
 */
public class FirmwareUpdateBean {
    private int status_code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String is_update;
        private String nickname;
        private String qiniu_url;
        private String file_md5;

        public String getIs_update() {
            return is_update;
        }

        public String getNickname() {
            return nickname;
        }

        public String getQiniu_url() {
            return qiniu_url;
        }

        public String getFile_md5() {
            return file_md5;
        }
    }
}
