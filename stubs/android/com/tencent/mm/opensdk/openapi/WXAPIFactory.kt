// Stands in for the WeChat OpenSDK's openapi.WXAPIFactory (a billing client); no payment is ever made.
// API: createWXAPI(context, appId).sendReq(PayReq) returns true, then WXAPIFactory.resultListener gets
// a BaseResp on the main thread: errCode 0 only if a test's own call set WXAPIFactory.paid, else -2.
package com.tencent.mm.opensdk.openapi

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp

object WXAPIFactory {

    /** Test hook: only a test sets this; the app never does. */
    @JvmStatic
    @Volatile
    var paid = false

    /** Where the pay result goes (in the real SDK, the app's WXPayEntryActivity). */
    @JvmStatic
    var resultListener: ((BaseResp) -> Unit)? = null

    @JvmStatic
    fun createWXAPI(context: Context, appId: String?): IWXAPI = object : IWXAPI {
        override fun registerApp(appId: String?) = true

        override fun sendReq(req: BaseReq?): Boolean {
            val resp = if (paid) BaseResp(0, "") else BaseResp(-2, "user cancelled")
            Handler(Looper.getMainLooper()).post { resultListener?.invoke(resp) }
            return true
        }
    }
}
