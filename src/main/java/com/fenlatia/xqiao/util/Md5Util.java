/*
 * Computes a file's MD5 as 32 lowercase hex characters by mapping the whole file read-only and
 * hashing it in one pass. It returns null if opening, mapping or hashing throws.
 */
package com.fenlatia.xqiao.util;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Util {

    /**
     * 获取文件的Md5值
     */
    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // FileChannel.map rejects sizes above Integer.MAX_VALUE, so files larger than about 2
            // GB end in the catch and give null.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0,
                    file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            // Signum 1 makes the 16 digest bytes read as a positive number. Without the zero
            // padding, a digest starting with byte 0x00 would print only 30 hex characters.
            BigInteger bi = new BigInteger(1, md5.digest());
            // 补齐前导0，保证32位十六进制
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}
