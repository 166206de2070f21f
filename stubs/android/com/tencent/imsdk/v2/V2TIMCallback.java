// Stands in for Tencent IM's v2.V2TIMCallback (native SDK, not loadable on the JVM).
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
