// Stands in for RxTool's interfaces.OnSuccessAndErrorListener (not served).
package com.vondear.rxtool.interfaces;

public interface OnSuccessAndErrorListener {
    void onSuccess(String s);

    void onError(String s);
}
