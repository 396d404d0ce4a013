/*
 * Holds the phone's identity strings, filled by PhoneUtils.getMobileInfo from the Build fields and
 * read through getters. Values are stored as given, with no checks.
 */
package com.minelix.wifitools.lib.model;

/**
 * 手机信息：品牌、型号、设备名、产品名、构建类型和系统版本
 */
public class PhoneInfoBean {
    private String brand;
    private String model;
    /**
     * Filled from Build.DEVICE.
     */
    private String name;
    private String product;
    /**
     * Filled from Build.TYPE, the build type string.
     */
    private String type;
    /**
     * The Android release string from Build.VERSION.RELEASE.
     */
    private String version;

    public PhoneInfoBean(String brand, String model, String name, String product, String type, String version) {
        this.brand = brand;
        this.model = model;
        this.name = name;
        this.product = product;
        this.type = type;
        this.version = version;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getProduct() {
        return product;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }
}
