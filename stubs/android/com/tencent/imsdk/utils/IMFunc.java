// Stands in for Tencent IM's utils.IMFunc (native SDK, not loadable on the JVM): the device-brand check.
package com.tencent.imsdk.utils;

import android.os.Build;

public class IMFunc {

    public static boolean isBrandVivo() {
        return "vivo".equalsIgnoreCase(Build.BRAND);
    }
}
