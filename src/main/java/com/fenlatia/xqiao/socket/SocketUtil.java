package com.fenlatia.xqiao.socket;

/**
 * Byte helpers of the treadmill link. A frame is: type, length, length bytes of data, a 2 byte
 * checksum (the sum of every byte before it), then 0x0D 0x0A. Multi-byte values go high byte
 * first; the LowFirst helpers (user id, plan id, the UDP fields) go low byte first.
 */
public class SocketUtil {

    /**
     * 加上校验和与结尾 0x0D 0x0A
     */
    public static byte[] intArrayToByteArray(int[] array) {
        byte[] bytes = new byte[array.length + 4];
        for (int i = 0; i < array.length; i++) {
            bytes[i] = (byte) array[i];
        }
        byte[] checksum = intToByteArray(getChecksum(bytes), 2);
        bytes[array.length] = checksum[0];
        bytes[array.length + 1] = checksum[1];
        bytes[array.length + 2] = 0x0D;
        bytes[array.length + 3] = 0x0A;
        return bytes;
    }

    /**
     * 校验和：各字节（无符号）相加，取低 16 位
     */
    public static int getChecksum(byte[] bytes) {
        int sum = 0;
        for (byte b : bytes) {
            sum += b & 0xFF;
        }
        return sum & 0xFFFF;
    }

    /**
     * 高位在前
     */
    public static int intArrayToInt(int[] array) {
        int value = 0;
        for (int i : array) {
            value = (value << 8) | (i & 0xFF);
        }
        return value;
    }

    /**
     * 高位在前，拆成 length 个字节
     */
    public static int[] intToIntArray(int value, int length) {
        int[] array = new int[length];
        for (int i = 0; i < length; i++) {
            array[i] = (value >> (8 * (length - 1 - i))) & 0xFF;
        }
        return array;
    }

    /**
     * 低位在前，拆成 length 个字节
     */
    public static int[] intToIntArrayLowFirst(int value, int length) {
        int[] array = new int[length];
        for (int i = 0; i < length; i++) {
            array[i] = (value >> (8 * i)) & 0xFF;
        }
        return array;
    }

    public static byte[] intToByteArray(int value, int length) {
        int[] array = intToIntArray(value, length);
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) array[i];
        }
        return bytes;
    }

    /**
     * 低位在前
     */
    public static int byteArrayToIntLowFirst(byte[] bytes) {
        int value = 0;
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /**
     * 高 4 位与低 4 位，如错误码与开关机状态
     */
    public static int[] byteToIntArray(byte b) {
        return new int[]{(b >> 4) & 0x0F, b & 0x0F};
    }
}
