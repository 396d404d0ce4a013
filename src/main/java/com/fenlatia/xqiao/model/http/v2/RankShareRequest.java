package com.fenlatia.xqiao.model.http.v2;

/**
 * 排行分享 (v2)
 */
public class RankShareRequest {
}
