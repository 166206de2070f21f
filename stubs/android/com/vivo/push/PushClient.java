// Stands in for vivo push's PushClient (not served): turning push on succeeds (state 0) on the main
// thread, after which getRegId() gives an id that stays the same for this app.
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushClient {

    private static PushClient instance;

    private final String packageName;
    private String regId;

    private PushClient(Context context) {
        packageName = context.getPackageName();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient(context.getApplicationContext());
        return instance;
    }

    public void initialize() {
    }

    public void turnOnPush(final IPushActionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                regId = UUID.nameUUIDFromBytes(packageName.getBytes()).toString().replace("-", "");
                listener.onStateChanged(0);
            }
        });
    }

    public String getRegId() {
        return regId;
    }
}
