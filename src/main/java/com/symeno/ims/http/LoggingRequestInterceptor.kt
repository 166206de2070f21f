/*
 * Wraps a BASIC-level logging interceptor, built fresh on every call, and returns
 * HttpRequestService's no-network fallback when logging or the rest of the chain throws.
 */
package com.symeno.ims.http

import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.platform.Platform

/**
 * interceptors according to request
 *
 */
class LoggingRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            // Logs at INFO level, tagging entries as Request and Response.
            return LoggingInterceptor.Builder()
                .setLevel(Level.BASIC)
                .log(Platform.INFO)
                .request("Request")
                .response("Response")
                .build().intercept(chain)
        } catch (e: Exception) {
            e.printStackTrace()
            // 获得 没有网络下的默认返回结果
            return HttpRequestService.getNotNetWorkResponse(chain)
        }

    }


}
