// Stands in for RxTool's RxDeviceTool (not served): the two build facts the user-agent header names.
package com.vondear.rxtool;

import android.os.Build;

public class RxDeviceTool {

    public static String getBuildMANUFACTURER() {
        return Build.MANUFACTURER;
    }

    public static String getBuildBrandModel() {
        return Build.BRAND + " " + Build.MODEL;
    }
}
