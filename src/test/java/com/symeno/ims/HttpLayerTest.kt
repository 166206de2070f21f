/*
 * Checks the HTTP layer against the stub server: the headers the interceptor adds, the canned
 * reply when a connection fails, the OkHttpUtils callbacks and logging. call() turns a callback
 * into a blocking result. done() replaces any value delivered off the main looper with a marker
 * string, so every equality assertion also checks the callback thread. signIn() goes through the
 * SMS and login endpoints and stores the decrypted key as the token.
 */
package com.symeno.ims

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.symeno.ims.bean.UsersBean
import com.symeno.ims.data.SpUtils
import com.symeno.ims.data.bean.UserAccountBean
import com.symeno.ims.http.HttpRequestService
import com.symeno.ims.http.LoggingRequestInterceptor
import com.symeno.ims.http.OkHttpUtils
import com.symeno.ims.http.Param
import com.symeno.ims.stub.server.StubServer
import com.symeno.ims.utils.AESUtils
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/** Header interceptor, no-network answer, OkHttpUtils codes and LoggingRequestInterceptor. */
@RunWith(RobolectricTestRunner::class)
class HttpLayerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val base = TestSupport.server
    /**
     * Binds an ephemeral port and closes it at once, giving a local URL that normally has no
     * listener.
     */
    private val dead = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/x"
    private val expired = "登录信息已过期，请重新登录"
    private var out: Any? = null

    private inline fun <reified T> call(send: (OkHttpUtils.ResultCallback<T>) -> Unit): Any? {
        // Cleared first so the previous result can't end the wait; null is what waitUntil keeps
        // polling on.
        out = null
        send(object : OkHttpUtils.ResultCallback<T>() {
            override fun onSuccess(msg: String, response: T) = done(response)
            // A failure becomes "fail " plus its message, so tests can compare outcomes as plain
            // values.
            override fun onFailure(msg: String, e: Exception) = done("fail $msg")
        })
        waitUntil { out != null }
        return out
    }

    private fun done(v: Any?) {
        out = if (Looper.myLooper() == Looper.getMainLooper()) v else "off main thread"
    }

    private fun signIn(phone: String): String {
        call<String> { OkHttpUtils.post(base + "sms/send", it, listOf(Param("phone", phone))) }
        // The stub records the code it sent for each phone, so the login uses exactly that code.
        val login = listOf(Param("user", AESUtils.encryptToken(phone)), Param("code", StubServer.lastSmsCode(phone)!!))
        val bean = call<UserAccountBean> { OkHttpUtils.post(base + "user/login", it, login) } as UserAccountBean
        // apikey comes back encrypted; its plain form is both returned and stored as the token.
        return AESUtils.decryptToken(bean.apikey).also { SpUtils(app).token = it }
    }

    private fun body(client: OkHttpClient, url: String) = JSONObject(client.newCall(Request.Builder().url(url).build()).execute().body!!.string())

    @Test
    fun headerInterceptorSendsHeadersAndTokenOnlyWhenStored() {
        // The first pass has no stored token and the second a fresh sign-in; only the second may
        // send Authorization.
        for (token in listOf("", signIn("13900001901"))) {
            SpUtils(app).token = token
            val reply = runBlocking { HttpRequestService.apiService.relationList("follow") }
            val sent = StubServer.lastRequest
            assertEquals(if (token.isEmpty()) "-403" else "1", reply.code)
            if (token.isEmpty()) assertNull(sent["Authorization"]) else assertEquals(token, AESUtils.decryptToken(sent["Authorization"]!!))
            assertEquals("official", sent["Channel"])
            assertEquals(AESUtils.jiami_id(app), sent["Unique"])
            assertEquals("2.6.6", sent["Versionname"])
            assertEquals("266", sent["Versioncode"])
            assertTrue(sent["User-agent"]!!, sent["User-agent"]!!.matches(Regex("demo client/2\\.6\\.6 \\(.+; .+ ; Android\\)")))
        }
    }

    @Test
    fun noNetworkAnswerAndLoggingPassOn() {
        // Both the app client and a bare client with only LoggingRequestInterceptor must turn the
        // refused connection into a JSON body with code -1 rather than throwing.
        for (client in listOf(HttpRequestService.getOkHttpClient(), OkHttpClient.Builder().addInterceptor(LoggingRequestInterceptor()).build())) {
            val reply = body(client, dead)
            assertEquals("-1", reply.getString("code"))
            assertEquals("网络状态异常，请检查您的网络", reply.getString("msg"))
        }
        assertEquals("1", body(HttpRequestService.getOkHttpClient(), base + "vip/count").getString("code"))
        assertTrue(ShadowLog.getLogsForTag("Request").any { "vip/count" in it.msg })
        assertTrue(ShadowLog.getLogsForTag("Response").any { "200" in it.msg && "vip/count" in it.msg })
    }

    @Test
    fun okHttpUtilsHandsParsedDataOnMainThreadWithFieldsInOrder() {
        signIn("13900001902")
        val me = call<UsersBean> { OkHttpUtils[base + "user/info", it] } as UsersBean
        assertEquals("13900001902", me.me.user)
        val raw = call<String> { OkHttpUtils.post(base + "user/info", it, listOf(Param("z", "1"), Param("phone", "2"), Param("a", "3"))) }
        assertEquals("13900001902", JSONObject(raw as String).getJSONObject("me").getString("user"))
        // The last three recorded keys must keep the list order z, phone, a, so params are not
        // sorted before sending.
        assertEquals(listOf("z", "phone", "a"), StubServer.lastRequest.keys.toList().takeLast(3))
        // post2 with a String callback hands back the raw body; vip/count gives digits only.
        assertTrue(call<String> { OkHttpUtils.post2(base + "vip/count", it, listOf()) }.toString().matches(Regex("\\d+")))
        assertEquals("13900001902", (call<UsersBean> { OkHttpUtils.post2(base + "user/info", it, listOf()) } as UsersBean).me.user)
    }

    @Test
    fun okHttpUtilsExpiredLoginSignsOut() {
        val sp = SpUtils(app)
        for ((i, send) in listOf<(OkHttpUtils.ResultCallback<String>) -> Unit>(
            { OkHttpUtils[base + "user/info", it] }, { OkHttpUtils.post2(base + "user/count", it, listOf()) }
        ).withIndex()) {
            sp.setIsLogin(1)
            assertEquals("fail $expired", call(send))
            // The counts are i + 1 because toasts and logintout broadcasts pile up over both
            // passes; they may arrive after the failure callback, so they are waited for.
            waitUntil { ShadowToast.shownToastCount() == i + 1 && shadowOf(app).broadcastIntents.count { it.action == "logintout" } == i + 1 }
            assertEquals(expired, ShadowToast.getTextOfLatestToast())
            assertEquals(0, sp.isLogin)
        }
    }

    @Test
    fun okHttpUtilsReportsServerMessageOrNetworkError() {
        val wrong = listOf(Param("user", AESUtils.encryptToken("13800000001")), Param("password", "bad"))
        // A rejected login surfaces the server's own message through both post and post2. The dead
        // URL gives one fixed network-error text for both GET and post2.
        assertEquals("fail 账号或密码错误", call<String> { OkHttpUtils.post(base + "user/login", it, wrong) })
        assertEquals("fail 账号或密码错误", call<String> { OkHttpUtils.post2(base + "user/login", it, wrong) })
        assertEquals("fail 网络错误", call<String> { OkHttpUtils[dead, it] })
        assertEquals("fail 网络错误", call<String> { OkHttpUtils.post2(dead, it, listOf()) })
    }
}
