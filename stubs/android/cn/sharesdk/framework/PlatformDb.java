// Stands in for MobTech ShareSDK's framework.PlatformDb (not served): the values a platform keeps for
// its signed-in user, e.g. "unionid".
package cn.sharesdk.framework;

import java.util.concurrent.ConcurrentHashMap;

public class PlatformDb {

    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }
}
