package com.fenlatia.xqiao.model.http.v2;

/**
 * 跑步分享 (v2)
 */
public class RunShareRequest {
}
