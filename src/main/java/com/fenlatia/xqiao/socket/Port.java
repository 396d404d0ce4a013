/*
 * Holds the fixed TCP and UDP port numbers as constants.
 */
package com.fenlatia.xqiao.socket;

public class Port {
    public static final int TCP = 12304;
    public static final int UDP = 19032;

}
