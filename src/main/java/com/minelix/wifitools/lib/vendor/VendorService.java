/*
 * Looks up a device maker from the first six hex digits of a MAC address, using a text table in
 * the app's assets. The table is read into a map on the first findVendorName call and kept for the
 * life of the object. The method is synchronized, so threads share that one load. Unknown or short
 * MACs give the UNKNOWN text.
 */
package com.minelix.wifitools.lib.vendor;

import android.content.res.Resources;

import com.minelix.wifitools.lib.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 由 MAC 地址的前 3 字节（OUI）查厂商，表在 assets/oui_vendors.txt：每行 "OUI 厂商"
 */
public class VendorService {
    private static final String TAG = "VendorService";
    private static final String FILE = "oui_vendors.txt";
    private static final String UNKNOWN = "未知";

    private final Resources mResources;
    /**
     * Null until the first lookup. Once loaded it is never reloaded, even if reading the file
     * failed and left it empty.
     */
    private Map<String, String> mVendors;

    public VendorService(Resources resources) {
        mResources = resources;
    }

    /**
     * MAC 大小写、分隔符（: 或 -）不限；查不到返回"未知"
     */
    public synchronized String findVendorName(String mac) {
        if (mVendors == null) {
            mVendors = load();
        }
        // Removes every character that is not hex and uppercases the rest: "aa:bb:cc:11:22:33"
        // becomes "AABBCC112233". A null MAC becomes the empty string.
        String hex = mac == null ? "" : mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.US);
        // Fewer than six hex digits cannot form an OUI, so the result is UNKNOWN.
        String vendor = hex.length() >= 6 ? mVendors.get(hex.substring(0, 6)) : null;
        return vendor != null ? vendor : UNKNOWN;
    }

    private Map<String, String> load() {
        Map<String, String> vendors = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(mResources.getAssets().open(FILE), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Splits at the first run of whitespace, so vendor names that contain spaces stay
                // whole. Keys are stored exactly as written, so they only match if they are six
                // uppercase hex digits with no separators.
                String[] parts = line.trim().split("\\s+", 2);
                if (parts.length == 2) {
                    // If an OUI appears more than once, the later line wins.
                    vendors.put(parts[0], parts[1]);
                }
            }
        } catch (IOException e) {
            // A read error is only logged; any entries read before it stay in the map.
            LogUtils.e(TAG, "read " + FILE + ": " + e);
        }
        return vendors;
    }
}
