// Stands in for JiGuang JVerification's JVerificationInterface (not served). There is no SIM to read
// a number from: loginAuth answers 6001 unless a run or test set `number`, then 6000 with an operator
// token that is that number (the server stand-in reads it so) and operator "CM", on the main thread.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {

    /** Test hook: the phone number of the device's SIM; null means no SIM. */
    public static String number;

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener) {
        final String sim = number;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sim == null) {
                    listener.onResult(6001, "no sim", null);
                } else {
                    listener.onResult(6000, sim, "CM");
                }
            }
        });
    }
}
