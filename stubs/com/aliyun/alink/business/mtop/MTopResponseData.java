/*
 * Plain stand-in for the Alink device SDK (mtop): the SDK is not served and needs Alibaba's cloud, which
 * cannot be had here. The code ("1000" on success) and data of a cloud reply.
 */
package com.aliyun.alink.business.mtop;

public class MTopResponseData {
    public String code;
    public Object data;
}
