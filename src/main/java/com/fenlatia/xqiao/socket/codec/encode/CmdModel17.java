package com.fenlatia.xqiao.socket.codec.encode;

/**
 * 固件查询，没有内容
 */
public class CmdModel17 {
}
