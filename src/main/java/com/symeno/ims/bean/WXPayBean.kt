/*
 * Carries the four values wechatPayApp takes to build and sign a payment.
 */
package com.symeno.ims.bean

data class WXPayBean(
    var appid: String = "",
    var mch_id: String = "",
    var private_key: String = "",
    var prepay_id: String = ""
)
