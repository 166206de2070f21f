// Stands in for Tencent IM's v2.V2TIMOfflinePushManager (native SDK, not loadable on the JVM): keeps
// the push token given to it and reports success.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {

    private V2TIMOfflinePushConfig config;

    public V2TIMOfflinePushConfig getOfflinePushConfig() {
        return config;
    }

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        this.config = config;
        if (callback != null) callback.onSuccess();
    }
}
