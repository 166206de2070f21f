/*
 * Two operations: enter a room with SDK credentials, then hang up.
 */
package com.symeno.ims.live.trtc

/**
 * 一对一视频通话引擎
 */
interface ITRTCAVCall {
    fun enterTRTCRoom(sdkAppId: Int, userId: String, userSig: String, roomId: Int)

    fun hangup()
}
