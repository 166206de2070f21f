/*
 * Builds a WeChat PayReq from a server-issued prepay id, signs it on the device, and hands it to
 * the WeChat SDK. The listener is stored before the request is sent, so the payment result comes
 * back through it.
 */
package com.symeno.ims.activity

import android.app.Activity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.vondear.rxtool.interfaces.OnSuccessAndErrorListener
import java.security.MessageDigest
import java.util.UUID

/**
 * Sends the prepaid order to WeChat, signed with the merchant key (MD5 over the sorted fields).
 * errCode 0 from WeChat is a payment, anything else a failure.
 */
fun wechatPayApp(
    activity: Activity,
    appid: String,
    mch_id: String,
    private_key: String,
    prepay_id: String,
    listener: OnSuccessAndErrorListener
) {
    val req = PayReq()
    req.appId = appid
    req.partnerId = mch_id
    req.prepayId = prepay_id
    req.packageValue = "Sign=WXPay"
    // Strips the four hyphens from a random UUID, giving a 32-character hex nonce.
    req.nonceStr = UUID.randomUUID().toString().replace("-", "")
    // Unix time in seconds, not milliseconds.
    req.timeStamp = (System.currentTimeMillis() / 1000).toString()
    // sortedMapOf orders the keys alphabetically (appid, noncestr, package, partnerid, prepayid,
    // timestamp). "&key=" is appended after the sort, so the key is always last.
    val signText = sortedMapOf(
        "appid" to req.appId, "noncestr" to req.nonceStr, "package" to req.packageValue,
        "partnerid" to req.partnerId, "prepayid" to req.prepayId, "timestamp" to req.timeStamp
    ).entries.joinToString("&") { "${it.key}=${it.value}" } + "&key=" + private_key
    // Each of MD5's 16 bytes becomes two uppercase hex digits, giving a 32-character sign.
    req.sign = MessageDigest.getInstance("MD5").digest(signText.toByteArray())
        .joinToString("") { "%02X".format(it) }
    // Only one listener is held, so a later payment replaces this one before its result arrives.
    WXAPIFactory.resultListener = { resp ->
        if (resp.errCode == 0) listener.onSuccess("支付成功") else listener.onError("支付失败")
    }
    val api = WXAPIFactory.createWXAPI(activity, appid)
    // The app id is registered before sendReq on the same api instance.
    api.registerApp(appid)
    api.sendReq(req)
}
