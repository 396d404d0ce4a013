/*
 * Reads the phone's identity from android.os.Build into a PhoneInfoBean: Build.DEVICE goes into
 * name, and the Android release string, such as "9", goes into version.
 */
package com.minelix.wifitools.lib.utils;

import android.os.Build;

import com.minelix.wifitools.lib.model.PhoneInfoBean;

public class PhoneUtils {
    /**
     * 本机的品牌、型号、设备名、产品名、构建类型和 Android 版本
     */
    public static PhoneInfoBean getMobileInfo() {
        return new PhoneInfoBean(Build.BRAND, Build.MODEL, Build.DEVICE, Build.PRODUCT, Build.TYPE,
                Build.VERSION.RELEASE);
    }
}
