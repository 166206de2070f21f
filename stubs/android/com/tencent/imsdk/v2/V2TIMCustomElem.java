// Stands in for Tencent IM's v2.V2TIMCustomElem (native SDK, not loadable on the JVM).
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {

    private final byte[] data;

    public V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
