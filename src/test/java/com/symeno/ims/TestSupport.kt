package com.symeno.ims

import android.os.Looper
import android.widget.TextView
import com.symeno.ims.data.SpUtils
import com.symeno.ims.http.HttpRequestService
import com.symeno.ims.stub.server.StubServer
import com.symeno.ims.utils.AESUtils
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Shared test support: one server stand-in per JVM (its URL in ims.api) and a wait that runs the main looper. */
object TestSupport {
    val server: String by lazy { "http://127.0.0.1:${StubServer.start(0)}/".also { System.setProperty("ims.api", it) } }
}

fun waitUntil(seconds: Int = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        check(System.currentTimeMillis() < end) { "condition not met in $seconds s" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}

/** The latest toast's text, also for utilcodex ToastUtils, whose toasts carry it in their own view. */
fun latestToast(): String? = ShadowToast.getTextOfLatestToast()
    ?: ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** Signs in a seed account (password 123456) as the app keeps it: token, login flag and profile in SpUtils. */
fun signInAs(phone: String) = runBlocking {
    TestSupport.server
    val api = HttpRequestService.apiService
    SpUtils.INSTANCE.token = AESUtils.decryptToken(api.login(AESUtils.encryptToken(phone), "123456", null, null).data!!.apikey)
    SpUtils.INSTANCE.isLogin = 1
    SpUtils.INSTANCE.saveUserInfo(api.userInfo().data)
}
