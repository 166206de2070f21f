// Stands in for Tencent IM's v2.V2TIMManager (the served imsdk needs a native library the JVM cannot
// load). No IM server is reached: runs and tests feed messages through deliver() and a sign-in from
// another device through kickedOffline(); the login status stays logged in.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {

    private static final V2TIMManager instance = new V2TIMManager();

    private final List<V2TIMAdvancedMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private final V2TIMOfflinePushManager offlinePushManager = new V2TIMOfflinePushManager();
    /** 1 logged in, 2 logging in, 3 logged out; nothing in the app logs in, so it starts logged in. */
    private int loginStatus = 1;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return instance.offlinePushManager;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (!sdkListeners.contains(listener)) sdkListeners.add(listener);
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        msgListeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        msgListeners.remove(listener);
    }

    /** Test hook: hands a received message to every registered listener on the main thread. */
    public void deliver(final V2TIMMessage message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMAdvancedMsgListener listener : msgListeners) listener.onRecvNewMessage(message);
            }
        });
    }

    /** Test hook: the account signed in on another device. */
    public void kickedOffline() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMSDKListener listener : sdkListeners) listener.onKickedOffline();
            }
        });
    }
}
