/*
 * Declares an empty class with no fields or methods.
 */
package com.fenlatia.xqiao.socket.codec.encode;

public class HeartBeatModel {
}
