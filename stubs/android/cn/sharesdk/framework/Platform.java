// Stands in for MobTech ShareSDK's framework.Platform (not served). There is no QQ or WeChat app to
// ask: showUser answers on a background thread with onComplete(this, ACTION_USER_INFOR, profile) only
// when a run or test set `profile` (and the db values such as "unionid" it signs in with), otherwise
// with onCancel, as when the user backs out.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    /** Test hook: the profile the user signs in with; null means the user cancels. */
    public HashMap<String, Object> profile;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener platformActionListener;

    public PlatformDb getDb() {
        return db;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    /** The stand-in caches no authorization; db keeps what a run or test put there. */
    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        final PlatformActionListener listener = platformActionListener;
        final HashMap<String, Object> user = profile;
        if (listener == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (user != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<>(user));
                } else {
                    listener.onCancel(Platform.this, ACTION_USER_INFOR);
                }
            }
        }).start();
    }
}
