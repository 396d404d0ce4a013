/*
 * Byte constants for commands and power states; POWER and POWER_OFF are both 0x01, and SPEED and
 * POWER_ON are both 0x02.
 */
package com.fenlatia.xqiao.socket;

public class Treadmill {

    public static final byte POWER = 0x01;
    public static final byte POWER_OFF = 0x01;
    public static final byte POWER_ON = 0x02;

    public static final byte SPEED = 0x02;


    public static byte[] setPower(byte data) {
        return new byte[1];
    }


    public static byte[] setSpeed(byte data) {
        return new byte[1];
    }
}
