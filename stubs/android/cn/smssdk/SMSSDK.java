// Stands in for MobTech SMSSDK (not served): the code is issued by the app's own server (the server
// stand-in): getVerificationCode posts the phone to <ims.api>sms/send on a background thread and
// reports the answer to every registered EventHandler.
package cn.smssdk;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each request reports once to every registered handler, on the worker thread: RESULT_COMPLETE for
 * a reply code of "1", else RESULT_ERROR.
 */
public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterAllEventHandler() {
        handlers.clear();
    }

    /**
     * zone is ignored; only phone is posted.
     */
    public static void getVerificationCode(String zone, final String phone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result;
                Object data;
                Request request = new Request.Builder()
                        .url(System.getProperty("ims.api", "https://api.example") + "sms/send")
                        .post(new FormBody.Builder().add("phone", phone).build())
                        .build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    JSONObject body = new JSONObject(response.body().string());
                    if ("1".equals(body.optString("code"))) {
                        result = RESULT_COMPLETE;
                        data = false;
                    } else {
                        result = RESULT_ERROR;
                        data = new Throwable(body.optString("msg"));
                    }
                } catch (Exception e) {
                    result = RESULT_ERROR;
                    data = e;
                }
                for (EventHandler handler : handlers) {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, result, data);
                }
            }
        }).start();
    }
}
