/*
 * Holds the push token in one eager singleton until setPushTokenToTIM sends it to TIM's offline
 * push manager. setThirdPushToken must come first. A null or empty token makes the upload a no-op,
 * and the outcome is only logged.
 */
package com.symeno.ims.ui.chat.thirdpush

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig

/**
 * Keeps the vendor push token and hands it to TIM for offline pushes.
 */
class ThirdPushTokenMgr private constructor() {
    private var thirdPushToken: String? = null

    /**
     * A later call replaces the token, and null clears it.
     */
    fun setThirdPushToken(token: String?) {
        thirdPushToken = token
    }

    fun setPushTokenToTIM() {
        val token = thirdPushToken
        if (token.isNullOrEmpty()) return
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(
            V2TIMOfflinePushConfig(VIVO_PUSH_BUZID, token), object : V2TIMCallback {
                override fun onSuccess() {
                    LogUtils.i("thirdPush", "setOfflinePushToken success")
                }

                override fun onError(code: Int, desc: String?) {
                    LogUtils.i("thirdPush", "setOfflinePushToken failed $code $desc")
                }
            })
    }

    companion object {
        /**
         * Sent as the business id with every upload.
         */
        const val VIVO_PUSH_BUZID = 0L
        private val instance = ThirdPushTokenMgr()

        @JvmStatic
        fun getInstance() = instance
    }
}
