// Stands in for Tencent IM's v2.V2TIMAdvancedMsgListener (native SDK, not loadable on the JVM).
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
