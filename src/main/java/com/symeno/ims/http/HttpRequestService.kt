/*
 * Builds the one Retrofit ApiService over an OkHttpClient that uses sslContext's socket factory,
 * fixed timeouts and a connection pool. Each request passes the header interceptor first, then the
 * logging interceptor, then the network. If either interceptor catches an exception, it returns a
 * synthetic HTTP 200 response with a JSON body of code -1 and posts a network state message, so
 * callers get a parseable failure instead of an exception. Initialization runs in a fixed order:
 * sslContext, then retrofit, then apiService.
 */
package com.symeno.ims.http

import android.util.Log
import com.symeno.ims.MyApplicationLink
import com.symeno.ims.bridge.request.postNetState
import com.symeno.ims.data.Config
import com.symeno.ims.data.SpUtils
import com.symeno.ims.http.converter.CustomGsonConverterFactory
import com.symeno.ims.utils.AESUtils
import com.vondear.rxtool.RxDeviceTool
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.tls.OkHostnameVerifier
import retrofit2.Retrofit

object HttpRequestService {
    val apiService: ApiService
    /**
     * Declared before retrofit on purpose: object properties initialize in textual order, and
     * building retrofit calls getOkHttpClient, which dereferences sslContext with !!, so moving
     * this below retrofit would hand it null.
     */
    var sslContext: SSLContext? = SSLUtils.getSslContextForCertificateFromNet(HttpTools.decodeSSLStr)

    private val retrofit = Retrofit.Builder()
        .client(getOkHttpClient())
        .baseUrl(Config.BASE_URL)
        .addConverterFactory(CustomGsonConverterFactory.create())
        .build()

    init {
        apiService = retrofit.create<ApiService>(ApiService::class.java)
    }

    fun getOkHttpClient() = OkHttpClient.Builder().apply {
        // callTimeout bounds the whole call, so the 100-second read timeout can only act within
        // this 60-second overall limit.
        callTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)
        readTimeout(100, TimeUnit.SECONDS)
        connectTimeout(60, TimeUnit.SECONDS)
        connectionPool(ConnectionPool(32, 5, TimeUnit.MINUTES))
        retryOnConnectionFailure(true)
        val sslSocketFactory: SSLSocketFactory = sslContext!!.getSocketFactory()
        val trustManagerFactory: TrustManagerFactory = TrustManagerFactory.getInstance(
            TrustManagerFactory.getDefaultAlgorithm()
        )
        // A null KeyStore makes the factory use the platform's default trust anchors, and this
        // trust manager is paired with the socket factory from sslContext.
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers: Array<TrustManager> = trustManagerFactory.getTrustManagers()
        // Passes only when there is exactly one trust manager and it is an X509TrustManager;
        // otherwise throws IllegalStateException listing what was found.
        check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) { "Unexpected default trust managers:" + trustManagers.contentToString() }
        val trustManager = trustManagers[0] as X509TrustManager
        sslSocketFactory(sslSocketFactory, trustManager)

        // The header interceptor's proceed call reaches the logging interceptor, so logged
        // requests already carry the added headers.
        addInterceptor(getHeaderInterceptor())
        addInterceptor(LoggingRequestInterceptor())

        hostnameVerifier(
            object : HostnameVerifier {
                override fun verify(hostname: String?, session: SSLSession?): Boolean {
                    return OkHostnameVerifier.verify(hostname!!, session!!)
                }
            })

    }.build()

    // Adds token, device, channel and version headers; answers with the no-network response on failure
    private fun getHeaderInterceptor(): Interceptor {
        return Interceptor {
            // This also catches an I/O failure thrown by proceed, so network errors become the
            // fallback response too.
            try {
                val spUtils = SpUtils()
                var token = spUtils.getToken()
                var userAgent = "demo client/"

                val app = MyApplicationLink.appContext?.packageManager?.getPackageInfo(MyApplicationLink.appContext!!.packageName, 0)
                // Yields, for example, "demo client/1.0 (Maker; Brand Model ; Android)"; a missing
                // context or package info puts "null" in place of the version.
                userAgent = "${userAgent}${app?.versionName} (${RxDeviceTool.getBuildMANUFACTURER()}; ${RxDeviceTool.getBuildBrandModel()} ; Android)"


                var channel = (MyApplicationLink.getAppMetaData(MyApplicationLink.appContext, "CHANNEL")).toString()
                Log.e("channel", channel)

                it.request().newBuilder().apply {

                    // An empty token sends no Authorization header; otherwise the header carries
                    // the AES-encrypted token rather than the stored one.
                    if (token.isNotEmpty()) {
                        token = AESUtils.encryptToken(token)
                        addHeader("Authorization", token)
                    }
                    addHeader("user-agent", userAgent)
                    addHeader("channel", channel)
                    addHeader("Unique", AESUtils.jiami_id(MyApplicationLink.appContext!!))
                    addHeader("versionName", "2.6.6")
                    addHeader("versionCode", 266.toString())
                    addHeader("Connection","keep-alive")
                }.build().let { request ->
                    it.proceed(request)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                getNotNetWorkResponse(it)
            }
        }
    }

    // 获取 没有网络下的默认返回结果
    internal fun getNotNetWorkResponse(chain: Interceptor.Chain): Response {
        postNetState("网络状态异常，请检查您的网络")
        // Status 200 lets Retrofit treat this as success and pass the body to the converter, so
        // callers detect the failure from code "-1" and null data.
        return Response.Builder().code(200)
            .protocol(Protocol.HTTP_2).message("no network")
            .body(
                "{\"code\":\"-1\",\"msg\":\"网络状态异常，请检查您的网络\",\"data\":null}"
                    .toResponseBody("text/html; charset=utf-8".toMediaType())
            )
            .request(chain.request())
            .build()
    }

}
