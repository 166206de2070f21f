// Stands in for Tencent IM's v2.V2TIMMessage (native SDK, not loadable on the JVM): a custom message
// from a sender, as runs and tests build it for V2TIMManager.deliver().
package com.tencent.imsdk.v2;

public class V2TIMMessage {

    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    private final String userID;
    private final V2TIMCustomElem customElem;

    public V2TIMMessage(String userID, byte[] customData) {
        this.userID = userID;
        customElem = new V2TIMCustomElem(customData);
    }

    public int getElemType() {
        return V2TIM_ELEM_TYPE_CUSTOM;
    }

    public String getUserID() {
        return userID;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
