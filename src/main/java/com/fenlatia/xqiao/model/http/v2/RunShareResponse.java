package com.fenlatia.xqiao.model.http.v2;

/**
 * 跑步分享的回复 (v2)
 */
public class RunShareResponse {
}
