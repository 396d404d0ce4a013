/*
 * Gives each upload a random token and signs an object's fields. sign reads the fields of the
 * given class by reflection and sorts them by name. It builds a name=value string joined by &,
 * leaving out static fields, sign and nulls, and returns the MD5 of that string as 32 uppercase
 * hex digits. Both sides must build the string in the same way, so field names, their order and
 * their types decide the result.
 */
package com.minelix.wifitools.lib.utils;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Comparator;

public class SignUtils {

    /**
     * 16 位随机十六进制串，每次上传一个，同样的数据也不会有同样的签名
     */
    public static String random() {
        // %016x pads to 16 digits, and a negative long prints as its unsigned two's-complement
        // hex, so the result is always 16 lowercase hex characters.
        return String.format("%016x", new SecureRandom().nextLong());
    }

    /**
     * 签名：类的字段按名字排序，去掉 sign 和空值，写成 name=value 用 & 连起来（嵌套对象写成 JSON），
     * 取 MD5，大写十六进制
     */
    public static String sign(Object object, Class<?> clazz) {
        // Only fields declared in clazz itself are read, not inherited ones. object must be an
        // instance of clazz, or field.get fails and sign throws.
        Field[] fields = clazz.getDeclaredFields();
        Arrays.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                // Sorting fixes the order, since getDeclaredFields returns fields in no set order.
                // The comparison is case-sensitive, so uppercase letters sort before lowercase.
                return a.getName().compareTo(b.getName());
            }
        });
        StringBuilder text = new StringBuilder();
        try {
            for (Field field : fields) {
                // Skipping sign lets the same object be signed again after its sign field is set,
                // with the same result.
                if (Modifier.isStatic(field.getModifiers()) || field.getName().equals("sign")) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(object);
                // Null fields are left out entirely, but an empty string still appears, as
                // "name=".
                if (value == null) {
                    continue;
                }
                // The & goes between pairs only, so there is none at the start or end.
                if (text.length() > 0) {
                    text.append('&');
                }
                // Strings and numbers, including boxed int fields, are written as they are;
                // anything else, such as a nested bean or a Boolean, is written as Gson JSON. With
                // only channel "6" and user_id 7 set, the text is "channel=6&user_id=7".
                text.append(field.getName()).append('=')
                        .append(value instanceof String || value instanceof Number ? value : new Gson().toJson(value));
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two uppercase hex digits for each of the 16 digest bytes, 32 characters in all.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any reflection or digest error becomes an unchecked IllegalStateException that names
            // the class.
            throw new IllegalStateException("sign " + clazz.getName(), e);
        }
    }
}
