/*
 * Registers the device with vivo push and hands the resulting token to ThirdPushTokenMgr for
 * delivery to the IM SDK. On vivo devices it initializes the push client and turns push on. A
 * listener reports the outcome through a state code. A non-empty token already held in newToken is
 * also handed off at the end.
 */
package com.symeno.ims.activity

import com.blankj.utilcode.util.LogUtils
import com.symeno.ims.ui.chat.thirdpush.ThirdPushTokenMgr
import com.tencent.imsdk.utils.IMFunc
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient

internal fun prepareThirdPushToken(activity: MainActivity) {
    var newToken: String? = null

    if (IMFunc.isBrandVivo()) {
        PushClient.getInstance(activity.application)
            .initialize()
        PushClient.getInstance(activity.applicationContext)
            .turnOnPush(object : IPushActionListener {
                // State 0 counts as success: the registration id is read and stored, then sent on;
                // any other state is only logged.
                override fun onStateChanged(state: Int) {
                    if (state == 0) {
                        //获取注册regid
                        newToken = PushClient.getInstance(activity.applicationContext).regId
                        LogUtils.i(
                            "thirdPush",
                            "vivopush open vivo push success regId = $newToken"
                        )
                        ThirdPushTokenMgr.getInstance().setThirdPushToken(newToken)
                        ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
                    } else {
                        LogUtils.i(
                            "thirdPush",
                            "vivopush open vivo push fail state = $state"
                        )
                    }
                }
            })
    }

    // On non-vivo devices newToken stays null, so nothing is sent from here.
    if (!newToken.isNullOrEmpty()) {
        ThirdPushTokenMgr.getInstance().setThirdPushToken(newToken)
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
    }
}
