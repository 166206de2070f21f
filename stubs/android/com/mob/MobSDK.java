// Stands in for MobTech MobSDK (not served): the application context, the privacy policy (a short
// local text) and the grant result, which it accepts.
package com.mob;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class MobSDK {

    public static Context getContext() {
        return Utils.getApp();
    }

    public static void getPrivacyPolicyAsync(int type, PrivacyPolicy.OnPolicyListener listener) {
        listener.onComplete(new PrivacyPolicy("Verification codes are sent to the phone number you enter."));
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        callback.onComplete(null);
    }
}
