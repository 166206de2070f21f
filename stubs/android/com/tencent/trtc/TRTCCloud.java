// Stands in for Tencent's TRTC engine TRTCCloud (native media SDK): no audio or video; it only
// records the room it is in, which a test can read.
package com.tencent.trtc;

import android.content.Context;
import android.view.View;

public class TRTCCloud {

    private static TRTCCloud instance;

    private int roomId;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    /** The room entered last, 0 when out of any room. */
    public int getRoomId() {
        return roomId;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        roomId = params.roomId;
    }

    public void exitRoom() {
        roomId = 0;
    }

    public void startLocalPreview(boolean frontCamera, View view) {
    }

    public void stopLocalPreview() {
    }
}
