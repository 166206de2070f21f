// Stands in for MobTech ShareSDK's framework.ShareSDK (not served): one Platform per name, kept so a
// run or test can put a signed-in profile on it before the app asks for it.
package cn.sharesdk.framework;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform();
            platforms.put(name, platform);
        }
        return platform;
    }

    public static void setActivity(Activity activity) {
    }
}
