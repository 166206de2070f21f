/*
 * Implements the call on the shared TRTCCloud instance. Entering starts a video-call session and
 * the local preview, and hanging up undoes both in reverse order.
 */
package com.symeno.ims.live.trtc

import android.content.Context
import android.view.View
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef

/**
 * Enters the room with the front camera previewed in localView; hangup leaves it.
 */
class TRTCAVCallImpl(context: Context, private val localView: View) : ITRTCAVCall {

    /**
     * sharedInstance returns one process-wide engine, so every instance of this class drives the
     * same room and preview.
     */
    private val mTRTCCloud = TRTCCloud.sharedInstance(context.applicationContext)

    override fun enterTRTCRoom(sdkAppId: Int, userId: String, userSig: String, roomId: Int) {
        // TRTC_APP_SCENE_VIDEOCALL sets up the session as a video call rather than a live
        // broadcast.
        mTRTCCloud.enterRoom(
            TRTCCloudDef.TRTCParams(sdkAppId, userId, userSig, roomId),
            TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL
        )
        mTRTCCloud.startLocalPreview(true, localView)
    }

    override fun hangup() {
        mTRTCCloud.stopLocalPreview()
        mTRTCCloud.exitRoom()
    }
}
