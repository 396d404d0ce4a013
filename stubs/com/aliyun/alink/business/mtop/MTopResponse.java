/*
 * Plain stand-in for the Alink device SDK (mtop): the SDK is not served and needs Alibaba's cloud, which
 * cannot be had here. The cloud's reply.
 */
package com.aliyun.alink.business.mtop;

public class MTopResponse {
    public MTopResponseData data;
}
