package com.fenlatia.xqiao.model.http.v2;

/**
 * 跑步数据 (v2)
 */
public class AppRunRequest {
}
