package com.fennovel.push.utils;

import android.os.Build;

/**
 * describe: 手机厂商判断
 */
public class RomUtil {

    /**
     * 是否华为（含荣耀）手机
     */
    public static boolean isHuawei() {
        // True when either name matches the manufacturer or the brand field.
        return isManufacturer("huawei") || isManufacturer("honor");
    }

    /**
     * 是否小米（含红米）手机
     */
    public static boolean isXiaomi() {
        return isManufacturer("xiaomi") || isManufacturer("redmi");
    }

    /**
     * A whole-value, case-insensitive match: "HUAWEI" matches "huawei", a longer name containing
     * it does not. A null build field gives false.
     */
    private static boolean isManufacturer(String name) {
        // Some devices report the vendor only in the brand, so both build fields are checked.
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }
}
