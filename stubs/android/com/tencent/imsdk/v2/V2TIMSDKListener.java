// Stands in for Tencent IM's v2.V2TIMSDKListener (native SDK, not loadable on the JVM).
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onKickedOffline() {
    }
}
