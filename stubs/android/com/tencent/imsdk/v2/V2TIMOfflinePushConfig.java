// Stands in for Tencent IM's v2.V2TIMOfflinePushConfig (native SDK, not loadable on the JVM).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushConfig {

    private final long businessID;
    private final String token;

    public V2TIMOfflinePushConfig(long businessID, String token) {
        this.businessID = businessID;
        this.token = token;
    }

    public long getBusinessID() {
        return businessID;
    }

    public String getToken() {
        return token;
    }
}
