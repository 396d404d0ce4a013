package com.fenlatia.xqiao.model.http.v2;

/**
 * 排行分享的回复 (v2)
 */
public class RankShareResponse {
}
